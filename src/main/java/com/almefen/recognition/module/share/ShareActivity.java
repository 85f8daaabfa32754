/*
 * Shows a bottom-aligned share panel with a four-target grid that sends content through the WeChat
 * and QQ SDKs. initData reads the title, doc and url extras and builds a QR code from
 * MyApplication.shareUrl for ScreenShoot.createShareBitmap. It then styles the window, creates
 * both SDK handles and fills the grid. A tap shares only when storage permission is granted and a
 * local image path has arrived through onFileNameEvent. A non-empty url sends a web-page card;
 * otherwise the image at ImageUrl is sent. QQ results come back through onActivityResult to
 * MyUIListener, which shows a toast or logs the error.
 */
package com.almefen.recognition.module.share;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.almefen.myuitl.LogUtil;
import com.almefen.recognition.MyApplication;
import com.almefen.recognition.R;
import com.almefen.recognition.adapter.ShareRecyclerAdapter;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.bean.ShareLayoutBean;
import com.almefen.recognition.constant.Constant;
import com.almefen.recognition.event.FileNameEvent;
import com.almefen.recognition.util.BitmapUtil;
import com.almefen.recognition.util.ScreenShoot;
import com.almefen.recognition.util.ToastUtil;
import com.almefen.recognition.util.ZXingUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareActivity extends BaseActivity {

    public static final int IMAGE_SIZE = 32768;

    /**
     * Receives the QR bitmap in initData, and again on each tap made while no image path has
     * arrived yet.
     */
    ScreenShoot screenShoot = new ScreenShoot();
    Bitmap codeBitmap;
    private Tencent mTencent;
    private IWXAPI mWxApi;
    private String title;
    /**
     * Local file path of the image to share, written only by onFileNameEvent; while it is empty,
     * taps rebuild the share bitmap instead of sharing.
     */
    private String ImageUrl;

    /**
     * Used as the WeChat description and the QQ summary of a web-page share.
     */
    private String doc;
    /**
     * Decides the share kind on every tap: empty or null (extra missing) sends the image at
     * ImageUrl, anything else sends a link card to this address.
     */
    private String url;

    @Override
    protected void initData() {
        // Register before anything else. ImageUrl is only ever set by onFileNameEvent, so image
        // sharing stays unavailable until a FileNameEvent arrives.
        EventBus.getDefault().register(this);
        title = getIntent().getStringExtra("title");
        doc = getIntent().getStringExtra("doc");
        url = getIntent().getStringExtra("url");
        // The QR code is 76 dp square, converted to pixels for this screen.
        codeBitmap = ZXingUtils.createQRImage(MyApplication.shareUrl, dp2px(this, 76f), dp2px(this, 76f));
        screenShoot.createShareBitmap(this,codeBitmap);
        Window window = getWindow();
        // Full width and content height, together with zero decor padding and bottom gravity, make
        // the window sit flush along the bottom edge; setAttributes applies the edited params.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //透明背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        //设置位置
        window.setGravity(Gravity.BOTTOM);
        // This instance serves shareToQQ; results are routed through the static Tencent calls in
        // onActivityResult.
        mTencent = Tencent.createInstance(Constant.QQ_APP_ID, getApplicationContext());
        mWxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        // The app must be registered with the same ID before any sendReq call in shareWx or
        // shareWxTitle.
        mWxApi.registerApp(Constant.WX_APP_ID);
        RecyclerView mReContentList = findViewById(R.id.content_rv);
        // Four columns put all four targets in a single row.
        mReContentList.setLayoutManager(new GridLayoutManager(this, 4));
        ShareRecyclerAdapter mAdapter = new ShareRecyclerAdapter(this);
        mReContentList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ShareRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Checked on every tap, before the image path is consulted; without the permission
                // the toast asks the user to enable read/write storage in app management and
                // nothing is sent.
                if (ContextCompat.checkSelfPermission(ShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(ShareActivity.this, "请在应用管理中打开“读写存储”访问权限！",
                            Toast.LENGTH_LONG).show();
                    return;
                } else {
                    if (TextUtils.isEmpty(ImageUrl)) {
                        codeBitmap = ZXingUtils.createQRImage(MyApplication.shareUrl, dp2px(ShareActivity.this, 76f), dp2px(ShareActivity.this, 76f));
                        screenShoot.createShareBitmap(ShareActivity.this,codeBitmap);
                    } else {
                        LogUtil.i(url + "11");
                        // Positions follow the list order built below: 0 WeChat, 1 WeChat group, 2
                        // Moments, 3 QQ. Reordering that list changes which branch each icon runs.
                        switch (position) {
                            case 0:
                                // Positions 0 and 1 both send to a chat session (toTimeline
                                // false); only position 2 targets Moments.
                                if (TextUtils.isEmpty(url)) {
                                    shareWx(false);
                                } else {
                                    shareWxTitle(false);
                                }
                                break;//微信
                            case 1:
                                if (TextUtils.isEmpty(url)) {
                                    shareWx(false);
                                } else {
                                    shareWxTitle(false);
                                }
                                break;//微信群
                            case 2:
                                if (TextUtils.isEmpty(url)) {
                                    shareWx(true);
                                } else {
                                    shareWxTitle(true);
                                }
                                break;//朋友圈
                            case 3:
                                if (TextUtils.isEmpty(url)) {
                                    // Flag 0 selects the image share and 1 the link share in
                                    // shareToQQ.
                                    shareToQQ(0);
                                } else {
                                    shareToQQ(1);
                                }
                                break;//qq
                            default:
                                break;
                        }
                    }
                }
            }
        });

        // Item order here must match the switch in onItemClick.
        List<ShareLayoutBean> list = new ArrayList<ShareLayoutBean>();
        list.add(new ShareLayoutBean("微信", R.mipmap.white_wx));
        list.add(new ShareLayoutBean("微信群", R.mipmap.white_wxqun));
        list.add(new ShareLayoutBean("朋友圈", R.mipmap.white_pyq));
        list.add(new ShareLayoutBean("QQ", R.mipmap.white_qq));
        mAdapter.loadData(list);


        // Cancel closes the panel; onDestroy then unregisters from EventBus.
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shares the image at the local path ImageUrl. toTimeline true sends it to Moments, false to a chat
     * session.
     */
    private void shareWx(boolean toTimeline) {
        // 1.初始化微信图片对象
        WXImageObject imageObject = new WXImageObject();
        // 2.这里传入的是本地地址
        imageObject.imagePath = ImageUrl;
        // 3.通过图片对象将其初始化成微信信息封装对象
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        // 4.初始化请求信息，并将其发送到微信客户端
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // 设置事务ID，用于微信回调请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        // 设置消息主体
        request.message = mediaMessage;
        // 设置请求场景：朋友圈或好友会话
        request.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(request);
    }

    /**
     * Sends a web-page card built from url, title and doc, with the app logo as thumbnail.
     * toTimeline true targets Moments, false a chat session. Title or doc may be null when the
     * extra was absent.
     */
    private void shareWxTitle(boolean toTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = doc;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        // The decoded logo is passed through BitmapUtil.getImageThumbnail before becoming the
        // message thumbnail.
        Bitmap bmp = BitmapUtil.getImageThumbnail(thumb);
        msg.setThumbImage(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Current time in milliseconds makes the transaction ID distinct per request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);
    }

    /**
     * Flag 1 shares a link built from title, summary and target url. Any other value shares the
     * local image at ImageUrl with the image share type set explicitly.
     */
    private void shareToQQ(int flag) {
        Bundle params = new Bundle();
        if (flag==1) {
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, doc);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
            mTencent.shareToQQ(this, params, new MyUIListener());
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, ImageUrl);
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 6);
            mTencent.shareToQQ(this, params, new MyUIListener());
        }
    }

    /**
     * The QQ SDK reports share results through this activity result, so each arriving result is
     * handed to a new MyUIListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new MyUIListener());

        if (requestCode == Constants.REQUEST_API) {
            // Only the three share result codes under REQUEST_API also go through
            // handleResultData.
            if (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE || resultCode == Constants.REQUEST_OLD_SHARE) {
                Tencent.handleResultData(data, new MyUIListener());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call at the start of initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the write here and the read in onItemClick happen on the
     * same thread; the latest event's name replaces any earlier path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileNameEvent(FileNameEvent fileNameEvent) {
        LogUtil.d("==--", fileNameEvent.getName() + "123");
        ImageUrl = fileNameEvent.getName();
    }

    /**
     * Shows a "share succeeded" or "share cancelled" toast; errors are only logged by their code,
     * with no message to the user.
     */
    class MyUIListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            ToastUtil.showTip("分享成功");
        }

        @Override
        public void onError(UiError e) {
            LogUtil.i("" + e.errorCode);
        }

        @Override
        public void onCancel() {
            ToastUtil.showTip("分享取消");
        }
    }
}
