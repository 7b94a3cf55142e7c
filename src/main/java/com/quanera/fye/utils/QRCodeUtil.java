/*
 * Turns text into a QR code saved as a PNG file. zxing encodes the text into a matrix already
 * scaled to the requested size, and each cell becomes one dark or white pixel. An optional logo is
 * painted over the centre, and the bitmap is compressed to the given path. The method returns true
 * only when the PNG was written. Bad arguments, an unknown colour name or any encoding or I/O
 * failure give false.
 */
package com.quanera.fye.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** QR codes made with zxing core. */
public class QRCodeUtil {

    /**
     * Draws text as a QR code of width x height in the named colour (for example "black") on
     * white, with the logo (if any) in the middle at a fifth of the width, and saves it as PNG.
     */
    public static boolean createQRImage(Context context, String color, String text, int width, int height, Bitmap logo, String filePath) {
        if (text == null || text.isEmpty() || width <= 0 || height <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H can still be read with roughly 30% of the symbol lost, which leaves room for
            // a logo covering the centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Keeps a quiet zone of one module around the code instead of zxing's default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int dark = Color.parseColor(color);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // matrix.get takes the column first, then the row, while the pixel array is
                    // row-major. For width 300, the pixel at x 5, y 2 is at index 605.
                    pixels[y * width + x] = matrix.get(x, y) ? dark : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // For a 300x300 code the logo is 60 px square and spans (120,120) to (180,180).
                int size = width / 5;
                Canvas canvas = new Canvas(bitmap);
                Rect dst = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
                // With a null source rectangle, the whole logo is scaled into dst.
                canvas.drawBitmap(logo, null, dst, null);
            }
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // PNG is lossless, so the quality argument has no effect.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
