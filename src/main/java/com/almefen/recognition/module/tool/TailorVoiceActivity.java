/*
 * Lists the user's uploaded audio files in a swipeable list. From it the user can open a file for
 * trimming, delete one through a swipe menu and a confirmation dialog, or go to the import screen.
 * Requests go out through FileLibraryPresent, and results come back in the FileLibraryView
 * callbacks: newDatas() copies the file list into list and the adapter, DeleteNext() reloads, and
 * showLoadFailMsg() stops the refresh and shows a toast. list is the shared state that maps
 * adapter positions to entries, and both the item click and the swipe-menu click index into it.
 */
package com.almefen.recognition.module.tool;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.almefen.myuitl.LogUtil;
import com.almefen.recognition.R;
import com.almefen.recognition.adapter.TailorVoiceAdapter;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.event.ExitEvent;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.main.ImportAudioActivity;
import com.almefen.recognition.mvp.file.present.FileLibraryPresent;
import com.almefen.recognition.mvp.file.view.FileLibraryView;
import com.almefen.recognition.util.ToastUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TailorVoiceActivity extends BaseActivity implements FileLibraryView {
    @BindView(R.id.title_tv_title)
    TextView  title_tv_title;
    @BindView(R.id.title_layout_right)
    RelativeLayout relativeLayout;
    @BindView(R.id.title_tv_right)
    TextView title_tv_right;
    @BindView(R.id.tailor_rl)
    SwipeRecyclerView mRecyclerview;
    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
    TailorVoiceAdapter  mRadioAdapter;

    public FileLibraryPresent fileLibraryPresent;

    /**
     * Mirrors the adapter's rows, so it must be replaced from the same data as the adapter, or
     * positions would point at the wrong file.
     */
    List<FileBean.FileListBean> list;
    /**
     * Each row gets one right-side delete item: a red background, full row height, and a width of
     * 70dp converted to pixels.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = dp2px(mActivity, 70.0F);

            SwipeMenuItem deleteMenu = new SwipeMenuItem(TailorVoiceActivity.this)
                    .setBackgroundColor(Color.parseColor("#FF5454"))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteMenu);
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed before the dialog opens, so the row slides back whether or not
            // the deletion is confirmed.
            menuBridge.closeMenu();

            // The file ID is read now and captured by the dialog, so the deletion targets this
            // file even if list is reloaded before the user confirms.
            deleteVideo(list.get(adapterPosition).getFileId());
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tailor_voice;
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // The presenter is created before getFileLibrary(), which uses it.
        fileLibraryPresent  =new FileLibraryPresent(this);
        title_tv_title.setText("音频裁剪");
        title_tv_right.setText("导入");
        relativeLayout.setVisibility(View.VISIBLE);
        getFileLibrary();
        mRadioAdapter = new TailorVoiceAdapter(this, 1);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(manager);

        // The swipe menu creator and the menu listener are installed before setAdapter(), as
        // SwipeRecyclerView expects.
        mRecyclerview.setSwipeMenuCreator(mSwipeMenuCreator);

        // RecyclerView的Item Menu点击：
        mRecyclerview.setOnItemMenuClickListener(mItemMenuClickListener);

        mRecyclerview.setAdapter(mRadioAdapter);
        mRadioAdapter.setOnItemClickListener(new TailorVoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int pos) {
                // A file with zero or negative duration or size, for example duration 0, is not
                // opened; requestPostFile() is called with its path and the warning dialog is
                // shown.
                if (list.get(pos).getDuration()<=0||list.get(pos).getFileSize()<=0){
                    requestPostFile(list.get(pos).getFilePath());
                    SaveVideo();
                }else {
                    Intent intent = new Intent(TailorVoiceActivity.this, TailorFileActivity.class);
                    // The whole entry is passed to the trimming screen as a fastjson string under
                    // the "json" extra key.
                    String jsonString = JSON.toJSONString(list.get(pos));
                    LogUtil.d("==--", jsonString);
                    intent.putExtra("json", jsonString);
                    startActivity(intent);
                }


            }
        });
        // Pull-to-refresh reloads the library; the header is stopped in newDatas() or
        // showLoadFailMsg().
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFileLibrary();
            }
        });
    }
    /**
     * Shows a notice with a single OK button saying the file is too small or its audio cannot be
     * parsed; nothing is saved.
     */
    private void SaveVideo() {
        AlertDialog   builder = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, so the AlertDialog's own
        // layout, installed on first show, does not overwrite the custom one.
        builder.show();
        Window window1 = builder.getWindow();
        if (window1 == null) return;
        builder.getWindow().setContentView(R.layout.dialog_file_no_time_layout);
        TextView tv_msg = builder.findViewById(R.id.tv_msg);
        TextView btn_cancle = builder.findViewById(R.id.btn_cancle);
        TextView tv_name = builder.findViewById(R.id.tv_name);

        if (tv_msg == null || btn_cancle == null) return;
        btn_cancle.setText("确定");
        tv_name.setText("提醒");
        tv_msg.setText("文件过小或音频无法解析！");
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }
    /**
     * Requests the library with a one-entry map holding the stored user ID. It is called from
     * initData(), onResume(), refresh, DeleteNext() and onExitEvent().
     */
    private void getFileLibrary() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        fileLibraryPresent.getFileLibrary(ParamUtil.getParam(params));
    }

    /**
     * fileIds carries a single int ID; once deletion succeeds, DeleteNext() reloads the list.
     */
    private void getDelete(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("fileIds", id);
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        fileLibraryPresent.getDelete(ParamUtil.getParam(params));
    }
    @OnClick({R.id.title_layout_back,R.id.title_tv_right})
    void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_layout_back:
                finish();
                break;
            case R.id.title_tv_right:
                intent.setClass(this, ImportAudioActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * EventBus delivers this on the main thread; the list reloads only when isLand() is false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitEvent(ExitEvent exitEvent) {
        if (!exitEvent.isLand()) {
            getFileLibrary();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Reloads every time the screen comes back to the foreground, so files imported or trimmed
        // on other screens show up.
        getFileLibrary();

    }
    @Override
    public void newDatas(FileBean data) {
        // The refresh header is stopped here and in showLoadFailMsg(), so it ends whether the
        // request came from a pull or not.
        smartRefreshLayout.finishRefresh();
        // An empty result clears the entries on screen.
        if (data.getFileList() != null) {
            // list and adapter are both replaced only when getFileList() is non-null, which keeps
            // positions aligned; a null file list leaves both unchanged.
            list.clear();
            list.addAll(data.getFileList());
            mRadioAdapter.notifyAdapter(data.getFileList(), false);
        }
    }

    /**
     * Pinning and renaming results are ignored on this screen.
     */
    @Override
    public void TopNext(BaseBean data) {

    }

    @Override
    public void DeleteNext(BaseBean data) {
        getFileLibrary();
    }

    @Override
    public void RenameNext(BaseBean data) {

    }
    /**
     * No loading indicator is shown apart from the refresh header.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable throwable) {
        smartRefreshLayout.finishRefresh();
        // Every failure gets the same "network busy, try again later" toast, whatever the
        // throwable is.
        ToastUtil.showTip("网络繁忙，请稍后重试");
    }
    /**
     * Asks for confirmation before deleting. Only the confirm button calls getDelete() before
     * dismissing; cancel just dismisses.
     */
    private void deleteVideo(int id) {
        AlertDialog   builder = new AlertDialog.Builder(this).create();
        builder.show();
        Window window = builder.getWindow();
        if (window == null) return;
        builder.getWindow().setContentView(R.layout.pop_user);
        TextView tv_msg = builder.findViewById(R.id.tv_msg);
        TextView btn_cancle = builder.findViewById(R.id.btn_cancle);
        TextView btn_sure = builder.findViewById(R.id.btn_sure);
        TextView tv_name = builder.findViewById(R.id.tv_name);

        if (tv_msg == null || btn_cancle == null || btn_sure == null) return;
        // The casts require the pop_user buttons to have GradientDrawable backgrounds; any other
        // drawable throws ClassCastException.
        GradientDrawable bt_sure = (GradientDrawable) btn_sure.getBackground();
        bt_sure.setColor(Color.parseColor("#E7E7E7"));
        bt_sure.setStroke(1, Color.parseColor("#E7E7E7"));
        GradientDrawable bt_cancle = (GradientDrawable) btn_cancle.getBackground();
        bt_cancle.setColor(Color.parseColor("#14D396"));
        bt_cancle.setStroke(1, Color.parseColor("#14D396"));
        tv_name.setText("删除文件");
        tv_msg.setText("确定删除所选文件？");
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDelete(id);
                builder.dismiss();
            }
        });
    }
}
