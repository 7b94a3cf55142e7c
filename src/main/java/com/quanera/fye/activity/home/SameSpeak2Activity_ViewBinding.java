/*
 * Binds the views of SameSpeak2Activity, found under a given root view, into the activity's fields
 * and sends clicks on nine of them to the activity's single onViewClicked method. The constructor
 * does every lookup at once, so a missing id or wrong view type fails during construction rather
 * than later. unbind reverses the work exactly once: it clears the activity's fields, detaches the
 * listeners and drops the views it kept. The private view fields exist only so unbind can reach
 * the clicked views, including the back button, which has no activity field.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.quanera.fye.widget.WaveViewBySinCos;

public class SameSpeak2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state marks the binding as cleared and makes
   * a second unbind throw.
   */
  private SameSpeak2Activity target;

  /**
   * The clickable views are kept here as well as on the target. The back view is never stored on
   * the target, and unbind nulls the target fields before it detaches the listeners.
   */
  private View viewLeftLanguage;

  private View viewRightLanguage;

  private View viewChange;

  private View viewNextTip;

  private View viewSkipTip;

  private View viewOverTip;

  private View viewSpeak;

  private View viewTranslate;

  private View viewBack;

  /**
   * Binds against the window's decor view, so it must run after the content view is set. Otherwise
   * the required lookups throw.
   */
  @UiThread
  public SameSpeak2Activity_ViewBinding(SameSpeak2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SameSpeak2Activity_ViewBinding(final SameSpeak2Activity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    // The lookup and the cast are separate steps because the same View reference is both stored on
    // the target and kept for listener removal. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.m_left_language_tv, "field 'mLeftLanguageTv' and method 'onViewClicked'");
    target.mLeftLanguageTv = Utils.castView(view, R.id.m_left_language_tv, "field 'mLeftLanguageTv'", TextView.class);
    viewLeftLanguage = view;
    // ButterKnife's debouncing listener drops clicks that arrive before its re-enable has been
    // posted back to the main thread. A quick double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls this same method, so the activity must tell them apart by the id
        // of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_language_tv, "field 'mRightLanguageTv' and method 'onViewClicked'");
    target.mRightLanguageTv = Utils.castView(view, R.id.m_right_language_tv, "field 'mRightLanguageTv'", TextView.class);
    viewRightLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_change_iv, "field 'mChangeIv' and method 'onViewClicked'");
    target.mChangeIv = Utils.castView(view, R.id.m_change_iv, "field 'mChangeIv'", ImageView.class);
    viewChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopIv = Utils.findRequiredViewAsType(source, R.id.m_top_iv, "field 'mTopIv'", ImageView.class);
    target.mTopMicLl = Utils.findRequiredViewAsType(source, R.id.m_top_mic_ll, "field 'mTopMicLl'", LinearLayout.class);
    target.topTip = Utils.findRequiredViewAsType(source, R.id.top_tip, "field 'topTip'", TextView.class);
    target.mBottomIv = Utils.findRequiredViewAsType(source, R.id.m_bottom_iv, "field 'mBottomIv'", ImageView.class);
    target.mBottomMicLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_mic_ll, "field 'mBottomMicLl'", LinearLayout.class);
    target.bottomTip = Utils.findRequiredViewAsType(source, R.id.bottom_tip, "field 'bottomTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_next_tip_tv, "field 'mNextTipTv' and method 'onViewClicked'");
    // Stored without castView, so the target field accepts a plain View.
    target.mNextTipTv = view;
    viewNextTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_skip_tip_tv, "field 'mSkipTipTv' and method 'onViewClicked'");
    target.mSkipTipTv = view;
    viewSkipTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_over_tip_tv, "field 'mOverTipTv' and method 'onViewClicked'");
    target.mOverTipTv = view;
    viewOverTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ids map in pairs: wave1 and wave2 go to the top waves, and wave3 and wave4 go to the
    // bottom waves.
    target.topWave1 = Utils.findRequiredViewAsType(source, R.id.wave1, "field 'topWave1'", WaveViewBySinCos.class);
    target.topWave2 = Utils.findRequiredViewAsType(source, R.id.wave2, "field 'topWave2'", WaveViewBySinCos.class);
    target.bottomWave1 = Utils.findRequiredViewAsType(source, R.id.wave3, "field 'bottomWave1'", WaveViewBySinCos.class);
    target.bottomWave2 = Utils.findRequiredViewAsType(source, R.id.wave4, "field 'bottomWave2'", WaveViewBySinCos.class);
    view = Utils.findRequiredView(source, R.id.m_speak_tv, "field 'mSpeakTv' and method 'onViewClicked'");
    target.mSpeakTv = Utils.castView(view, R.id.m_speak_tv, "field 'mSpeakTv'", TextView.class);
    viewSpeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_translate_tv, "field 'mTranslateTv' and method 'onViewClicked'");
    target.mTranslateTv = Utils.castView(view, R.id.m_translate_tv, "field 'mTranslateTv'", TextView.class);
    viewTranslate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSpeakRecordTv = Utils.findRequiredViewAsType(source, R.id.m_speak_record_tv, "field 'mSpeakRecordTv'", TextView.class);
    target.mTransRecordTv = Utils.findRequiredViewAsType(source, R.id.m_trans_record_tv, "field 'mTransRecordTv'", TextView.class);
    // The back button gets only a click listener and no target field, so viewBack is the only
    // reference used to detach it.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBack = view;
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
    // The binding must be unbound only once. A second call finds target null and throws.
    SameSpeak2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so the binding counts as cleared even if a later
    // step fails.
    this.target = null;

    // Nulls every target field set in the constructor, so the activity keeps no view references
    // after unbinding. A newly bound field needs a matching line here.
    target.mRootLl = null;
    target.mLeftLanguageTv = null;
    target.mRightLanguageTv = null;
    target.mChangeIv = null;
    target.mTopIv = null;
    target.mTopMicLl = null;
    target.topTip = null;
    target.mBottomIv = null;
    target.mBottomMicLl = null;
    target.bottomTip = null;
    target.mNextTipTv = null;
    target.mSkipTipTv = null;
    target.mOverTipTv = null;
    target.topWave1 = null;
    target.topWave2 = null;
    target.bottomWave1 = null;
    target.bottomWave2 = null;
    target.mSpeakTv = null;
    target.mTranslateTv = null;
    target.mSpeakRecordTv = null;
    target.mTransRecordTv = null;

    // Each listener captures target, so the listener is removed before the view reference is
    // dropped. A view that outlives the activity then no longer reaches it.
    viewLeftLanguage.setOnClickListener(null);
    viewLeftLanguage = null;
    viewRightLanguage.setOnClickListener(null);
    viewRightLanguage = null;
    viewChange.setOnClickListener(null);
    viewChange = null;
    viewNextTip.setOnClickListener(null);
    viewNextTip = null;
    viewSkipTip.setOnClickListener(null);
    viewSkipTip = null;
    viewOverTip.setOnClickListener(null);
    viewOverTip = null;
    viewSpeak.setOnClickListener(null);
    viewSpeak = null;
    viewTranslate.setOnClickListener(null);
    viewTranslate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
