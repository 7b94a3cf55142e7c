/*
 * Links the name, time, delete-button and row-layout fields of a WorkListAdapter.ViewHolder to
 * views found by id in one row, and nulls them on unbind.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class WorkListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkListAdapter.ViewHolder target;

  @UiThread
  public WorkListAdapter$ViewHolder_ViewBinding(WorkListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, naming the
    // field in the message.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.m_delete_btn, "field 'mDeleteBtn'", Button.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mTimeTv = null;
    target.mDeleteBtn = null;
    target.layout = null;
  }
}
