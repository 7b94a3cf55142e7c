/*
 * Wires the views of one call-chat row into the fields of CallChatAdapter.ViewHolder and later
 * clears them again. The constructor looks up each view by resource id inside the row and stores
 * it in the holder. unbind nulls those same fields. Between the two calls the binding keeps a
 * reference to the holder, and that reference is what allows unbind to run only once.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class CallChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings were already cleared.
   */
  private CallChatAdapter.ViewHolder target;

  @UiThread
  public CallChatAdapter$ViewHolder_ViewBinding(CallChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.mLeftLl = Utils.findRequiredViewAsType(source, R.id.m_left_ll, "field 'mLeftLl'", LinearLayout.class);
    target.mLeftSpeakTv = Utils.findRequiredViewAsType(source, R.id.m_left_speak_tv, "field 'mLeftSpeakTv'", TextView.class);
    target.mLeftTranslateTv = Utils.findRequiredViewAsType(source, R.id.m_left_translate_tv, "field 'mLeftTranslateTv'", TextView.class);
    target.mLeftPlayIv = Utils.findRequiredViewAsType(source, R.id.m_left_play_iv, "field 'mLeftPlayIv'", ImageView.class);
    target.mLeftCopyIv = Utils.findRequiredViewAsType(source, R.id.m_left_copy_iv, "field 'mLeftCopyIv'", ImageView.class);
    target.mRightLl = Utils.findRequiredViewAsType(source, R.id.m_right_ll, "field 'mRightLl'", LinearLayout.class);
    target.mRightSpeakTv = Utils.findRequiredViewAsType(source, R.id.m_right_speak_tv, "field 'mRightSpeakTv'", TextView.class);
    target.mRightTranslateTv = Utils.findRequiredViewAsType(source, R.id.m_right_translate_tv, "field 'mRightTranslateTv'", TextView.class);
    target.mRightPlayIv = Utils.findRequiredViewAsType(source, R.id.m_right_play_iv, "field 'mRightPlayIv'", ImageView.class);
    target.mRightCopyIv = Utils.findRequiredViewAsType(source, R.id.m_right_copy_iv, "field 'mRightCopyIv'", ImageView.class);
    // Both background containers are looked up as FrameLayout, so the holder fields and the layout
    // views must be FrameLayouts or binding fails.
    target.mLeftBgLl = Utils.findRequiredViewAsType(source, R.id.m_left_bg_fl, "field 'mLeftBgLl'", FrameLayout.class);
    target.mRightBgLl = Utils.findRequiredViewAsType(source, R.id.m_right_bg_fl, "field 'mRightBgLl'", FrameLayout.class);
    // The two divider views are bound as plain View, so any view class at these ids is accepted.
    target.leftLine = Utils.findRequiredView(source, R.id.left_line, "field 'leftLine'");
    target.rightLine = Utils.findRequiredView(source, R.id.right_line, "field 'rightLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CallChatAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // holder even if a later step fails.
    this.target = null;

    target.mLeftLl = null;
    target.mLeftSpeakTv = null;
    target.mLeftTranslateTv = null;
    target.mLeftPlayIv = null;
    target.mLeftCopyIv = null;
    target.mRightLl = null;
    target.mRightSpeakTv = null;
    target.mRightTranslateTv = null;
    target.mRightPlayIv = null;
    target.mRightCopyIv = null;
    target.mLeftBgLl = null;
    target.mRightBgLl = null;
    target.leftLine = null;
    target.rightLine = null;
  }
}
