/*
 * Wraps an AlertDialog in a reusable tips dialog that shows a message with up to two text buttons,
 * an optional title, and line, round or indeterminate progress bars. The constructor creates and
 * shows the dialog at once. setupWindow then sizes the window, sets the layout and looks up every
 * view, and all other methods rely on the view fields it fills. Button clicks, and the back key
 * when cancelable, go to the Callback and then dismiss the dialog. The stored activity lets show
 * and dismiss be skipped while it is finishing.
 */
package com.quanera.fye.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanera.fye.R;
import com.quanera.fye.utils.Utils;

public class CommonDialog implements View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Created in the constructor; most public methods return early while it is null.
     */
    protected AlertDialog dialog;
    /**
     * Both buttons send clicks to onClick and share touchListener, which swaps the left line image
     * for its pressed image.
     */
    protected TextView leftButton;
    protected TextView rightButton;

    protected TextView titleText;
    /**
     * Placeholder shown in place of titleText when setTitle receives null.
     */
    protected View titleSpace;


    protected TextView contentText;
    protected ImageView leftLine;
    protected ProgressBar lineProgressBar;
    protected TextView progressText;

    protected ProgressBar roundProgressBar;
    //不定长的进度条对话框
    protected ProgressBar indeterminateProgressBar;

    /**
     * Shown in place of leftLine while a button is held down, but only if the left button is
     * visible.
     */
    protected ImageView leftIconPressed;
    //是否能返回

    protected boolean cancelable = false;

    /**
     * The constructor's context cast to Activity; isShowing, dismiss and showDialog check
     * isFinishing on it.
     */
    private Activity activity;

    public interface Callback {
        void onRightClick();

        void onLeftClick();
    }

    /**
     * Never null after construction, because a null argument is replaced by emptyCallback.
     */
    protected Callback callback;

    /**
     * The dialog is shown before setupWindow runs, so it is on screen as soon as it is built,
     * before any message is set.
     */
    public CommonDialog(Context context, @Nullable Callback callback) {
        this.callback = callback;
        if (this.callback == null) {
            this.callback = emptyCallback;
        }
        activity = (Activity) context;
        dialog = new AlertDialog.Builder(context, R.style.DialogStyle).create();
        if (context != null) {
            dialog.show();
            setupWindow(context);
        }
    }

    /**
     * No-op callback, so onClick and onKey can call callback without null checks.
     */
    private Callback emptyCallback = new Callback() {
        @Override
        public void onRightClick() {

        }

        @Override
        public void onLeftClick() {

        }
    };


    /**
     * Uses Utils.getDeviceInfo for size (index 0 as width, index 1 as height), centers the window
     * and binds every view field from dialog_common_tips. Later methods assume these lookups
     * succeeded.
     */
    private void setupWindow(Context context) {

        if (context == null) {
            return;
        }

        Window window = dialog.getWindow();

        int[] i = Utils.getDeviceInfo(context);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = i[0];
        attributes.height = i[1];
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_common_tips);
        titleText = (TextView) window.findViewById(R.id.dialog_common_tv_title);
        titleSpace = window.findViewById(R.id.dialog_common_view_title_space);
        contentText = (TextView) window.findViewById(R.id.dialog_common_content);
        leftButton = (TextView) window.findViewById(R.id.dialog_common_tv_left);
        rightButton = (TextView) window.findViewById(R.id.dialog_common_tv_rigth);
        leftLine = (ImageView) window.findViewById(R.id.dialog_common_iv_left_line);
        leftIconPressed = (ImageView) window.findViewById(R.id.dialog_common_iv_left_line_click);
        lineProgressBar = (ProgressBar) window.findViewById(R.id.dialog_common_progress_line);
        progressText = (TextView) window.findViewById(R.id.dialog_common_progress_txt);
        roundProgressBar = (ProgressBar) window.findViewById(R.id.dialog_common_progress_round);
        indeterminateProgressBar = (ProgressBar) window.findViewById(R.id.indeterminate_progress);


        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Applies the current cancelable flag, false unless changed earlier, and routes key events
        // to onKey.
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener(this);

        leftButton.setOnTouchListener(touchListener);
        rightButton.setOnTouchListener(touchListener);

    }

    /*
     * 创建圆圈进度
     */
    public void showRoundProgress() {
        if (dialog == null) {
            return;
        }
        // Only reveals the round bar and leaves the other bars as they are.
        roundProgressBar.setVisibility(View.VISIBLE);
    }

    //是否正在显示
    public boolean isShowing() {
        // Gives false when the dialog is null or the activity is finishing; otherwise it reports
        // the dialog's own state.
        return dialog == null || activity.isFinishing() ? false : dialog.isShowing();
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        try {
            // Dismissing is skipped once the activity is finishing or destroyed. Exceptions from
            // dismiss are printed, not thrown.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCancelable(boolean cancelable) {
        if (dialog == null) {
            return;
        }
        // The field is stored as well because onKey reads it rather than asking the dialog.
        this.cancelable = cancelable;
        dialog.setCancelable(cancelable);
    }

    public void setTitle(String title) {
        if (dialog == null) {
            return;
        }
        // A null title hides titleText and shows titleSpace instead; an empty string still counts
        // as a title.
        if (title == null) {
            titleText.setVisibility(View.GONE);
            titleSpace.setVisibility(View.VISIBLE);
            return;
        }
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(title);
        titleSpace.setVisibility(View.GONE);
    }

    /**
     * 设置百分比进度的进度条信息
     */
    public void setProgress(int max, int progress) {
        if (dialog == null) {
            return;
        }
        lineProgressBar.setMax(max);
        int curProgress = progress;
        // Only updates when progress has moved more than max/100 past the bar's current value, so
        // changes of about one percent or less are dropped. With max 2000 and the bar at 100,
        // progress 115 is skipped (15 is not above 20), while 125 passes.
        if (curProgress - lineProgressBar.getProgress() > max / 100) {
            // Whole-number percentage: for 125 of 2000, 125*100/2000 = 6 by integer division,
            // shown as "6%".
            int time = (curProgress * 100) / max;
            lineProgressBar.setProgress(curProgress);
            progressText.setText(time + "%");
        }
    }

    @Override
    public void onClick(View v) {
        // Each button fires its callback first and then dismisses.
        if (v == rightButton) {
            callback.onRightClick();
            dismiss();
        }
        if (v == leftButton) {
            callback.onLeftClick();
            dismiss();
        }

    }

    /**
     * Handles only the back key; auto-repeated events from a held key are ignored because the
     * repeat count must be 0.
     */
    @Override
    public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
        // 可取消时，返回键等同于点击左按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Returning false leaves the key to the dialog, which setupWindow or setCancelable
            // made non-cancelable in this case.
            if (!cancelable) {
                return false;
            }
            callback.onLeftClick();
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * 显示不定进度的进度条
     */
    public void showIndeterminateProgress() {
        if (dialog == null) {
            return;
        }
        // Hides the line bar and its percentage and shows the indeterminate bar instead.
        if (lineProgressBar != null) {
            lineProgressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            indeterminateProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the message with only the right button; the left one is hidden.
     */
    public void showMessageWithRightButton(String message, String rightText) {
        showDialog(message, null, rightText);
    }

    public void hideLineProgress() {
        if (dialog == null) {
            return;
        }
        lineProgressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }


    /**
     * Shows the message with both buttons hidden.
     */
    public void showMessage(String message) {
        showDialog(message, null, null);
    }

    /**
     * 显示进度条对话框，有进度百分比
     */
    public void showLineProgress(int max) {
        if (dialog == null) {
            return;
        }
        // Resets the bar to 0 and the text to "0%" before showing it, so a reused dialog starts
        // fresh, and hides the indeterminate bar.
        if (lineProgressBar != null) {
            lineProgressBar.setProgress(0);
            lineProgressBar.setMax(max);
            lineProgressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            indeterminateProgressBar.setVisibility(View.GONE);
            progressText.setText("0%");
        }
    }

    /**
     * Returns false so the buttons still get their clicks; it only swaps the divider images on
     * press and release.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (leftButton.getVisibility() == View.VISIBLE) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    leftLine.setVisibility(View.GONE);
                    leftIconPressed.setVisibility(View.VISIBLE);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    leftLine.setVisibility(View.VISIBLE);
                    leftIconPressed.setVisibility(View.GONE);
                }
            }
            return false;
        }
    };

    /**
     * A null text hides that button. With no left button, the right one gets the
     * dialog_btn_center_change background.
     */
    public void showDialog(String msg, @Nullable String leftText, @Nullable String rightText) {
        if (dialog == null) {
            return;
        }
        if (rightButton == null) {
            return;
        }
        if (rightText != null) {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
        } else {
            rightButton.setVisibility(View.GONE);
        }

        if (leftText != null) {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            leftLine.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
            leftLine.setVisibility(View.GONE);
            //左按钮消失
            rightButton.setBackgroundResource(R.drawable.dialog_btn_center_change);
        }
        contentText.setText(msg);
        // Shows the dialog only if the activity is not finishing and it is hidden; any exception
        // from show is ignored.
        try {
            if (!activity.isFinishing() && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {

        }
    }

}
