/*
 * Binds MobileLoginActivity's annotated fields to views in its layout and routes clicks on seven
 * of them to onViewClicked, then undoes all of it in unbind. The constructor looks up each view
 * under a source view and casts it to the field's type. It keeps each clickable view in its own
 * field so unbind can later remove that view's listener. unbind must run once, after binding, and
 * clears both the activity's fields and the listeners.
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

public class MobileLoginActivity_ViewBinding implements Unbinder {
    private MobileLoginActivity target;

    /**
     * Clickable views held only so unbind can clear their listeners; for m_mobile_ll and wx these
     * are the only references, as the activity has no field for them.
     */
    private View viewCodeTv;
    private View viewChoiceIv;
    private View viewLoginTv;
    private View viewStatement;
    private View viewPrivacy;
    private View viewMobileLl;
    private View viewWx;

    @UiThread
    public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
        // Uses the window's decor view as the root, so every id below must exist in the layout the
        // activity has already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and its typed form throw when the id is absent, and the quoted text
        // names the field or method in that error.
        target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.m_phone_et, "field 'mPhoneEt'", EditText.class);
        target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.m_code_et, "field 'mCodeEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.m_code_tv, "field 'mCodeTv' and method 'onViewClicked'");
        target.mCodeTv = Utils.castView(view, R.id.m_code_tv, "field 'mCodeTv'", TextView.class);
        viewCodeTv = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_choice_iv, "field 'mChoiceIv' and method 'onViewClicked'");
        target.mChoiceIv = Utils.castView(view, R.id.m_choice_iv, "field 'mChoiceIv'", ImageView.class);
        viewChoiceIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_login_tv, "field 'mLoginTv' and method 'onViewClicked'");
        target.mLoginTv = Utils.castView(view, R.id.m_login_tv, "field 'mLoginTv'", GradientView.class);
        viewLoginTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_statement, "field 'statement' and method 'onViewClicked'");
        target.statement = Utils.castView(view, R.id.user_statement, "field 'statement'", TextView.class);
        viewStatement = view;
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
        // m_mobile_ll and wx bind only a click method, with no field in the activity.
        view = Utils.findRequiredView(source, R.id.m_mobile_ll, "method 'onViewClicked'");
        viewMobileLl = view;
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
        // target is nulled before anything else, so a second unbind call hits the exception
        // instead of clearing twice.
        MobileLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The activity's view fields are released first, then each stored listener is removed and
        // its reference dropped.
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
        viewCodeTv.setOnClickListener(null);
        viewCodeTv = null;
        viewChoiceIv.setOnClickListener(null);
        viewChoiceIv = null;
        viewLoginTv.setOnClickListener(null);
        viewLoginTv = null;
        viewStatement.setOnClickListener(null);
        viewStatement = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
        viewMobileLl.setOnClickListener(null);
        viewMobileLl = null;
        viewWx.setOnClickListener(null);
        viewWx = null;
    }
}
