/*
 * Wires ChargeActivity to its layout. The constructor looks up each required view by id under a
 * root view and stores it in the activity's fields. It also attaches debounced click listeners to
 * the pay button, the back icon and the user-info row, and all three forward to the activity's
 * single onViewClicked. The views that carry listeners are also kept here so unbind can detach
 * them. After unbind the activity's view fields are null, and a second call throws.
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

import cn.iwgang.countdownview.CountdownView;

import com.quanera.fye.R;
import com.ixleno.baseutils.widget.CircleImageView;
import com.ixleno.baseutils.widget.GradientView;
import com.tencent.qcloud.tuikit.tuichat.component.GridViewForScrollView;

public class ChargeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a repeated unbind throw.
   */
  private ChargeActivity target;

  private View viewBackIv;

  private View viewPayTv;

  private View viewUserinfoLl;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException if the id is missing under source
    // or the view is not of the given class, and the quoted text names the field in that message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", CircleImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mUserinfoTv = Utils.findRequiredViewAsType(source, R.id.m_userinfo_tv, "field 'mUserinfoTv'", TextView.class);
    target.mVipGv = Utils.findRequiredViewAsType(source, R.id.m_vip_gv, "field 'mVipGv'", GridViewForScrollView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    // The pay button needs both a typed field and a listener, so it is found once as a plain View,
    // cast for the field, then kept for unbind.
    view = Utils.findRequiredView(source, R.id.m_pay_tv, "field 'mPayTv' and method 'onViewClicked'");
    target.mPayTv = Utils.castView(view, R.id.m_pay_tv, "field 'mPayTv'", GradientView.class);
    viewPayTv = view;
    // All three listeners pass the tapped view, so onViewClicked has to tell them apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCouponLl = Utils.findRequiredViewAsType(source, R.id.m_get_coupon_ll, "field 'mCouponLl'", LinearLayout.class);
    target.mCouponTimeTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_time_tv, "field 'mCouponTimeTv'", CountdownView.class);
    target.mCouponPriceTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_price_tv, "field 'mCouponPriceTv'", TextView.class);
    target.mCouponNameTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_name_tv, "field 'mCouponNameTv'", TextView.class);
    target.privileges = Utils.findRequiredViewAsType(source, R.id.privileges, "field 'privileges'", TextView.class);
    target.reviews = Utils.findRequiredViewAsType(source, R.id.reviews, "field 'reviews'", TextView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name_1, "field 'name1'", TextView.class);
    target.review1 = Utils.findRequiredViewAsType(source, R.id.review_1, "field 'review1'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name_2, "field 'name2'", TextView.class);
    target.review2 = Utils.findRequiredViewAsType(source, R.id.review_2, "field 'review2'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.privilegePic = Utils.findRequiredViewAsType(source, R.id.privilege_pic, "field 'privilegePic'", ImageView.class);
    target.topPic = Utils.findRequiredViewAsType(source, R.id.top_pic, "field 'topPic'", ImageView.class);
    // The back icon and user-info row have no field in the activity; they are looked up only to
    // hang a listener on.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_userinfo_ll, "method 'onViewClicked'");
    viewUserinfoLl = view;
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
    // Reads target into a local and nulls the field first, so a second unbind hits the null check
    // and throws instead of clearing twice.
    ChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mUserinfoTv = null;
    target.mVipGv = null;
    target.mTipTv = null;
    target.mPayTv = null;
    target.mCouponLl = null;
    target.mCouponTimeTv = null;
    target.mCouponPriceTv = null;
    target.mCouponNameTv = null;
    target.privileges = null;
    target.reviews = null;
    target.name1 = null;
    target.review1 = null;
    target.name2 = null;
    target.review2 = null;
    target.tips = null;
    target.privilegePic = null;
    target.topPic = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so these
    // views no longer hold on to it.
    viewPayTv.setOnClickListener(null);
    viewPayTv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewUserinfoLl.setOnClickListener(null);
    viewUserinfoLl = null;
  }
}
