/*
 * Binds a PreviewDocActivity to its views: the constructor finds the root layout, title text and
 * X5WebView by resource id and stores them in the activity's fields. It then sends clicks on the
 * back icon and the right text to the activity's onViewClicked. Both clickable views are kept so
 * unbind can detach their listeners later.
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

public class PreviewDocActivity_ViewBinding implements Unbinder {
  private PreviewDocActivity target;

  private View backView;

  private View rightView;

  @UiThread
  public PreviewDocActivity_ViewBinding(PreviewDocActivity target) {
    // Searches from the window's decor view, so every bound id must exist in the activity's
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewDocActivity_ViewBinding(final PreviewDocActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
    View view;
    // Throws if the id is absent; the message names the handler method.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_tv, "method 'onViewClicked'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewDocActivity target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.webview = null;

    // Dropping the listeners releases the inner classes that still reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
