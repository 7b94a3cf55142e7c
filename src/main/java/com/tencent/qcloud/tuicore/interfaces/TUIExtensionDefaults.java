/*
 * Supplies do-nothing defaults for the extension callbacks: raising an extension changes nothing,
 * and both lookups hand back a new empty list or map that the caller may fill.
 */
package com.tencent.qcloud.tuicore.interfaces;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TUIExtensionDefaults {
    public static void onRaiseExtension(ITUIExtension extension, String s, View parent, Map param) {
    }

    public static List onGetExtension(ITUIExtension extension, String key, Map param) {
        return new ArrayList();
    }

    @Deprecated
    public static Map onGetExtensionInfo(ITUIExtension extension, String key, Map param) {
        return new HashMap();
    }
}
