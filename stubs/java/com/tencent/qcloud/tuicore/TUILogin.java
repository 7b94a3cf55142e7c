// Stand-in for TUIKit TUICore (com.tencent.qcloud.tuicore): the TUIKit modules are not served as libraries.
// Written from the calls of the app and of its com/tencent pages.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

/** Logs the IM client in and out for every TUIKit module. */
public class TUILogin {
    /** The IM client needs the app's SDKAppID (a positive number) before it can log in. */
    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        // sdkAppId is only checked for being positive and never used to initialize the IM client,
        // which TUILogin does before it logs in.
        if (sdkAppId <= 0) {
            if (callback != null) {
                callback.onError(6013, "sdk not initialized: invalid SDKAppID");
            }
            return;
        }
        V2TIMManager.getInstance().login(userId, userSig, wrap(callback));
    }

    public static void logout(TUICallback callback) {
        V2TIMManager.getInstance().logout(wrap(callback));
    }

    private static V2TIMCallback wrap(TUICallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        };
    }
}
