/*
 * Binds OpenMembersActivity's views and routes four clickable views to its single OnClick method.
 * Either constructor finds each view by id under a root view, writes it into the activity's
 * fields, and remembers the clicked views so unbind can remove their listeners. After unbind,
 * every bound field is null, and a second call throws.
 */
package com.almefen.recognition.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

public class OpenMembersActivity_ViewBinding implements Unbinder {
  private OpenMembersActivity target;

  private View viewWechatRl;

  private View viewVipType;

  private View viewAlipayRl;

  private View viewTitleLayoutBack;

  public OpenMembersActivity_ViewBinding(OpenMembersActivity target) {
    // With no root given, the window's decor view is used, so the content layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required lookup throws if an id is missing or has the wrong view type, so the layout must
   * contain every id used here.
   */
  public OpenMembersActivity_ViewBinding(final OpenMembersActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.title_iv_back, "field 'mTitleIv'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.re_title, "field 'relativeLayout'", RelativeLayout.class);
    target.title_tv_title = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'title_tv_title'", TextView.class);
    target.content_rv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'content_rv'", RecyclerView.class);
    // The WeChat row is stored as a plain View, so no cast is needed, unlike the Alipay row below.
    view = Utils.findRequiredView(source, R.id.wechat_rl, "field 'mWxChatLayout' and method 'OnClick'");
    target.mWxChatLayout = view;
    viewWechatRl = view;
    // The debouncing listener drops clicks that arrive in quick succession; all four listeners
    // call the same OnClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_type, "field 'vip_type' and method 'OnClick'");
    target.vip_type = Utils.castView(view, R.id.vip_type, "field 'vip_type'", TextView.class);
    viewVipType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay_rl, "field 'mAlipayLayout' and method 'OnClick'");
    target.mAlipayLayout = Utils.castView(view, R.id.alipay_rl, "field 'mAlipayLayout'", RelativeLayout.class);
    viewAlipayRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.head_image = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_image'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'mName'", TextView.class);
    target.mVip = Utils.findRequiredViewAsType(source, R.id.is_vip_iv, "field 'mVip'", ImageView.class);
    target.mDoc = Utils.findRequiredViewAsType(source, R.id.vip_time, "field 'mDoc'", TextView.class);
    // The back button is click-only: it gets a listener but is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.title_layout_back, "method 'OnClick'");
    viewTitleLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenMembersActivity target = this.target;
    // Clearing target before anything else makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleIv = null;
    target.relativeLayout = null;
    target.title_tv_title = null;
    target.content_rv = null;
    target.mWxChatLayout = null;
    target.vip_type = null;
    target.mAlipayLayout = null;
    target.head_image = null;
    target.mName = null;
    target.mVip = null;
    target.mDoc = null;

    // Listeners are removed so the views stop holding anonymous listeners that capture the
    // activity.
    viewWechatRl.setOnClickListener(null);
    viewWechatRl = null;
    viewVipType.setOnClickListener(null);
    viewVipType = null;
    viewAlipayRl.setOnClickListener(null);
    viewAlipayRl = null;
    viewTitleLayoutBack.setOnClickListener(null);
    viewTitleLayoutBack = null;
  }
}
