/*
 * Binds TestActivity's single text view and sends its clicks, debounced, to onViewClicked. unbind
 * detaches the listener, clears the field, and may run only once.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View dialogView;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the description names both in the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.dialog, "field 'dialog' and method 'onViewClicked'");
    target.dialog = Utils.castView(view, R.id.dialog, "field 'dialog'", TextView.class);
    dialogView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable post runs on the
    // main looper, so a quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog = null;

    // The listener is removed because its anonymous class holds the activity.
    dialogView.setOnClickListener(null);
    dialogView = null;
  }
}
