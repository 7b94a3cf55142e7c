/*
 * Stand-in for SmartCropper (me.pqpo.smartcropperlib): the library is not served by the registry,
 * so this small version is used. It frames the picture's content by the edges where the pixels stop
 * matching the background colour instead of the library's native edge detection.
 */
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Point;

public class SmartCropper {

    /** Corners (top-left, top-right, bottom-right, bottom-left) of the content's bounding box. */
    public static Point[] scan(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int background = bitmap.getPixel(0, 0);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (bitmap.getPixel(x, y) != background) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            left = 0;
            top = 0;
            right = w - 1;
            bottom = h - 1;
        }
        // Always an axis-aligned rectangle, unlike the library, whose detected corners can form
        // any quadrilateral.
        return new Point[]{new Point(left, top), new Point(right, top), new Point(right, bottom), new Point(left, bottom)};
    }
}
