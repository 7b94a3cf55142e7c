/*
 * Binds Camera2Activity's view fields to views found under a given root and sends clicks on six of
 * those views to target.onViewClicked through debouncing listeners. The constructor looks up each
 * view, casts it into the matching activity field and, for clickable views, keeps the view in a
 * holder field. unbind later uses those holders to detach every listener and nulls all bound
 * fields, and it may run only once per binding.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class Camera2Activity_ViewBinding implements Unbinder {
    /**
     * Set until unbind runs; a null value marks the bindings as cleared, which is how unbind
     * detects a second call.
     */
    private Camera2Activity target;

    /**
     * Each View holder field keeps a view that got a click listener, so unbind can remove that
     * listener later.
     */
    private View view2131296368;

    private View view2131296875;

    private View viewCopy;

    private View viewLanguage;

    private View view2131297711;

    private View viewBack;

    @UiThread
    public Camera2Activity_ViewBinding(Camera2Activity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups will not find the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Camera2Activity_ViewBinding(final Camera2Activity target, View source) {
        this.target = target;

        // Looks up and casts in one call; the quoted text names the field in the error raised when
        // the id is missing or the view has another type.
        target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
        View view;
        // Views that are both a field and a click target are looked up once and then cast, so the
        // field and the holder refer to the same instance.
        view = Utils.findRequiredView(source, R.id.album_button, "field 'mAlbumIv' and method 'onViewClicked'");
        target.mAlbumIv = Utils.castView(view, R.id.album_button, "field 'mAlbumIv'", ImageView.class);
        view2131296368 = view;
        // The debouncing listener ignores a click that follows another too closely and otherwise
        // calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the single onViewClicked, which tells the views apart
                // by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.take_photo_button, "field 'mTakePhotoIv' and method 'onViewClicked'");
        target.mTakePhotoIv = Utils.castView(view, R.id.take_photo_button, "field 'mTakePhotoIv'", ImageView.class);
        view2131297711 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_button, "field 'mLightIv' and method 'onViewClicked'");
        target.mLightIv = Utils.castView(view, R.id.light_button, "field 'mLightIv'", ImageView.class);
        view2131296875 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_copy_iv, "field 'mCopyIv' and method 'onViewClicked'");
        target.mCopyIv = Utils.castView(view, R.id.m_copy_iv, "field 'mCopyIv'", ImageView.class);
        viewCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound without a listener get no holder field, and unbind only nulls them on the
        // activity.
        target.layout = Utils.findRequiredViewAsType(source, R.id.ll_photo_layout, "field 'layout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.m_language_ll, "field 'mLanguageLl' and method 'onViewClicked'");
        target.mLanguageLl = Utils.castView(view, R.id.m_language_ll, "field 'mLanguageLl'", RelativeLayout.class);
        viewLanguage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLanguageTv = Utils.findRequiredViewAsType(source, R.id.m_language_tv, "field 'mLanguageTv'", TextView.class);
        target.mTranslateIv = Utils.findRequiredViewAsType(source, R.id.m_translate_iv, "field 'mTranslateIv'", ImageView.class);
        target.auto = Utils.findRequiredViewAsType(source, R.id.auto, "field 'auto'", TextView.class);
        // The back view goes into no activity field; it is kept only in viewBack so its listener
        // can be removed.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        viewBack = view;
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
        // Copies the target to a local before clearing the field, so the rest of the method can
        // still use it while a repeated call sees null and throws.
        Camera2Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPreviewLayout = null;
        target.mAlbumIv = null;
        target.mTakePhotoIv = null;
        target.mLightIv = null;
        target.mCopyIv = null;
        target.layout = null;
        target.mLanguageLl = null;
        target.mLanguageTv = null;
        target.mTranslateIv = null;
        target.auto = null;

        // Removing the listeners drops the anonymous listeners, which capture the activity, from
        // views that may outlive this binding.
        view2131296368.setOnClickListener(null);
        view2131296368 = null;
        view2131297711.setOnClickListener(null);
        view2131297711 = null;
        view2131296875.setOnClickListener(null);
        view2131296875 = null;
        viewCopy.setOnClickListener(null);
        viewCopy = null;
        viewLanguage.setOnClickListener(null);
        viewLanguage = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
