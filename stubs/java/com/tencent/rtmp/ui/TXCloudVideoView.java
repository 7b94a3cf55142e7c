// Stand-in for Tencent TRTC (com.tencent.trtc / com.tencent.rtmp / com.tencent.liteav): an audio/video engine
// and cloud service whose native engine cannot load here. Written from the app's calls; rooms live in TRTCRoomService.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a local preview or a remote stream renders into. */
public class TXCloudVideoView extends FrameLayout {
    /**
     * This stub only records which user the view stands for; unlike TRTC's view, it never draws
     * any video.
     */
    String renderedUserId;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The user whose video this view shows now (null: none). */
    public String getRenderedUserId() {
        return renderedUserId;
    }

    public void setRenderedUserId(String userId) {
        renderedUserId = userId;
    }
}
