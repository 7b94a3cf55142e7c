/*
 * Binds a MobileAdapter.ViewHolder's number text to the view with id m_number_tv and clears it on
 * unbind. The lookup requires a TextView with that id in source.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class MobileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MobileAdapter.ViewHolder target;

  @UiThread
  public MobileAdapter$ViewHolder_ViewBinding(MobileAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.m_number_tv, "field 'mNumberTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberTv = null;
  }
}
