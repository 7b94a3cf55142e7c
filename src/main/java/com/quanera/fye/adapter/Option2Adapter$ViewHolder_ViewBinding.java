/*
 * Binds an Option2Adapter.ViewHolder's image and text to the views with ids m_pic_iv and
 * m_infos_tv, and clears both on unbind. Each lookup requires a view of the stated type.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class Option2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Option2Adapter.ViewHolder target;

  @UiThread
  public Option2Adapter$ViewHolder_ViewBinding(Option2Adapter.ViewHolder target, View source) {
    this.target = target;

    target.mPicIv = Utils.findRequiredViewAsType(source, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    target.mInfosTv = Utils.findRequiredViewAsType(source, R.id.m_infos_tv, "field 'mInfosTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Option2Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail on the null check above.
    this.target = null;

    target.mPicIv = null;
    target.mInfosTv = null;
  }
}
