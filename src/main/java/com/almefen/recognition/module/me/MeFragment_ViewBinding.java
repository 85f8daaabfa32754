/*
 * Binds the "me" screen's views to MeFragment and routes eight clickable views to its single
 * OnClick method. The constructor looks up each view under the given root by id and writes it into
 * the fragment's fields. It also remembers every view that got a click listener, so that unbind
 * can detach those listeners later. After unbind, the fragment's view fields are null, and the
 * instance cannot be bound or unbound again.
 */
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
  /**
   * Holds the fragment from construction until unbind; unbind uses null here to detect that it has
   * already run.
   */
  private MeFragment target;

  /**
   * Each of these view fields is kept only so unbind can remove the listener, because five of the
   * clicked views have no field in the fragment.
   */
  private View viewOpenVip;

  private View viewMyInviteFriendsLayout;

  private View viewMyGoodLayout;

  private View viewMyServiceLayout;

  private View viewTitleIvRight;

  private View viewMyFeedbackLayout;

  private View viewMySettingLayout;

  private View viewMyHelpLayout;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing under source or the view is not of the
    // requested type, so the layout must contain every id used here.
    target.mPicture = Utils.findRequiredViewAsType(source, R.id.me_picture, "field 'mPicture'", ImageView.class);
    target.mID = Utils.findRequiredViewAsType(source, R.id.my_id, "field 'mID'", TextView.class);
    target.vip_tv = Utils.findRequiredViewAsType(source, R.id.vip_tv, "field 'vip_tv'", TextView.class);
    // One lookup serves both the field and the click handler: the view is found once, cast for the
    // field, then remembered for unbind.
    view = Utils.findRequiredView(source, R.id.open_vip, "field 'open_vip' and method 'OnClick'");
    target.open_vip = Utils.castView(view, R.id.open_vip, "field 'open_vip'", ImageView.class);
    viewOpenVip = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so fast double taps
    // reach OnClick only once; all eight views share the same OnClick, which must branch on the
    // view id.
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
    viewMyInviteFriendsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_good_layout, "field 'my_good_layout' and method 'OnClick'");
    target.my_good_layout = Utils.castView(view, R.id.my_good_layout, "field 'my_good_layout'", RelativeLayout.class);
    viewMyGoodLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This view and the four after it are click-only: they are found and given listeners but never
    // stored in the fragment.
    view = Utils.findRequiredView(source, R.id.my_service_layout, "method 'OnClick'");
    viewMyServiceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_iv_right, "method 'OnClick'");
    viewTitleIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_feedback_layout, "method 'OnClick'");
    viewMyFeedbackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_setting_layout, "method 'OnClick'");
    viewMySettingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_help_layout, "method 'OnClick'");
    viewMyHelpLayout = view;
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
    // A second unbind call fails here instead of silently dereferencing null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so later calls hit the check above.
    this.target = null;

    target.mPicture = null;
    target.mID = null;
    target.vip_tv = null;
    target.open_vip = null;
    target.smartRefreshLayout = null;
    target.mRedCountTv = null;
    target.my_invite_friends_layout = null;
    target.my_good_layout = null;

    // Listeners are cleared so the views no longer hold anonymous listeners that capture the
    // fragment.
    viewOpenVip.setOnClickListener(null);
    viewOpenVip = null;
    viewMyInviteFriendsLayout.setOnClickListener(null);
    viewMyInviteFriendsLayout = null;
    viewMyGoodLayout.setOnClickListener(null);
    viewMyGoodLayout = null;
    viewMyServiceLayout.setOnClickListener(null);
    viewMyServiceLayout = null;
    viewTitleIvRight.setOnClickListener(null);
    viewTitleIvRight = null;
    viewMyFeedbackLayout.setOnClickListener(null);
    viewMyFeedbackLayout = null;
    viewMySettingLayout.setOnClickListener(null);
    viewMySettingLayout = null;
    viewMyHelpLayout.setOnClickListener(null);
    viewMyHelpLayout = null;
  }
}
