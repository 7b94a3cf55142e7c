/*
 * Wraps a ZLoadingDialog with a circle-clock animation, the given hint text and a dark translucent
 * backdrop; neither the back key nor outside touches can cancel it. showLoading and hideLoading
 * show and dismiss it. startProgress drives the hint text through updatePercent from a background
 * thread. updatePercent posts each change to the UI thread, so the context passed in must be an
 * Activity.
 */
package com.quanera.fye.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class ProgressHelper {
    private Context context;
    private Dialog dialog;
    private Callback callback;
    private ZLoadingDialog zLoadingView ;
    public interface Callback {
        void onCancel();
        void onConfirm();
    }

    public ProgressHelper(Context context,String message, Callback callback) {
        this.context = context;
        this.callback = callback;
        zLoadingView = new ZLoadingDialog(context);
        zLoadingView.setLoadingBuilder(Z_TYPE.CIRCLE_CLOCK)
                .setLoadingColor(Color.parseColor("#3A9FFB"))
                .setHintText(message)
                .setHintTextSize(16)
                .setDurationTime(0.5)
                .setCanceledOnTouchOutside(false)
                .setDialogBackgroundColor(Color.parseColor("#cc111111"))
                .setDialogClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                    }
                });
        zLoadingView.setCancelable(false);
        zLoadingView.setCanceledOnTouchOutside(false);
        zLoadingView.setHintTextColor(Color.parseColor("#ffffff"));
    }

    private void startProgress() {
        // Waits 1.5 s, then steps progress from 0 to 100 inclusive at 65 ms each: 101 updates over
        // about 6.5 s.
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    int max = 100;
                    for (int progress = 0; progress <= max; progress += 1) {
                        Thread.sleep(65L);
                        updatePercent(progress);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(progressRunnable).start();
    }

    public void postNoop() {
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void hideLoading(){
        zLoadingView.dismiss();
    }

    public void showLoading(){
        zLoadingView.show();
    }

    public void updatePercent(final int percent) {
        // The cast throws ClassCastException if the helper was built with a non-Activity context.
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: percent 42 shows the processing text with 42%; 99 and 100 both switch
                // to the finishing text.
                if(percent < 99) {
                    zLoadingView.setHintText("处理中" + percent +"%");
                }else{
                    zLoadingView.setHintText("即将完成。。。");
                }

            }
        });
    }
}
