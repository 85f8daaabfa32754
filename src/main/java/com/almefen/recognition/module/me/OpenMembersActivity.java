/*
 * Shows the VIP purchase screen, loads the user's membership data and plan list, and starts a
 * payment for the chosen plan. getVip and getPayVip send the user id and order details through
 * VipPresent, which answers through newDatas and onPaySuccess. onPaySuccess then opens a URL,
 * starts an Alipay payment on a worker thread, or hands a prepared request to the WeChat SDK,
 * depending on which part of the reply is filled. The Alipay result comes back through mHandler on
 * the main thread, which posts a VipEvent. onViewEvent receives that event and reloads the
 * membership data. The selected plan in bean and the pay method in mSelectAccountType are the
 * state that these paths share.
 */
package com.almefen.recognition.module.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.almefen.myuitl.LogUtil;
import com.almefen.myuitl.SignUtils;
import com.almefen.recognition.MyApplication;
import com.almefen.recognition.R;
import com.almefen.recognition.adapter.VipMoneyRecyclerAdapter;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.bean.PayResult;
import com.almefen.recognition.bean.PayVipBean;
import com.almefen.recognition.bean.VipBean;
import com.almefen.recognition.constant.Constant;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.event.VipEvent;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.mvp.me.present.VipPresent;
import com.almefen.recognition.mvp.me.view.VipView;
import com.almefen.recognition.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenMembersActivity extends BaseActivity  implements VipView {

    @BindView(R.id.title_iv_back)
    ImageView mTitleIv;
     @BindView(R.id.re_title)
    RelativeLayout relativeLayout;
    @BindView(R.id.title_tv_title)
    TextView title_tv_title;
    @BindView(R.id.content_rv)
    RecyclerView content_rv;

    @BindView(R.id.wechat_rl)
    View mWxChatLayout;
    @BindView(R.id.vip_type)
    TextView vip_type;
    @BindView(R.id.alipay_rl)
    RelativeLayout mAlipayLayout;

    @BindView(R.id.head_image)
    ImageView head_image;
    @BindView(R.id.my_name)
    TextView mName;
    @BindView(R.id.is_vip_iv)
    ImageView mVip;
    @BindView(R.id.vip_time)
    TextView mDoc;

    VipMoneyRecyclerAdapter adapter;
    /**
     * The plan that will be ordered; it stays null until a plan list arrives or the user taps an
     * item, and the pay button does nothing while it is null.
     */
    VipBean.RechargeListBean bean;

    /**
     * Holds a copy of the latest plan list, so the item click index refers to the same entries the
     * adapter shows.
     */
    List<VipBean.RechargeListBean>listBeans;

    VipPresent vipPresent;
    /**
     * These values are sent to the server as payWay, so 1 means WeChat and 2 means Alipay.
     */
    private final int ALIPAY = 2;
    private final int WECHAT = 1;
    /**
     * Starts as WECHAT, but initData calls switchSelect(ALIPAY), so the screen opens with Alipay
     * selected.
     */
    private int mSelectAccountType = WECHAT;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_members;
    }
    @Override
    protected void initData() {
        listBeans = new ArrayList<>();
        relativeLayout.setBackgroundResource(R.color.transparency);
        vipPresent = new VipPresent(this);
        mTitleIv.setImageResource(R.mipmap.back_white);
        title_tv_title.setText("VIP开通/续费");
        title_tv_title.setTextColor(getResources().getColor(R.color.white));
        getVip();
        switchSelect(ALIPAY);
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so onViewEvent can receive VipEvent while
        // the activity exists.
        EventBus.getDefault().register(this);
        adapter = new VipMoneyRecyclerAdapter(this);
        // The plans are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        content_rv.setLayoutManager(layoutManager);
        content_rv.setAdapter(adapter);
        content_rv.setNestedScrollingEnabled( false);
        adapter.setOnItemClickListener(new VipMoneyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int i) {
                // Only types 1, 2 and 3 change the label; any other type keeps the previous text,
                // but bean is still set to the tapped plan below.
                if(listBeans.get(i).getType()==1){
                    vip_type.setText("开通月卡会员");
                }else if(listBeans.get(i).getType()==2){
                    vip_type.setText("开通季卡会员");
                }else   if(listBeans.get(i).getType()==3){
                    vip_type.setText("开通年卡会员");
                }
                bean = listBeans.get(i);
            }
        });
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

    @OnClick({R.id.wechat_rl, R.id.title_layout_back,R.id.alipay_rl,R.id.vip_type})
    void OnClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.wechat_rl:
                switchSelect(WECHAT);
                break;
            case R.id.vip_type:
               // 套餐还没到时没有选中的套餐，不下单
               if (bean != null) {
                   // The vip_type label doubles as the pay button, so a tap here places the order
                   // with the current plan and pay method.
                   getPayVip();
               }
                break;
            case R.id.title_layout_back:
               finish();
                break;
            case R.id.alipay_rl:
               switchSelect(ALIPAY);
                break;
            default:
                break;
        }
    }



    private void getVip() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId",SharedPreferenceHelper.getUserID(this));
        // ParamUtil.getParam turns the map into the request parameters; the reply arrives in
        // newDatas.
        vipPresent.getVip(ParamUtil.getParam(map));
    }
    private void getPayVip() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId",SharedPreferenceHelper.getUserID(this));
        // mSelectAccountType is read at order time, so the highlighted method when the user taps
        // pay decides the payWay value.
        map.put("payWay",mSelectAccountType);
        map.put("phoneType","Android");
        map.put("recId",bean.getRecId());
        // The reply arrives in onPaySuccess.
        vipPresent.getPayVip(ParamUtil.getParam(map));
    }
    @Override
    public void newDatas(VipBean bean) {
        // The copy is replaced, not added to, so reloading after a purchase does not duplicate
        // plans.
        listBeans.clear();
        listBeans.addAll(bean.getRechargeList());
        // Preselects the second plan and makes it the order target, which needs at least two
        // entries in the list; with fewer, get(1) throws IndexOutOfBoundsException.
        bean.getRechargeList().get(1).setSelected(true);
        this.bean=bean.getRechargeList().get(1);
        adapter.notifyAdapter(bean.getRechargeList(),false);
        // The avatar is cropped to a circle, and the default head image shows while it loads or if
        // it fails.
        Glide.with(this).load(bean.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.head_image).error(R.mipmap.head_image).into(head_image);
        mName.setText(bean.getNickName());
        // isVip 0 shows the sign-up prompt; any other value shows the expiry time from the server
        // followed by a note about extension.
        if(bean.getIsVip()==0){
            mDoc.setText("开通VIP，享受特权");
        }else {
            mDoc.setText(bean.getVipTime()+"到期，购买后有效期将顺延");
        }
    }
    @Override
    public void onPaySuccess(PayVipBean bean) {
        // The reply is checked in a fixed order: a non-empty URL wins and opens in an external
        // viewer, then Alipay data, then WeChat data; if none is present nothing happens.
        if(!TextUtils.isEmpty(bean.getUrl())){
            Intent intent= new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(bean.getUrl()));
            startActivity(intent);
        }else if(bean.getAliAppPay()!=null){
            // The order string is built from the server's Alipay fields, and the signature below
            // covers exactly this string.
            String orderInfo = getOrderInfo(bean.getAliAppPay().getAlipayPartner(),bean.getAliAppPay().getAlipaySell(),bean.getAliAppPay().getProductName(),bean.getAliAppPay().getProductDetails(),bean.getAliAppPay().getPrice(),bean.getAliAppPay().getOutTradeNo(),bean.getAliAppPay().getNotifyUrl());
            LogUtil.d("==--",orderInfo);
            String sign = null;
            try {
                // The signature is URL-encoded as UTF-8 before being quoted into the order string.
                sign = URLEncoder.encode(SignUtils.sign(orderInfo, bean.getAliAppPay().getAlipayPrivateKey()),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtil.d("==--",e.getMessage());
                e.printStackTrace();
            }
            // The signature and sign type are appended after signing, so they are not part of the
            // signed content; the result ends with &sign="…"&sign_type="RSA".
            orderInfo += "&sign=\"" + sign + "\"&" + getSignType();
            LogUtil.d("==--",orderInfo);
            payWithAlipay(orderInfo);
        }else if(bean.getWxAppPay()!=null){
            payWithWeChat(bean);
        }
    }
    private void payWithAlipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread, and the result is
        // handed to mHandler to get back to the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OpenMembersActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                // what = 1 is the only case mHandler processes, and msg.obj carries the result map
                // from payV2.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    private void payWithWeChat(PayVipBean bean) {
        // The app id is written to the shared static Constant.WX_APP_ID before the API is created.
        Constant.WX_APP_ID = bean.getWxAppPay().getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(OpenMembersActivity.this, bean.getWxAppPay().getAppid(), true);
        api.registerApp(bean.getWxAppPay().getAppid());
        // If WeChat is not installed, a tip is shown and no request is sent.
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtil.showTip(R.string.not_install_we_chat);
            return;
        }
        PayReq request = new PayReq();
        request.appId = bean.getWxAppPay().getAppid();
        request.partnerId = bean.getWxAppPay().getPartnerid();
        request.prepayId = bean.getWxAppPay().getPrepayid();
        // The package field is a fixed constant, while every other field is copied from the
        // server's prepared payment.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = bean.getWxAppPay().getNoncestr();
        request.timeStamp = bean.getWxAppPay().getTimestamp();
        request.sign = bean.getWxAppPay().getSign();
        // The request is only handed to the WeChat app here; this method does not wait for a
        // result or post a VipEvent.
        api.sendReq(request);
    }
    /**
     * Highlights the chosen method and stores it; values other than ALIPAY or WECHAT change
     * neither the backgrounds nor the stored type.
     */
    private void switchSelect(int type) {
        if (type == ALIPAY) {
            mAlipayLayout.setBackgroundResource(R.mipmap.charge_select);
            mWxChatLayout.setBackgroundResource(0);
            mSelectAccountType = ALIPAY;
        } else if (type == WECHAT) {
            mAlipayLayout.setBackgroundResource(0);
            mWxChatLayout.setBackgroundResource(R.mipmap.charge_select);
            mSelectAccountType = WECHAT;
        }
    }
    /**
     * Created with the no-argument Handler constructor during activity construction, so messages
     * are handled on the main thread's looper.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    LogUtil.d("==--",""+msg.obj);
                    // PayResult wraps the result map from payV2; its status string decides success
                    // below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.d("==--",resultInfo+resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, the global VIP flag is set and a VipEvent(true) is posted
                        // before the screen closes, so subscribers can refresh.
                        MyApplication.IsVip=true;
                        EventBus.getDefault().post(new VipEvent(true));
                        ToastUtil.showTip(R.string.pay_vip_success);
                        OpenMembersActivity.this.finish();
                    } else {
                        // On any other status, a VipEvent(false) is posted and the screen stays
                        // open so the user can retry.
                        EventBus.getDefault().post(new VipEvent(false));
                        ToastUtil.showTip(R.string.pay_vip_fail);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewEvent(VipEvent event) {
      // Only a positive event reloads the data; this refreshes the expiry text and plan list after
      // a purchase.
      if(event.isVip()){
          getVip();
      }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Builds key="value" pairs joined by '&', wrapping each value in double quotes without
     * escaping; for example, partner P and seller S begin as partner="P"&seller_id="S", and the
     * seven fixed fields follow the four passed in.
     */
    private String getOrderInfo(String partner, String seller, String subject, String body, String price, String tradeNo, String notifyUrl) {
        // 合作者身份
        String orderInfo = "partner=" + "\"" + partner + "\"";

        // 卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + seller + "\"";

        // 外部订单号
        orderInfo += "&out_trade_no=" + "\"" + tradeNo+"\"";

        // 商品名
        orderInfo += "&subject=" + "\"" + subject+"\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body+"\"";

        // 总金额
        orderInfo += "&total_fee=" + "\"" + price+"\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

        // 接口名称
        orderInfo += "&service=" + "\"mobile.securitypay.pay\"";

        // 支付类型
        orderInfo += "&payment_type=" + "\"1\"";

        // 参数编码
        orderInfo += "&_input_charset=" + "\"utf-8\"";


        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"" + "30m"+"\"";

        return orderInfo;
    }

    /**
     * 生成商户订单号
     *
     */
    private String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * 获取签名方式
     *
     */
    private String getSignType() {
        // This fragment is appended after the signature in onPaySuccess.
        return "sign_type=\"RSA\"";
    }



}
