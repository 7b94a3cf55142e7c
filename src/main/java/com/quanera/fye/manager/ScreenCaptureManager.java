/*
 * Runs screen capture in three steps. requestCapture opens the system permission prompt with
 * request code 1000. The host activity forwards its result to onActivityResult, which passes the
 * grant to MediaSevice's static fields and starts that service. stopCapture stops the service. A
 * running flag blocks a second start or a stop when idle, and a refusal posts an RxBus "refresh"
 * event with "across_cancle".
 */
package com.quanera.fye.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.activity.home.MediaSevice;
import com.quanera.fye.event.PlayRequest;

public class ScreenCaptureManager {
    /**
     * Built when the class is first used, so BaseApplication's instance must already exist.
     */
    private static final MediaProjectionManager projectionManager = (MediaProjectionManager) BaseApplication.getInstance().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    private static final Intent serviceIntent = new Intent(BaseApplication.getInstance(), MediaSevice.class);
    /**
     * Private, so only this class changes it: set after a grant starts the service and cleared
     * only by stopCapture.
     */
    private static boolean running = false;

    public static void stopCapture() {
        if (!running) return;
        BaseApplication.getInstance().stopService(serviceIntent);//停止服务
        running = false;
    }

    public static MediaProjectionManager getProjectionManager() {
        return projectionManager;
    }

    public static void requestCapture(Activity activity) {
        // While running, no second permission prompt is shown.
        if (running) return;
        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        activity.startActivityForResult(captureIntent, 1000);
    }

    /**
     * 处理录屏授权返回的数据
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so an activity can forward all of its results here.
        if (requestCode != 1000) return;
        if (resultCode == Activity.RESULT_OK) {
            //把数据传递过去，启动服务
            MediaSevice.resultCode = resultCode;
            MediaSevice.projectionIntent = data;
            // From Android O a service started this way must use startForegroundService and then
            // call startForeground quickly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BaseApplication.getInstance().startForegroundService(serviceIntent);
            } else {
                BaseApplication.getInstance().startService(serviceIntent);
            }
            running = true;
        } else {
            RxBus.get()
                    .post("refresh", new PlayRequest("across_cancle"));

        }
    }
}
