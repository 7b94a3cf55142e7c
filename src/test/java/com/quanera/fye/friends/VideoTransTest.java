/*
 * Checks the subtitled video call reached from the Mine tab. Item 1 of its grid opens
 * VideoTransActivity, whose call button starts VideoCall2Activity as sender with inviter id "0".
 * Once the invitation to "0" is sent, a guest joins that room. The test waits both for the guest's
 * picture and for the translation socket to connect, and then a line played back on the socket
 * must reach the subtitle list. The camera button is toggled twice, and each time the local view,
 * its rendered user and the label must change together. Hang-up then finishes the activity and
 * sends a hangup invitation.
 */
package com.quanera.fye.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quanera.fye.R;
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.activity.home.VideoCall2Activity;
import com.quanera.fye.activity.home.VideoTransActivity;
import com.quanera.fye.adapter.FragmentPageAdapter;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.network.bean.SpeakInfo;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCRoomService;

import org.junit.Test;

/** Video call with subtitles, from the Mine tab's video translation entry. */
public class VideoTransTest extends FriendsTestBase {

    @Test
    public void callWithSubtitlesAndCameraToggle() throws Exception {
        login("subtitles", "100");
        HomeActivity home = open(HomeActivity.class, null);
        waitFor(() -> me.userid.equals(V2TIMManager.getInstance().getLoginUser()));
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The Mine fragment is pager item 2, and its view is taken straight from the adapter's
        // fragment, so that page must already have been created when the home screen opened.
        View mine = ((FragmentPageAdapter) pager.getAdapter()).getItem(2).getView();
        GridView grid = mine.findViewById(R.id.m_power_gv);
        // A null view is enough for performItemClick to call the grid's item listener for position
        // 1.
        grid.performItemClick(null, 1, grid.getAdapter().getItemId(1));
        VideoTransActivity trans = openNext(VideoTransActivity.class);

        grantCallPermissions();
        click(trans.findViewById(R.id.m_call_tv));
        Intent intent = nextStarted(VideoCall2Activity.class);
        assertEquals("0", intent.getStringExtra("inviterId"));
        assertEquals("sender", intent.getStringExtra("role"));
        VideoCall2Activity call = open(VideoCall2Activity.class, intent);
        waitFor(() -> !sentTo("0").isEmpty());
        // The room comes from the last invitation sent to "0", so the guest below joins the same
        // room the call opened.
        int roomId = Integer.parseInt(AudioCallTest.lastInvitation(sentTo("0")).roomId);

        // the invitee joins: the translation starts and its lines show as subtitles
        TRTCRoomService.join(roomId, "guest", true);
        TXCloudVideoView remote = call.findViewById(R.id.m_chat_player);
        waitFor(() -> "guest".equals(remote.getRenderedUserId()) && TranslateSocketManager.getInstance().isConnected());
        TranslateSocketManager.getInstance().sendPlayback("你好");
        ListView subtitles = call.findViewById(R.id.m_translate_lv);
        // The subtitle list may already hold other lines, so every row is scanned for the
        // played-back text instead of checking a fixed position.
        waitFor(() -> {
            for (int i = 0; i < subtitles.getAdapter().getCount(); i++) {
                if ("你好".equals(((SpeakInfo) subtitles.getAdapter().getItem(i)).asrText)) {
                    return true;
                }
            }
            return false;
        });

        // camera off hides and stops the local picture; on shows it and sends it again
        TXCloudVideoView local = call.findViewById(R.id.m_video_player);
        TextView cameraLabel = call.findViewById(R.id.m_camare_tv);
        assertEquals("关闭摄像头", cameraLabel.getText().toString());
        click(call.findViewById(R.id.m_camare_iv));
        assertEquals(View.GONE, local.getVisibility());
        assertNull(local.getRenderedUserId());
        assertEquals(View.VISIBLE, remote.getVisibility());
        assertEquals("开启摄像头", cameraLabel.getText().toString());
        click(call.findViewById(R.id.m_camare_iv));
        assertEquals(View.VISIBLE, local.getVisibility());
        assertEquals(me.userid, local.getRenderedUserId());
        // Besides the view coming back, turning the camera on must also unmute local video on the
        // shared TRTCCloud instance, which the rendered user id alone does not show.
        assertFalse(TRTCCloud.sharedInstance(app).isLocalVideoMuted());
        assertEquals("关闭摄像头", cameraLabel.getText().toString());

        click(call.findViewById(R.id.m_over_tv));
        // There is no wait here: the click itself must finish the activity, and the hangup must be
        // the last invitation sent to "0".
        assertTrue(call.isFinishing());
        assertEquals("hangup", AudioCallTest.lastInvitation(sentTo("0")).type);
    }
}
