/*
 * Finds the nation text view in an inflated row and stores it on a SoftLanguageAdapter.ViewHolder.
 * unbind nulls it, and a second call throws.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class SoftLanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SoftLanguageAdapter.ViewHolder target;

  @UiThread
  public SoftLanguageAdapter$ViewHolder_ViewBinding(SoftLanguageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with the quoted field name if the row lacks this id or the view is not a TextView.
    target.mNationTv = Utils.findRequiredViewAsType(source, R.id.m_nation_tv, "field 'mNationTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftLanguageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNationTv = null;
  }
}
