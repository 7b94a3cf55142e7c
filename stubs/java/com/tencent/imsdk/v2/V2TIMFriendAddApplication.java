// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the SDK at the version the code calls is not
// served and its engine is native code that cannot load here. Written from the app's calls; state lives in V2TIMCloud.
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    /** 1: only the applicant lists the friend; 2: both sides list each other. */
    public static final int V2TIM_FRIEND_TYPE_SINGLE = 1, V2TIM_FRIEND_TYPE_BOTH = 2;
    final String userID;
    int addType = V2TIM_FRIEND_TYPE_BOTH;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }
}
