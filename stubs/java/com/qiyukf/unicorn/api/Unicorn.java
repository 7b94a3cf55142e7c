// Stand-in for the Qiyu customer-service SDK (com.qiyukf), which no public Maven registry serves.
// It keeps the registered identity and opens a plain customer-service window (a dialog naming the
// service, the user and where it was opened from) instead of the vendor's chat screen.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.qiyukf.nimlib.sdk.RequestCallback;

public class Unicorn {

    private static boolean initialized;
    private static YSFUserInfo userInfo;

    public static void initSdk() {
        initialized = true;
    }

    /** Registers the identity (null logs it out); answers at once. */
    public static void setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        if (!initialized) {
            callback.onFailed(-1);
            return;
        }
        userInfo = info;
        callback.onSuccess(null);
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        String text = title + "\n" + (userInfo == null ? "" : userInfo.userId) + "\n" + (source == null ? "" : source.title);
        if (context instanceof Activity) {
            new AlertDialog.Builder(context).setTitle(title).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
        } else {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
