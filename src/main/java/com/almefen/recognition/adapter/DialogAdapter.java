/*
 * Shows a list of strings as RecyclerView rows and reports taps by position to a listener.
 * loadData swaps in the whole list and redraws. Each row is inflated from item_dialog_adapter and
 * has its views bound through ButterKnife in MyViewHolder.
 */
package com.almefen.recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almefen.recognition.R;

import java.util.ArrayList;
import java.util.List;

public class DialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    List<String> listBeans = new ArrayList<>();

    public DialogAdapter(Context context) {
        mContext = context;
    }

    public void loadData(List<String> list) {
        // Stores the caller's list itself; null is allowed and shows zero rows.
        this.listBeans = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_adapter, parent, false);
        return new MyViewHolder(itemLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.dialog_video_tv.setText(listBeans.get(position));

        // The icon view is hidden on every row.
        myViewHolder.item_iv.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so tapping a row before
                // setOnItemClickListener throws NullPointerException. getAdapterPosition reads the
                // position at tap time, which can be RecyclerView.NO_POSITION (-1) while the row
                // is being removed.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans != null ? listBeans.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dialog_video_tv)
        TextView dialog_video_tv;

        @BindView(R.id.item_iv)
        View item_iv;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int pos);
    }
}
