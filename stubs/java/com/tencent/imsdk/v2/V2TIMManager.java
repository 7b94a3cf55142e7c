// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the SDK at the version the code calls is not
// served and its engine is native code that cannot load here. Written from the app's calls; state lives in V2TIMCloud.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The client of the logged-in user; TUILogin logs it in and out. */
public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager();
    private static final V2TIMSignalingManager signalingManager = new V2TIMSignalingManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    private volatile String loginUser;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return friendshipManager;
    }

    public static V2TIMSignalingManager getSignalingManager() {
        return signalingManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    /** A user id and a non-empty sign are required; the cloud has no secret to verify the sign. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            V2TIMCloud.post(() -> callback.onError(V2TIMCloud.ERR_INVALID_PARAMETERS, "invalid userID"));
            return;
        }
        if (userSig == null || userSig.isEmpty()) {
            V2TIMCloud.post(() -> callback.onError(V2TIMCloud.ERR_USER_SIG_EXPIRED, "userSig invalid"));
            return;
        }
        loginUser = userID;
        V2TIMCloud.profile(userID);
        V2TIMCloud.post(callback::onSuccess);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        V2TIMCloud.post(callback::onSuccess);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.add(listener);
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        String self = loginUser;
        if (self == null) {
            V2TIMCloud.post(() -> callback.onError(V2TIMCloud.ERR_NOT_LOGGED_IN, "not logged in"));
            return null;
        }
        V2TIMMessage message = V2TIMCloud.sendText(self, userID, text);
        V2TIMCloud.post(() -> callback.onSuccess(message));
        return message.msgID;
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (loginUser == null) {
            V2TIMCloud.post(() -> callback.onError(V2TIMCloud.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<V2TIMUserFullInfo> infos = new ArrayList<>();
        for (String id : userIDList) {
            infos.add(V2TIMCloud.profile(id).copy());
        }
        V2TIMCloud.post(() -> callback.onSuccess(infos));
    }

    /**
     * Only nickname and avatar are kept; other fields set on info are dropped, whereas the SDK
     * saves every field the caller set.
     */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String self = loginUser;
        if (self == null) {
            V2TIMCloud.post(() -> callback.onError(V2TIMCloud.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        V2TIMCloud.setProfile(self, info.nickName, info.faceUrl);
        V2TIMCloud.post(callback::onSuccess);
    }
}
