/*
 * Connects ExpensesActivity's fields and click handler to its views. The constructor looks up the
 * root layout, title, list and phone text by id and casts each into the matching target field. It
 * then attaches debouncing listeners to the phone text and the back icon, and both listeners
 * forward to onViewClicked. unbind reverses all of this, and the one-argument constructor uses the
 * window's decor view as the search root.
 */
package com.quanera.fye.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class ExpensesActivity_ViewBinding implements Unbinder {
  private ExpensesActivity target;

  private View view2131297084;

  private View view2131296920;

  @UiThread
  public ExpensesActivity_ViewBinding(ExpensesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpensesActivity_ViewBinding(final ExpensesActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mExpensesLv = Utils.findRequiredViewAsType(source, R.id.m_expenses_lv, "field 'mExpensesLv'", ListView.class);
    // A single lookup serves both the mPhoneTv field and its click binding, so the description
    // names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.m_phone_tv, "field 'mPhoneTv' and method 'onViewClicked'");
    target.mPhoneTv = Utils.castView(view, R.id.m_phone_tv, "field 'mPhoneTv'", TextView.class);
    view2131297084 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon is bound only for clicks and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    view2131296920 = view;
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
    ExpensesActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mExpensesLv = null;
    target.mPhoneTv = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which reference the
    // activity.
    view2131297084.setOnClickListener(null);
    view2131297084 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
  }
}
