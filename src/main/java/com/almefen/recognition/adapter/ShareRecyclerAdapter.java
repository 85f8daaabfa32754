/*
 * Share channel list. It renders each ShareLayoutBean as an icon resource and a name, and reports
 * taps only by adapter position. To find the channel, the caller needs the same list it passed to
 * loadData.
 */
package com.almefen.recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.recognition.R;
import com.almefen.recognition.bean.ShareLayoutBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享渠道列表：图标 + 名称
 */
public class ShareRecyclerAdapter extends RecyclerView.Adapter<ShareRecyclerAdapter.MyViewHolder> {

    private Context mContext;
    private List<ShareLayoutBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public ShareRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the list by reference and redraws every row. The list must be non-null, since
     * getItemCount reads its size.
     */
    public void loadData(List<ShareLayoutBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context. The parent is passed only for layout params; the
        // view is not attached to it here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_share_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ShareLayoutBean bean = mList.get(position);
        // getIcon() must return a drawable resource id.
        holder.mIcon.setImageResource(bean.getIcon());
        holder.mName.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, not at bind time, so it stays correct
                    // after rows move.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the icon and name views once per created row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mName;

        MyViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.item_share_icon);
            mName = itemView.findViewById(R.id.item_share_name);
        }
    }
}
