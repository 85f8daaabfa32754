/*
 * Connects ToolFragment's annotated fields and click method to the views of its inflated layout,
 * and releases them in unbind. The constructor finds each required view by id and stores it on the
 * target. Utils throws with the quoted field or method description if a view is missing or has the
 * wrong type. Each of the six clickable views gets a DebouncingOnClickListener that forwards to
 * target.OnClick. Those views are also kept in fields of this class so that unbind can detach the
 * listeners.
 */
package com.almefen.recognition.module.tool;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.almefen.recognition.R;

public class ToolFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, so a second unbind call is detected.
   */
  private ToolFragment target;

  private View viewTitleTvLeft;

  private View viewTitleTvRight;

  private View viewFileDeleteLayout;

  private View viewLinearLayout;

  private View viewSearchClose;

  private View viewCancel;

  public ToolFragment_ViewBinding(final ToolFragment target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message if the view is not found.
    view = Utils.findRequiredView(source, R.id.title_tv_left, "field 'mCompile' and method 'OnClick'");
    target.mCompile = Utils.castView(view, R.id.title_tv_left, "field 'mCompile'", TextView.class);
    viewTitleTvLeft = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views without a click handler need only the typed lookup and are not kept in this class.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_tv_right, "field 'mImport' and method 'OnClick'");
    target.mImport = Utils.castView(view, R.id.title_tv_right, "field 'mImport'", TextView.class);
    viewTitleTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.file_rv, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.file_delete_layout, "field 'mDeleteLv' and method 'OnClick'");
    target.mDeleteLv = Utils.castView(view, R.id.file_delete_layout, "field 'mDeleteLv'", LinearLayout.class);
    viewFileDeleteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mSearchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'mSearchResult'", TextView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.file_search_layout, "field 'mSearchLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linearLayout, "field 'linearLayout' and method 'OnClick'");
    target.linearLayout = Utils.castView(view, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    viewLinearLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.file_search_et, "field 'mSearchEt'", EditText.class);
    target.mRecyclerview2 = Utils.findRequiredViewAsType(source, R.id.file_rv2, "field 'mRecyclerview2'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // search_close and cancel have no field on the fragment, so only the view reference for
    // unbinding is kept.
    view = Utils.findRequiredView(source, R.id.search_close, "method 'OnClick'");
    viewSearchClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'OnClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ToolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompile = null;
    target.mTitle = null;
    target.mImport = null;
    target.mRecyclerview = null;
    target.mDeleteLv = null;
    target.mSearchResult = null;
    target.mSearchLayout = null;
    target.linearLayout = null;
    target.mSearchEt = null;
    target.mRecyclerview2 = null;
    target.smartRefreshLayout = null;

    // Removing the listeners stops them from calling into the fragment after unbinding.
    viewTitleTvLeft.setOnClickListener(null);
    viewTitleTvLeft = null;
    viewTitleTvRight.setOnClickListener(null);
    viewTitleTvRight = null;
    viewFileDeleteLayout.setOnClickListener(null);
    viewFileDeleteLayout = null;
    viewLinearLayout.setOnClickListener(null);
    viewLinearLayout = null;
    viewSearchClose.setOnClickListener(null);
    viewSearchClose = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
