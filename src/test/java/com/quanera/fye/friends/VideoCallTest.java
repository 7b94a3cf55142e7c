/*
 * Drives a video call from start to finish. A peer's text message gives the friend list one row.
 * Tapping that row's avatar opens a dialog whose video choice starts VideoCallActivity, and the
 * activity sends an invitation to the peer. The test then acts as the peer through
 * TRTCRoomService: it joins the room id read from that invitation, so the remote view renders the
 * peer, and then leaves, so the activity finishes. The order is fixed because the room id exists
 * only once the invitation has been sent.
 */
package com.quanera.fye.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.quanera.fye.R;
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.activity.friends.VideoCallActivity;
import com.quanera.fye.dialog.AudioDialog;
import com.quanera.fye.network.bean.RoomInfo;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCRoomService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A video call from a conversation: local preview, the peer's picture, and the peer leaving. */
public class VideoCallTest extends FriendsTestBase {

    @Test
    public void videoCallShowsBothPicturesAndEndsWhenPeerLeaves() throws Exception {
        login("video-caller", "100");
        // The message is sent before the home screen opens, so the friend list can reach the
        // single row waited for below.
        V2TIMCloud.sendText("peer-v", me.userid, "视频吗");
        HomeActivity home = open(HomeActivity.class, null);
        waitFor(() -> me.userid.equals(V2TIMManager.getInstance().getLoginUser()));
        ListView list = FriendsTabTest.friendTab(home).getView().findViewById(R.id.m_friend_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        click(FriendsTabTest.row(list, 0).findViewById(R.id.m_head_iv));
        click(((AudioDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.m_video_tv));
        Intent intent = nextStarted(VideoCallActivity.class);
        assertEquals("peer-v", intent.getStringExtra("inviterId"));

        grantCallPermissions();
        VideoCallActivity call = open(VideoCallActivity.class, intent);
        // The invitation goes out after the activity opens, not during open, so the test polls the
        // peer's messages before reading the last one.
        waitFor(() -> !sentTo("peer-v").isEmpty());
        RoomInfo room = AudioCallTest.lastInvitation(sentTo("peer-v"));
        assertEquals("videoCall", room.type);
        TXCloudVideoView local = call.findViewById(R.id.m_video_player);
        TXCloudVideoView remote = call.findViewById(R.id.m_chat_player);
        assertEquals(me.userid, local.getRenderedUserId());

        // The invitation carries the room id as a string, but the room service joins by integer
        // id.
        int roomId = Integer.parseInt(room.roomId);
        TRTCRoomService.join(roomId, "peer-v", true);
        waitFor(() -> "peer-v".equals(remote.getRenderedUserId()));
        assertEquals(View.VISIBLE, remote.getVisibility());

        TRTCRoomService.leave(roomId, "peer-v");
        waitFor(call::isFinishing);
    }
}
