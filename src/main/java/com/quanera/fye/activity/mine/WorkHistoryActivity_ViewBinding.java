/*
 * Binds WorkHistoryActivity's four view fields and routes debounced clicks on the back icon to
 * onViewClicked. unbind() clears those fields, removes the back listener, and throws
 * IllegalStateException if the binding was already cleared.
 */
package com.quanera.fye.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class WorkHistoryActivity_ViewBinding implements Unbinder {
  private WorkHistoryActivity target;

  /**
   * Only the back icon gets a listener, and it has no activity field, so this reference exists
   * solely for unbind().
   */
  private View backIvView;

  @UiThread
  public WorkHistoryActivity_ViewBinding(WorkHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkHistoryActivity_ViewBinding(final WorkHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mTranslateLv = Utils.findRequiredViewAsType(source, R.id.m_translate_lv, "field 'mTranslateLv'", ListView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    // If m_back_iv is missing, findRequiredView throws, and its message names the onViewClicked
    // method.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    WorkHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind() hits the check above instead of touching the
    // views again.
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mTranslateLv = null;
    target.mTipTv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
