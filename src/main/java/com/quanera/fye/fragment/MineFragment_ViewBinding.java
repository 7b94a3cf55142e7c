/*
 * Binds the views of the fragment's layout to the fragment's fields and connects its click
 * handlers. The constructor looks up each required view in the root view `source`, assigns the
 * fields and attaches the listeners. Grid item taps go to `onItemClick(position)`, and taps on the
 * other 14 clickable views all go to the single `onViewClicked(View)`. Each view that gets a
 * listener is also kept in a private field here, so that `unbind` can detach every listener later,
 * including on views the fragment has no field for. `unbind` may run once per binding, and a
 * second call throws.
 */
package com.quanera.fye.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.ixleno.baseutils.widget.CircleImageView;
import com.ixleno.baseutils.widget.GradientView;
import com.tencent.qcloud.tuikit.tuichat.component.GridViewForScrollView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; the null value is how `unbind` detects that the
   * bindings were already cleared.
   */
  private MineFragment target;

  /**
   * Each of these 15 fields holds a view that has a listener attached, kept only so `unbind` can
   * remove that listener and drop the reference.
   */
  private View viewPowerGv;

  private View viewCopyTv;

  private View viewRefreshCoinsTv;

  private View viewChargeIv;

  private View viewBuyCoinLl;

  private View viewExpensesLl;

  private View viewBillsLl;

  private View viewHistoryLl;

  private View viewQrcodeLl;

  private View viewContactLl;

  private View viewFeedbackLl;

  private View viewAboutLl;

  private View viewSetLl;

  private View viewUserinfoLl;

  private View viewEarnCoinLl;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Looks up and casts in one step, because this view only needs a field and no listener.
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", CircleImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mUserinfoTv = Utils.findRequiredViewAsType(source, R.id.m_userinfo_tv, "field 'mUserinfoTv'", TextView.class);
    // Lookup and cast are done separately here because the same view is needed both for the typed
    // field and as the listener host.
    view = Utils.findRequiredView(source, R.id.m_power_gv, "field 'mPowerGv' and method 'onItemClick'");
    target.mPowerGv = Utils.castView(view, R.id.m_power_gv, "field 'mPowerGv'", GridViewForScrollView.class);
    viewPowerGv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        // Only the tapped position is passed on; the parent view and the row id are dropped.
        target.onItemClick(position);
      }
    });
    target.mChargeLl = Utils.findRequiredViewAsType(source, R.id.m_charge_ll, "field 'mChargeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_copy_tv, "field 'mCopyTv' and method 'onViewClicked'");
    target.mCopyTv = Utils.castView(view, R.id.m_copy_tv, "field 'mCopyTv'", TextView.class);
    viewCopyTv = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been handled,
    // so rapid repeated taps result in one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All these views share one handler, so `onViewClicked` must tell them apart by the id of
        // `v`.
        target.onViewClicked(v);
      }
    });
    target.buyCoinOneTv = Utils.findRequiredViewAsType(source, R.id.buy_coin_one_tv, "field 'buyCoinOneTv'", TextView.class);
    target.buyCoinTwoTv = Utils.findRequiredViewAsType(source, R.id.buy_coin_two_tv, "field 'buyCoinTwoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refresh_coins_tv, "field 'mRefreshCoinsTv' and method 'onViewClicked'");
    target.mRefreshCoinsTv = Utils.castView(view, R.id.refresh_coins_tv, "field 'mRefreshCoinsTv'", GradientView.class);
    viewRefreshCoinsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fragment has no field for this view, so its only reference is kept here to clear the
    // listener in `unbind`.
    view = Utils.findRequiredView(source, R.id.m_charge_iv, "method 'onViewClicked'");
    viewChargeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_buy_coin_ll, "method 'onViewClicked'");
    viewBuyCoinLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_expenses_ll, "method 'onViewClicked'");
    viewExpensesLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_bills_ll, "method 'onViewClicked'");
    viewBillsLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_history_ll, "method 'onViewClicked'");
    viewHistoryLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_qrcode_ll, "method 'onViewClicked'");
    viewQrcodeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_contact_ll, "method 'onViewClicked'");
    viewContactLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_feedback_ll, "method 'onViewClicked'");
    viewFeedbackLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_about_ll, "method 'onViewClicked'");
    viewAboutLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_set_ll, "method 'onViewClicked'");
    viewSetLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_userinfo_ll, "method 'onViewClicked'");
    viewUserinfoLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_earn_coin_ll, "method 'onViewClicked'");
    viewEarnCoinLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Fields on the fragment are nulled first, then every listener is detached, so after this call
   * neither the fragment nor this binding holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before any other work makes any later call to `unbind` fail at the check
    // above.
    this.target = null;

    target.mHeadIv = null;
    target.mNameTv = null;
    target.mUserinfoTv = null;
    target.mPowerGv = null;
    target.mChargeLl = null;
    target.mCopyTv = null;
    target.buyCoinOneTv = null;
    target.buyCoinTwoTv = null;
    target.mRefreshCoinsTv = null;

    ((AdapterView<?>) viewPowerGv).setOnItemClickListener(null);
    viewPowerGv = null;
    viewCopyTv.setOnClickListener(null);
    viewCopyTv = null;
    viewRefreshCoinsTv.setOnClickListener(null);
    viewRefreshCoinsTv = null;
    viewChargeIv.setOnClickListener(null);
    viewChargeIv = null;
    viewBuyCoinLl.setOnClickListener(null);
    viewBuyCoinLl = null;
    viewExpensesLl.setOnClickListener(null);
    viewExpensesLl = null;
    viewBillsLl.setOnClickListener(null);
    viewBillsLl = null;
    viewHistoryLl.setOnClickListener(null);
    viewHistoryLl = null;
    viewQrcodeLl.setOnClickListener(null);
    viewQrcodeLl = null;
    viewContactLl.setOnClickListener(null);
    viewContactLl = null;
    viewFeedbackLl.setOnClickListener(null);
    viewFeedbackLl = null;
    viewAboutLl.setOnClickListener(null);
    viewAboutLl = null;
    viewSetLl.setOnClickListener(null);
    viewSetLl = null;
    viewUserinfoLl.setOnClickListener(null);
    viewUserinfoLl = null;
    viewEarnCoinLl.setOnClickListener(null);
    viewEarnCoinLl = null;
  }
}
