// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the SDK at the version the code calls is not
// served and its engine is native code that cannot load here. Written from the app's calls; state lives in V2TIMCloud.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMFriendshipManager {
    V2TIMFriendshipManager() {
    }

    /**
     * The friend is added at once here, whereas the SDK honours the target's add-friend permission
     * and may leave the request pending.
     */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMCloud.post(() -> callback.onError(V2TIMCloud.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        if (application.userID == null || application.userID.isEmpty() || application.userID.equals(self)) {
            V2TIMCloud.post(() -> callback.onError(V2TIMCloud.ERR_INVALID_PARAMETERS, "invalid userID"));
            return;
        }
        int code = V2TIMCloud.addFriend(self, application.userID, application.addType == V2TIMFriendAddApplication.V2TIM_FRIEND_TYPE_BOTH);
        V2TIMCloud.post(() -> callback.onSuccess(new V2TIMFriendOperationResult(application.userID, code)));
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            V2TIMCloud.post(() -> callback.onError(V2TIMCloud.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<V2TIMFriendInfo> friends = V2TIMCloud.friendsOf(self);
        V2TIMCloud.post(() -> callback.onSuccess(friends));
    }
}
