/*
 * Wires QrCodeActivity's fields to views found under a root view, and routes the save and back
 * taps to onViewClicked. Each field lookup checks both presence and type. The two clickable views
 * are stored so that unbind can detach their listeners, null every field and mark the binding
 * released.
 */
package com.quanera.fye.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.ixleno.baseutils.widget.GradientView;

/**
 * Binds the views of QrCodeActivity. Taps on save and back go to onViewClicked through
 * DebouncingOnClickListener, which filters rapid repeat taps.
 */
public class QrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind relies on this to detect repeat calls.
   */
  private QrCodeActivity target;

  private View saveView;

  private View backView;

  @UiThread
  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    // The decor view is the lookup root, so each bound id must appear somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing or has the wrong view type. The quoted
    // field name identifies the failing field in that message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mQrIv = Utils.findRequiredViewAsType(source, R.id.m_qr_iv, "field 'mQrIv'", ImageView.class);
    target.qr_tip = Utils.findRequiredViewAsType(source, R.id.qr_tip, "field 'qr_tip'", TextView.class);
    // The save button is found once, then cast into mSaveTv and also kept in saveView for
    // detaching later.
    view = Utils.findRequiredView(source, R.id.m_save_tv, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = Utils.castView(view, R.id.m_save_tv, "field 'mSaveTv'", GradientView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field of its own and exists here only to forward taps to onViewClicked.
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
    QrCodeActivity target = this.target;
    // Calling unbind twice throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mNameTv = null;
    target.mQrIv = null;
    target.qr_tip = null;
    target.mSaveTv = null;

    // Clearing the listeners removes the anonymous listeners that capture the activity through
    // target.
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
