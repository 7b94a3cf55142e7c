/*
 * Binds EvaActivity's root, title, rating bar, text box and counter to its fields, and sends taps
 * on the back icon and the submit button to onViewClicked. Views with listeners are kept in fields
 * so unbind can detach them. unbind also nulls the activity's view fields and throws if it has
 * already run.
 */
package com.quanera.fye.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.quanera.fye.R;

public class EvaActivity_ViewBinding implements Unbinder {
  private EvaActivity target;

  private View viewBackIv;

  private View viewEvaTv;

  @UiThread
  public EvaActivity_ViewBinding(EvaActivity target) {
    // Binding from the decor view requires the content view to be set first, or a required lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaActivity_ViewBinding(final EvaActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // A view under m_eva_star that is not a SimpleRatingBar makes this typed lookup throw rather
    // than bind.
    target.mEvaStar = Utils.findRequiredViewAsType(source, R.id.m_eva_star, "field 'mEvaStar'", SimpleRatingBar.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.mLimitTv = Utils.findRequiredViewAsType(source, R.id.m_limit_tv, "field 'mLimitTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    // DebouncingOnClickListener drops taps that follow too closely, so a fast double tap on submit
    // yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button has no field in the activity; it is found just for the listener and
    // tracked in viewEvaTv.
    view = Utils.findRequiredView(source, R.id.m_eva_tv, "method 'onViewClicked'");
    viewEvaTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means any later unbind throws.
    EvaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mEvaStar = null;
    target.mInputEt = null;
    target.mLimitTv = null;

    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewEvaTv.setOnClickListener(null);
    viewEvaTv = null;
  }
}
