/*
 * Saves camera photos as JPEG and turns a photo upright using the legacy Camera API's information
 * for the camera that took it.
 */
package com.quanera.fye.utils.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.FileOutputStream;
import java.io.IOException;

/** The photos the camera screens take. */
public class BitmapUtils {

    /** Saves the bitmap as JPEG at quality 100 to the path, replacing the file. */
    public static void saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The photo of camera cameraId turned upright: rotated by the camera's sensor orientation and,
     * for a front camera, mirrored. Unchanged where the camera's details cannot be read.
     */
    public static Bitmap setTakePicktrueOrientation(int cameraId, Bitmap bitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (RuntimeException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // For a back camera with sensor orientation 90, a 4000x3000 landscape frame becomes
        // 3000x4000.
        matrix.postRotate(info.orientation);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Scaling after the rotation mirrors the image left to right, so a front-camera photo
            // matches the mirrored preview the user saw.
            matrix.postScale(-1, 1);
        }
        // Returns a new bitmap; the input bitmap is left as it was.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
