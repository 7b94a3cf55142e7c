/*
 * Looks up PreviewAudioActivity's root layout, title and translation text view under the given
 * root and stores them in its fields; unbind nulls them again. No listeners are attached, so there
 * is nothing else to release.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class PreviewAudioActivity_ViewBinding implements Unbinder {
  private PreviewAudioActivity target;

  @UiThread
  public PreviewAudioActivity_ViewBinding(PreviewAudioActivity target) {
    // Searches from the window's decor view, so the ids must be in the layout that was set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewAudioActivity_ViewBinding(PreviewAudioActivity target, View source) {
    this.target = target;

    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mTranslateTv = Utils.findRequiredViewAsType(source, R.id.m_translate_tv, "field 'mTranslateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewAudioActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mTranslateTv = null;
  }
}
