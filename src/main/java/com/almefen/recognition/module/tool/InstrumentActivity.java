/*
 * Shows a small-tools screen with a banner and four entry tiles, and opens a tool screen when a
 * tile is tapped. initView sets the title, creates a ToolPresent with this activity as its view,
 * and asks it for tool data using the phone type and the stored user id. The presenter answers
 * through the BaseView callbacks, and newDatas fills the banner from the result. Each tile first
 * checks the stored user id and sends the user to LoginActivity when it equals "0", and to the
 * matching tool activity otherwise.
 */
package com.almefen.recognition.module.tool;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almefen.recognition.R;
import com.almefen.recognition.adapter.ImageAdapter;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.BannerListBean;
import com.almefen.recognition.bean.ToolBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.login.LoginActivity;
import com.almefen.recognition.module.main.VoiceChangeTextActivity;
import com.almefen.recognition.mvp.tool.present.ToolPresent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstrumentActivity extends BaseActivity implements BaseView<ToolBean> {
    @BindView(R.id.title_layout_back)
    RelativeLayout relativeLayout;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Backing list handed to the banner adapter; it is cleared and refilled on each non-empty
     * response rather than replaced.
     */
    List<BannerListBean> mImages = new ArrayList<>();
    /**
     * Created in initView; getTool depends on it, so it must not be called before initView.
     */
    ToolPresent toolPresent;

    @OnClick({R.id.title_layout_back,
            R.id.home_asr_layout,
            R.id.tool_sound_recorder_layout,
            R.id.linearLayout2,
            R.id.audio_clips_layout
    })
    void OnClick(View view) {
        // A single Intent is shared by all branches; each branch only sets the target class before
        // starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_layout_back:// 返回
                finish();
                break;
            case R.id.home_asr_layout:// 语音识别
                // A stored user id of "0" is treated as not logged in, and the tap leads to the
                // login screen instead of the tool.
                if (SharedPreferenceHelper.getUserID(this).equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, VoiceChangeTextActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tool_sound_recorder_layout:// 录音
                if (SharedPreferenceHelper.getUserID(this).equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, RecorderActivity.class);
                    startActivity(intent);
                }
                break;
            // The tile with id linearLayout2 opens TransformAudioActivity, under the same login
            // check as the other tiles.
            case R.id.linearLayout2:
                if (SharedPreferenceHelper.getUserID(this).equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, TransformAudioActivity.class);
                    startActivity(intent);
                }
                break;
            // The audio_clips_layout tile opens TailorVoiceActivity.
            case R.id.audio_clips_layout:
                if (SharedPreferenceHelper.getUserID(this).equals("0")) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, TailorVoiceActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_instrument;
    }

    @Override
    protected void initView() {
        // The title is a fixed Chinese string set in code, not a string resource.
        title_tv_title.setText("小工具");
        // The presenter is created before getTool runs, because getTool sends its request through
        // it.
        toolPresent = new ToolPresent(this);
        getTool();
    }

    private void getTool() {
        // The raw map holds the request fields, and ParamUtil.getParam turns it into the form the
        // presenter expects.
        Map params = new HashMap();
        params.put("phoneType", "Android");
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        toolPresent.getTool(ParamUtil.getParam(params));
    }

    /**
     * The progress and failure callbacks are empty, so loading shows no indicator and a failed
     * request leaves the banner untouched with no message.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable e) {

    }

    @Override
    public void newDatas(ToolBean bean) {
        // An empty banner list from the server keeps whatever the banner showed before, because
        // the list is only rebuilt when it has entries.
        if (bean.getBannerList().size() > 0) {
            mImages.clear();
            mImages.addAll(bean.getBannerList());
            // Each non-empty response sets a new adapter and indicator on the banner, and
            // registering this activity as lifecycle observer ties the banner to the activity's
            // lifecycle.
            banner.addBannerLifecycleObserver(this)
                    .setAdapter(new ImageAdapter(mImages, this, 0))
                    .setIndicator(new CircleIndicator(this))
                    .setOnBannerListener(new OnBannerListener() {
                        // Tapping a banner image has no effect.
                        @Override
                        public void OnBannerClick(Object o, int position) {
                        }
                    });
        }

    }
}
