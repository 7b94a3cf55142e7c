// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), which no public Maven registry serves.
// Sign-in answers with an identity derived from the device (its ANDROID_ID), so the app's own
// ThirdPartyLogin request runs with it; the backend still decides the login. Answers are posted to
// the main thread as the SDK's are.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private final Set<SHARE_MEDIA> authorized = new HashSet<>();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Unlike Umeng, which asks the platform for the user's profile, this shows no sign-in screen.
     * It returns a fixed profile built from the device's ANDROID_ID.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            String id = Integer.toHexString(("" + androidId + activity.getPackageName()).hashCode());
            Map<String, String> data = new HashMap<>();
            data.put("uid", "u" + id);
            data.put("openid", "o" + id);
            data.put("unionid", "u" + id);
            data.put("name", "用户" + id);
            data.put("gender", "男");
            data.put("iconurl", "");
            authorized.add(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorized.remove(platform);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_DELETE, new HashMap<>()));
        }
    }

    /** The SDK's screens answer through the activity result; this stand-in opens none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
