/*
 * Connects BillsActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id, failing if one is missing or of the wrong type,
 * and routes back-button clicks through a debouncing listener to onViewClicked. unbind reverses
 * this exactly once: it clears the fields and the listener and throws if called again.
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

public class BillsActivity_ViewBinding implements Unbinder {
  private BillsActivity target;

  private View backView;

  @UiThread
  public BillsActivity_ViewBinding(BillsActivity target) {
    // The one-argument form searches the whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillsActivity_ViewBinding(final BillsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not the given
    // type; the quoted text names the member in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mBillLv = Utils.findRequiredViewAsType(source, R.id.m_bill_lv, "field 'mBillLv'", ListViewForScrollView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.m_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BillsActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mBillLv = null;
    target.mEmptyLl = null;
    target.empty = null;

    // Removing the listener drops the view's reference back to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
