// Stand-in for TUIKit TUICore (com.tencent.qcloud.tuicore): the TUIKit modules are not served as libraries.
// Written from the calls of the app and of its com/tencent pages.
package com.tencent.qcloud.tuicore.util;

import android.widget.Toast;

import com.tencent.qcloud.tuicore.ServiceInitializer;

public class ToastUtil {
    public static void toastShortMessage(String message) {
        // Shows the toast on the calling thread, unlike TUICore, which posts it to the main
        // thread.
        Toast.makeText(ServiceInitializer.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
