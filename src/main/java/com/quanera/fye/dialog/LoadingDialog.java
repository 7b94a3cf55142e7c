/*
 * Shows a cancelable loading dialog with a text line and an image spun by R.anim.load_animation.
 * The text and its visibility are kept in fields and applied in onCreate, which runs on the first
 * show. Once the view exists, showMessage also updates it directly. showDialog and dismissDialog
 * check isShowing first, so repeated calls do nothing.
 */
package com.quanera.fye.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanera.fye.R;

public class LoadingDialog extends AlertDialog {
    Context context;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.Loading_Layout);
        this.context = context;
    }

    /**
     * Read only in onCreate, so hideMessage has effect only before the first show.
     */
    private  boolean messageVisible = true;
    private  String message = "合成中...";
    private  ProgressBar progressBar;
    private ImageView imageView;
    private  TextView messageView;


    public LoadingDialog(@NonNull Context context, String mMessage) {
        super(context, R.style.Loading_Layout);
        this.context = context;
        this.message = mMessage;
    }

    /**
     * The guard avoids calling show on a dialog that is already visible.
     */
    public void showDialog() {
        if (!this.isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (this.isShowing()) {
            dismiss();
        }
    }

    public void showMessage(String message){
        // keep the text for onCreate, which runs on the first show
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
        if (!this.isShowing()) {
            show();
        }
    }

    public void hideMessage(){
        messageVisible = false;
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        //Dialog取消掉
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key cancels the dialog.
        setCancelable(true);   //默认可按返回键取消

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setContentView(R.layout.dialog_loading);
            // Views are looked up on the window because the layout was set on the window directly.
            messageView = (TextView) dialogWindow.findViewById(R.id.txt_info);
            imageView = (ImageView) dialogWindow.findViewById(R.id.imageView);
            if (!messageVisible) {
                messageView.setVisibility(View.GONE);
            }
            messageView.setText(message);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so the animation restarts each time the dialog reappears.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        animation.start();
        imageView.startAnimation(animation);
    }


    private void doNothing(){
    }
}
