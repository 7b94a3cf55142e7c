/*
 * Applies a socket status to ListenerActivity on the UI thread: one status restarts the active
 * side and the recorder, another stops them, and every status dismisses the loading dialog and
 * appears as a toast.
 */
package com.quanera.fye.activity.home;

import com.quanera.fye.manager.AudioRecorderManager;
import com.ixleno.baseutils.util.ToastUtil2;

class StatusUpdateRunnable implements Runnable {
    final ShowStatusRunnable showStatusRunnable;

    StatusUpdateRunnable(ShowStatusRunnable showStatusRunnable) {
        this.showStatusRunnable = showStatusRunnable;
    }

    @Override
    public void run() {
        // The starting status is ignored while the recorder already runs. Clearing a flag first
        // makes its toggle take the start branch, and since that branch clears the other flag, at
        // most one toggle runs.
        if (showStatusRunnable.status.equals("开启翻译服务") && !AudioRecorderManager.getInstance().isRecording()) {
            if (showStatusRunnable.activity.translating) {
                showStatusRunnable.activity.translating = false ;
                showStatusRunnable.activity.toggleTranslate();
            }
            if (showStatusRunnable.activity.speaking) {
                showStatusRunnable.activity.speaking = false ;
                showStatusRunnable.activity.toggleSpeak();
            }
            AudioRecorderManager.getInstance().start();
        } else if (showStatusRunnable.status.equals("翻译服务已停止")) {
            // Here the active side's toggle takes its stop branch, which sends the finish frame.
            if (showStatusRunnable.activity.translating) {
                showStatusRunnable.activity.toggleTranslate();
            }
            if (showStatusRunnable.activity.speaking) {
                showStatusRunnable.activity.toggleSpeak();
            }
            AudioRecorderManager.getInstance().stop();
        }

        showStatusRunnable.activity.dismissDialog();
        ToastUtil2.showToast(showStatusRunnable.activity, showStatusRunnable.status);
    }
}
