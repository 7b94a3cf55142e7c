// Stand-in for Tencent TRTC (com.tencent.trtc / com.tencent.rtmp / com.tencent.liteav): an audio/video engine
// and cloud service whose native engine cannot load here. Written from the app's calls; rooms live in TRTCRoomService.
package com.tencent.liteav.device;

public class TXDeviceManager {
    public enum TXAudioRoute {
        TXAudioRouteSpeakerphone,
        TXAudioRouteEarpiece
    }

    private TXAudioRoute audioRoute = TXAudioRoute.TXAudioRouteSpeakerphone;

    public int setAudioRoute(TXAudioRoute route) {
        // Only stores the route, unlike TRTC, which switches the audio output.
        audioRoute = route;
        return 0;
    }
}
