/*
 * Shows the user's file library in a pull-to-refresh list. A second list can be filtered from a
 * search box, and an edit mode lets the user select files and delete them in a batch.
 * getFileLibrary asks FileLibraryPresent for the list, and newDatas receives it, drops entries
 * whose file path FileUtil reports missing and queues their ids for deletion on the server. A
 * shared StringBuffer collects comma-separated file ids; getDelete sends it, and DeleteNext clears
 * it and reloads. editorStatus, isSelectAll and selectedCount hold the selection state and are
 * updated together by the click handlers.
 */
package com.almefen.recognition.module.tool;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.aip.asrwakeup3.core.util.FileUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.almefen.recognition.R;
import com.almefen.recognition.adapter.File2Adapter;
import com.almefen.recognition.adapter.FileAdapter;
import com.almefen.recognition.base.BaseFragment;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.login.LoginActivity;
import com.almefen.recognition.module.main.HomeFragment;
import com.almefen.recognition.module.main.ImportAudioActivity;
import com.almefen.recognition.module.main.VoiceChangeTextActivity;
import com.almefen.recognition.mvp.file.present.FileLibraryPresent;
import com.almefen.recognition.mvp.file.view.FileLibraryView;
import com.almefen.recognition.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements FileAdapter.OnItemClickListener, so taps in both the main list and the search list
 * arrive at onItemClickListener, and FileLibraryView, so the presenter delivers results through
 * newDatas, DeleteNext, RenameNext and TopNext.
 */
public class ToolFragment extends BaseFragment implements FileAdapter.OnItemClickListener, FileLibraryView {

    @BindView(R.id.title_tv_left)
    TextView mCompile;
    @BindView(R.id.title_tv_title)
    TextView mTitle;
    @BindView(R.id.title_tv_right)
    TextView mImport;
    @BindView(R.id.file_rv)
    RecyclerView mRecyclerview;

    @BindView(R.id.file_delete_layout)
    LinearLayout mDeleteLv;

    @BindView(R.id.search_result)
    TextView mSearchResult;
    @BindView(R.id.file_search_layout)
    LinearLayout mSearchLayout;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.file_search_et)
    EditText mSearchEt;
    @BindView(R.id.file_rv2)
    RecyclerView mRecyclerview2;

    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;

    private FileAdapter mRadioAdapter = null;
    private File2Adapter file2Adapter = null;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayoutManager mLinearLayoutManager2;
    /**
     * Pending deletion ids, each followed by a comma, such as "12,15,". Both newDatas and the
     * delete dialog append to it. It is cleared at the start of a non-empty newDatas and in
     * DeleteNext.
     */
    private StringBuffer stringBuffer;

    private List<FileBean.FileListBean> mList = new ArrayList<>();
    private int mEditMode = 0;
    private static final int MYLIVE_MODE_CHECK = 0;
    private static final int MYLIVE_MODE_EDIT = 1;
    private boolean isSelectAll = false;//是否全选
    private boolean editorStatus = false;//是否处于编辑状态
    private int selectedCount = 0;//编辑状态下选择的个数

    /**
     * Created in initData. Every request helper below dereferences it.
     */
    public FileLibraryPresent fileLibraryPresent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    protected void initData() {
        fileLibraryPresent = new FileLibraryPresent(this);
        getFileLibrary();
        stringBuffer = new StringBuffer();

        mRadioAdapter = new FileAdapter(this);
        file2Adapter = new File2Adapter(this);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager2 = new LinearLayoutManager(getActivity());
        mRecyclerview.setLayoutManager(mLinearLayoutManager);
        mRecyclerview.setAdapter(mRadioAdapter);
        mRecyclerview2.setLayoutManager(mLinearLayoutManager2);
        mRecyclerview2.setAdapter(file2Adapter);
        mRadioAdapter.setOnItemClickListener(this);
        // Search-list taps go to the same handler as main-list taps, with the position and list of
        // the search adapter.
        file2Adapter.setOnItemClickListener(this::onItemClickListener);
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-runs the adapter's Filter with the whole current text on every change,
                // including when it becomes empty.
                file2Adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The refresh header overlays the list instead of pushing it down.
        smartRefreshLayout.setEnableHeaderTranslationContent(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh is called in both newDatas and showLoadFailMsg, so the spinner
                // stops on success and on failure.
                getFileLibrary();
            }
        });

    }

    /**
     * One handler for the six ids that ToolFragment_ViewBinding wires to this method.
     */
    @OnClick({R.id.title_tv_left, R.id.title_tv_right, R.id.file_delete_layout,R.id.linearLayout,R.id.search_close,R.id.cancel})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv_left:
                updateEditMode();
                break;
            case R.id.title_tv_right:
                ImportOrCancel();
                break;
            case R.id.file_delete_layout:
                deleteVideo();
                break;
            // Tapping the search bar switches to search mode: it hides the title bar, the bar
            // itself and the main list, and shows the search list and the search box.
            case R.id.linearLayout:
                mCompile.setVisibility(View.GONE);
                mImport.setVisibility(View.GONE);
                mTitle.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                mRecyclerview.setVisibility(View.GONE);
                mRecyclerview2.setVisibility(View.VISIBLE);
                mSearchLayout.setVisibility(View.VISIBLE);
                mSearchResult.setVisibility(View.VISIBLE);
                break;
            // Cancel reverses each visibility change made for search mode.
            case R.id.cancel:
                mCompile.setVisibility(View.VISIBLE);
                mImport.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                mRecyclerview.setVisibility(View.VISIBLE);
                mRecyclerview2.setVisibility(View.GONE);
                mSearchLayout.setVisibility(View.GONE);
                mSearchResult.setVisibility(View.GONE);
                closeKeyboard();
                break;
            case R.id.search_close:
                // setText fires the TextWatcher, so clearing the box also re-filters the search
                // list with "".
                mSearchEt.setText("");
                break;
        }
    }

    /****
     * 导入按钮、取消按钮
     */
    private void ImportOrCancel() {
        // Flips on every call, in either branch below.
        mEditMode = mEditMode == MYLIVE_MODE_CHECK ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
        // In edit mode the right button acts as cancel. It restores the labels, clears the
        // selection flag on every item, resets the counter and hides the delete bar.
        if (editorStatus) {//编辑状态
            mCompile.setText("编辑");
            mImport.setText("导入");
            mTitle.setText("文件库");
            mCompile.setTextColor(Color.parseColor("#545454"));
            editorStatus = false;
            isSelectAll = false;
            mRadioAdapter.setEditMode(MYLIVE_MODE_CHECK);
            int nn = mRadioAdapter.getMyLiveList().size();
            for (int jj = 0; jj < nn; jj++) {
                mRadioAdapter.getMyLiveList().get(jj).setSelect(false);
            }
            selectedCount = 0;
            mDeleteLv.setVisibility(View.GONE);
        } else {
            // A stored user id of "0" opens LoginActivity instead of ImportAudioActivity.
            if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ImportAudioActivity.class);
                startActivity(intent);
            }
        }
    }

    /****
     * 删除所选文件
     */
    private void deleteVideo() {
        // With nothing selected it only disables the bar and shows no dialog.
        if (selectedCount == 0) {
            mDeleteLv.setEnabled(false);
            return;
        }
        final AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
        builder.show();
        // Without a window the dialog stays shown with no content set, and no buttons are wired.
        if (builder.getWindow() == null)
            return;
        builder.getWindow().setContentView(R.layout.pop_user);
        TextView mMsg = builder.findViewById(R.id.tv_msg);
        TextView exit_cancle = builder.findViewById(R.id.btn_cancle);
        TextView exit_queding = builder.findViewById(R.id.btn_sure);
        TextView tv_name = builder.findViewById(R.id.tv_name);
        if (mMsg != null && exit_cancle != null && exit_queding != null) {
            // The casts require the button backgrounds in pop_user to be GradientDrawable shapes;
            // any other drawable throws ClassCastException here.
            GradientDrawable sureBackground = (GradientDrawable) exit_queding.getBackground();
            sureBackground.setColor(Color.parseColor("#E7E7E7"));
            sureBackground.setStroke(1, Color.parseColor("#E7E7E7"));
            GradientDrawable cancelBackground = (GradientDrawable) exit_cancle.getBackground();
            cancelBackground.setColor(Color.parseColor("#009CFE"));
            cancelBackground.setStroke(1, Color.parseColor("#009CFE"));
            tv_name.setText("删除文件");
            mMsg.setText("确定删除所选文件？");
            exit_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });
            exit_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //清除选中项
                    for (int i = mRadioAdapter.getMyLiveList().size(); i > 0; i--) {
                        FileBean.FileListBean listBean = mRadioAdapter.getMyLiveList().get(i - 1);
                        if (listBean.isSelect()) {
                            mRadioAdapter.getMyLiveList().remove(listBean);
                            // Appends to ids that may still be queued from newDatas, so they are
                            // sent together.
                            stringBuffer.append(listBean.getFileId() + ",");
                            selectedCount--;
                        }
                    }
                    selectedCount = 0;
                    mTitle.setText("已选中" + selectedCount + "个文件");
                    if (mRadioAdapter.getMyLiveList().size() == 0) {
                        mDeleteLv.setEnabled(false);
                        mDeleteLv.setVisibility(View.VISIBLE);
                        mDeleteLv.setBackgroundColor(Color.parseColor("#1A988E"));
                    }
                    mRadioAdapter.notifyDataSetChanged();
                    // Sends the queued ids to the server. DeleteNext then clears the buffer and
                    // reloads the list.
                    getDelete();
                    builder.dismiss();
                }
            });
        }
    }

    /**
     * The first tap enters edit mode and shows the delete bar disabled. Later taps toggle
     * select-all. The adapter is switched to edit mode on every tap.
     */
    private void updateEditMode() {
        if (!editorStatus) {
            mCompile.setText("全选");
            mImport.setText("取消");
            mCompile.setTextColor(Color.parseColor("#14D396"));
            editorStatus = true;
            mDeleteLv.setEnabled(false);
            mDeleteLv.setVisibility(View.VISIBLE);
            mDeleteLv.setBackgroundColor(Color.parseColor("#F0F0F0"));
        } else {
            selectAllMain();
        }
        mRadioAdapter.setEditMode(MYLIVE_MODE_EDIT);
    }

    /**
     * 全选
     */
    private void selectAllMain() {
        if (mRadioAdapter == null) {
            return;
        }
        // The two branches differ in the flag value, the counter, whether the delete bar is
        // enabled and the label. The bar stays visible in both.
        if (!isSelectAll) {
            int nn = mRadioAdapter.getMyLiveList().size();
            for (int jj = 0; jj < nn; jj++) {
                mRadioAdapter.getMyLiveList().get(jj).setSelect(true);
            }
            // The counter becomes the list size, so with 5 files the title reads "已选中5个文件".
            selectedCount = mRadioAdapter.getMyLiveList().size();
            mDeleteLv.setEnabled(true);
            mDeleteLv.setVisibility(View.VISIBLE);
            mDeleteLv.setBackgroundColor(Color.parseColor("#F0F0F0"));
            mCompile.setText("取消全选");
            mCompile.setTextColor(Color.parseColor("#14D396"));
            isSelectAll = true;
        } else {
            int nn = mRadioAdapter.getMyLiveList().size();
            for (int jj = 0; jj < nn; jj++) {
                mRadioAdapter.getMyLiveList().get(jj).setSelect(false);
            }
            selectedCount = 0;
            mDeleteLv.setEnabled(false);
            mDeleteLv.setVisibility(View.VISIBLE);
            mDeleteLv.setBackgroundColor(Color.parseColor("#F0F0F0"));
            mCompile.setText("全选");
            mCompile.setTextColor(Color.parseColor("#14D396"));
            isSelectAll = false;
        }
        mRadioAdapter.notifyDataSetChanged();
        mTitle.setText("已选中" + selectedCount + "个文件");
    }

    /****
     * 处理选项
     * @param position
     * @param list
     */
    @Override
    public void onItemClickListener(int position, List<FileBean.FileListBean> list) {
        // In edit mode a tap toggles selection. Reaching the whole list's size, also from the
        // search list, switches the label to "取消全选". With 3 items, selecting the third unselected
        // one makes the count 3 and triggers it.
        if (editorStatus) {//处于编辑状态
            // position indexes the list passed in, which belongs to whichever adapter was tapped.
            FileBean.FileListBean listBean = list.get(position);
            if (!listBean.isSelect()) {
                selectedCount++;
                listBean.setSelect(true);
                if (selectedCount == mRadioAdapter.getMyLiveList().size()) {//全选状态
                    isSelectAll = true;
                    mCompile.setText("取消全选");
                }
            } else {
                // Deselecting any one item always leaves select-all off.
                listBean.setSelect(false);
                selectedCount--;
                isSelectAll = false;
                mCompile.setText("全选");
            }
            mTitle.setText("已选中" + selectedCount + "个文件");
            // The delete bar is enabled only while at least one item is selected.
            if (selectedCount > 0) {
                mDeleteLv.setVisibility(View.VISIBLE);
                mDeleteLv.setBackgroundColor(Color.parseColor("#1A988E"));
                mDeleteLv.setEnabled(true);
            } else {//没有选择
                mDeleteLv.setEnabled(false);
                mDeleteLv.setVisibility(View.VISIBLE);
                mDeleteLv.setBackgroundColor(Color.parseColor("#F0F0F0"));
            }
            mRadioAdapter.notifyDataSetChanged();
        } else {//普通状态
            Intent intent = new Intent();
            // A type of 1 opens VoiceChangeTextActivity with the whole bean serialized by
            // fastjson. Any other type opens FileDetailsActivity with only the fileId.
            if (list.get(position).getType() == 1) {
                intent.setClass(getActivity(), VoiceChangeTextActivity.class);
                intent.putExtra("json", JSON.toJSONString(list.get(position)));
                intent.putExtra("type", 1);
            } else {
                intent.setClass(getActivity(), FileDetailsActivity.class);
                intent.putExtra("fileId", list.get(position).getFileId());
            }
            startActivity(intent);
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void newDatas(FileBean fileBean) {
        // Stops the refresh spinner before the list is checked, so an empty result also ends the
        // refresh.
        smartRefreshLayout.finishRefresh();
        if (fileBean.getFileList().size() > 0) {
            // Drops ids left over from earlier before this list's missing files are collected.
            stringBuffer.delete(0, stringBuffer.length());
            mList.clear();
            mList.addAll(fileBean.getFileList());
            // Iterates backwards so that removing an entry does not skip the next one.
            for (int i = mList.size(); i > 0; i--) {
                FileBean.FileListBean listBean = mList.get(i - 1);
                // An entry whose path FileUtil.fileIsExists rejects is hidden and its id queued.
                // For example, two such entries among ten leave eight shown and "id1,id2," queued.
                if (!FileUtil.fileIsExists(listBean.getFilePath())) {
                    stringBuffer.append(listBean.getFileId() + ",");
                    mList.remove(listBean);
                }
            }
            // Both adapters receive the same pruned list, so search results match the main list.
            mRadioAdapter.notifyAdapter(mList, false);
            file2Adapter.notifyAdapter(mList, false);
            // Sends the missing files' ids for deletion. getDelete returns early when none were
            // found.
            getDelete();
        } else {
            // An empty server list clears the main list and the search list.
            mList.clear();
            mRadioAdapter.notifyAdapter(mList, false);
            file2Adapter.notifyAdapter(mList, false);
        }
    }

    @Override
    public void showLoadFailMsg(Throwable e) {
        // A failed load only stops the spinner and leaves the current list shown.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void DeleteNext(BaseBean baseBean) {
        stringBuffer.delete(0, stringBuffer.length());
        getFileLibrary();
        // Also refreshes the home screen through the static HomeFragment.inst, which must be set
        // when a deletion completes.
        HomeFragment.inst.getIndex();
    }

    @Override
    public void RenameNext(BaseBean baseBean) {
        ToastUtil.showTip("重命名成功");
        getFileLibrary();
    }

    @Override
    public void TopNext(BaseBean baseBean) {
        getFileLibrary();
    }

    //批量删除
    private void getDelete() {
        // Makes no request when no ids are queued.
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        // The ids keep their trailing comma, for example "7,9,".
        param.put("fileIds", stringBuffer.toString());
        param.put("userId", SharedPreferenceHelper.getUserID(getActivity()));
        fileLibraryPresent.getDelete(ParamUtil.getParam(param));
    }

    //文件重命名
    public void getReName(String fileId, String fileName, String filePath) {
        Map<String, String> param = new HashMap<>();
        param.put("fileId", fileId);
        param.put("fileName", fileName);
        param.put("filePath", filePath);
        param.put("userId", SharedPreferenceHelper.getUserID(getActivity()));
        fileLibraryPresent.getReName(ParamUtil.getParam(param));
    }

    //文件列表
    public void getFileLibrary() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", SharedPreferenceHelper.getUserID(getActivity()));
        fileLibraryPresent.getFileLibrary(ParamUtil.getParam(param));
    }

    //文件置顶
    public void getFileTop(String fileId) {
        Map<String, String> param = new HashMap<>();
        param.put("fileId", fileId);
        param.put("userId", SharedPreferenceHelper.getUserID(getActivity()));
        fileLibraryPresent.getFileTop(ParamUtil.getParam(param));
    }

    @Override
    public void onResume() {
        super.onResume();
        getFileLibrary();
    }

}
