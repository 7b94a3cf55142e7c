/*
 * Binds five views of one friend row to a FriendAdapter.ViewHolder: an avatar image and four text
 * views. The constructor fills the holder fields from the row by id. unbind nulls them and allows
 * only one call.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class FriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendAdapter.ViewHolder target;

  @UiThread
  public FriendAdapter$ViewHolder_ViewBinding(FriendAdapter.ViewHolder target, View source) {
    this.target = target;

    // The image and the four text views are each checked against their expected type. A missing id
    // or a wrong type throws at bind time.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", ImageView.class);
    target.mUnReadTv = Utils.findRequiredViewAsType(source, R.id.m_unread_tv, "field 'mUnReadTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.m_notice_tv, "field 'mNoticeTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendAdapter.ViewHolder target = this.target;
    // Throws on a second call, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadIv = null;
    target.mUnReadTv = null;
    target.mNameTv = null;
    target.mNoticeTv = null;
    target.mTimeTv = null;
  }
}
