/*
 * Finds the language text view in an inflated row and stores it on a SetLanAdapter.ViewHolder;
 * unbind nulls it. A second unbind throws, since the first one clears target.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class SetLanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SetLanAdapter.ViewHolder target;

  @UiThread
  public SetLanAdapter$ViewHolder_ViewBinding(SetLanAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fails with the quoted field name if the row lacks this id or the view is not a TextView.
    target.mLanguageTv = Utils.findRequiredViewAsType(source, R.id.m_language_tv, "field 'mLanguageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLanguageTv = null;
  }
}
