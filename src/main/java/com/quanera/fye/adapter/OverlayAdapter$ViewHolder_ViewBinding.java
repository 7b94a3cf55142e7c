/*
 * Binds the two text views of an OverlayAdapter row holder to the views found by id in a row view.
 * The constructor fills both fields and keeps the holder, and unbind nulls them again.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class OverlayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OverlayAdapter.ViewHolder target;

  @UiThread
  public OverlayAdapter$ViewHolder_ViewBinding(OverlayAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of leaving the field null when the id is absent or the
    // view has another type.
    target.mOriginalTv = Utils.findRequiredViewAsType(source, R.id.m_original_tv, "field 'mOriginalTv'", TextView.class);
    target.mTranslateTv = Utils.findRequiredViewAsType(source, R.id.m_translate_tv, "field 'mTranslateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverlayAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so any later call on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOriginalTv = null;
    target.mTranslateTv = null;
  }
}
