/*
 * Binds SplashActivity's name TextView by ID, taken from the window's decor view or from a given
 * root, and clears it on unbind. findRequiredViewAsType fails if the view is missing or has
 * another type. A second unbind throws, because target is set to null after the first.
 */
package com.quanera.fye.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mNameTv = null;
  }
}
