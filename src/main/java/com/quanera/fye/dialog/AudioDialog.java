/*
 * Bottom-anchored dialog that offers audio or video. Tapping either option reports a fixed code to
 * the registered ItemClickListener and closes the dialog; the cancel row only closes it.
 * ButterKnife wires the clicks in onCreate, so setItemsListener must be called before the user
 * taps.
 */
package com.quanera.fye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;
import com.quanera.fye.utils.Utils;

/**
 * 选择音频或视频的弹框
 */
public class AudioDialog extends Dialog {
    Context context;
    ItemClickListener itemsListener;
    int itemIndex;

    public AudioDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.context=context;
    }

    public void setItemsListener(ItemClickListener itemsListener) {
        this.itemsListener = itemsListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio);
        ButterKnife.bind(this);
        // The width is the screen width minus 60dp (Utils.dip2px converts the dp value to pixels),
        // and the height wraps the layout.
        getWindow().setLayout(Utils.getScreenW(context) - Utils.dip2px(context, 60.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }


    /**
     * Audio reports 1 and video reports 2, so those are the codes the listener must handle.
     * itemsListener is called without a null check, so setItemsListener must have run before
     * either option is tapped.
     */
    @OnClick({R.id.m_audio_tv, R.id.m_cancle_ll, R.id.m_video_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_audio_tv:
               itemsListener.onItemsClick(1);
               dismiss();
                break;
            case R.id.m_cancle_ll:
                dismiss();
                break;
            case R.id.m_video_tv:
                itemsListener.onItemsClick(2);
                dismiss();
                break;
        }
    }
}
