/*
 * Runs the home screen, which shows a banner carousel and routes taps on feature tiles to their
 * activities. Login is required for every tile except the tools one. On setup it creates a
 * HomePresent with itself as view and requests the home data. The presenter delivers the result to
 * newDatas. newDatas refills the banner, overwrites the QQ and WeChat app IDs and secrets in
 * Constant when the server supplies them, and sets the VIP flag and QQ service value in
 * MyApplication. Login state is judged by whether the saved user ID equals "0".
 */
package com.almefen.recognition.module.main;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.almefen.recognition.MyApplication;
import com.almefen.recognition.R;
import com.almefen.recognition.adapter.ImageAdapter;
import com.almefen.recognition.base.BaseFragment;
import com.almefen.recognition.bean.BannerListBean;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.HomeBean;
import com.almefen.recognition.constant.Constant;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.login.LoginActivity;
import com.almefen.recognition.module.me.OpenMembersActivity;
import com.almefen.recognition.module.tool.InstrumentActivity;
import com.almefen.recognition.mvp.home.present.HomePresent;
import com.almefen.recognition.mvp.home.view.HomView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements HomView{

    @BindView(R.id.banner)
    Banner banner;

    /**
     * Static handle set in initData to the latest instance, so other code can reach this fragment.
     */
    public static HomeFragment inst;
    HomePresent homePresent;
    List<BannerListBean> mImages=new ArrayList<>();

    @Override
    protected int getLayoutId () {
        return R.layout.home_fragment;
    }

    @Override
    protected void initData () {

        // The presenter must exist before getIndex runs, because getIndex calls it with no null
        // check.
        inst=this;
        homePresent=new HomePresent(this);
        getIndex();

    }

    @OnClick({R.id.home_asr_layout, R.id.home_file_import, R.id.home_tool_layout, R.id.open_vip, R.id.home_interpret_rl})
    void OnClick (View v) {
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.home_asr_layout:
                // A saved user ID of "0" counts as logged out; the same Intent is then pointed at
                // LoginActivity instead of the requested feature.
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                }else { intent.setClass(getActivity(), VoiceChangeTextActivity.class); }
                startActivity(intent);
                break;
            case R.id.home_file_import:
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                }else { intent.setClass(getActivity(), ImportAudioActivity.class); }
                startActivity(intent);
                break;
            case R.id.home_interpret_rl:
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);

                }else { intent.setClass(getActivity(), InterpretActivity.class); }
                startActivity(intent);
                break;
            // Tools open without any login check.
            case R.id.home_tool_layout: //工具
                intent.setClass(getActivity(), InstrumentActivity.class);
                startActivity(intent);
                break;
            case R.id.open_vip: //开通会员
                // When logged out, it returns early after starting the login screen, so the
                // members screen is not opened as well.
                if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")){
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                intent.setClass(getActivity(), OpenMembersActivity.class);
                startActivity(intent);
                break;
            default:
        }
    }

    /**
     * Sends the platform and current saved user ID. A logged-out user sends "0", and the answer
     * arrives later through newDatas.
     */
    public void getIndex() {

        Map<String, Object> params = new HashMap<>();
        params.put("phoneType", "Android");
        params.put("userId", SharedPreferenceHelper.getUserID(getActivity()));
       
        homePresent.getIndex(ParamUtil.getParam(params));

    }

    @Override
    public void newDatas(HomeBean bean) {
        // The list is emptied and refilled, so the adapter sees only the latest response's
        // banners.
        mImages.clear();
        mImages.addAll(bean.getBannerList());

        // The banner is set up again on every response, each time with a new adapter, indicator
        // and click listener.
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new ImageAdapter(mImages, getActivity(), 1))
                .setIndicator(new CircleIndicator(getActivity()))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        BannerListBean bannerListBean= (BannerListBean) data;
                        if (SharedPreferenceHelper.getUserID(getActivity()).equals("0")){
                            Intent intent=new Intent(getActivity(),LoginActivity.class);
                            startActivity(intent);
                            return;
                        }
                        // Type 1 opens the link through a VIEW intent with the link as a URI. Type
                        // 2 treats the link as an activity class name inside this app's own
                        // package. Any other type does nothing.
                        if (bannerListBean.getType()==1){
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri  content_url = Uri.parse(bannerListBean.getLink());
                             intent.setData(content_url);
                            startActivity(intent);
                        }else if (bannerListBean.getType()==2){
                            Intent intent = new Intent();
                            intent.setClassName(getContext().getPackageName(),bannerListBean.getLink());
                            startActivity(intent);
                        }
                    }
                });
        // Each app ID and secret is replaced only when the server value is non-empty, so an empty
        // field keeps the previous value. LoginActivity reads these when it initialises.
        Constant.QQ_APP_ID= TextUtils.isEmpty(bean.getQqAppID())?Constant.QQ_APP_ID:bean.getQqAppID();
        Constant.QQ_SECRET = TextUtils.isEmpty(bean.getQqAppSecret())?Constant.QQ_SECRET:bean.getQqAppSecret();
        Constant.WX_APP_ID =  TextUtils.isEmpty(bean.getWxAppID())?Constant.WX_APP_ID:bean.getWxAppID();
        Constant.WX_SECRET = TextUtils.isEmpty(bean.getWxAppSecret())?Constant.WX_SECRET:bean.getWxAppSecret();
        // VIP is true only when the server sends exactly 1.
        MyApplication.IsVip= bean.getIsVip()==1;
        MyApplication.QQService=bean.getQq();

    }

    @Override
    public void DeleteNext(BaseBean bean) {

    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showLoadFailMsg(Throwable e) {

    }

}
