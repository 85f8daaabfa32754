/*
 * ButterKnife binding for DialogAdapter.MyViewHolder: the constructor finds the text view and the
 * icon view by id in the row, and unbind nulls both so the holder no longer references them.
 */
package com.almefen.recognition.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almefen.recognition.R;

public class DialogAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DialogAdapter.MyViewHolder target;

  public DialogAdapter$MyViewHolder_ViewBinding(DialogAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.dialog_video_tv = Utils.findRequiredViewAsType(source, R.id.dialog_video_tv, "field 'dialog_video_tv'", TextView.class);
    // Throws if the id is absent from the row, naming the quoted field in the message.
    target.item_iv = Utils.findRequiredView(source, R.id.item_iv, "field 'item_iv'");
  }

  @Override
  public void unbind() {
    DialogAdapter.MyViewHolder target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_video_tv = null;
    target.item_iv = null;
  }
}
