/*
 * Connects TutorialActivity to its layout. The constructor fills eleven view fields by id and puts
 * a debounced click listener on the back button. The back button has no field in the activity and
 * is held only in backIvView. unbind reverses this by clearing the fields and that listener, and
 * it is valid once per binding.
 */
package com.quanera.fye.activity.home;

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

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  private View backIvView;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // The search covers the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in field order. The first missing id or wrong view class throws
    // IllegalStateException and leaves the later fields unset.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.problem = Utils.findRequiredViewAsType(source, R.id.problem, "field 'problem'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.steps = Utils.findRequiredViewAsType(source, R.id.steps, "field 'steps'", TextView.class);
    target.step1 = Utils.findRequiredViewAsType(source, R.id.step_1, "field 'step1'", TextView.class);
    target.step2 = Utils.findRequiredViewAsType(source, R.id.step_2, "field 'step2'", TextView.class);
    target.step3 = Utils.findRequiredViewAsType(source, R.id.step_3, "field 'step3'", TextView.class);
    target.pic1 = Utils.findRequiredViewAsType(source, R.id.pic_1, "field 'pic1'", ImageView.class);
    target.pic2 = Utils.findRequiredViewAsType(source, R.id.pic_2, "field 'pic2'", ImageView.class);
    target.pic3 = Utils.findRequiredViewAsType(source, R.id.pic_3, "field 'pic3'", ImageView.class);
    // The back button is looked up untyped because only its click is needed, not a field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so the activity's handler can switch on its id.
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialActivity target = this.target;
    // Because target is cleared first, calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.problem = null;
    target.question = null;
    target.steps = null;
    target.step1 = null;
    target.step2 = null;
    target.step3 = null;
    target.pic1 = null;
    target.pic2 = null;
    target.pic3 = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
