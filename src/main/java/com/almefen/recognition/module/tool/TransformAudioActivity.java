/*
 * Lists the user's files and opens FileDetailsActivity with the tapped file's id. The list is
 * fetched through FileLibraryPresent on every resume and on pull-to-refresh. newDatas refills the
 * one list object the adapter was given and then notifies the adapter, so the adapter and the
 * click handler index the same data. The top, rename and delete callbacks of FileLibraryView have
 * empty bodies; this screen only sends the list request.
 */
package com.almefen.recognition.module.tool;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.recognition.R;
import com.almefen.recognition.adapter.TailorVoiceAdapter;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.mvp.file.present.FileLibraryPresent;
import com.almefen.recognition.mvp.file.view.FileLibraryView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音频转文字：列出用户的文件，点击打开文件详情，在那里“转文字”。
 */
public class TransformAudioActivity extends BaseActivity implements FileLibraryView {

    private SmartRefreshLayout smartRefreshLayout;
    private TailorVoiceAdapter mAdapter;
    private FileLibraryPresent fileLibraryPresent;
    /**
     * Handed to the adapter through notifyAdapter and afterwards only cleared and refilled in
     * place, never reassigned.
     */
    private List<FileBean.FileListBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transform_audio;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_tv_title)).setText("音频转文字");
        findViewById(R.id.title_layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        smartRefreshLayout = findViewById(R.id.my_smart);
        RecyclerView recyclerView = findViewById(R.id.transform_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TailorVoiceAdapter(this, 2);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyAdapter(list, false);
        mAdapter.setOnItemClickListener(new TailorVoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int pos) {
                Intent intent = new Intent(TransformAudioActivity.this, FileDetailsActivity.class);
                // pos indexes this activity's list, which matches the rows shown because newDatas
                // updates the list before notifyDataSetChanged.
                intent.putExtra("fileId", list.get(pos).getFileId());
                startActivity(intent);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFileLibrary();
            }
        });
    }

    @Override
    protected void initData() {
        // getFileLibrary dereferences this presenter, so it has to exist before the first onResume
        // or refresh.
        fileLibraryPresent = new FileLibraryPresent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getFileLibrary();
    }

    private void getFileLibrary() {
        Map<String, Object> params = new HashMap<>();
        // Only the user id is sent; the reply is expected to hold the complete file list.
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        fileLibraryPresent.getFileLibrary(ParamUtil.getParam(params));
    }

    @Override
    public void newDatas(FileBean bean) {
        smartRefreshLayout.finishRefresh();
        // Clear then addAll replaces the contents. For example, 5 old items and a reply of 3 leave
        // exactly those 3.
        list.clear();
        list.addAll(bean.getFileList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadFailMsg(Throwable e) {
        // Only stops the spinner; the previously loaded list stays on screen.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void TopNext(BaseBean bean) {

    }

    @Override
    public void RenameNext(BaseBean bean) {

    }

    @Override
    public void DeleteNext(BaseBean bean) {

    }
}
