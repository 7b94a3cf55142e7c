/*
 * Connects ChatTranslateActivity's views to fifteen of its fields: the root layout, two language
 * labels with their enclosing layouts, two list views, voice texts and icons, two WaveLineView
 * waves, a background image and a status text. Six views get debounced click listeners, and every
 * one of them calls the activity's onViewClicked, which separates them by id. The six are kept in
 * private fields so unbind can still detach their listeners after it has nulled the activity's
 * fields. unbind may run once; a second call throws.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

import jaygoo.widget.wlv.WaveLineView;

public class ChatTranslateActivity_ViewBinding implements Unbinder {
  private ChatTranslateActivity target;

  /**
   * Same view as mLeftLanguageTv; the activity's field is nulled before unbind reaches this
   * listener.
   */
  private View leftLanguageTextView;

  private View rightLanguageTextView;

  private View leftLanguageLayout;

  private View rightLanguageLayout;

  private View backView;

  private View changeView;

  @UiThread
  public ChatTranslateActivity_ViewBinding(ChatTranslateActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatTranslateActivity_ViewBinding(final ChatTranslateActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted name when the id is absent or the type differs, so
    // the activity never sees a null field here.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_left_language_tv, "field 'mLeftLanguageTv' and method 'onViewClicked'");
    target.mLeftLanguageTv = Utils.castView(view, R.id.m_left_language_tv, "field 'mLeftLanguageTv'", TextView.class);
    leftLanguageTextView = view;
    // Debouncing drops a tap that follows another too closely, so one quick double tap triggers a
    // single language change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_language_tv, "field 'mRightLanguageTv' and method 'onViewClicked'");
    target.mRightLanguageTv = Utils.castView(view, R.id.m_right_language_tv, "field 'mRightLanguageTv'", TextView.class);
    rightLanguageTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mChatLv = Utils.findRequiredViewAsType(source, R.id.m_chat_lv, "field 'mChatLv'", ListView.class);
    target.mSpeakVoiceTv = Utils.findRequiredViewAsType(source, R.id.m_speak_voice_tv, "field 'mSpeakVoiceTv'", TextView.class);
    target.mSpeakVoiceIv = Utils.findRequiredViewAsType(source, R.id.m_speak_voice_iv, "field 'mSpeakVoiceIv'", ImageView.class);
    target.mTranslateVoiceTv = Utils.findRequiredViewAsType(source, R.id.m_translate_voice_tv, "field 'mTranslateVoiceTv'", TextView.class);
    target.mTranslateVoiceIv = Utils.findRequiredViewAsType(source, R.id.m_translate_voice_iv, "field 'mTranslateVoiceIv'", ImageView.class);
    target.mResultLv = Utils.findRequiredViewAsType(source, R.id.m_result_lv, "field 'mResultLv'", ListView.class);
    // These typed lookups need the layout to hold a WaveLineView, or a subclass of it, at these
    // ids.
    target.speakWave = Utils.findRequiredViewAsType(source, R.id.speak_wave, "field 'speakWave'", WaveLineView.class);
    target.translateWave = Utils.findRequiredViewAsType(source, R.id.translate_wave, "field 'translateWave'", WaveLineView.class);
    // The quoted name only appears in the error message; the field actually set is bgImage.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.m_bg_iv, "field 'mBgIv'", ImageView.class);
    // A tap on a language label is taken by the label itself and arrives with its own id, so
    // onViewClicked must handle both the label ids and these layout ids.
    view = Utils.findRequiredView(source, R.id.m_left_language_ll, "field 'mLeftLanguageLl' and method 'onViewClicked'");
    target.mLeftLanguageLl = Utils.castView(view, R.id.m_left_language_ll, "field 'mLeftLanguageLl'", LinearLayout.class);
    leftLanguageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_language_ll, "field 'mRightLanguageLl' and method 'onViewClicked'");
    target.mRightLanguageLl = Utils.castView(view, R.id.m_right_language_ll, "field 'mRightLanguageLl'", LinearLayout.class);
    rightLanguageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.m_status_tv, "field 'mStatusTv'", TextView.class);
    // The back and change views have no activity field, so these private references are their only
    // handles.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatTranslateActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fields bound in the constructor are nulled here, so the activity keeps no view
    // references after unbind.
    target.mRootLl = null;
    target.mLeftLanguageTv = null;
    target.mRightLanguageTv = null;
    target.mChatLv = null;
    target.mSpeakVoiceTv = null;
    target.mSpeakVoiceIv = null;
    target.mTranslateVoiceTv = null;
    target.mTranslateVoiceIv = null;
    target.mResultLv = null;
    target.speakWave = null;
    target.translateWave = null;
    target.bgImage = null;
    target.mLeftLanguageLl = null;
    target.mRightLanguageLl = null;
    target.mStatusTv = null;

    // Each of the six listeners is removed because it captures the activity; clearing the
    // references alone would leave the views holding it.
    leftLanguageTextView.setOnClickListener(null);
    leftLanguageTextView = null;
    rightLanguageTextView.setOnClickListener(null);
    rightLanguageTextView = null;
    leftLanguageLayout.setOnClickListener(null);
    leftLanguageLayout = null;
    rightLanguageLayout.setOnClickListener(null);
    rightLanguageLayout = null;
    backView.setOnClickListener(null);
    backView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
