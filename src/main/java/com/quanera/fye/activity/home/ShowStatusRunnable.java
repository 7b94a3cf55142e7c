/*
 * Holds a socket status text and its activity, and when run posts a StatusUpdateRunnable on that
 * activity's UI thread.
 */
package com.quanera.fye.activity.home;

class ShowStatusRunnable implements Runnable {
    final String status;
    final ListenerActivity activity;

    ShowStatusRunnable(ListenerActivity activity, String result) {
        this.activity = activity;
        this.status = result ;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new StatusUpdateRunnable(this));
    }
}
