// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the SDK at the version the code calls is not
// served and its engine is native code that cannot load here. Written from the app's calls; state lives in V2TIMCloud.
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    final String userID;
    final int resultCode;

    V2TIMFriendOperationResult(String userID, int resultCode) {
        this.userID = userID;
        this.resultCode = resultCode;
    }

    /** 0 added; 30515 already a friend. */
    public int getResultCode() {
        return resultCode;
    }
}
