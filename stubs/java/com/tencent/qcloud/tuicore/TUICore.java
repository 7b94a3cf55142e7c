// Stand-in for TUIKit TUICore (com.tencent.qcloud.tuicore): the TUIKit modules are not served as libraries.
// Written from the calls of the app and of its com/tencent pages.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUICore {
    private static final Map<String, List<ITUIExtension>> extensions = new HashMap<>();

    /**
     * Starts the page whose class has the simple name activityName among the activities the
     * manifest declares; a name that matches none is logged and ignored.
     */
    public static void startActivity(String activityName, Bundle param) {
        Context context = ServiceInitializer.getAppContext();
        try {
            ActivityInfo[] activities = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                if (info.name.endsWith("." + activityName)) {
                    Intent intent = new Intent().setClassName(context, info.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (param != null) {
                        intent.putExtras(param);
                    }
                    context.startActivity(intent);
                    return;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Log.e("TUICore", "startActivity: no page named " + activityName);
    }

    public static synchronized void registerExtension(String extensionID, ITUIExtension extension) {
        List<ITUIExtension> list = extensions.computeIfAbsent(extensionID, k -> new ArrayList<>());
        if (!list.contains(extension)) {
            list.add(extension);
        }
    }

    /** Lets every extension registered under extensionID fill parentView (a page's extension slot). */
    public static void raiseExtension(String extensionID, View parentView, Map<String, Object> param) {
        List<ITUIExtension> list;
        synchronized (TUICore.class) {
            list = new ArrayList<>(extensions.getOrDefault(extensionID, new ArrayList<>()));
        }
        for (ITUIExtension extension : list) {
            extension.onRaiseExtension(extensionID, parentView, param);
        }
    }
}
