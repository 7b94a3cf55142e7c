/*
 * Connects the eight view fields of a TranslateAdapter.ViewHolder to views found by id inside one
 * row, and nulls them again on unbind. The constructor fills every field at once, and unbind may
 * run only once per binding.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class TranslateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TranslateAdapter.ViewHolder target;

  @UiThread
  public TranslateAdapter$ViewHolder_ViewBinding(TranslateAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has a different
    // class. The quoted field name is used in that error message.
    target.mLeftLl = Utils.findRequiredViewAsType(source, R.id.m_left_ll, "field 'mLeftLl'", LinearLayout.class);
    target.mRightLl = Utils.findRequiredViewAsType(source, R.id.m_right_ll, "field 'mRightLl'", LinearLayout.class);
    target.mLeftTimeTv = Utils.findRequiredViewAsType(source, R.id.m_left_time_tv, "field 'mLeftTimeTv'", TextView.class);
    target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.m_left_tv, "field 'mLeftTv'", TextView.class);
    target.mLeftTranslateTv = Utils.findRequiredViewAsType(source, R.id.m_left_translate_tv, "field 'mLeftTranslateTv'", TextView.class);
    target.mRightTimeTv = Utils.findRequiredViewAsType(source, R.id.m_right_time_tv, "field 'mRightTimeTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
    target.mRightTranslateTv = Utils.findRequiredViewAsType(source, R.id.m_right_translate_tv, "field 'mRightTranslateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so that the field can be cleared before the view references
    // are.
    TranslateAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftLl = null;
    target.mRightLl = null;
    target.mLeftTimeTv = null;
    target.mLeftTv = null;
    target.mLeftTranslateTv = null;
    target.mRightTimeTv = null;
    target.mRightTv = null;
    target.mRightTranslateTv = null;
  }
}
