/*
 * Search list over the file library. It holds the full list and a filtered copy, and matches file
 * names case-insensitively against the last query. The Filter computes the matches and hands both
 * the query and the result to publishResults, which swaps them in together. notifyAdapter
 * reapplies the saved query to new data. Rows reuse FileAdapter's holder and bindRow with the
 * selection and more icons hidden, and clicks pass the filtered list, so positions index into that
 * list.
 */
package com.almefen.recognition.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.recognition.R;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.module.tool.ToolFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件库搜索列表：按文件名过滤，点击把过滤后的列表和位置交给监听者。
 */
public class File2Adapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> implements Filterable {

    private List<FileBean.FileListBean> mList = new ArrayList<>();
    private List<FileBean.FileListBean> mFilterList = new ArrayList<>();
    private FileAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Last published query, kept so notifyAdapter can reapply it; an empty query shows everything.
     */
    private String mQuery = "";

    public File2Adapter(ToolFragment fragment) {
    }

    /**
     * 用传入的列表作为全部文件（调用方都传 isAdd = false），再按当前关键字重新过滤
     */
    public void notifyAdapter(List<FileBean.FileListBean> list, boolean isAdd) {
        // The list is stored by reference, not copied.
        mList = list;
        mFilterList = filterList(mQuery);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(FileAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private List<FileBean.FileListBean> filterList(String query) {
        List<FileBean.FileListBean> result = new ArrayList<>();
        for (FileBean.FileListBean bean : mList) {
            // An empty query keeps every file. Otherwise files with null names are skipped, and
            // for example the query "rec" matches "Meeting_REC.mp3".
            if (query.isEmpty() || (bean.getFileName() != null
                    && bean.getFileName().toLowerCase().contains(query.toLowerCase()))) {
                result.add(bean);
            }
        }
        return result;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Surrounding spaces are trimmed, so a query of only spaces counts as no query.
                String query = constraint == null ? "" : constraint.toString().trim();
                // The query travels with its result, so mQuery changes only when the matching list
                // is published and the two stay in step.
                results.values = new Object[]{query, filterList(query)};
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                Object[] values = (Object[]) results.values;
                mQuery = (String) values[0];
                mFilterList = (List<FileBean.FileListBean>) values[1];
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public FileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FileAdapter.ViewHolder holder, int position) {
        // Both icons are hidden on every bind because holders are recycled from any earlier state.
        FileAdapter.bindRow(holder, mFilterList.get(position));
        holder.mSelect.setVisibility(View.GONE);
        holder.mMore.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, so it indexes the filtered list that is
                    // current when the row is tapped.
                    mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mFilterList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }
}
