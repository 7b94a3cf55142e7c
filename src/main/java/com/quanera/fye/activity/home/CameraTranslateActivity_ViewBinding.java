/*
 * Connects CameraTranslateActivity's root layout and five text views to its fields and gives five
 * views click listeners that all call the activity's onViewClicked. Two of the clickable views,
 * mRightTv and mLanguageTv, are also fields. Back, copy and copy-picture are click targets only,
 * held here just so unbind can detach them. unbind nulls the six activity fields, then clears each
 * listener, and throws if run twice.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class CameraTranslateActivity_ViewBinding implements Unbinder {
  private CameraTranslateActivity target;

  /**
   * Same view as mRightTv, kept here because that field is nulled before the listeners are
   * removed.
   */
  private View rightView;

  private View backView;

  private View copyView;

  private View languageView;

  private View copyPicView;

  @UiThread
  public CameraTranslateActivity_ViewBinding(CameraTranslateActivity target) {
    // Looks up from the window's decor view, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraTranslateActivity_ViewBinding(final CameraTranslateActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type throws with the quoted
    // name, so the activity can use these fields without null checks.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
    target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    rightView = view;
    // Debounced, so a rapid second tap does not start a second camera screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.m_content_tv, "field 'mContentTv'", TextView.class);
    target.mTranslateTv = Utils.findRequiredViewAsType(source, R.id.m_translate_tv, "field 'mTranslateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_language_tv, "field 'mLanguageTv' and method 'onViewClicked'");
    target.mLanguageTv = Utils.castView(view, R.id.m_language_tv, "field 'mLanguageTv'", TextView.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No activity field exists for this view, so this private reference is the only handle unbind
    // has.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_pic_iv, "method 'onViewClicked'");
    copyPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy_iv, "method 'onViewClicked'");
    copyView = view;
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
    CameraTranslateActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mRightTv = null;
    target.mContentTv = null;
    target.mTranslateTv = null;
    target.mLanguageTv = null;

    // Listeners go before the references because each anonymous listener captures the activity.
    rightView.setOnClickListener(null);
    rightView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    backView.setOnClickListener(null);
    backView = null;
    copyPicView.setOnClickListener(null);
    copyPicView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
