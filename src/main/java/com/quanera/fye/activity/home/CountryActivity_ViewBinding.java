/*
 * Connects CountryActivity's view fields to the views of its layout. Both constructors look up
 * each id inside the given root view and assign it to the matching field, the one-argument form
 * using the window's decor view as that root. unbind clears the fields and the stored target, and
 * may run only once.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.quanera.fye.widget.DLSideBar;

public class CountryActivity_ViewBinding implements Unbinder {
  private CountryActivity target;

  @UiThread
  public CountryActivity_ViewBinding(CountryActivity target) {
    // Uses the whole window as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryActivity_ViewBinding(CountryActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw when the id is absent, and the typed form
    // also throws when the view is not of the given class, naming the field in the message.
    target.mRootLl = Utils.findRequiredView(source, R.id.m_root_ll, "field 'mRootLl'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mLanguageRv = Utils.findRequiredViewAsType(source, R.id.m_language_rv, "field 'mLanguageRv'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSideBar'", DLSideBar.class);
    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.m_search_rv, "field 'mSearchRv'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.m_search_et, "field 'mSearchEt'", EditText.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.m_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.m_history_rv, "field 'mHistoryRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryActivity target = this.target;
    // A second unbind call fails here because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mLanguageRv = null;
    target.mSideBar = null;
    target.mSearchRv = null;
    target.mSearchEt = null;
    target.mEmptyLl = null;
    target.mTipTv = null;
    target.mHistoryRv = null;
  }
}
