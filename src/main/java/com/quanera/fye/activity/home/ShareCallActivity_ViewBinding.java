/*
 * Attaches a ShareCallActivity to its layout: the constructor looks up five views by id, stores
 * them in the activity's fields, and gives the list an item-click listener and the back button a
 * debounced click listener, both calling the activity's handlers. The two listened views are kept
 * here so that unbind can detach their listeners. unbind may run once per instance; it nulls the
 * activity's fields and listeners so the views no longer reach the activity.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class ShareCallActivity_ViewBinding implements Unbinder {
  private ShareCallActivity target;

  private View shareLvView;

  private View backIvView;

  @UiThread
  public ShareCallActivity_ViewBinding(ShareCallActivity target) {
    // The lookup covers the window's whole decor view, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCallActivity_ViewBinding(final ShareCallActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // A missing id throws IllegalStateException carrying the quoted description. This view is
    // fetched untyped first because it needs both the field and a listener.
    view = Utils.findRequiredView(source, R.id.m_share_lv, "field 'mShareLv' and method 'OnItemClick'");
    target.mShareLv = Utils.castView(view, R.id.m_share_lv, "field 'mShareLv'", ListView.class);
    shareLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row position reaches the activity; the parent, row view and row id are dropped.
        target.OnItemClick(position);
      }
    });
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    ShareCallActivity target = this.target;
    // Nulling target before the clearing makes a second unbind call throw rather than repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mShareLv = null;
    target.tip = null;
    target.tip2 = null;

    ((AdapterView<?>) shareLvView).setOnItemClickListener(null);
    shareLvView = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
