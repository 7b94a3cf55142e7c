// Stand-in for TUIKit TUICore (com.tencent.qcloud.tuicore): the TUIKit modules are not served as libraries.
// Written from the calls of the app and of its com/tencent pages.
package com.tencent.qcloud.tuicore.interfaces;

import android.view.View;

import java.util.List;
import java.util.Map;

/** An extension a module registers with TUICore under an extension id. */
public interface ITUIExtension {
    void onRaiseExtension(String extensionID, View parentView, Map<String, Object> param);

    List<TUIExtensionInfo> onGetExtension(String extensionID, Map<String, Object> param);

    Map<String, Object> onGetExtensionInfo(String key, Map<String, Object> param);
}
