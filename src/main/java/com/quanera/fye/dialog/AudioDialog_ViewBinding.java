/*
 * ButterKnife binding for AudioDialog. The constructor finds the audio, video and cancel views
 * under a root view and sends their clicks through DebouncingOnClickListener to onViewClicked. It
 * keeps each view so that unbind can detach it. The one-argument constructor uses the dialog's
 * decor view as the root. unbind clears the target and the listeners, and a second call throws.
 */
package com.quanera.fye.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class AudioDialog_ViewBinding implements Unbinder {
  private AudioDialog target;

  private View audioTvView;

  private View videoTvView;

  private View cancleLlView;

  @UiThread
  public AudioDialog_ViewBinding(AudioDialog target) {
    // The decor view is the lookup root, so the dialog's content view must already be set;
    // AudioDialog binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled on the first call, so it doubles as the already-unbound marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    audioTvView.setOnClickListener(null);
    audioTvView = null;
    videoTvView.setOnClickListener(null);
    videoTvView = null;
    cancleLlView.setOnClickListener(null);
    cancleLlView = null;
  }

  @UiThread
  public AudioDialog_ViewBinding(final AudioDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the root, and its message uses this
    // description to name the broken binding.
    view = Utils.findRequiredView(source, R.id.m_audio_tv, "method 'onViewClicked'");
    audioTvView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not report twice
    // or dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_video_tv, "method 'onViewClicked'");
    videoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_cancle_ll, "method 'onViewClicked'");
    cancleLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }
}
