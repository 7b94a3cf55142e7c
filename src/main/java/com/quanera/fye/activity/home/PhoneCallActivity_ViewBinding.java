/*
 * Binds PhoneCallActivity's root layout, title and web view into its fields and sends back-button
 * clicks to onViewClicked; unbind clears the fields and detaches that listener exactly once.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.quanera.fye.widget.X5WebView;

public class PhoneCallActivity_ViewBinding implements Unbinder {
  private PhoneCallActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View backIvView;

  @UiThread
  public PhoneCallActivity_ViewBinding(PhoneCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneCallActivity_ViewBinding(final PhoneCallActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // Throws if the webview id is missing or the view is not an X5WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Debounced, so a fast double tap on back calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCallActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.webview = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
