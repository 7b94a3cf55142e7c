/*
 * Gives empty default bodies for each camera state operation, taking the state as the first
 * argument. Preview, capture, recording, zoom, flash, focus and confirm calls do nothing here, so
 * a state relying on them ignores the request.
 */
package com.tencent.qcloud.tuikit.tuichat.component.camera.state;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.qcloud.tuikit.tuichat.component.camera.view.CameraInterface;

public final class CameraStateDefaults {

    public static void stop(State state) {
    }

    public static void focus(State state, float x, float y, CameraInterface.FocusCallback callback) {
    }

    public static void setFlashMode(State state, String flashMode) {
    }

    public static void restart(State state) {
    }

    public static void capture(State state) {
    }

    public static void zoom(State state, float zoom, int type) {
    }


    public static void switchCamera(State state, SurfaceHolder holder, float screenProp) {
    }

    public static void startPreview(State state, SurfaceHolder holder, float screenProp) {
    }

    public static void startRecord(State state, Surface surface, float screenProp) {
    }

    public static void stopRecord(State state, boolean isShort, long time) {
    }

    public static void cancel(State state, SurfaceHolder holder, float screenProp) {
    }

    public static void confirm(State state) {
    }

    public static void setDataPath(State state, String path) {
    }

    /**
     * Returns null, meaning no file path is known; setDataPath above discards its argument, so
     * callers of this default must handle null.
     */
    public static String getDataPath(State state) {
        return null;
    }
}
