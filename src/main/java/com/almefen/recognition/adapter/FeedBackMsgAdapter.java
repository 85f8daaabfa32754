/*
 * Lists feedback messages, with each row showing one entry's time and content text. loadData
 * replaces the backing list and refreshes every row. Rows are inflated from
 * item_feedback_msg_layout, with views bound by ButterKnife in MyViewHolder.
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
import com.almefen.recognition.bean.FeedBackMsgBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;

    private List<FeedBackMsgBean.FeedbackListBean> listBeans = new ArrayList<>();

    public FeedBackMsgAdapter(Context context) {
        mContext = context;
    }

    public void loadData(List<FeedBackMsgBean.FeedbackListBean> list) {
        // The caller's list is kept by reference, so later changes to it show only after another
        // notify call; null gives an empty list.
        this.listBeans = list;
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayout = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_msg_layout, parent, false);
        return new MyViewHolder(itemLayout);
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        FeedBackMsgBean.FeedbackListBean bean = listBeans.get(position);

        MyViewHolder viewHolder = (MyViewHolder) holder;

        // A null entry leaves both texts unset, so a recycled holder keeps the texts of the row it
        // showed before.
        if (bean != null) {
            viewHolder.mTime.setText(bean.getTime());
            viewHolder.mContent.setText(bean.getContent());
        }
    }

    @Override
    public int getItemCount() {
        // Checks for null so that a null list from loadData shows nothing instead of failing.
        return listBeans != null ? listBeans.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_msg_time)
        TextView mTime;

        @BindView(R.id.item_msg_content)
        TextView mContent;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
