/*
 * ButterKnife binding for ChooseMobileDialog. It fills the list field and the two text-view fields
 * from a root view. List item clicks go to OnItemClick with the row position, and cancel and
 * confirm clicks go through DebouncingOnClickListener to onViewClicked. The one-argument
 * constructor uses the dialog's decor view as the root. unbind nulls the dialog's view fields,
 * removes each listener it added, and throws on a second call.
 */
package com.quanera.fye.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class ChooseMobileDialog_ViewBinding implements Unbinder {
  private ChooseMobileDialog target;

  private View phoneLvView;

  private View cancleTvView;

  private View sureTvView;

  @UiThread
  public ChooseMobileDialog_ViewBinding(ChooseMobileDialog target) {
    // The decor view is the lookup root, so the dialog's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps access to the dialog's fields after this.target is cleared as the
    // unbound marker.
    ChooseMobileDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneLv = null;
    target.mCanclev = null;
    target.mSureTv = null;

    ((AdapterView<?>) phoneLvView).setOnItemClickListener(null);
    phoneLvView = null;
    cancleTvView.setOnClickListener(null);
    cancleTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }

  @UiThread
  public ChooseMobileDialog_ViewBinding(final ChooseMobileDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_phone_lv, "field 'mPhoneLv' and method 'OnItemClick'");
    // castView checks that the found view is a ListView and fails with the field description if it
    // is not.
    target.mPhoneLv = Utils.castView(view, R.id.m_phone_lv, "field 'mPhoneLv'", ListView.class);
    phoneLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position (p2) is forwarded; the parent, row view and row id are dropped.
        target.OnItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_cancle_tv, "field 'mCanclev' and method 'onViewClicked'");
    target.mCanclev = Utils.castView(view, R.id.m_cancle_tv, "field 'mCanclev'", TextView.class);
    cancleTvView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap on confirm does
    // not call the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_sure_tv, "field 'mSureTv' and method 'onViewClicked'");
    target.mSureTv = Utils.castView(view, R.id.m_sure_tv, "field 'mSureTv'", TextView.class);
    // The view is kept separately from the field so that unbind can remove its listener after
    // nulling the dialog's field.
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
