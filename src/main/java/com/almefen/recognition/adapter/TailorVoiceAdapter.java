/*
 * List for picking a file to process. Each row shows the name, a summary line of duration, size
 * and creation date, and an action label chosen by type: 1 gives the crop label, and any other
 * value gives the speech-to-text label. Taps report only the adapter position.
 */
package com.almefen.recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.myuitl.DateUtil;
import com.almefen.recognition.R;
import com.almefen.recognition.bean.FileBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择文件的列表：type 1 用于音频裁剪，type 2 用于音频转文字。整行可点，回调位置。
 */
public class TailorVoiceAdapter extends RecyclerView.Adapter<TailorVoiceAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Fixed at construction; it affects only the action label.
     */
    private int mType;
    private List<FileBean.FileListBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public TailorVoiceAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    /**
     * 替换为传入的列表（调用方都传 isAdd = false）
     */
    public void notifyAdapter(List<FileBean.FileListBean> list, boolean isAdd) {
        // Stored by reference; getItemCount treats null as an empty list.
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tailor_voice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        FileBean.FileListBean bean = mList.get(position);
        holder.mName.setText(bean.getFileName());
        // Parts are joined with two spaces, and a null date becomes empty. For example, 3725000 ms
        // and a size of 1.5 give "01:02:05  1.50MB  " followed by the date.
        holder.mInfo.setText(DateUtil.getTime(bean.getDuration()) + "  "
                + String.format(Locale.US, "%.2fMB", bean.getFileSize()) + "  " + (bean.getCreateTime() == null ? "" : bean.getCreateTime()));
        holder.mAction.setText(mType == 1 ? "裁剪" : "转文字");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it matches the row's place when
                    // tapped.
                    mOnItemClickListener.onItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the three text views once per created row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mInfo;
        TextView mAction;

        ViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.item_voice_name);
            mInfo = itemView.findViewById(R.id.item_voice_info);
            mAction = itemView.findViewById(R.id.item_voice_action);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int pos);
    }
}
