/*
 * ButterKnife binding for FeedBackMsgAdapter.MyViewHolder: it fills the time and content text
 * views from the row by id and clears them again on unbind.
 */
package com.almefen.recognition.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

public class FeedBackMsgAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FeedBackMsgAdapter.MyViewHolder target;

  public FeedBackMsgAdapter$MyViewHolder_ViewBinding(FeedBackMsgAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, naming the field in
    // the message.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.item_msg_time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.item_msg_content, "field 'mContent'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedBackMsgAdapter.MyViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mContent = null;
  }
}
