/*
 * Connects DocRecordActivity's root layout, title and list fields to views found in the layout,
 * and routes the back button's clicks to onViewClicked. unbind clears those fields and the back
 * listener, and throws if it is called a second time.
 */
package com.quanera.fye.activity.home;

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

public class DocRecordActivity_ViewBinding implements Unbinder {
  private DocRecordActivity target;

  private View backView;

  @UiThread
  public DocRecordActivity_ViewBinding(DocRecordActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocRecordActivity_ViewBinding(final DocRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRecordLv = Utils.findRequiredViewAsType(source, R.id.m_record_lv, "field 'mRecordLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    // The back button has no field on the activity, so it is kept here to let unbind detach its
    // listener.
    backView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is handled.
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
    DocRecordActivity target = this.target;
    // target is null only after an earlier unbind, so this guard makes a repeated unbind fail
    // loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mRecordLv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
