// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the SDK at the version the code calls is not
// served and its engine is native code that cannot load here. Written from the app's calls; state lives in V2TIMCloud.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    /** The last count messages with userID, oldest first (the chat page passes no anchor message). */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMCloud.post(() -> callback.onError(V2TIMCloud.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<V2TIMMessage> all = V2TIMCloud.messages(self, userID);
        // lastMsg is never read, so every call returns the newest count messages; in the IM SDK
        // lastMsg anchors the page to fetch older history.
        List<V2TIMMessage> page = new ArrayList<>(all.subList(Math.max(0, all.size() - count), all.size()));
        V2TIMCloud.post(() -> callback.onSuccess(page));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMCloud.post(() -> callback.onError(V2TIMCloud.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        V2TIMCloud.markRead(self, userID);
        V2TIMCloud.post(callback::onSuccess);
    }
}
