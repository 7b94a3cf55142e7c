/*
 * Connects PhoneExpensesActivity's fields to views in its layout and sends the three clickable
 * views to its onViewClicked. The constructor looks up each id under a root view, casts the view
 * to the field's type, and keeps the clickable views so their listeners can be detached later.
 * unbind reverses all of this and may run only once per binding.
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

import com.quanera.fye.R;
import com.ixleno.baseutils.widget.GradientView;

/**
 * Binds the views of PhoneExpensesActivity. Taps on search, query and back all go to onViewClicked
 * through DebouncingOnClickListener, which filters rapid repeat taps.
 */
public class PhoneExpensesActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value here is what marks the binding as
   * already released.
   */
  private PhoneExpensesActivity target;

  private View searchView;

  private View queryView;

  private View backView;

  @UiThread
  public PhoneExpensesActivity_ViewBinding(PhoneExpensesActivity target) {
    // The window's decor view serves as the lookup root, so every bound id must be present in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneExpensesActivity_ViewBinding(final PhoneExpensesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // m_search_tv is both a field and a click target, so it is found once, cast into the field,
    // kept in searchView and given the listener.
    view = Utils.findRequiredView(source, R.id.m_search_tv, "field 'mSearchTv' and method 'onViewClicked'");
    target.mSearchTv = Utils.castView(view, R.id.m_search_tv, "field 'mSearchTv'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.m_price_tv, "field 'mPriceTv'", TextView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_query_tv, "field 'mQueryTv' and method 'onViewClicked'");
    target.mQueryTv = Utils.castView(view, R.id.m_query_tv, "field 'mQueryTv'", GradientView.class);
    queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.m_code_tv, "field 'mCodeTv'", TextView.class);
    // The back view gets only a click route and no field, so the activity reaches it solely
    // through onViewClicked.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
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
    PhoneExpensesActivity target = this.target;
    // A second unbind call fails here instead of trying to detach listeners that have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mSearchTv = null;
    target.mPriceTv = null;
    target.mPhoneEt = null;
    target.mQueryTv = null;
    target.mCodeTv = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity through target.
    searchView.setOnClickListener(null);
    searchView = null;
    queryView.setOnClickListener(null);
    queryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
