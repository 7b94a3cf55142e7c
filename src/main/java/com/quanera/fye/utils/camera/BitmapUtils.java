package com.quanera.fye.utils.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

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

    /** The photo turned upright: rotated by the 90 degrees of the portrait preview plus degree. */
    public static Bitmap setTakePicktrueOrientation(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate((90 + degree) % 360);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
