/*
 * Binds NoteDialog's comment text, input field and save control by view id. The first two are
 * copied into the dialog's fields, and save clicks are routed to onViewClicked. unbind reverses
 * this and may be called only once.
 */
package com.quanera.fye.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class NoteDialog_ViewBinding implements Unbinder {
  private NoteDialog target;

  private View saveView;

  @UiThread
  public NoteDialog_ViewBinding(NoteDialog target) {
    // Uses the window's decor view, so the dialog's content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteDialog_ViewBinding(final NoteDialog target, View source) {
    this.target = target;

    View view;
    target.mCommentTv = Utils.findRequiredViewAsType(source, R.id.m_comment_tv, "field 'mCommentTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.m_save_tv, "method 'onViewClicked'");
    saveView = view;
    // The debouncing listener drops repeat clicks that arrive before its reset runs on the main
    // thread.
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
    NoteDialog target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentTv = null;
    target.mInputEt = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
