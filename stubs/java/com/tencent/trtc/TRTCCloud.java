// Stand-in for Tencent TRTC (com.tencent.trtc / com.tencent.rtmp / com.tencent.liteav): an audio/video engine
// and cloud service whose native engine cannot load here. Written from the app's calls; rooms live in TRTCRoomService.
package com.tencent.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine of the local user: enters one room at a time and calls its listener back on the main
 * thread as the room changes (entered, remote users in and out, video on and off, exit).
 */
public class TRTCCloud {
    static final int ERR_ENTER_ROOM_PARAM = -3316;
    private static TRTCCloud sharedInstance;
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private volatile TRTCCloudListener listener;
    TRTCCloudDef.TRTCParams params;
    private TXCloudVideoView localView;
    private boolean localAudio, audioMuted, videoMuted;
    private int volumeInterval;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new TRTCCloud();
        }
        return sharedInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sharedInstance != null) {
            sharedInstance.listener = null;
            TRTCRoomService.leave(sharedInstance);
            sharedInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    void post(ListenerCall call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) {
                call.run(l);
            }
        });
    }

    interface ListenerCall {
        void run(TRTCCloudListener listener);
    }

    /** Needs the SDKAppID, a user id, a user sign and a room number above 0. */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long start = SystemClock.elapsedRealtime();
        if (params == null || params.sdkAppId <= 0 || params.roomId <= 0 || params.userId == null || params.userId.isEmpty()
                || params.userSig == null || params.userSig.isEmpty()) {
            post(l -> {
                l.onError(ERR_ENTER_ROOM_PARAM, "invalid enter-room parameters", new Bundle());
                l.onEnterRoom(ERR_ENTER_ROOM_PARAM);
            });
            return;
        }
        if (this.params != null) {
            exitRoom();
        }
        this.params = params;
        if (localView != null) {
            localView.setRenderedUserId(params.userId);
        }
        Map<String, Boolean> others = TRTCRoomService.enter(this);
        post(l -> l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start)));
        for (Map.Entry<String, Boolean> e : others.entrySet()) {
            remoteEntered(e.getKey(), e.getValue());
        }
    }

    public void exitRoom() {
        if (params != null) {
            TRTCRoomService.leave(this);
            params = null;
            remoteViews.clear();
            post(l -> l.onExitRoom(0));
        }
    }

    void remoteEntered(String userId, boolean video) {
        post(l -> {
            l.onRemoteUserEnterRoom(userId);
            if (video) {
                l.onUserVideoAvailable(userId, true);
            }
        });
    }

    void remoteLeft(String userId, int reason) {
        TXCloudVideoView view = remoteViews.remove(userId);
        if (view != null) {
            view.setRenderedUserId(null);
        }
        post(l -> l.onRemoteUserLeaveRoom(userId, reason));
    }

    /** The room this engine is in (0: none). */
    public int getRoomId() {
        return params == null ? 0 : params.roomId;
    }

    /**
     * This only sets a flag; unlike TRTC, no microphone is captured and no audio is sent.
     */
    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }

    public boolean isLocalAudioMuted() {
        return audioMuted;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        if (localView != null && localView != view) {
            localView.setRenderedUserId(null);
        }
        localView = view;
        if (view != null) {
            view.setRenderedUserId(params == null ? "local" : params.userId);
        }
    }

    public void stopLocalPreview() {
        if (localView != null) {
            localView.setRenderedUserId(null);
        }
        localView = null;
    }

    /** Stops (true) or resumes (false) sending the camera picture to the room. */
    public void muteLocalVideo(boolean mute) {
        videoMuted = mute;
    }

    public boolean isLocalVideoMuted() {
        return videoMuted;
    }

    /**
     * This stores the interval only; unlike TRTC, no volume callbacks ever follow.
     */
    public void enableAudioVolumeEvaluation(int intervalMs, boolean enableVadDetection) {
        volumeInterval = intervalMs;
    }

    public void setAudioRoute(int route) {
        deviceManager.setAudioRoute(route == TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE
                ? TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece : TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone);
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    /**
     * This records the view only; unlike TRTC, no remote video is drawn into it.
     */
    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
        view.setRenderedUserId(userId);
    }

    public void stopRemoteView(String userId, int streamType) {
        TXCloudVideoView view = remoteViews.remove(userId);
        if (view != null) {
            view.setRenderedUserId(null);
        }
    }
}
