/*
 * Binds nine CallPhoneActivity fields to views in its layout and sends clicks on the mic, hang-up,
 * speaker and send views to the activity's onViewClicked. Those four views are kept in private
 * fields only so that unbind can remove their listeners. unbind clears the fields and listeners,
 * and it throws if the bindings were already cleared.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;

public class CallPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what blocks a second unbind.
     */
    private CallPhoneActivity target;

    /**
     * None of these four views has an activity field. They are held only for detaching listeners.
     */
    private View micView;
    private View hangupView;
    private View speakerView;
    private View sendView;

    @UiThread
    public CallPhoneActivity_ViewBinding(CallPhoneActivity target) {
        // The search root is the window's decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CallPhoneActivity_ViewBinding(final CallPhoneActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes the lookup throw. The quoted field name
        // appears in that exception's message.
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.m_head_iv, "field 'mHeadIv'", ImageView.class);
        target.mTelephoneTv = Utils.findRequiredViewAsType(source, R.id.m_telephone_tv, "field 'mTelephoneTv'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.m_time_tv, "field 'mTimeTv'", TextView.class);
        target.mTranslateLv = Utils.findRequiredViewAsType(source, R.id.m_translate_lv, "field 'mTranslateLv'", ListView.class);
        target.mMicIv = Utils.findRequiredViewAsType(source, R.id.m_mic_iv, "field 'mMicIv'", ImageView.class);
        target.mSpeakerIv = Utils.findRequiredViewAsType(source, R.id.m_speaker_iv, "field 'mSpeakerIv'", ImageView.class);
        target.mMicTv = Utils.findRequiredViewAsType(source, R.id.m_mic_tv, "field 'mMicTv'", TextView.class);
        target.mSpeakerTv = Utils.findRequiredViewAsType(source, R.id.m_speaker_tv, "field 'mSpeakerTv'", TextView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.m_mic_ll, "method 'onViewClicked'");
        micView = view;
        // Each handler forwards to the same onViewClicked, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_hangup_iv, "method 'onViewClicked'");
        hangupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_speaker_ll, "method 'onViewClicked'");
        speakerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_send_iv, "method 'onViewClicked'");
        sendView = view;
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
        CallPhoneActivity target = this.target;
        // Calling unbind again after a successful unbind ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The activity's view fields are cleared so it no longer holds the layout's views.
        target.mHeadIv = null;
        target.mTelephoneTv = null;
        target.mTimeTv = null;
        target.mTranslateLv = null;
        target.mMicIv = null;
        target.mSpeakerIv = null;
        target.mMicTv = null;
        target.mSpeakerTv = null;
        target.mInputEt = null;
        // Each listener holds the activity, so removing it stops later clicks from reaching it.
        micView.setOnClickListener(null);
        micView = null;
        hangupView.setOnClickListener(null);
        hangupView = null;
        speakerView.setOnClickListener(null);
        speakerView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
