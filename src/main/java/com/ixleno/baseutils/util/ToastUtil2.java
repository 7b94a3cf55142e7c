/*
 * Shows a short toast, skipping null input; showToast only forwards to show.
 */
package com.ixleno.baseutils.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastUtil2 {

    public static void show(Context context, CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        // The application context keeps the toast from holding on to an activity that may finish
        // while it is showing.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }
}
