/*
 * Robolectric tests that drive the Me tab of the main screen and every screen it opens: profile
 * refresh, membership plans and payment, feedback, contact and about, invite sharing, and the
 * store rating link. Most tests begin with meTab, which logs in with a phone number of its own,
 * switches to the Me tab, forces a refresh and waits for the nickname. me() then finds the Me
 * fragment's root view, so id lookups do not land on same-id views in other tabs. Checks go
 * through the activity each click opens, toasts, and intents sent outside the app. Server switches
 * such as offline and payByUrl are turned on just around the step they target and turned back off
 * afterwards.
 */
package com.almefen.recognition;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.recognition.module.login.LoginActivity;
import com.almefen.recognition.module.main.MainActivity;
import com.almefen.recognition.module.me.AboutMeActivity;
import com.almefen.recognition.module.me.FeedBackActivity;
import com.almefen.recognition.module.me.FeedBackMsgActivity;
import com.almefen.recognition.module.me.HelpCenterActivity;
import com.almefen.recognition.module.me.MeFragment;
import com.almefen.recognition.module.me.OpenMembersActivity;
import com.almefen.recognition.module.me.RelationActivity;
import com.almefen.recognition.module.share.ShareActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的：个人信息、会员与支付、意见反馈、联系我们、关于我们、分享邀请、好评。 */
public class MeVipShareTest extends AppTest {

    /** 主界面里“我的”页的视图（其它标签页有同名 id）。 */
    private static View me(MainActivity main) {
        // Returns the root view of the first MeFragment attached to the main screen; requireView
        // throws if that fragment has no view yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return f.requireView();
            }
        }
        // Reached when the Me tab was never attached, for example if this is called before
        // main_tab_me is clicked.
        throw new AssertionError("no MeFragment");
    }

    /** 登录后进入“我的”，下拉刷新，等个人信息显示出来。 */
    private static MainActivity meTab(String phone) {
        MainActivity main = startApp();
        login(main, phone);
        click(main, R.id.main_tab_me);
        ((SmartRefreshLayout) me(main).findViewById(R.id.my_smart)).autoRefresh();
        // The nickname is "用户" plus the number from index 7 on. For "13800000911" that is "0911",
        // giving "用户0911". Seeing it proves the refresh answer has arrived. The phone number needs
        // at least 8 characters, or substring throws.
        waitUntil(() -> text(me(main), R.id.my_id).equals("用户" + phone.substring(7)));
        return main;
    }

    /** 我的：未登录开通会员去登录；登录后刷新显示昵称、会员状态、未读数；消息与帮助入口。 */
    @Test
    public void meTabShowsProfileAfterRefresh() {
        // Before login, tapping open_vip must lead to LoginActivity rather than the plan page. A
        // second app start then covers the logged-in case.
        MainActivity start = startApp();
        click(start, R.id.main_tab_me);
        click(me(start), R.id.open_vip);
        opened(LoginActivity.class);

        MainActivity main = meTab("13800000911");
        View me = me(main);
        assertEquals("未开通会员", text(me, R.id.vip_tv));
        // A new user has no unread feedback replies, so the count badge stays GONE.
        assertEquals(View.GONE, me.findViewById(R.id.red_count_tv).getVisibility());
        // The refresh also stores the invite link in MyApplication.shareUrl, and it must sit under
        // the server's page/share path.
        assertTrue(MyApplication.shareUrl.startsWith(server.base + "page/share"));
        click(me, R.id.title_iv_right);
        opened(FeedBackMsgActivity.class);
        click(me, R.id.my_help_layout);
        assertEquals("帮助中心", text(opened(HelpCenterActivity.class), R.id.title_tv_title));
    }

    /** 会员页：套餐、选套餐改按钮文字；支付宝替身未支付、无微信、网页支付。 */
    @Test
    public void vipPagePlansAndPayment() {
        MainActivity main = meTab("13800000912");
        // While offline the plans never load, so pressing the pay button (vip_type) must do
        // nothing. The page is then reopened after going back online.
        server.offline(true); // 套餐没到就点支付：什么也不做
        click(me(main), R.id.open_vip);
        click(opened(OpenMembersActivity.class), R.id.vip_type);
        server.offline(false);
        click(me(main), R.id.open_vip);
        OpenMembersActivity vip = opened(OpenMembersActivity.class);
        // This heading text only appears once the plan data has been applied, so it serves as the
        // load signal.
        waitUntil(() -> text(vip, R.id.vip_time).equals("开通VIP，享受特权"));
        RecyclerView plans = vip.findViewById(R.id.content_rv);
        assertEquals(3, plans.getAdapter().getItemCount());
        // Selecting the first plan relabels the pay button; getting a holder at position 0 needs
        // the list to be laid out already.
        plans.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("开通月卡会员", text(vip, R.id.vip_type));
        click(vip, R.id.vip_type);
        // On the default Alipay path the payment comes back unpaid, so the failure toast shows and
        // IsVip must stay false.
        waitUntil(() -> vip.getString(R.string.pay_vip_fail).equals(toast()));
        assertFalse(MyApplication.IsVip);
        // Switching to WeChat with no WeChat app installed ends in the not-installed toast instead
        // of a payment.
        click(vip, R.id.wechat_rl);
        click(vip, R.id.vip_type);
        waitUntil(() -> vip.getString(R.string.not_install_we_chat).equals(toast()));
        click(vip, R.id.alipay_rl);
        click(vip, R.id.vip_type);
        waitUntil(() -> vip.getString(R.string.pay_vip_fail).equals(toast()));
        assertFalse(MyApplication.IsVip);

        // With payByUrl on, the pay answer is a web page, which the app opens with ACTION_VIEW
        // under the server's pay/ path.
        server.payByUrl(true);
        click(vip, R.id.vip_type);
        assertTrue(startedOutside(Intent.ACTION_VIEW).getDataString().startsWith(server.base + "pay/"));
    }

    /** 意见反馈：三种校验提示，提交成功后关闭，消息页列出时间和内容。 */
    @Test
    public void feedbackValidatesSubmitsAndListsHistory() {
        // Each submit reports only the first failing check, in this order: empty content, empty
        // phone, phone format. Each field is filled in to reach the next one.
        MainActivity main = meTab("13800000913");
        click(me(main), R.id.my_feedback_layout);
        FeedBackActivity fb = opened(FeedBackActivity.class);
        click(fb, R.id.submit_feed);
        assertEquals("请输入反馈内容", toast());
        type(fb, R.id.input_et2, "识别太慢");
        click(fb, R.id.submit_feed);
        assertEquals("手机号不能为空", toast());
        type(fb, R.id.mobile_et, "12345");
        click(fb, R.id.submit_feed);
        assertEquals("手机号格式不正确", toast());
        type(fb, R.id.mobile_et, "13800000913");
        click(fb, R.id.submit_feed);
        // Both conditions are awaited, because a successful submit shows the toast and also
        // finishes the activity.
        waitUntil(() -> "提交成功，等待反馈".equals(toast()) && fb.isFinishing());

        click(me(main), R.id.my_feedback_layout);
        click(opened(FeedBackActivity.class), R.id.title_iv_right);
        FeedBackMsgActivity msg = opened(FeedBackMsgActivity.class);
        RecyclerView rows = msg.findViewById(R.id.feed_back_msg_recycler);
        // Both the adapter count and the child count must be 1, because getChildAt reads only rows
        // that are actually laid out.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertEquals("识别太慢", text(rows.getChildAt(0), R.id.item_msg_content));
        assertFalse(text(rows.getChildAt(0), R.id.item_msg_time).isEmpty());
    }

    /** 联系我们：显示给出的 QQ 与商务联系方式，按钮打开 QQ 聊天；关于我们：应用名与版本。 */
    @Test
    public void contactAndAbout() {
        MainActivity main = meTab("13800000914");
        click(me(main), R.id.my_service_layout);
        RelationActivity rel = opened(RelationActivity.class);
        // Both texts are compared exactly, including the spaces around each colon.
        assertEquals("联系客服： QQ 800000001", text(rel, R.id.one_tv));
        assertEquals("商务合作 ：800000002", text(rel, R.id.business_tv));
        // The chat button opens a QQ chat through an mqqwpa URI whose uin matches the number shown
        // in one_tv.
        click(rel, R.id.clear_cache_tv);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000001",
                startedOutside(Intent.ACTION_VIEW).getDataString());

        click(me(main), R.id.my_setting_layout);
        AboutMeActivity about = opened(AboutMeActivity.class);
        assertEquals("语音转文字", text(about, R.id.app_name));
        assertEquals("1.0.0", text(about, R.id.app_version));
    }

    /** 分享：海报（分享链接二维码）已保存；无微信时不发送；QQ 分享成功/取消；无存储权限时提示。 */
    @Test
    public void shareInvite() {
        MainActivity main = meTab("13800000915");
        click(me(main), R.id.my_invite_friends_layout);
        ShareActivity share = opened(ShareActivity.class);
        // The share screen writes its poster into the app's own Pictures directory when it opens.
        // File.length returns 0 for a missing file, so a positive length shows the poster was
        // written.
        File poster = new File(share.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "share_poster.jpg");
        assertTrue(poster.length() > 0);
        RecyclerView targets = share.findViewById(R.id.content_rv);
        // Without WeChat installed, the first three targets must not start any activity.
        for (int i = 0; i < 3; i++) {
            targets.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // Idling runs any work the clicks posted before checking that nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Target 3 sends a com.tencent.mobileqq.SHARE intent whose local image URL is the poster
        // path.
        targets.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent qq = startedOutside("com.tencent.mobileqq.SHARE");
        assertEquals(poster.getAbsolutePath(), qq.getStringExtra(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL));
        // A RESULT_OK reply with ret 0 is reported as a successful share.
        shadowOf(share).receiveResult(qq, Activity.RESULT_OK, new Intent().putExtra("ret", 0));
        assertEquals("分享成功", toast());
        targets.findViewHolderForAdapterPosition(3).itemView.performClick();
        // A cancelled reply with null data must still be handled and reported as a cancel.
        shadowOf(share).receiveResult(startedOutside("com.tencent.mobileqq.SHARE"), Activity.RESULT_CANCELED, null);
        assertEquals("分享取消", toast());

        // Once storage permission is denied, the QQ target shows the permission toast instead of
        // sending.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        targets.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("请在应用管理中打开“读写存储”访问权限！", toast());
    }

    /** 好评：在已安装的应用商店打开本应用的详情页。 */
    @Test
    public void rateUsOpensInstalledStore() {
        // A market activity is registered for MAIN plus APP_MARKET, so the rate intent has an
        // installed store to target and must carry that store's package.
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_APP_MARKET);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(store, filter);
        MainActivity main = meTab("13800000916");
        click(me(main), R.id.my_good_layout);
        Intent rate = startedOutside(Intent.ACTION_VIEW);
        assertEquals("market://details?id=com.almefen.recognition", rate.getDataString());
        assertEquals("com.example.store", rate.getPackage());
    }
}
