/*
 * Finds the text view of a speech row and stores it on a SpeakAdapter.ViewHolder. unbind nulls it,
 * and a second unbind throws because target is already null.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class SpeakAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SpeakAdapter.ViewHolder target;

  @UiThread
  public SpeakAdapter$ViewHolder_ViewBinding(SpeakAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails with the quoted field name if the row lacks this id or the view is not a TextView.
    target.mTxtTv = Utils.findRequiredViewAsType(source, R.id.m_txt_tv, "field 'mTxtTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTv = null;
  }
}
