/*
 * Passes a page name and its Bundle to TUICore.startActivity, which opens the TUIKit page
 * registered under that name.
 */
package com.quanera.fye.utils;

import android.os.Bundle;

import com.tencent.qcloud.tuicore.TUICore;

/**
 * Opens TUIKit pages by name.
 */
public class TUIUtils {
    public static void startActivity(String activityName, Bundle param) {
        TUICore.startActivity(activityName, param);
    }
}
