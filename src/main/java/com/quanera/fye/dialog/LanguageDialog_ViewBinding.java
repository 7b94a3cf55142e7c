/*
 * ButterKnife binding for LanguageDialog. It finds the title, both language tabs and the list
 * under a root view. Clicks on the two tabs, the close icon and the swap button go through
 * DebouncingOnClickListener to onViewClicked. The list gets no listener here, because the dialog
 * sets its own item listener in onCreate. unbind clears the four view fields and the four click
 * listeners, and a second call throws.
 */
package com.quanera.fye.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.ixleno.baseutils.widget.GradientView;

public class LanguageDialog_ViewBinding implements Unbinder {
  private LanguageDialog target;

  private View leftLanguageView;

  private View rightLanguageView;

  private View closeIvView;

  private View changeTvView;

  @UiThread
  public LanguageDialog_ViewBinding(LanguageDialog target) {
    // The decor view is the lookup root, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets unbind null the dialog's fields after this.target has been cleared as
    // the unbound marker.
    LanguageDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mLeftLanguageTv = null;
    target.mRightLanguageTv = null;
    target.mLanguageLv = null;

    leftLanguageView.setOnClickListener(null);
    leftLanguageView = null;
    rightLanguageView.setOnClickListener(null);
    rightLanguageView = null;
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    changeTvView.setOnClickListener(null);
    changeTvView = null;
  }

  @UiThread
  public LanguageDialog_ViewBinding(final LanguageDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. It is used for views that are only
    // fields and have no click handler.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // The tabs are both fields and click sources. The raw view is kept for unbind and cast
    // separately to GradientView for the field.
    view = Utils.findRequiredView(source, R.id.m_left_language_tv, "field 'mLeftLanguageTv' and method 'onViewClicked'");
    target.mLeftLanguageTv = Utils.castView(view, R.id.m_left_language_tv, "field 'mLeftLanguageTv'", GradientView.class);
    leftLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_language_tv, "field 'mRightLanguageTv' and method 'onViewClicked'");
    target.mRightLanguageTv = Utils.castView(view, R.id.m_right_language_tv, "field 'mRightLanguageTv'", GradientView.class);
    rightLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is bound as a field only, and its item clicks are set up by the dialog itself.
    target.mLanguageLv = Utils.findRequiredViewAsType(source, R.id.m_language_lv, "field 'mLanguageLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.m_close_iv, "method 'onViewClicked'");
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close icon and swap button have no fields, so the kept view reference is the only way
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.m_change_tv, "method 'onViewClicked'");
    changeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
