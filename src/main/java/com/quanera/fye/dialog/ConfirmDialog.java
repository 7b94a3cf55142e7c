/*
 * Builds a confirmation dialog from values stored by chained setters, and turns them into views
 * only in onCreate, so every setter must be called before the first show. onCreate fills the
 * title, message and two buttons from those fields. It hides each section whose text is null or
 * empty, and drops the divider when either button is hidden. Both button clicks run the stored
 * listener, if there is one, and then dismiss the dialog.
 */
package com.quanera.fye.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quanera.fye.R;
import com.quanera.fye.utils.Utils;

public class ConfirmDialog extends Dialog {
    private RelativeLayout titleLayout;
    RelativeLayout messageLayout;
    private View divider;
    private TextView titleView;
    private TextView messageView;
    private TextView negativeButton;
    private TextView positiveButton;
    private boolean positiveShown;
    private boolean negativeShown;
    private CharSequence titleText;
    private CharSequence messageText;
    /**
     * Applied to the message container only when a message is present; defaults to centered.
     */
    int gravity = Gravity.CENTER;
    private CharSequence positiveText;
    private CharSequence negativeText;
    /**
     * Drawable resource id for the positive button; 0 leaves the button with no background.
     */
    int positiveBackground;
    /**
     * Color resource id, resolved through ContextCompat in onCreate; 0 falls back to the theme
     * color.
     */
    int positiveTextColor;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private Context context;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    /**
     * Unlike the other setters this one returns nothing, so it cannot be chained.
     */
    public void setGravity(int gravity){
        this.gravity = gravity;
    }

    public ConfirmDialog setMessage(CharSequence message) {
        this.messageText = message;
        return this;
    }

    /**
     * Marks the negative button as requested; onCreate still hides it if the text is null or
     * empty.
     */
    public ConfirmDialog setNegativeButton(CharSequence negativeText, android.view.View.OnClickListener listener) {
        negativeShown = true;
        this.negativeText = negativeText;
        this.negativeListener = listener;
        return this;
    }

    /**
     * Sets positiveShown, which alone decides whether the button is visible; with null text it
     * shows as an empty button.
     */
    public ConfirmDialog setPositiveButton(CharSequence positiveText,int positiveBackground,int positiveTextColor, android.view.View.OnClickListener listener) {
        positiveShown = true;
        this.positiveText = positiveText;
        this.positiveBackground = positiveBackground;
        this.positiveTextColor = positiveTextColor;
        this.positiveListener = listener;
        return this;
    }

    public ConfirmDialog setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        // Width is the screen width from Utils minus 30 raw pixels; height wraps the content.
        getWindow().setLayout(Utils.getScreenW(context) - 30, WindowManager.LayoutParams.WRAP_CONTENT);
        titleLayout = findViewById(R.id.titleLayout);
        messageLayout = findViewById(R.id.msgLayout);
        titleView = findViewById(R.id.title);
        // Without a title, the message block gets 30dp margins above and below so the text does
        // not sit against the dialog edges.
        if (titleText == null || TextUtils.isEmpty(titleText.toString())) {
            titleLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageLayout.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.topMargin = Utils.dip2px(context,30);
            params.bottomMargin = Utils.dip2px(context,30);
            messageLayout.setLayoutParams(params);
        } else {
            titleView.setText(titleText);
        }
        messageView = findViewById(R.id.message);

        if (messageText  == null|| TextUtils.isEmpty(messageText.toString())) {
            messageLayout.setVisibility(View.GONE);
        } else {
            messageLayout.setGravity(gravity);
            messageView.setText(messageText);
        }
        divider = findViewById(R.id.line);
        negativeButton = findViewById(R.id.negative);
        // Visibility by text is decided first; the negativeShown check at the end can only hide
        // the button again.
        if (negativeText == null || TextUtils.isEmpty(negativeText.toString())) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        }
        // The listener is attached even when the button is hidden, since a GONE view receives no
        // clicks anyway.
        negativeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (negativeListener != null){
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });
        positiveButton = findViewById(R.id.positive);
        positiveButton.setBackgroundResource(positiveBackground != 0 ? positiveBackground : 0);
        // Example: positiveTextColor 0 resolves R.color.theme_color; any other value must be a
        // valid color resource id, or getColor throws.
        positiveButton.setTextColor(ContextCompat.getColor(context,positiveTextColor == 0 ? R.color.theme_color : positiveTextColor));
        positiveButton.setText(positiveText == null ? "" : positiveText);
        positiveButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (positiveListener != null) positiveListener.onClick(v);
                dismiss();
            }
        });
        // A missing button on either side also hides the divider, so a single button never shows a
        // separator line.
        if (!positiveShown) {
            positiveButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (!negativeShown) {
            negativeButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }
}
