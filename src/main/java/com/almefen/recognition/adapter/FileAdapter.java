/*
 * File library list with two display modes. In mode 0 each row shows a "more" button; in any other
 * mode it shows a selection mark that reflects the bean's flag. The "more" dialog offers rename
 * and a pin toggle, and both end by calling the owning ToolFragment (getFileTop, getReName).
 * Rename first moves the local file and only then reports the new name and path. bindRow and
 * ViewHolder are shared with File2Adapter, so both lists render rows the same way.
 */
package com.almefen.recognition.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.myuitl.DateUtil;
import com.almefen.recognition.R;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.module.tool.ToolFragment;
import com.almefen.recognition.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 文件库列表：编辑模式下显示选择标记；普通模式下每行的“更多”可重命名、置顶/取消置顶。
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {
    /**
     * Value for normal browsing; setEditMode with any other value switches rows to the selection
     * display.
     */
    private static final int MYLIVE_MODE_CHECK = 0;

    private ToolFragment mFragment;
    private int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * Shared by reference with the caller through notifyAdapter and getMyLiveList, so selection
     * flags changed elsewhere appear after the next notify.
     */
    private List<FileBean.FileListBean> mMyLiveList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public FileAdapter(ToolFragment fragment) {
        mFragment = fragment;
    }

    /**
     * 直接使用传入的列表（不复制；调用方都传 isAdd = false）
     */
    public void notifyAdapter(List<FileBean.FileListBean> list, boolean isAdd) {
        // Stored without copying; getItemCount treats null as an empty list.
        mMyLiveList = list;
        notifyDataSetChanged();
    }

    public List<FileBean.FileListBean> getMyLiveList() {
        return mMyLiveList;
    }

    /**
     * Every row is rebound, because the mode decides which icon each row shows.
     */
    public void setEditMode(int editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The bean is captured per bind and both listeners are replaced each time, so a recycled
        // holder acts on its current item.
        final FileBean.FileListBean bean = mMyLiveList.get(position);
        bindRow(holder, bean);
        if (mEditMode == MYLIVE_MODE_CHECK) {
            holder.mSelect.setVisibility(View.GONE);
            holder.mMore.setVisibility(View.VISIBLE);
        } else {
            holder.mSelect.setVisibility(View.VISIBLE);
            // In edit mode the icon follows the bean's select flag: on when selected, off
            // otherwise.
            holder.mSelect.setImageResource(bean.isSelect() ? R.mipmap.ic_select_on : R.mipmap.ic_select_off);
            holder.mMore.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Passes the whole backing list, so the listener looks up the item at the
                    // given position itself.
                    mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mMyLiveList);
                }
            }
        });
        holder.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog(v.getContext(), bean);
            }
        });
    }

    /**
     * 行内容：名称、时长、大小、日期，置顶的文件显示“置顶”
     */
    static void bindRow(ViewHolder holder, FileBean.FileListBean bean) {
        holder.mName.setText(bean.getFileName());
        // Duration is in milliseconds, e.g. 65000 gives 01:05.
        holder.mDuration.setText(DateUtil.getTime(bean.getDuration()));
        // Size is printed with two decimals and an MB suffix, e.g. 3.456 gives 3.46MB.
        holder.mSize.setText(String.format(Locale.US, "%.2fMB", bean.getFileSize()));
        holder.mDate.setText(bean.getCreateTime());
        // Only isTop equal to 1 shows the pin label; any other value hides it.
        holder.mTop.setVisibility(bean.getIsTop() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mMyLiveList == null ? 0 : mMyLiveList.size();
    }

    /**
     * 更多：重命名、置顶/取消置顶
     */
    private void showMoreDialog(final Context context, final FileBean.FileListBean bean) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() runs first because AlertDialog builds its own layout on first show; setting the
        // window content afterwards replaces that layout instead of being overwritten by it, and
        // findViewById below only works after this.
        dialog.show();
        if (dialog.getWindow() == null)
            return;
        dialog.getWindow().setContentView(R.layout.dialog_file_more);
        TextView mRename = dialog.findViewById(R.id.file_more_rename);
        TextView mTop = dialog.findViewById(R.id.file_more_top);
        // The label offers the opposite of the current pin state.
        mTop.setText(bean.getIsTop() == 1 ? "取消置顶" : "置顶");
        mRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the rename dialog opens, so only one dialog is on screen.
                dialog.dismiss();
                reName(context, bean);
            }
        });
        mTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The bean is not changed here, so the pin label and the menu text update only
                // when new data arrives through notifyAdapter.
                mFragment.getFileTop(String.valueOf(bean.getFileId()));
            }
        });
    }

    /**
     * 重命名对话框：改本地文件名，再把新名称和路径交给文件库提交
     */
    private void reName(Context context, final FileBean.FileListBean bean) {
        // Full-screen dialog that cannot be cancelled, with a transparent window, so the
        // pop_renamer layout draws its own card.
        final Dialog renameDialog = new Dialog(context, R.style.HelpDialog);
        renameDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.pop_renamer, null));
        final EditText fileName = renameDialog.findViewById(R.id.file_search_et);
        TextView btn_cancle = renameDialog.findViewById(R.id.btn_cancle);
        TextView btn_sure = renameDialog.findViewById(R.id.btn_sure);
        btn_sure.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The cast requires the button background to be a shape drawable; any other drawable
        // throws ClassCastException.
        GradientDrawable sureBackground = (GradientDrawable) btn_sure.getBackground();
        sureBackground.setColor(Color.parseColor("#62D485"));
        sureBackground.setStroke(1, Color.parseColor("#62D485"));
        btn_cancle.setTextColor(Color.parseColor("#FF989898"));
        GradientDrawable cancleBackground = (GradientDrawable) btn_cancle.getBackground();
        cancleBackground.setColor(Color.parseColor("#FFE7E7E7"));
        cancleBackground.setStroke(1, Color.parseColor("#FFE7E7E7"));

        final String path = bean.getFilePath();
        // Example: "/sdcard/rec/a.b.mp3" gives the directory "/sdcard/rec/", the name "a.b.mp3",
        // the extension ".mp3" and the editable text "a.b". A name without a dot gets an empty
        // extension, and a path without a slash gets an empty directory.
        final String directory = path.substring(0, path.lastIndexOf("/") + 1);
        String name = path.substring(path.lastIndexOf("/") + 1);
        final String extension = name.lastIndexOf(".") < 0 ? "" : name.substring(name.lastIndexOf("."));
        fileName.setText(name.substring(0, name.length() - extension.length()));

        renameDialog.findViewById(R.id.search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear button empties the field only; the dialog stays open.
                fileName.setText("");
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = fileName.getText().toString();
                // Only an empty field is rejected. The old extension is always added back, so it
                // cannot be changed here.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtil.showTip("文件名不能为空");
                    return;
                }
                File newFile = new File(directory + newName + extension);
                // When the path is unchanged no rename is attempted and the name still counts as
                // accepted. If renameTo returns false, the dialog stays open and the fragment is
                // not told.
                if (!newFile.getPath().equals(path) && !new File(path).renameTo(newFile)) {
                    ToastUtil.showTip("重命名失败");
                    return;
                }
                // Reached only once the local file carries the new name; it passes the name with
                // its extension and the full new path.
                mFragment.getReName(String.valueOf(bean.getFileId()), newName + extension, newFile.getPath());
                renameDialog.dismiss();
            }
        });

        Window window = renameDialog.getWindow();
        // Attributes are set before show(); MATCH_PARENT in both directions makes the dialog cover
        // the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        renameDialog.setCancelable(false);
        renameDialog.setCanceledOnTouchOutside(false);
        renameDialog.show();
    }

    /**
     * Package-visible fields let File2Adapter bind rows and hide icons; mTop is the pin label.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mSelect;
        ImageView mMore;
        TextView mName;
        TextView mDuration;
        TextView mSize;
        TextView mDate;
        TextView mTop;

        ViewHolder(View itemView) {
            super(itemView);
            mSelect = itemView.findViewById(R.id.item_file_select);
            mMore = itemView.findViewById(R.id.item_file_more);
            mName = itemView.findViewById(R.id.item_file_name);
            mDuration = itemView.findViewById(R.id.item_file_duration);
            mSize = itemView.findViewById(R.id.item_file_size);
            mDate = itemView.findViewById(R.id.item_file_date);
            mTop = itemView.findViewById(R.id.item_file_top);
        }
    }

    /**
     * Receives the clicked adapter position together with the list that position indexes into.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<FileBean.FileListBean> list);
    }
}
