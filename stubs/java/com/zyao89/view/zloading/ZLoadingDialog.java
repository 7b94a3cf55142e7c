// Stand-in for the ZLoading library (com.zyao89.view.zloading), served by no registry reachable
// here: a plain dialog with a spinning progress indicator and a hint text below it.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Context context;
    private Dialog dialog;
    private TextView hintView;
    private int loadingColor = 0xFF3A9FFB;
    private String hintText = "";
    private float hintTextSize = 14;
    private int hintTextColor = 0xFF000000;
    private int backgroundColor = 0xFFFFFFFF;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private View.OnClickListener clickListener;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    /** The stand-in draws every style as the platform's spinner. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        this.loadingColor = color;
        return this;
    }

    /** Changes the hint, also while the dialog is showing. */
    public ZLoadingDialog setHintText(String text) {
        this.hintText = text;
        if (hintView != null) {
            hintView.setText(text);
        }
        return this;
    }

    public ZLoadingDialog setHintTextSize(float sizeDp) {
        this.hintTextSize = sizeDp;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        this.hintTextColor = color;
        return this;
    }

    /** Speed factor of the animation; the platform's spinner keeps its own speed. */
    public ZLoadingDialog setDurationTime(double factor) {
        return this;
    }

    public ZLoadingDialog setDialogBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /** Called when the dialog's content is tapped. */
    public ZLoadingDialog setDialogClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public Dialog show() {
        if (dialog == null) {
            dialog = build();
        }
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog build() {
        Dialog d = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        bg.setCornerRadius(pad / 2f);
        box.setBackground(bg);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.getIndeterminateDrawable().setColorFilter(loadingColor, PorterDuff.Mode.SRC_IN);
        box.addView(progressBar);
        hintView = new TextView(context);
        hintView.setText(hintText);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, hintTextSize);
        hintView.setTextColor(hintTextColor);
        hintView.setGravity(Gravity.CENTER);
        box.addView(hintView);
        if (clickListener != null) {
            box.setOnClickListener(clickListener);
        }
        d.setContentView(box);
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return d;
    }
}
