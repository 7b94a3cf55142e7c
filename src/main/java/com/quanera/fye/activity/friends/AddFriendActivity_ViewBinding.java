/*
 * Fills AddFriendActivity's annotated view fields with views found under a root, connects the back
 * icon's click to onViewClicked, and undoes both in unbind. Every lookup is required, so the
 * layout must already be set when the constructor runs. unbind can succeed only once.
 */
package com.quanera.fye.activity.friends;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddFriendActivity_ViewBinding implements Unbinder {
  private AddFriendActivity target;

  private View view2131296920;

  @UiThread
  public AddFriendActivity_ViewBinding(AddFriendActivity target) {
    // With no explicit root, views are searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendActivity_ViewBinding(final AddFriendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not found or the view has another type.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mFriendLv = Utils.findRequiredViewAsType(source, R.id.m_friend_lv, "field 'mFriendLv'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    // The back view is kept so that unbind can remove its click listener.
    view2131296920 = view;
    // The debouncing listener drops quick repeated taps, so a burst of taps calls onViewClicked
    // once.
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
    AddFriendActivity target = this.target;
    // A second call to unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mFriendLv = null;
    target.refreshLayout = null;

    view2131296920.setOnClickListener(null);
    view2131296920 = null;
  }
}
