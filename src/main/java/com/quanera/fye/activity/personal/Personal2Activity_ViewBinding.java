/*
 * Connects Personal2Activity's annotated fields, including the category heading mNameTv, and its
 * back-button handler to the layout. The constructor finds each required view by id in the source
 * view, assigns it to the activity and routes the back view's clicks through a debouncing listener
 * to onViewClicked. unbind clears the four fields and detaches that listener, and throws if called
 * a second time because target is already null.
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

public class Personal2Activity_ViewBinding implements Unbinder {
  private Personal2Activity target;

  private View view7f090298;

  @UiThread
  public Personal2Activity_ViewBinding(Personal2Activity target) {
    // Looks up views from the window's decor view, so this must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Personal2Activity_ViewBinding(final Personal2Activity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mPersonalLv = Utils.findRequiredViewAsType(source, R.id.m_personal_lv, "field 'mPersonalLv'", ListView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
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
    Personal2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mPersonalLv = null;
    target.mNameTv = null;

    view7f090298.setOnClickListener(null);
    view7f090298 = null;
  }
}
