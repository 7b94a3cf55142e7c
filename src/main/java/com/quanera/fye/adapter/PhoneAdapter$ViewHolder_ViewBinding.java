/*
 * Binds the phone text and the choice image of a PhoneAdapter row holder from a row view by id.
 * The constructor fills both fields and keeps the holder, and unbind nulls them again.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class PhoneAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneAdapter.ViewHolder target;

  @UiThread
  public PhoneAdapter$ViewHolder_ViewBinding(PhoneAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this call throw instead of leaving the field
    // null.
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.m_phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mChoiceIv = Utils.findRequiredViewAsType(source, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneAdapter.ViewHolder target = this.target;
    // After the first unbind target is null, so repeating the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneTv = null;
    target.mChoiceIv = null;
  }
}
