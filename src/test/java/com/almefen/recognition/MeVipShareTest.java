package com.almefen.recognition;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.recognition.module.main.MainActivity;
import com.almefen.recognition.module.me.OpenMembersActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 我的：个人信息、会员与支付、意见反馈、联系我们、关于我们、分享邀请、好评。 */
public class MeVipShareTest extends AppTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 登录后进入“我的”，下拉刷新，等个人信息显示出来。 */
    private static MainActivity meTab(String phone) {
        MainActivity main = startApp();
        login(main, phone);
        click(main, R.id.main_tab_me);
        ((SmartRefreshLayout) main.findViewById(R.id.my_smart)).autoRefresh();
        waitUntil(() -> text(main, R.id.my_id).equals("用户" + phone.substring(7)));
        return main;
    }

    @Test
    public void meTabShowsProfileAfterRefresh() {
        MainActivity main = meTab("13800000011");
        assertEquals("未开通会员", text(main, R.id.vip_tv));
        assertEquals(View.GONE, main.findViewById(R.id.red_count_tv).getVisibility());
    }

    @Test
    public void vipPagePlansAndPayment() {
        MainActivity main = meTab("13800000012");
        click(main, R.id.open_vip);
        OpenMembersActivity vip = opened(OpenMembersActivity.class);
        waitUntil(() -> text(vip, R.id.vip_time).equals("开通VIP，享受特权"));
        RecyclerView plans = vip.findViewById(R.id.content_rv);
        assertEquals(3, plans.getAdapter().getItemCount());
        plans.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("开通月卡会员", text(vip, R.id.vip_type));
        click(vip, R.id.vip_type);
        waitUntil(() -> vip.getString(R.string.pay_vip_fail).equals(toast()));
        assertFalse(MyApplication.IsVip);
        click(vip, R.id.wechat_rl);
        click(vip, R.id.vip_type);
        waitUntil(() -> vip.getString(R.string.not_install_we_chat).equals(toast()));
    }
}
