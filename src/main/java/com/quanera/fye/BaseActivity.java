/*
 * Runs a fixed setup sequence in onCreate for every subclass and offers a shared loading dialog
 * and a language picker. Subclasses give the layout id and do their own view setup in initView,
 * which runs only after the views are bound. The loading dialog is created on first use and reused
 * afterwards; onDestroy hides it and releases the bindings.
 */
package com.quanera.fye;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quanera.fye.activity.home.LanguageAcitivity;
import com.quanera.fye.dialog.LoadingDialog;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: locks portrait, makes the status bar transparent, applies the app
 * language, sets the layout, binds the views (the checked-in *_ViewBinding classes),
 * then calls initView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The app language from the settings ("zh-CN" by default, "en" for English). */
    protected String languageCode;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    protected abstract int setLayout();

    protected abstract void initView();

    /** Whether the screen is locked to portrait. */
    protected boolean closeVerticalScreen() {
        // A subclass returns false to allow rotation.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (closeVerticalScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Utils.setStatusBarFullTransparent(this);
        // The stored value is cast to String, so this setting must hold text.
        languageCode = (String) SPUtils.get("language", "zh-CN");
        // Applied before setContentView so the layout inflates with the chosen language's
        // resources.
        Utils.setLanguage(this, languageCode);
        setContentView(setLayout());
        // Binding needs the content view already set, and initView needs the bound fields, so
        // these three calls keep this order.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    /** Shows the loading dialog with the given text; may be called off the UI thread. */
    public void showDialog(String message) {
        runOnUiThread(() -> {
            // A finishing activity's window can no longer show a dialog, so the request is
            // dropped.
            if (isFinishing()) {
                return;
            }
            if (loadingDialog == null) {
                // The first message goes to the constructor; later calls reuse the same dialog and
                // only change its text through showMessage.
                loadingDialog = new LoadingDialog(this, message);
            }
            loadingDialog.showMessage(message);
        });
    }

    /** Hides the loading dialog; may be called off the UI thread. */
    public void dismissDialog() {
        runOnUiThread(() -> {
            if (loadingDialog != null) {
                loadingDialog.dismissDialog();
            }
        });
    }

    /** Opens the language picker; the choice comes back to onActivityResult with request code 1000. */
    public void chooseLanguage(int type, int from) {
        Intent intent = new Intent(this, LanguageAcitivity.class);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        // The type and from values are passed through unchanged for the picker to read.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
        // unbinder is null when onCreate did not reach the bind step.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
