package com.almefen.recognition.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.almefen.recognition.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View view7f08012c;

  private View view7f080265;

  private View view7f080288;

  private View view7f08026f;

  private View view7f08024f;

  private View view7f080256;

  private View view7f08025c;

  private View view7f08015a;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.mPicture = Utils.findRequiredViewAsType(source, R.id.me_picture, "field 'mPicture'", ImageView.class);
    target.mID = Utils.findRequiredViewAsType(source, R.id.my_id, "field 'mID'", TextView.class);
    target.vip_tv = Utils.findRequiredViewAsType(source, R.id.vip_tv, "field 'vip_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_vip, "field 'open_vip' and method 'OnClick'");
    target.open_vip = Utils.castView(view, R.id.open_vip, "field 'open_vip'", ImageView.class);
    view7f08012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRedCountTv = Utils.findRequiredViewAsType(source, R.id.red_count_tv, "field 'mRedCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_invite_friends_layout, "field 'my_invite_friends_layout' and method 'OnClick'");
    target.my_invite_friends_layout = Utils.castView(view, R.id.my_invite_friends_layout, "field 'my_invite_friends_layout'", RelativeLayout.class);
    view7f080265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_good_layout, "field 'my_good_layout' and method 'OnClick'");
    target.my_good_layout = Utils.castView(view, R.id.my_good_layout, "field 'my_good_layout'", RelativeLayout.class);
    view7f080288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_service_layout, "method 'OnClick'");
    view7f08026f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_right, "method 'OnClick'");
    view7f08024f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_feedback_layout, "method 'OnClick'");
    view7f080256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting_layout, "method 'OnClick'");
    view7f08025c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_help_layout, "method 'OnClick'");
    view7f08015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicture = null;
    target.mID = null;
    target.vip_tv = null;
    target.open_vip = null;
    target.smartRefreshLayout = null;
    target.mRedCountTv = null;
    target.my_invite_friends_layout = null;
    target.my_good_layout = null;

    view7f08012c.setOnClickListener(null);
    view7f08012c = null;
    view7f080265.setOnClickListener(null);
    view7f080265 = null;
    view7f080288.setOnClickListener(null);
    view7f080288 = null;
    view7f08026f.setOnClickListener(null);
    view7f08026f = null;
    view7f08024f.setOnClickListener(null);
    view7f08024f = null;
    view7f080256.setOnClickListener(null);
    view7f080256 = null;
    view7f08025c.setOnClickListener(null);
    view7f08025c = null;
    view7f08015a.setOnClickListener(null);
    view7f08015a = null;
  }
}
