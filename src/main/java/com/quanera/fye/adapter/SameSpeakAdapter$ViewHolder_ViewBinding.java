/*
 * Looks up the original text, translated text, mark icon and picture grid in an inflated row and
 * stores them on a SameSpeakAdapter.ViewHolder. unbind nulls the same four fields. The constructor
 * must run before unbind, and a second unbind throws because target is already null.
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
import com.tencent.qcloud.tuikit.tuichat.component.GridViewForScrollView;

public class SameSpeakAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SameSpeakAdapter.ViewHolder target;

  @UiThread
  public SameSpeakAdapter$ViewHolder_ViewBinding(SameSpeakAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if source lacks the id or the view has another
    // type, so the row layout must contain all four views with these types.
    target.mOriginalTv = Utils.findRequiredViewAsType(source, R.id.m_original_tv, "field 'mOriginalTv'", TextView.class);
    target.mTranslateTv = Utils.findRequiredViewAsType(source, R.id.m_translate_tv, "field 'mTranslateTv'", TextView.class);
    target.mMarkIv = Utils.findRequiredViewAsType(source, R.id.m_mark_iv, "field 'mMarkIv'", ImageView.class);
    target.mPicGv = Utils.findRequiredViewAsType(source, R.id.m_pic_gv, "field 'mPicGv'", GridViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SameSpeakAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOriginalTv = null;
    target.mTranslateTv = null;
    target.mMarkIv = null;
    target.mPicGv = null;
  }
}
