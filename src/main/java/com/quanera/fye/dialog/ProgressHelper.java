package com.quanera.fye.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.zyao89.view.zloading.Oo0u30078_2;
import com.zyao89.view.zloading.o8u30070u3007_2;

/**
 * context must be an Activity: updatePercent and postNoop cast it to run work on the UI thread.
 */
public class ProgressHelper {
    private Context context;
    private Dialog dialog;
    private Callback callback;
    private o8u30070u3007_2 zLoadingView ;
    public interface Callback {
        void onCancel();
        void onConfirm();
    }

    public ProgressHelper(Context context,String message, Callback callback) {
        this.context = context;
        this.callback = callback;
        zLoadingView = new o8u30070u3007_2(context);
        zLoadingView.o0oO0o0(Oo0u30078_2.CIRCLE_CLOCK)
                .〇o0008(Color.parseColor("#3A9FFB"))
                .oo(message)
                .O88(16)
                .〇〇ooO80(0.5)
                .O〇Oo〇0O00(false)
                .o〇0o(Color.parseColor("#cc111111"))
                .〇〇0〇Oo8(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                    }
                });
        zLoadingView.〇O88〇〇〇(false);
        zLoadingView.O〇Oo〇0O00(false);
        zLoadingView.〇oOOo8(Color.parseColor("#ffffff"));
    }

    /**
     * Runs on a worker thread. It waits 1500 ms, then makes 101 steps from 0 to 100 at 65 ms each:
     * 6565 ms, or about 8.1 s in total.
     */
    private void startProgress() {
        Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    int max = 100;
                    // The upper bound is inclusive, so percent reaches 100.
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
        zLoadingView.oO0();
    }

    public void showLoading(){
        zLoadingView.Oo();
    }

    public void updatePercent(final int percent) {
        Activity activity = (Activity) context;
        // Progress comes from the worker thread, so the view update is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, 42 shows "处理中42%"; both 99 and 100 show the finishing text.
                if(percent < 99) {
                    zLoadingView.oo("处理中" + percent +"%");
                }else{
                    zLoadingView.oo("即将完成。。。");
                }

            }
        });
    }
}
