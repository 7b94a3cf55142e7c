/*
 * Wires TxtTranslateActivity's layout to its fields and click handler in the ButterKnife manner.
 * The constructor looks up each view by id inside a source view and stores the typed view on the
 * activity. For clickable views it also installs a listener that forwards the clicked view to
 * target.onViewClicked, and keeps that view in this object's own fields so unbind can detach the
 * listener later. unbind reverses the constructor: it clears the activity's view fields and every
 * listener, and may succeed only once per binding.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.ixleno.baseutils.widget.GradientView;

public class TxtTranslateActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, non-null from construction until unbind; its null value is how a second
   * unbind is detected.
   */
  private TxtTranslateActivity activity;

  /**
   * Each of these View fields holds a view that was given a click listener, kept only so unbind
   * can remove that listener; views bound just as activity fields are not kept here.
   */
  private View leftLanguageView;

  private View rightLanguageView;

  private View clearView;

  private View translateTxtView;

  private View playTxtView;

  private View copyTxtView;

  private View playView;

  private View copyView;

  private View backView;

  private View changeView;

  private View recordView;

  private View cameraView;

  @UiThread
  public TxtTranslateActivity_ViewBinding(TxtTranslateActivity target) {
    // Uses the window's decor view as the search root, so every id below must be present somewhere
    // in the activity's content; this has to run after the layout is set, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TxtTranslateActivity_ViewBinding(final TxtTranslateActivity target, View source) {
    this.activity = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // Reused for each clickable view: it is found once, cast into the activity field when the
    // activity keeps one, then stored in the matching field of this binding before its listener is
    // set.
    View view;
    view = Utils.findRequiredView(source, R.id.m_left_language_tv, "field 'mLeftLanguageTv' and method 'onViewClicked'");
    target.mLeftLanguageTv = Utils.castView(view, R.id.m_left_language_tv, "field 'mLeftLanguageTv'", GradientView.class);
    leftLanguageView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners call the same onViewClicked, so the activity tells the sources
        // apart only by the view passed in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_language_tv, "field 'mRightLanguageTv' and method 'onViewClicked'");
    target.mRightLanguageTv = Utils.castView(view, R.id.m_right_language_tv, "field 'mRightLanguageTv'", GradientView.class);
    rightLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three views get no listener; they are only assigned to activity fields, so this
    // binding keeps no reference to them.
    target.mFromLanTv = Utils.findRequiredViewAsType(source, R.id.m_from_lan_tv, "field 'mFromLanTv'", TextView.class);
    target.mToLanTv = Utils.findRequiredViewAsType(source, R.id.m_to_lan_tv, "field 'mToLanTv'", TextView.class);
    target.mTxtEt = Utils.findRequiredViewAsType(source, R.id.m_txt_et, "field 'mTxtEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_clear_iv, "field 'mClearIv' and method 'onViewClicked'");
    target.mClearIv = Utils.castView(view, R.id.m_clear_iv, "field 'mClearIv'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_translate_txt_tv, "field 'mTranslateTxtTv' and method 'onViewClicked'");
    target.mTranslateTxtTv = Utils.castView(view, R.id.m_translate_txt_tv, "field 'mTranslateTxtTv'", GradientView.class);
    translateTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_play_txt_iv, "field 'mPlayTxtIv' and method 'onViewClicked'");
    target.mPlayTxtIv = Utils.castView(view, R.id.m_play_txt_iv, "field 'mPlayTxtIv'", ImageView.class);
    playTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_txt_iv, "field 'mCopyTxtIv' and method 'onViewClicked'");
    target.mCopyTxtIv = Utils.castView(view, R.id.m_copy_txt_iv, "field 'mCopyTxtIv'", ImageView.class);
    copyTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTranslateLl = Utils.findRequiredViewAsType(source, R.id.m_translate_ll, "field 'mTranslateLl'", LinearLayout.class);
    target.mTranslateEt = Utils.findRequiredViewAsType(source, R.id.m_translate_et, "field 'mTranslateEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_play_iv, "field 'mPlayIv' and method 'onViewClicked'");
    target.mPlayIv = Utils.castView(view, R.id.m_play_iv, "field 'mPlayIv'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_iv, "field 'mCopyIv' and method 'onViewClicked'");
    target.mCopyIv = Utils.castView(view, R.id.m_copy_iv, "field 'mCopyIv'", ImageView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back, change, record and camera are click-only: the activity has no field for them, so this
    // binding holds the only reference, which unbind needs to clear their listeners.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_change_tv, "method 'onViewClicked'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_record_iv, "method 'onViewClicked'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_camera_iv, "method 'onViewClicked'");
    cameraView = view;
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
    // Reads and clears activity first, so a second call finds null and throws instead of reaching
    // the view fields that were already cleared.
    TxtTranslateActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling the activity's view fields drops its references to the view tree; the activity must
    // not use them after unbind.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mLeftLanguageTv = null;
    target.mRightLanguageTv = null;
    target.mFromLanTv = null;
    target.mToLanTv = null;
    target.mTxtEt = null;
    target.mClearIv = null;
    target.mTranslateTxtTv = null;
    target.mPlayTxtIv = null;
    target.mCopyTxtIv = null;
    target.mTranslateLl = null;
    target.mTranslateEt = null;
    target.mPlayIv = null;
    target.mCopyIv = null;

    // Each listener captures target, so removing them from the stored views stops those views from
    // keeping the activity reachable.
    leftLanguageView.setOnClickListener(null);
    leftLanguageView = null;
    rightLanguageView.setOnClickListener(null);
    rightLanguageView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    translateTxtView.setOnClickListener(null);
    translateTxtView = null;
    playTxtView.setOnClickListener(null);
    playTxtView = null;
    copyTxtView.setOnClickListener(null);
    copyTxtView = null;
    playView.setOnClickListener(null);
    playView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    backView.setOnClickListener(null);
    backView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
  }
}
