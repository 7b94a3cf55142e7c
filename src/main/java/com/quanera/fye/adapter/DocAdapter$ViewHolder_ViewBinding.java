/*
 * Binds the views of one document list row to a DocAdapter.ViewHolder and releases them again. The
 * constructor looks up five views by id in the row and stores each in the holder. unbind nulls
 * those same fields and works only once, because a second call finds target already cleared and
 * throws.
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
import com.ixleno.baseutils.widget.GradientView;

public class DocAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DocAdapter.ViewHolder target;

  @UiThread
  public DocAdapter$ViewHolder_ViewBinding(DocAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at once if the row lacks the id or the view has another type, naming the
    // quoted field in the message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    target.mStateTv = Utils.findRequiredViewAsType(source, R.id.m_state_tv, "field 'mStateTv'", GradientView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.m_delete_btn, "field 'mDeleteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes any repeat call fail the check above.
    this.target = null;

    target.layout = null;
    target.mStateTv = null;
    target.mNameTv = null;
    target.mTimeTv = null;
    target.mDeleteBtn = null;
  }
}
