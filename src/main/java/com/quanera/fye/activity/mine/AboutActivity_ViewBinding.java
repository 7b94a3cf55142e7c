/*
 * Wires the About screen's views into AboutActivity and sends nine clicks to its onViewClicked
 * handler. The constructor finds each required view in the given root, fails if one is missing or
 * of the wrong type, and stores each clickable view so its listener can be removed later. unbind
 * clears the activity's view fields, detaches every listener and can be called only once.
 */
package com.quanera.fye.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind call uses this to detect that the bindings were already
   * cleared.
   */
  private AboutActivity target;

  /**
   * Each of these nine fields is a view whose click listener is attached in the constructor and
   * removed in unbind.
   */
  private View versionView;

  private View icpView;

  private View logoView;

  private View backView;

  private View contactView;

  private View evaView;

  private View privacyView;

  private View userStatementView;

  private View personalView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Resolves ids against the activity window's decor view, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mVersionNumTv = Utils.findRequiredViewAsType(source, R.id.m_version_num_tv, "field 'mVersionNumTv'", TextView.class);
    // The version row is found once, then both assigned to mVersionLl and given the click
    // listener, so both uses share one lookup.
    view = Utils.findRequiredView(source, R.id.m_version_ll, "field 'mVersionLl' and method 'onViewClicked'");
    target.mVersionLl = Utils.castView(view, R.id.m_version_ll, "field 'mVersionLl'", LinearLayout.class);
    versionView = view;
    versionView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
    target.statement = Utils.findRequiredViewAsType(source, R.id.statement, "field 'statement'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.mEvaTv = Utils.findRequiredViewAsType(source, R.id.m_eva_tv, "field 'mEvaTv'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
    // The field is named icp but is bound to icp_tv. That is the same id AboutActivity handles
    // when it opens the ICP page.
    view = Utils.findRequiredView(source, R.id.icp_tv, "field 'icp' and method 'onViewClicked'");
    target.icp = Utils.castView(view, R.id.icp_tv, "field 'icp'", TextView.class);
    icpView = view;
    icpView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
    target.mPersonalTv = Utils.findRequiredViewAsType(source, R.id.m_personal_tv, "field 'mPersonalTv'", TextView.class);
    // The logo has no field in the activity. Its clicks go to onViewClicked, which counts them
    // toward the three-tap channel toast, but only the taps the debouncing listener lets through.
    logoView = Utils.findRequiredView(source, R.id.logo, "method 'onViewClicked'");
    logoView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
    // The back, contact, evaluation, privacy, user statement and personal rows are bound only for
    // clicks. Each is kept here solely so unbind can detach its listener.
    backView = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
    contactView = Utils.findRequiredView(source, R.id.m_contact_ll, "method 'onViewClicked'");
    contactView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
    evaView = Utils.findRequiredView(source, R.id.m_eva_ll, "method 'onViewClicked'");
    evaView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
    privacyView = Utils.findRequiredView(source, R.id.m_privacy_ll, "method 'onViewClicked'");
    privacyView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
    userStatementView = Utils.findRequiredView(source, R.id.m_user_statement_ll, "method 'onViewClicked'");
    userStatementView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
    personalView = Utils.findRequiredView(source, R.id.m_personal_ll, "method 'onViewClicked'");
    personalView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // The captured local target lets the method finish clearing fields after this.target is set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mVersionNumTv = null;
    target.mVersionLl = null;
    target.version = null;
    target.privacy = null;
    target.statement = null;
    target.company = null;
    target.mEvaTv = null;
    target.contact = null;
    target.icp = null;
    target.mPersonalTv = null;

    // Clearing the listeners removes the anonymous listeners' captured reference to the activity,
    // so the views no longer keep the activity reachable after unbind.
    versionView.setOnClickListener(null);
    versionView = null;
    icpView.setOnClickListener(null);
    icpView = null;
    logoView.setOnClickListener(null);
    logoView = null;
    backView.setOnClickListener(null);
    backView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    evaView.setOnClickListener(null);
    evaView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    userStatementView.setOnClickListener(null);
    userStatementView = null;
    personalView.setOnClickListener(null);
    personalView = null;
  }
}
