/*
 * Binds a LanguageAdapter.TabHolder's tab label and nested list to the views with the matching
 * ids, and releases them on unbind. Each lookup must find a view of the stated type in source.
 */
package com.quanera.fye.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class LanguageAdapter$TabHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.TabHolder target;

  @UiThread
  public LanguageAdapter$TabHolder_ViewBinding(LanguageAdapter.TabHolder target, View source) {
    this.target = target;

    target.mTabTv = Utils.findRequiredViewAsType(source, R.id.m_tab_tv, "field 'mTabTv'", TextView.class);
    target.mCountryRv = Utils.findRequiredViewAsType(source, R.id.m_country_rv, "field 'mCountryRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageAdapter.TabHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target before it clears the holder's
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabTv = null;
    target.mCountryRv = null;
  }
}
