/*
 * Connects HistoryActivity's annotated fields and back-button handler to its layout. The
 * constructor looks up each required view by id in the source view and assigns it to the activity,
 * then wires the back view's clicks to onViewClicked; unbind reverses this. unbind may run only
 * once per binding, since a second call finds target already null and throws.
 */
package com.quanera.fye.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View view7f090298;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // With no explicit source, views are looked up from the activity window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mHistoryLv = Utils.findRequiredViewAsType(source, R.id.m_history_lv, "field 'mHistoryLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    // Kept so unbind can remove the listener later.
    view7f090298 = view;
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
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mHistoryLv = null;

    view7f090298.setOnClickListener(null);
    view7f090298 = null;
  }
}
