/*
 * Membership plan list with single selection. Each bean's selected flag drives its row's selected
 * state. A tap clears every other flag, sets the tapped one, redraws all rows and then reports the
 * position. The adapter keeps its own list and copies the caller's items into it, so later changes
 * to the caller's list do not change the rows, but the beans themselves are shared.
 */
package com.almefen.recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.recognition.R;
import com.almefen.recognition.bean.VipBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员套餐列表，单选：点中的套餐高亮
 */
public class VipMoneyRecyclerAdapter extends RecyclerView.Adapter<VipMoneyRecyclerAdapter.MyViewHolder> {

    private Context mContext;
    private List<VipBean.RechargeListBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public VipMoneyRecyclerAdapter(Context context) {
        mContext = context;
    }

    /**
     * 替换原有数据（调用方都传 isAdd = false）
     */
    public void notifyAdapter(List<VipBean.RechargeListBean> list, boolean isAdd) {
        // Copies the items instead of keeping the caller's list; a null list throws
        // NullPointerException in addAll.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vip_money, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        VipBean.RechargeListBean bean = mList.get(position);
        holder.mName.setText(bean.getName());
        // The price is shown as given, with only the yuan sign added in front.
        holder.mPrice.setText("¥" + bean.getPrice());
        // The row's highlight comes from the view's selected state, restored on every bind because
        // holders are recycled.
        holder.itemView.setSelected(bean.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // Example: tapping position 2 of 4 sets the flags to false, false, true, false.
                // All rows are redrawn because the previously selected row may be any of them.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelected(i == pos);
                }
                notifyDataSetChanged();
                // The listener runs after the flags change, so it already sees the new selection.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClickListener(pos);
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
        void onItemClickListener(int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mPrice;

        MyViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.item_vip_name);
            mPrice = itemView.findViewById(R.id.item_vip_price);
        }
    }
}
