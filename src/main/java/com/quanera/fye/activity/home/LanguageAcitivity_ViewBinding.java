/*
 * Wires a language-selection screen's views to its activity. The two-argument constructor looks up
 * each required view by ID under a source view, stores it in the activity's fields, and gives four
 * of the views debounced click listeners. All four listeners forward to the activity's single
 * onViewClicked method. The binding keeps its own references to those four views so that unbind
 * can detach the listeners. unbind must run at most once per binding, and it clears the activity
 * fields it filled.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.quanera.fye.widget.DLSideBar;
import com.ixleno.baseutils.widget.GradientView;

public class LanguageAcitivity_ViewBinding implements Unbinder {
  private LanguageAcitivity target;

  /**
   * Held only for unbind. Root and change views have no activity field, so these references are
   * the only way to reach them later.
   */
  private View leftLanguageView;

  private View rightLanguageView;

  private View rootLayout;

  private View changeTextView;

  @UiThread
  public LanguageAcitivity_ViewBinding(LanguageAcitivity target) {
    // Searches from the window's decor view, so every bound ID must be present in the activity's
    // layout once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageAcitivity_ViewBinding(final LanguageAcitivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent or the view is of another type. The quoted
    // description names the field in that error.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.m_history_rv, "field 'mHistoryRv'", RecyclerView.class);
    target.mLanguageRv = Utils.findRequiredViewAsType(source, R.id.m_language_rv, "field 'mLanguageRv'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSideBar'", DLSideBar.class);
    target.mSearchRv = Utils.findRequiredViewAsType(source, R.id.m_search_rv, "field 'mSearchRv'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.m_search_et, "field 'mSearchEt'", EditText.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.m_empty_ll, "field 'mEmptyLl'", LinearLayout.class);
    // The view is looked up once and then cast, so the same instance backs both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.m_left_language_tv, "field 'mLeftLanguageTv' and method 'onViewClicked'");
    target.mLeftLanguageTv = Utils.castView(view, R.id.m_left_language_tv, "field 'mLeftLanguageTv'", GradientView.class);
    leftLanguageView = view;
    // The debounced listener suppresses rapid repeat clicks rather than invoking onViewClicked for
    // each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four listeners call the same method, so the activity must tell sources apart by the
        // clicked view's ID.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_right_language_tv, "field 'mRightLanguageTv' and method 'onViewClicked'");
    target.mRightLanguageTv = Utils.castView(view, R.id.m_right_language_tv, "field 'mRightLanguageTv'", GradientView.class);
    rightLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLanguageLl = Utils.findRequiredViewAsType(source, R.id.m_language_ll, "field 'mLanguageLl'", LinearLayout.class);
    // Bound only for its click handler, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.m_root_ll, "method 'onViewClicked'");
    rootLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_change_tv, "method 'onViewClicked'");
    changeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageAcitivity target = this.target;
    // Because target is nulled below, a second unbind call fails here instead of hitting null view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mTipTv = null;
    target.mHistoryRv = null;
    target.mLanguageRv = null;
    target.mSideBar = null;
    target.mSearchRv = null;
    target.mSearchEt = null;
    target.mEmptyLl = null;
    target.mLeftLanguageTv = null;
    target.mRightLanguageTv = null;
    target.mLanguageLl = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable.
    leftLanguageView.setOnClickListener(null);
    leftLanguageView = null;
    rightLanguageView.setOnClickListener(null);
    rightLanguageView = null;
    rootLayout.setOnClickListener(null);
    rootLayout = null;
    changeTextView.setOnClickListener(null);
    changeTextView = null;
  }
}
