/*
 * Connects DocTranslateActivity's fields to views looked up by id in the layout. The language,
 * upload, more, retry and back views also forward clicks to the single onViewClicked method, which
 * tells them apart by view. The five clickable views are kept in their own fields so that unbind
 * can detach their listeners after setting every activity field to null. Any required view missing
 * from the layout makes binding fail through findRequiredView.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.ixleno.baseutils.widget.GradientView;
import com.ixleno.baseutils.widget.ListViewForScrollView;

public class DocTranslateActivity_ViewBinding implements Unbinder {
  private DocTranslateActivity target;

  private View languageView;

  private View uploadView;

  private View moreView;

  private View retryView;

  private View backView;

  @UiThread
  public DocTranslateActivity_ViewBinding(DocTranslateActivity target) {
    // Uses the window's decor view as the search root, so the layout must be inflated before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocTranslateActivity_ViewBinding(final DocTranslateActivity target, View source) {
    // target is kept only so that unbind can null the activity's fields later, and setting it to
    // null marks the bindings as cleared.
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // findRequiredView followed by castView lets one lookup serve both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.m_language_tv, "field 'mLanguageTv' and method 'onViewClicked'");
    target.mLanguageTv = Utils.castView(view, R.id.m_language_tv, "field 'mLanguageTv'", GradientView.class);
    languageView = view;
    // Each click listener is wrapped in DebouncingOnClickListener, so a rapid double tap on
    // language, upload, more, retry or back fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only need a field are found and cast in one step, with no listener attached.
    target.mDocLv = Utils.findRequiredViewAsType(source, R.id.m_doc_lv, "field 'mDocLv'", ListViewForScrollView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.mUploadCl = Utils.findRequiredViewAsType(source, R.id.m_upload_cl, "field 'mUploadCl'", ConstraintLayout.class);
    target.mCoinInfoTv = Utils.findRequiredViewAsType(source, R.id.m_coin_info_tv, "field 'mCoinInfoTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_upload_tv, "field 'mUploadTv' and method 'onViewClicked'");
    target.mUploadTv = Utils.castView(view, R.id.m_upload_tv, "field 'mUploadTv'", GradientView.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_more_tv, "field 'mMoreTv' and method 'onViewClicked'");
    target.mMoreTv = Utils.castView(view, R.id.m_more_tv, "field 'mMoreTv'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTranslateLl = Utils.findRequiredViewAsType(source, R.id.m_translate_ll, "field 'mTranslateLl'", LinearLayout.class);
    target.translate = Utils.findRequiredViewAsType(source, R.id.translate, "field 'translate'", TextView.class);
    // The retry button is bound like the upload button: the same view sets mRetryTv, is stored in
    // retryView and gets a listener.
    view = Utils.findRequiredView(source, R.id.m_retry_tv, "field 'mRetryTv' and method 'onViewClicked'");
    target.mRetryTv = Utils.castView(view, R.id.m_retry_tv, "field 'mRetryTv'", GradientView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.auto = Utils.findRequiredViewAsType(source, R.id.auto, "field 'auto'", GradientView.class);
    target.autotip = Utils.findRequiredViewAsType(source, R.id.autotip, "field 'autotip'", TextView.class);
    target.languageTip = Utils.findRequiredViewAsType(source, R.id.language_tip, "field 'languageTip'", TextView.class);
    // The back button is bound only for clicks and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocTranslateActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mLanguageTv = null;
    target.mDocLv = null;
    target.tip = null;
    target.mUploadCl = null;
    target.mCoinInfoTv = null;
    target.mNameTv = null;
    target.mSizeTv = null;
    target.mUploadTv = null;
    target.mMoreTv = null;
    target.mTranslateLl = null;
    target.translate = null;
    target.mRetryTv = null;
    target.auto = null;
    target.autotip = null;
    target.languageTip = null;

    // Listeners are removed so that the views no longer call into the cleared activity, and each
    // stored view field is nulled.
    languageView.setOnClickListener(null);
    languageView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
