/*
 * Connects the views of one chat row to the fields of ChatAdapter.ViewHolder and releases them
 * again. The constructor finds each view by resource id within the row and stores it in the
 * holder; unbind sets the same fields back to null. The stored holder reference is cleared on the
 * first unbind, so a second call fails.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null afterwards marks the bindings as cleared.
   */
  private ChatAdapter.ViewHolder target;

  @UiThread
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class; the
    // quoted text names the field in the error.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    // Throws on a repeated unbind rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
