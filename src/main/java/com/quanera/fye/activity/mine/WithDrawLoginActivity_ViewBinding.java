/*
 * Binds the login activity's views and click handlers. The constructor looks up each required view
 * in the source tree and stores it in the activity's package-visible fields. It attaches a
 * debounced listener that forwards clicks on seven views to the activity's single
 * onViewClicked(View). Those seven clicked views are also kept here so unbind() can detach their
 * listeners later. unbind() may run only once per binding: it clears the activity fields and the
 * listeners, so the view tree is no longer reachable through this object.
 */
package com.quanera.fye.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.ixleno.baseutils.widget.GradientView;

public class WithDrawLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value marks the binding as already
   * cleared.
   */
  private WithDrawLoginActivity target;

  /**
   * Each of these view references is kept only so unbind() can remove the listener attached to it;
   * two of them, mobileLlView and wxView, have no matching activity field.
   */
  private View codeTvView;

  private View choiceIvView;

  private View loginTvView;

  private View statementView;

  private View privacyView;

  private View mobileLlView;

  private View wxView;

  @UiThread
  public WithDrawLoginActivity_ViewBinding(WithDrawLoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawLoginActivity_ViewBinding(final WithDrawLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.m_code_et, "field 'mCodeEt'", EditText.class);
    // findRequiredView throws IllegalStateException with this description if the id is absent from
    // the tree; castView throws likewise if the view is not the requested type.
    view = Utils.findRequiredView(source, R.id.m_code_tv, "field 'mCodeTv' and method 'onViewClicked'");
    target.mCodeTv = Utils.castView(view, R.id.m_code_tv, "field 'mCodeTv'", TextView.class);
    codeTvView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_choice_iv, "field 'mChoiceIv' and method 'onViewClicked'");
    target.mChoiceIv = Utils.castView(view, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    choiceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_login_tv, "field 'mLoginTv' and method 'onViewClicked'");
    target.mLoginTv = Utils.castView(view, R.id.m_login_tv, "field 'mLoginTv'", GradientView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_statement, "field 'statement' and method 'onViewClicked'");
    target.statement = Utils.castView(view, R.id.user_statement, "field 'statement'", TextView.class);
    statementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onViewClicked'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", TextView.class);
    // This view and the next are bound only for their clicks; the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.m_mobile_ll, "method 'onViewClicked'");
    mobileLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "method 'onViewClicked'");
    wxView = view;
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
    WithDrawLoginActivity target = this.target;
    // A second unbind() fails fast here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mCodeEt = null;
    target.mCodeTv = null;
    target.mChoiceIv = null;
    target.account = null;
    target.mLoginTv = null;
    target.tip1 = null;
    target.statement = null;
    target.tip2 = null;
    target.privacy = null;
    target.login = null;
    target.phone = null;
    target.wechat = null;

    // Each anonymous listener holds the target, so removing it lets the activity be released even
    // if the views live on.
    codeTvView.setOnClickListener(null);
    codeTvView = null;
    choiceIvView.setOnClickListener(null);
    choiceIvView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    statementView.setOnClickListener(null);
    statementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    mobileLlView.setOnClickListener(null);
    mobileLlView = null;
    wxView.setOnClickListener(null);
    wxView = null;
  }
}
