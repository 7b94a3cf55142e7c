/*
 * Wires PayDialog to its layout. Each of the four payment rows is found by id, cast to
 * LinearLayout, stored in the dialog's matching field and given a click listener; the cancel
 * control only gets a listener. Every listener forwards to onViewClicked, which tells the options
 * apart by view id. The views are kept here so unbind can remove the listeners and drop the
 * references.
 */
package com.quanera.fye.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  private View wechatView;

  private View cancelView;

  private View alipayView;

  private View googleView;

  private View paypalView;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target) {
    // Looks up views under the window's decor view, which needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string ends up in that
    // error message.
    view = Utils.findRequiredView(source, R.id.m_wx_ll, "field 'mWechatLl' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before it is stored in the dialog
    // field.
    target.mWechatLl = Utils.castView(view, R.id.m_wx_ll, "field 'mWechatLl'", LinearLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_alipay_ll, "field 'mAlipayLl' and method 'onViewClicked'");
    target.mAlipayLl = Utils.castView(view, R.id.m_alipay_ll, "field 'mAlipayLl'", LinearLayout.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_google_ll, "field 'mGoogleLl' and method 'onViewClicked'");
    target.mGoogleLl = Utils.castView(view, R.id.m_google_ll, "field 'mGoogleLl'", LinearLayout.class);
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_paypal_ll, "field 'mPaypalLl' and method 'onViewClicked'");
    target.mPaypalLl = Utils.castView(view, R.id.m_paypal_ll, "field 'mPaypalLl'", LinearLayout.class);
    paypalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cancel has no field on the dialog, so only the listener and this local reference are set.
    view = Utils.findRequiredView(source, R.id.m_cancle_tv, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWechatLl = null;
    target.mAlipayLl = null;
    target.mGoogleLl = null;
    target.mPaypalLl = null;

    // Removing the listeners stops the views from holding references back to the dialog after
    // unbinding.
    wechatView.setOnClickListener(null);
    wechatView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    googleView.setOnClickListener(null);
    googleView = null;
    paypalView.setOnClickListener(null);
    paypalView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
