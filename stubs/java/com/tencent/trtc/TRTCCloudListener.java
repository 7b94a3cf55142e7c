// Stand-in for Tencent TRTC (com.tencent.trtc / com.tencent.rtmp / com.tencent.liteav): an audio/video engine
// and cloud service whose native engine cannot load here. Written from the app's calls; rooms live in TRTCRoomService.
package com.tencent.trtc;

import android.os.Bundle;

/**
 * This declares only six of TRTC's callbacks.
 */
public abstract class TRTCCloudListener {
    /** result > 0: ms it took to enter; result < 0: the error code of a failed entry. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    /** reason 0: the user left; 1: timed out; 2: kicked out. */
    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }
}
