/*
 * Connects BuyCoinsActivity's annotated fields to views found by id under a root view and forwards
 * back-button clicks to onViewClicked. unbind later nulls those fields and removes the listener.
 * The one-argument constructor searches the window's decor view, so the content layout must
 * already be set when binding runs.
 */
package com.quanera.fye.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.ixleno.baseutils.widget.ListViewForScrollView;

public class BuyCoinsActivity_ViewBinding implements Unbinder {
  private BuyCoinsActivity target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View backView;

  @UiThread
  public BuyCoinsActivity_ViewBinding(BuyCoinsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCoinsActivity_ViewBinding(final BuyCoinsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type, naming the field in the
    // message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mBillLv = Utils.findRequiredViewAsType(source, R.id.m_bill_lv, "field 'mBillLv'", ListViewForScrollView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.m_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCoinsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mBillLv = null;
    target.mEmptyLl = null;
    target.empty = null;

    // Removing the listener drops its captured reference to target along with the view.
    backView.setOnClickListener(null);
    backView = null;
  }
}
