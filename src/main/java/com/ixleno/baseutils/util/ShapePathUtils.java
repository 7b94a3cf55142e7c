/*
 * Adds clockwise outlines to an existing Path without clearing what is already in it, so a caller
 * that redraws resets the path first, as CircleImageView does.
 */
package com.ixleno.baseutils.util;

import android.graphics.Path;
import android.graphics.RectF;

/** Outline paths for the image shapes. */
public class ShapePathUtils {

    /** The largest circle centred in w x h. */
    public static void addCircle(Path path, int w, int h) {
        // The radius is half the shorter side, so a 200 x 100 view gets a circle of radius 50
        // centred at (100, 50).
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    public static void addRoundRect(Path path, RectF rect, float radius) {
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    /** A regular polygon inscribed in rect's circle, its first corner at the top turned by angle degrees. */
    public static void addPolygon(Path path, RectF rect, int sides, float angle) {
        // Fewer than three sides makes no polygon, so the path is left unchanged.
        if (sides < 3) {
            return;
        }
        float cx = rect.centerX();
        float cy = rect.centerY();
        // Uses the shorter side so the polygon stays inside a non-square rect: 100 x 80 gives r =
        // 40.
        float r = Math.min(rect.width(), rect.height()) / 2f;
        for (int i = 0; i < sides; i++) {
            // Subtracting 90 degrees puts the first corner straight above the centre, since screen
            // y grows downward; with 6 sides the corners are 60 degrees apart.
            double a = Math.toRadians(angle - 90 + 360.0 * i / sides);
            float x = (float) (cx + r * Math.cos(a));
            float y = (float) (cy + r * Math.sin(a));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        // Closing adds the edge from the last corner back to the first.
        path.close();
    }
}
