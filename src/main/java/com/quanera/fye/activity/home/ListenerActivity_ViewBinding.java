/*
 * Finds the activity's views by id under a root view, stores them in the activity's
 * package-visible fields, and sends clicks on six of those views to the activity's single
 * onViewClicked(View) handler. This binding keeps its own references to the six clickable views so
 * that unbind() can detach their listeners after it clears the activity's fields. The constructor
 * must run after the activity's content view is set, and unbind() may be called only once.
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

public class ListenerActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled. unbind() sets it to null, which is how a second
   * unbind() is detected.
   */
  private ListenerActivity target;

  /**
   * These references to the clickable views exist only so unbind() can remove their click
   * listeners. The back, change and two frame views have no matching field on the activity.
   */
  private View mLeftLanguageView;
  private View mRightLanguageView;
  private View mBackView;
  private View mChangeView;
  private View mLeftLanguageFrame;
  private View mRightLanguageFrame;

  @UiThread
  public ListenerActivity_ViewBinding(ListenerActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListenerActivity_ViewBinding(final ListenerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted string only names the field in that error message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    View view;
    // The text view is fetched once as a plain View so that the same object can be cast into the
    // activity field and also given a click listener.
    view = Utils.findRequiredView(source, R.id.m_left_language_tv, "field 'mLeftLanguageTv' and method 'onViewClicked'");
    target.mLeftLanguageTv = Utils.castView(view, R.id.m_left_language_tv, "field 'mLeftLanguageTv'", TextView.class);
    mLeftLanguageView = view;
    // Every click listener here forwards to the same handler, which tells the sources apart by
    // view id. The debouncing wrapper drops a click that arrives immediately after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_language_tv, "field 'mRightLanguageTv' and method 'onViewClicked'");
    target.mRightLanguageTv = Utils.castView(view, R.id.m_right_language_tv, "field 'mRightLanguageTv'", TextView.class);
    mRightLanguageView = view;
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
    // Views bound only for clicks are never stored on the activity, so this binding holds the only
    // references to them.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_change_tv, "method 'onViewClicked'");
    mChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_left_language_fl, "method 'onViewClicked'");
    mLeftLanguageFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_language_fl, "method 'onViewClicked'");
    mRightLanguageFrame = view;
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
    ListenerActivity target = this.target;
    // Clearing target first makes any later call fail here instead of touching view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mLeftLanguageTv = null;
    target.mRightLanguageTv = null;
    target.mChatLv = null;
    target.mSpeakVoiceTv = null;
    target.mSpeakVoiceIv = null;
    target.mTranslateVoiceTv = null;
    target.mTranslateVoiceIv = null;

    // Each anonymous listener captures the activity, so its listener is removed here. Leaving a
    // listener set would keep the activity reachable from the view.
    mLeftLanguageView.setOnClickListener(null);
    mLeftLanguageView = null;
    mRightLanguageView.setOnClickListener(null);
    mRightLanguageView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mChangeView.setOnClickListener(null);
    mChangeView = null;
    mLeftLanguageFrame.setOnClickListener(null);
    mLeftLanguageFrame = null;
    mRightLanguageFrame.setOnClickListener(null);
    mRightLanguageFrame = null;
  }
}
