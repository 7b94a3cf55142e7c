/*
 * Connects LoginActivity's bound fields to views looked up under a root view, and routes clicks
 * from six views to onViewClicked through DebouncingOnClickListener. The constructor fills each
 * field and keeps the clickable views in its own fields. Later, unbind clears the activity's
 * fields and removes those listeners. unbind works only once; a second call throws.
 */
package com.quanera.fye.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.ixleno.baseutils.widget.GradientView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Clickable views are held here so unbind can remove their listeners even after the activity's
   * fields are nulled.
   */
  private View viewChoiceIv;

  private View viewWx;

  private View viewMobile;

  private View viewPrivacy;

  private View viewOneLoginTv;

  private View viewUserStatement;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and this text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.m_choice_iv, "field 'mChoiceIv' and method 'onViewClicked'");
    target.mChoiceIv = Utils.castView(view, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
    viewChoiceIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.appname = Utils.findRequiredViewAsType(source, R.id.appname, "field 'appname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_one_login_tv, "field 'mOneLoginTv' and method 'onViewClicked'");
    target.mOneLoginTv = Utils.castView(view, R.id.m_one_login_tv, "field 'mOneLoginTv'", GradientView.class);
    viewOneLoginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_statement, "field 'statement' and method 'onViewClicked'");
    target.statement = Utils.castView(view, R.id.user_statement, "field 'statement'", TextView.class);
    viewUserStatement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onViewClicked'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", TextView.class);
    // mobile and wx have click handlers but no field on the activity, so only these local view
    // fields hold them.
    view = Utils.findRequiredView(source, R.id.mobile, "method 'onViewClicked'");
    viewMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx, "method 'onViewClicked'");
    viewWx = view;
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
    LoginActivity target = this.target;
    // Since target is nulled on the first call, it also serves as the flag that shows whether
    // bindings are still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChoiceIv = null;
    target.appname = null;
    target.mOneLoginTv = null;
    target.tip1 = null;
    target.statement = null;
    target.tip2 = null;
    target.privacy = null;
    target.login = null;
    target.phone = null;
    target.wechat = null;

    // Listeners are removed so these views no longer call into the released activity.
    viewChoiceIv.setOnClickListener(null);
    viewChoiceIv = null;
    viewOneLoginTv.setOnClickListener(null);
    viewOneLoginTv = null;
    viewUserStatement.setOnClickListener(null);
    viewUserStatement = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewMobile.setOnClickListener(null);
    viewMobile = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
  }
}
