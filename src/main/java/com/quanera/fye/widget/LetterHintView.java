/*
 * Shows one letter in a centred popup over the owning activity and hides it on request. The
 * constructor builds the text view and popup once. onTimeUpdate swaps the text on every call and
 * shows the popup only while it is hidden, so repeated calls just change the letter until hide
 * dismisses it.
 */
package com.quanera.fye.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The big letter shown in the middle of the screen while the side bar is touched. */
public class LetterHintView {

    private final Context context;
    private final PopupWindow popup;
    private final TextView textView;

    public LetterHintView(Context context, int width, int height, int textColor, float textSize, Drawable background) {
        this.context = context;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setBackground(background);
        // The popup is not focusable here and not touchable on the next line, so it never takes
        // touches or focus from the bar below it.
        popup = new PopupWindow(textView, width, height, false);
        popup.setTouchable(false);
    }

    /** Shows the letter. */
    public void onTimeUpdate(String letter) {
        textView.setText(letter);
        // Only an Activity that is not finishing can host the popup; with any other context the
        // text changes but nothing is shown.
        if (!popup.isShowing() && context instanceof Activity && !((Activity) context).isFinishing()) {
            popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void hide() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
