// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the SDK at the version the code calls is not
// served and its engine is native code that cannot load here. Written from the app's calls; state lives in V2TIMCloud.
package com.tencent.imsdk.v2;

/** A snapshot of one conversation of the logged-in user, as the cloud holds it. */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;
    final String userID;
    final String showName;
    final String faceUrl;
    final V2TIMMessage lastMessage;
    final int unreadCount;
    final long c2cReadTimestamp;

    V2TIMConversation(String userID, String showName, String faceUrl, V2TIMMessage lastMessage, int unreadCount, long c2cReadTimestamp) {
        this.userID = userID;
        this.showName = showName;
        this.faceUrl = faceUrl;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
        this.c2cReadTimestamp = c2cReadTimestamp;
    }

    public String getUserID() {
        return userID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** Seconds since the epoch at which the logged-in user last read this conversation (0: never). */
    public long getC2CReadTimestamp() {
        return c2cReadTimestamp;
    }
}
