/*
 * Binds the views of an AudioTransActivity screen to the activity's fields and sends clicks from
 * five of them to its onViewClicked method. The constructor looks up each view by id under a
 * source view, casts it to the field's type and stores it on the activity. The five clickable
 * views are also kept in private fields so that unbind can detach their listeners. unbind reverses
 * the constructor's work and can succeed only once per binding.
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

public class AudioTransActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null in unbind, and a null here means the
     * bindings are already cleared.
     */
    private AudioTransActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners. Three of them
     * also back activity fields, while back and retry have no field.
     */
    private View languageView;
    private View backView;
    private View moreView;
    private View uploadView;
    private View retryView;

    @UiThread
    public AudioTransActivity_ViewBinding(AudioTransActivity target) {
        // The activity's window decor view is used as the search root, so the layout must already
        // be set on the activity when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioTransActivity_ViewBinding(final AudioTransActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted description names the field in that exception's message.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // A view that needs both a field and a click handler is found as a plain View first and
        // cast afterwards. The one reference then serves for the field, the kept view and the
        // listener.
        view = Utils.findRequiredView(source, R.id.m_language_tv, "field 'mLanguageTv' and method 'onViewClicked'");
        target.mLanguageTv = Utils.castView(view, R.id.m_language_tv, "field 'mLanguageTv'", GradientView.class);
        languageView = view;
        // Clicks arrive through doClick. All five handlers call the same onViewClicked, which must
        // tell the sources apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mAudioLv = Utils.findRequiredViewAsType(source, R.id.m_audio_lv, "field 'mAudioLv'", ListViewForScrollView.class);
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
        // The back view is bound only for its click, so no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Like back, the retry view only gets a listener and has no field.
        view = Utils.findRequiredView(source, R.id.m_retry_tv, "method 'onViewClicked'");
        retryView = view;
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
        AudioTransActivity target = this.target;
        // A second unbind, or one made after the target was cleared, fails here before anything
        // else is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the layout's views.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mLanguageTv = null;
        target.mAudioLv = null;
        target.tip = null;
        target.mUploadCl = null;
        target.mCoinInfoTv = null;
        target.mNameTv = null;
        target.mSizeTv = null;
        target.mUploadTv = null;
        target.mMoreTv = null;
        target.mTranslateLl = null;

        // Each listener captures the target, so detaching it stops later clicks from reaching the
        // activity.
        languageView.setOnClickListener(null);
        languageView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        backView.setOnClickListener(null);
        backView = null;
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
