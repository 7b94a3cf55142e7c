/*
 * Binds HelpActivity's root, title, loading overlay, WebView and progress wheel fields from a root
 * view. Clicks on the back icon go to onViewClicked through a debouncing listener. unbind nulls
 * those fields and removes the listener, and it throws if it is called a second time.
 */
package com.quanera.fye.activity.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.quanera.fye.widget.ProgressWheel;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View viewBackIv;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set on its
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another class, and the
    // quoted field name appears in that message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.webView1, "field 'wv'", WebView.class);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'mProgressWheel'", ProgressWheel.class);
    // The back icon is bound only for its click, so it is stored here and nowhere in the activity,
    // which lets unbind remove its listener.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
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
    HelpActivity target = this.target;
    // Nulling target just below makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.loadingLayout = null;
    target.wv = null;
    target.mProgressWheel = null;

    // Removing the listener drops the anonymous class that captures the activity.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
