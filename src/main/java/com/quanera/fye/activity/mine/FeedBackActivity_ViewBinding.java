/*
 * Binds FeedBackActivity's views from a root view (by default the window's decor view) into the
 * activity's fields. Clicks on the picture, commit and back views go to the activity's onClick
 * through debouncing listeners. Those three clickable views are also kept here so that unbind can
 * remove their listeners. unbind clears every field and listener. It works only once, because it
 * nulls target and a later call sees null and throws IllegalStateException.
 */
package com.quanera.fye.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.tencent.qcloud.tuikit.tuichat.component.GridViewForScrollView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View viewPicIv;

  private View viewCommitTv;

  private View viewBackIv;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the decor view as the lookup root, so the activity's content layout must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // text names the field in that error message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mFeedbackEt = Utils.findRequiredViewAsType(source, R.id.m_feedback_et, "field 'mFeedbackEt'", EditText.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.m_mobile_et, "field 'mMobileEt'", EditText.class);
    target.mPicGv = Utils.findRequiredViewAsType(source, R.id.m_pic_gv, "field 'mPicGv'", GridViewForScrollView.class);
    // The picture view is both a field and a click source. It is looked up once, cast for the
    // field, and stored in viewPicIv for unbind.
    view = Utils.findRequiredView(source, R.id.m_pic_iv, "field 'mPicIv' and method 'onClick'");
    target.mPicIv = Utils.castView(view, R.id.m_pic_iv, "field 'mPicIv'", ImageView.class);
    viewPicIv = view;
    // The clicked view is passed straight to onClick, so the activity must tell the picture,
    // commit and back views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_commit_tv, "field 'mCommitTv' and method 'onClick'");
    target.mCommitTv = Utils.castView(view, R.id.m_commit_tv, "field 'mCommitTv'", TextView.class);
    viewCommitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.m_content_tv, "field 'mContentTv'", TextView.class);
    target.mMobileTipTv = Utils.findRequiredViewAsType(source, R.id.m_mobile_tip_tv, "field 'mMobileTipTv'", TextView.class);
    target.mPhotoTipTv = Utils.findRequiredViewAsType(source, R.id.m_photo_tip_tv, "field 'mPhotoTipTv'", TextView.class);
    target.mAdviceTv = Utils.findRequiredViewAsType(source, R.id.m_advice_tv, "field 'mAdviceTv'", TextView.class);
    // The back icon has no field in the activity, so this binding class is the only place that
    // keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onClick'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mRootLl = null;
    target.mFeedbackEt = null;
    target.mMobileEt = null;
    target.mPicGv = null;
    target.mPicIv = null;
    target.mCommitTv = null;
    target.mContentTv = null;
    target.mMobileTipTv = null;
    target.mPhotoTipTv = null;
    target.mAdviceTv = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    viewPicIv.setOnClickListener(null);
    viewPicIv = null;
    viewCommitTv.setOnClickListener(null);
    viewCommitTv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
