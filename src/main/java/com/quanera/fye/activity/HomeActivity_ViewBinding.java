/*
 * Connects HomeActivity's annotated fields and click handler to the activity_home views. The
 * constructor looks up seven views by id onto the activity's fields and gives the home, friend and
 * mine layouts debounced listeners that call onViewClicked. unbind undoes all of this and must be
 * called at most once.
 */
package com.quanera.fye.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View homeLayoutView;

  private View friendLayoutView;

  private View mineLayoutView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // With no source view given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. The quoted text names the field or method in the error raised when
    // the id is missing or the view has the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mHomeIv = Utils.findRequiredViewAsType(source, R.id.m_home_iv, "field 'mHomeIv'", ImageView.class);
    target.mHomeTv = Utils.findRequiredViewAsType(source, R.id.m_home_tv, "field 'mHomeTv'", TextView.class);
    target.mFriendIv = Utils.findRequiredViewAsType(source, R.id.m_friend_iv, "field 'mFriendIv'", ImageView.class);
    target.mFriendTv = Utils.findRequiredViewAsType(source, R.id.m_friend_tv, "field 'mFriendTv'", TextView.class);
    target.mMineIv = Utils.findRequiredViewAsType(source, R.id.m_mine_iv, "field 'mMineIv'", ImageView.class);
    target.mMineTv = Utils.findRequiredViewAsType(source, R.id.m_mine_tv, "field 'mMineTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_home_ll, "method 'onViewClicked'");
    // The layout views are kept so that unbind can remove their listeners later.
    homeLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not switch tabs
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_friend_ll, "method 'onViewClicked'");
    friendLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_mine_ll, "method 'onViewClicked'");
    mineLayoutView = view;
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
    // this.target is cleared before the fields are, so a second unbind call finds null and throws
    // instead of clearing twice.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHomeIv = null;
    target.mHomeTv = null;
    target.mFriendIv = null;
    target.mFriendTv = null;
    target.mMineIv = null;
    target.mMineTv = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    homeLayoutView.setOnClickListener(null);
    homeLayoutView = null;
    friendLayoutView.setOnClickListener(null);
    friendLayoutView = null;
    mineLayoutView.setOnClickListener(null);
    mineLayoutView = null;
  }
}
