/*
 * Wires AcrossAppActivity's views for Butter Knife. The constructor finds each required view under
 * the source view and casts it to the type of its target field. Eleven of these views also get a
 * debounced click listener that forwards to the single onViewClicked method, so the activity must
 * branch on the view id. Each clickable view is also held here so unbind() can detach its
 * listener. unbind() nulls every field and listener and may run only once.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.ixleno.baseutils.widget.GradientView;
import com.ixleno.baseutils.widget.ListViewForScrollView;

public class AcrossAppActivity_ViewBinding implements Unbinder {
  private AcrossAppActivity target;

  /**
   * Each of these eleven fields keeps a clicked view so unbind() can remove its listener,
   * including the back and change icons, which have no field in the activity.
   */
  private View rightTvView;

  private View leftLanguageTvView;

  private View rightLanguageTvView;

  private View limitLlView;

  private View tiktokLlView;

  private View youtubeLlView;

  private View twitterLlView;

  private View openTvView;

  private View moreTvView;

  private View backIvView;

  private View changeIvView;

  @UiThread
  public AcrossAppActivity_ViewBinding(AcrossAppActivity target) {
    // Defaults the search root to the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcrossAppActivity_ViewBinding(final AcrossAppActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // The description names both the field and the click method, so a missing view's error message
    // points at both bindings.
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    // castView checks the view against TextView and puts the field name into the error if the type
    // does not match.
    target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    // Debounced so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_left_language_tv, "field 'mLeftLanguageTv' and method 'onViewClicked'");
    // The two language selectors are bound as GradientView, so the layout must use that widget
    // type for these ids.
    target.mLeftLanguageTv = Utils.castView(view, R.id.m_left_language_tv, "field 'mLeftLanguageTv'", GradientView.class);
    leftLanguageTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field reference get no listener and are looked up and cast in one
    // call.
    target.mLeftStrTv = Utils.findRequiredViewAsType(source, R.id.m_left_str_tv, "field 'mLeftStrTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_right_language_tv, "field 'mRightLanguageTv' and method 'onViewClicked'");
    target.mRightLanguageTv = Utils.castView(view, R.id.m_right_language_tv, "field 'mRightLanguageTv'", GradientView.class);
    rightLanguageTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRightStrTv = Utils.findRequiredViewAsType(source, R.id.m_right_str_tv, "field 'mRightStrTv'", TextView.class);
    // The limit row is clickable, while its inner limit label on the next line is bound only as a
    // field.
    view = Utils.findRequiredView(source, R.id.m_limit_ll, "field 'mLimitLl' and method 'onViewClicked'");
    target.mLimitLl = Utils.castView(view, R.id.m_limit_ll, "field 'mLimitLl'", LinearLayout.class);
    limitLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.limit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'limit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_tiktok_ll, "field 'mTiktokLl' and method 'onViewClicked'");
    target.mTiktokLl = Utils.castView(view, R.id.m_tiktok_ll, "field 'mTiktokLl'", LinearLayout.class);
    tiktokLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_youtube_ll, "field 'mYoutubeLl' and method 'onViewClicked'");
    target.mYoutubeLl = Utils.castView(view, R.id.m_youtube_ll, "field 'mYoutubeLl'", LinearLayout.class);
    youtubeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_twitter_ll, "field 'mTwitterLl' and method 'onViewClicked'");
    target.mTwitterLl = Utils.castView(view, R.id.m_twitter_ll, "field 'mTwitterLl'", LinearLayout.class);
    twitterLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The open button is another GradientView wired to the same shared click handler.
    view = Utils.findRequiredView(source, R.id.m_open_tv, "field 'mOpenTv' and method 'onViewClicked'");
    target.mOpenTv = Utils.castView(view, R.id.m_open_tv, "field 'mOpenTv'", GradientView.class);
    openTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", TextView.class);
    target.across = Utils.findRequiredViewAsType(source, R.id.across, "field 'across'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_more_tv, "field 'mMoreTv' and method 'onViewClicked'");
    target.mMoreTv = Utils.castView(view, R.id.m_more_tv, "field 'mMoreTv'", TextView.class);
    moreTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.app = Utils.findRequiredViewAsType(source, R.id.app, "field 'app'", LinearLayout.class);
    // Bound as a plain View with no cast, so any widget type works for this id.
    target.transparent = Utils.findRequiredView(source, R.id.transparent, "field 'transparent'");
    target.mTranslateLl = Utils.findRequiredViewAsType(source, R.id.m_translate_ll, "field 'mTranslateLl'", LinearLayout.class);
    // The audio list is bound as the widget's ListViewForScrollView type, not as a plain ListView.
    target.mAudioLv = Utils.findRequiredViewAsType(source, R.id.m_audio_lv, "field 'mAudioLv'", ListViewForScrollView.class);
    // The back and change icons exist only for clicks, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view bound; all eleven click sources end up in onViewClicked.
    view = Utils.findRequiredView(source, R.id.m_change_iv, "method 'onViewClicked'");
    changeIvView = view;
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
    AcrossAppActivity target = this.target;
    // The target is cleared first, so a repeated unbind() throws here instead of touching
    // already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected even while the activity
    // object stays alive.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mLeftLanguageTv = null;
    target.mLeftStrTv = null;
    target.mRightLanguageTv = null;
    target.mRightStrTv = null;
    target.mLimitLl = null;
    target.limit = null;
    target.mTiktokLl = null;
    target.mYoutubeLl = null;
    target.mTwitterLl = null;
    target.mOpenTv = null;
    target.history = null;
    target.across = null;
    target.mMoreTv = null;
    target.app = null;
    target.transparent = null;
    target.mTranslateLl = null;
    target.mAudioLv = null;

    // Each listener is removed before the view reference is dropped, so no view keeps a path back
    // to the activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    leftLanguageTvView.setOnClickListener(null);
    leftLanguageTvView = null;
    rightLanguageTvView.setOnClickListener(null);
    rightLanguageTvView = null;
    limitLlView.setOnClickListener(null);
    limitLlView = null;
    tiktokLlView.setOnClickListener(null);
    tiktokLlView = null;
    youtubeLlView.setOnClickListener(null);
    youtubeLlView = null;
    twitterLlView.setOnClickListener(null);
    twitterLlView = null;
    openTvView.setOnClickListener(null);
    openTvView = null;
    moreTvView.setOnClickListener(null);
    moreTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    changeIvView.setOnClickListener(null);
    changeIvView = null;
  }
}
