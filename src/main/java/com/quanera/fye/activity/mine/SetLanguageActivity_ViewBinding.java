/*
 * Binds SetLanguageActivity's three view fields and wires two listeners. Item clicks on the
 * language list pass only the position to OnItemClick, and debounced clicks on the back view go to
 * onViewClicked. Both listener views are kept, so that unbind() can detach them and clear the
 * activity's fields.
 */
package com.quanera.fye.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class SetLanguageActivity_ViewBinding implements Unbinder {
  private SetLanguageActivity target;

  private View backView;

  private View languageListView;

  @UiThread
  public SetLanguageActivity_ViewBinding(SetLanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLanguageActivity_ViewBinding(final SetLanguageActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_language_lv, "field 'mLanguageLv' and method 'OnItemClick'");
    target.mLanguageLv = Utils.castView(view, R.id.m_language_lv, "field 'mLanguageLv'", ListView.class);
    languageListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Item clicks go straight through, without the debouncing used for the back view; the row
        // view and the id arguments are dropped.
        target.OnItemClick(p2);
      }
    });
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
    SetLanguageActivity target = this.target;
    // target is cleared on the first call, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mLanguageLv = null;

    ((AdapterView<?>) languageListView).setOnItemClickListener(null);
    // The list needs the AdapterView cast because setOnItemClickListener is not a method of View.
    languageListView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
