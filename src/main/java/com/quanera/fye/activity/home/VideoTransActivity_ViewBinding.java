/*
 * Looks up the views of the video translation screen in a given root view and stores them in the
 * activity's fields. It also sends clicks on seven views to the activity's single onViewClicked
 * handler. The constructor does all lookups and listener wiring in one pass. Views that carry a
 * click handler are also kept in this object's own fields, so unbind can later clear the
 * activity's fields, detach every listener and drop its references. unbind may run only once per
 * instance.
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
import com.ixleno.baseutils.widget.GradientView;

public class VideoTransActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks this binding as already cleared.
   */
  private VideoTransActivity target;

  /**
   * Each of these seven fields holds a view that has a click listener, so unbind can remove that
   * listener. Some of them also back an activity field, and others exist only for their click.
   */
  private View leftLanguageView;

  private View rightLanguageView;

  private View callView;

  private View buyView;

  private View backView;

  private View changeView;

  private View moreView;

  /**
   * Uses the activity's window decor view as the root, so every id below must resolve somewhere in
   * the activity's whole window.
   */
  @UiThread
  public VideoTransActivity_ViewBinding(VideoTransActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTransActivity_ViewBinding(final VideoTransActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the root or the view is not of the
    // requested class. The quoted text names the field in that error message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    // The view is looked up once and used twice: cast into the typed activity field, and given a
    // click listener. Its error text therefore names both the field and the method.
    view = Utils.findRequiredView(source, R.id.m_left_language_tv, "field 'mLeftLanguageTv' and method 'onViewClicked'");
    target.mLeftLanguageTv = Utils.castView(view, R.id.m_left_language_tv, "field 'mLeftLanguageTv'", GradientView.class);
    leftLanguageView = view;
    // The debouncing listener drops a click that comes in while it is briefly disabled after a
    // previous click, then calls doClick for the one it accepts.
    leftLanguageView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every listener passes the clicked view through unchanged, so the activity tells the
          // buttons apart by the view's id.
          target.onViewClicked(v);
        }
    });
    target.mLeftStrTv = Utils.findRequiredViewAsType(source, R.id.m_left_str_tv, "field 'mLeftStrTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_right_language_tv, "field 'mRightLanguageTv' and method 'onViewClicked'");
    target.mRightLanguageTv = Utils.castView(view, R.id.m_right_language_tv, "field 'mRightLanguageTv'", GradientView.class);
    rightLanguageView = view;
    rightLanguageView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
    target.mRightStrTv = Utils.findRequiredViewAsType(source, R.id.m_right_str_tv, "field 'mRightStrTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_call_tv, "field 'mCallTv' and method 'onViewClicked'");
    target.mCallTv = Utils.castView(view, R.id.m_call_tv, "field 'mCallTv'", GradientView.class);
    callView = view;
    callView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
    // mBuyTv is cast to a plain TextView, unlike the GradientView casts for the language and call
    // views, so the layout element with this id must be at least a TextView.
    view = Utils.findRequiredView(source, R.id.m_buy_tv, "field 'mBuyTv' and method 'onViewClicked'");
    target.mBuyTv = Utils.castView(view, R.id.m_buy_tv, "field 'mBuyTv'", TextView.class);
    buyView = view;
    buyView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
    target.mCallLl = Utils.findRequiredViewAsType(source, R.id.m_call_ll, "field 'mCallLl'", LinearLayout.class);
    target.mCallLv = Utils.findRequiredViewAsType(source, R.id.m_call_lv, "field 'mCallLv'", ListView.class);
    // The back, change and more views have no activity field. They are found only so their clicks
    // can reach onViewClicked.
    backView = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
    changeView = Utils.findRequiredView(source, R.id.m_change_tv, "method 'onViewClicked'");
    changeView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
    moreView = Utils.findRequiredView(source, R.id.m_more_tv, "method 'onViewClicked'");
    moreView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoTransActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so this binding stops referencing the
    // activity even while the rest of the method runs.
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.tip = null;
    target.mLeftLanguageTv = null;
    target.mLeftStrTv = null;
    target.mRightLanguageTv = null;
    target.mRightStrTv = null;
    target.mTipTv = null;
    target.mCallTv = null;
    target.mBuyTv = null;
    target.mCallLl = null;
    target.mCallLv = null;

    // Removing the listeners matters because each anonymous listener captures target. Left in
    // place, a view would keep the activity reachable after unbind.
    leftLanguageView.setOnClickListener(null);
    leftLanguageView = null;
    rightLanguageView.setOnClickListener(null);
    rightLanguageView = null;
    callView.setOnClickListener(null);
    callView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    backView.setOnClickListener(null);
    backView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
