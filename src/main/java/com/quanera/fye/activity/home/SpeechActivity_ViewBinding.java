/*
 * Fills a SpeechActivity's seven view fields from its layout, and later clears them. The
 * constructor resolves each id against the source view with a type check, and unbind nulls the
 * same fields. No listeners are attached, so the binding keeps no reference other than the
 * activity. unbind may run once per instance.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class SpeechActivity_ViewBinding implements Unbinder {
  private SpeechActivity target;

  @UiThread
  public SpeechActivity_ViewBinding(SpeechActivity target) {
    // The search covers the window's decor view, so this constructor needs the content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeechActivity_ViewBinding(SpeechActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not of the given class, throws IllegalStateException naming
    // the field. Fields before the failure stay assigned.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    target.mLanguageTv = Utils.findRequiredViewAsType(source, R.id.m_language_tv, "field 'mLanguageTv'", TextView.class);
    target.mTranslateLv = Utils.findRequiredViewAsType(source, R.id.m_translate_lv, "field 'mTranslateLv'", ListView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    target.mSpeakIv = Utils.findRequiredViewAsType(source, R.id.m_speak_iv, "field 'mSpeakIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeechActivity target = this.target;
    // Because target is nulled first, a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mLanguageTv = null;
    target.mTranslateLv = null;
    target.mTipTv = null;
    target.mSpeakIv = null;
  }
}
