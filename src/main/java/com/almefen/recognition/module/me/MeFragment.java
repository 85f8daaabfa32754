/*
 * Shows the user's profile page and reloads it from the server on every resume and on
 * pull-to-refresh through getIndex, which sends phone type and user id to MePresent. The presenter
 * answers through the BaseView callbacks. newDatas fills the avatar, name, membership line and
 * unread badge. It also stores membership, QQ service, share URL and business contact in
 * MyApplication statics and in a field for later clicks. OnClick routes each entry to its screen.
 */
package com.almefen.recognition.module.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almefen.myuitl.GoToScoreUtils;
import com.almefen.recognition.MyApplication;
import com.almefen.recognition.R;
import com.almefen.recognition.base.BaseFragment;
import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.MeBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.login.LoginActivity;
import com.almefen.recognition.module.share.ShareActivity;
import com.almefen.recognition.mvp.me.present.MePresent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的：个人信息、会员状态、未读消息数，以及开通会员、分享、评分、客服、反馈、关于、帮助入口
 */
public class MeFragment extends BaseFragment implements BaseView<MeBean> {

    @BindView(R.id.me_picture)
    ImageView mPicture;
    @BindView(R.id.my_id)
    TextView mID;
    @BindView(R.id.vip_tv)
    TextView vip_tv;
    @BindView(R.id.open_vip)
    ImageView open_vip;
    @BindView(R.id.my_smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.red_count_tv)
    TextView mRedCountTv;
    @BindView(R.id.my_invite_friends_layout)
    RelativeLayout my_invite_friends_layout;
    @BindView(R.id.my_good_layout)
    RelativeLayout my_good_layout;

    /**
     * getIndex dereferences this presenter, so it has to be created before the first getIndex call
     * from onResume or a refresh.
     */
    MePresent mePresent;
    /**
     * 商务合作联系方式，来自个人中心数据
     */
    private String business;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        mePresent = new MePresent(this);
        // Pull-to-refresh reruns the same request; the spinner ends in newDatas on success or in
        // showLoadFailMsg on failure.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getIndex();
            }
        });
    }

    @OnClick({R.id.open_vip, R.id.my_invite_friends_layout, R.id.my_good_layout, R.id.my_service_layout,
            R.id.title_iv_right, R.id.my_feedback_layout, R.id.my_setting_layout, R.id.my_help_layout})
    void OnClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.open_vip: //开通会员
                // A stored user id of "0" is treated as not signed in, so the member screen opens
                // only after login; the return keeps it from falling through to
                // OpenMembersActivity.
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent.setClass(getActivity(), OpenMembersActivity.class);
                startActivity(intent);
                break;
            case R.id.my_invite_friends_layout: //邀请好友
                intent.setClass(getActivity(), ShareActivity.class);
                startActivity(intent);
                break;
            case R.id.my_good_layout: //好评：打开已安装应用商店的详情页
                // Takes the first installed store package, or an empty string when the list is
                // empty, and hands it with this app's package name to GoToScoreUtils.
                ArrayList<String> markets = GoToScoreUtils.queryInstalledMarketPkgs(getActivity());
                GoToScoreUtils.launchAppDetail(getActivity(), getActivity().getPackageName(),
                        markets.isEmpty() ? "" : markets.get(0));
                break;
            case R.id.my_service_layout: //联系我们
                intent.setClass(getActivity(), RelationActivity.class);
                // Both values come from the last newDatas; before the first response business is
                // null and QQService holds MyApplication's initial value.
                intent.putExtra("qq", MyApplication.QQService);
                intent.putExtra("business", business);
                startActivity(intent);
                break;
            case R.id.title_iv_right: //反馈消息
                intent.setClass(getActivity(), FeedBackMsgActivity.class);
                startActivity(intent);
                break;
            case R.id.my_feedback_layout: //意见反馈
                intent.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.my_setting_layout: //关于我们
                intent.setClass(getActivity(), AboutMeActivity.class);
                startActivity(intent);
                break;
            case R.id.my_help_layout: //帮助中心
                intent.setClass(getActivity(), HelpCenterActivity.class);
                intent.putExtra("url", "file:///android_asset/user_agreement.html");
                intent.putExtra("title", "帮助中心");
                startActivity(intent);
                break;
            default:
        }
    }

    /**
     * Public so other code can force a reload; the user id is read from preferences on each call,
     * so a login or logout is reflected on the next request.
     */
    public void getIndex() {
        Map<String, Object> params = new HashMap<>();
        params.put("phoneType", "Android");
        params.put("userId", SharedPreferenceHelper.getUserID(getActivity()));
        mePresent.getIndex(ParamUtil.getParam(params));
    }

    @Override
    public void onResume() {
        super.onResume();
        getIndex();
    }

    @Override
    public void newDatas(MeBean bean) {
        smartRefreshLayout.finishRefresh();
        // The avatar is circle-cropped, and head_image is shown both while loading and when the
        // load fails.
        Glide.with(this).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.head_image).error(R.mipmap.head_image).into(mPicture);
        // An empty or null nickname falls back to "ID：" plus the user id, e.g. "ID：1024".
        mID.setText(TextUtils.isEmpty(bean.getNickName()) ? "ID：" + bean.getUserId() : bean.getNickName());
        // Only isVip == 1 counts as a member; any other value shows the not-member text, and the
        // same test sets MyApplication.IsVip below.
        if (bean.getIsVip() == 1) {
            vip_tv.setText("会员" + bean.getVipTime() + "到期");
        } else {
            vip_tv.setText("未开通会员");
        }
        // The badge shows the count only when it is positive; zero or a negative count hides it
        // with GONE so it takes no space.
        if (bean.getMsgCount() > 0) {
            mRedCountTv.setText(String.valueOf(bean.getMsgCount()));
            mRedCountTv.setVisibility(View.VISIBLE);
        } else {
            mRedCountTv.setVisibility(View.GONE);
        }
        // These statics are app-wide, so other screens see the values of the most recent
        // successful load until the next one.
        MyApplication.IsVip = bean.getIsVip() == 1;
        MyApplication.QQService = bean.getQq();
        MyApplication.shareUrl = bean.getShareUrl();
        business = bean.getBusiness();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable e) {
        // Only the spinner is stopped; the previously shown data stays on screen.
        smartRefreshLayout.finishRefresh();
    }
}
