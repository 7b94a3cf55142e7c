/*
 * Binds EarnCoinActivity's root layout and title to its fields and hangs debounced listeners on
 * the back icon and the invite row. Both listeners forward to onViewClicked, which picks a branch
 * by view id. unbind clears the fields and both listeners, and throws if the binding was already
 * cleared.
 */
package com.quanera.fye.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class EarnCoinActivity_ViewBinding implements Unbinder {
  private EarnCoinActivity target;

  private View viewBackIv;

  private View viewInviteLl;

  @UiThread
  public EarnCoinActivity_ViewBinding(EarnCoinActivity target) {
    // Searches the window's decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarnCoinActivity_ViewBinding(final EarnCoinActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The invite row is found only for its listener and is kept in viewInviteLl so unbind can
    // remove it.
    view = Utils.findRequiredView(source, R.id.m_invite_ll, "method 'onViewClicked'");
    viewInviteLl = view;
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
    EarnCoinActivity target = this.target;
    // A cleared target marks the binding as done, so repeating unbind is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewInviteLl.setOnClickListener(null);
    viewInviteLl = null;
  }
}
