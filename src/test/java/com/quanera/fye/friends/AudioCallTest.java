/*
 * Drives the call screens against the stubbed IM cloud and room service. Invitations travel as
 * JSON bodies carrying roomId and type. invite injects one toward the signed-in user, and
 * lastInvitation decodes the latest one the app sent, so tests can assert both directions. The
 * Mine tab in HomeActivity must be up and logged into IM before incoming invitations are handled,
 * which home waits for. The last test checks the backend balance after the call screen is
 * destroyed.
 */
package com.quanera.fye.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.quanera.fye.R;
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.activity.friends.AudioCallActivity;
import com.quanera.fye.activity.friends.VideoCallActivity;
import com.quanera.fye.activity.home.VideoCall2Activity;
import com.quanera.fye.dialog.AudioDialog;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.network.bean.RoomInfo;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCRoomService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

import stubs.backend.BackendServer;

/**
 * A voice call with translation, started from a conversation on the Friends tab; and the call
 * invitations the Mine tab answers (accept, refuse, the other side hanging up), and the charge.
 */
public class AudioCallTest extends FriendsTestBase {

    /**
     * Fails the test when nothing was sent. Otherwise it parses the newest invitation's data as a
     * RoomInfo and ignores earlier ones.
     */
    static RoomInfo lastInvitation(List<V2TIMCloud.Invitation> sent) {
        assertFalse("nothing sent", sent.isEmpty());
        return new Gson().fromJson(sent.get(sent.size() - 1).data, RoomInfo.class);
    }

    /** Home with the signed-in user; waits for the Mine tab's IM login. */
    HomeActivity home() throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        waitFor(() -> me.userid.equals(V2TIMManager.getInstance().getLoginUser()));
        return home;
    }

    /** An invitation from peer, after the Mine tab's one-second guard against repeats. */
    void invite(String peer, String roomId, String type) throws Exception {
        // Sleeping just past one second keeps back-to-back invitations in one test from being
        // dropped as repeats.
        Thread.sleep(1100);
        // The body is built by hand in the same shape the app sends, with roomId and type as
        // strings.
        V2TIMCloud.invite(peer, me.userid, "{\"roomId\":\"" + roomId + "\",\"type\":\"" + type + "\"}");
        idle();
    }

    @Test
    public void callFromConversationEntersRoomInvitesAndTranslatesWhenPeerJoins() throws Exception {
        login("caller", "100");
        // A text from the peer gives the Friends tab one conversation to start the call from.
        V2TIMCloud.sendText("peer-a", me.userid, "在吗");
        HomeActivity home = home();
        ListView list = FriendsTabTest.friendTab(home).getView().findViewById(R.id.m_friend_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        click(FriendsTabTest.row(list, 0).findViewById(R.id.m_head_iv));
        AudioDialog dialog = (AudioDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.m_audio_tv));
        Intent intent = nextStarted(AudioCallActivity.class);
        assertEquals("peer-a", intent.getStringExtra("inviterId"));
        assertEquals("sender", intent.getStringExtra("role"));

        grant(Manifest.permission.RECORD_AUDIO);
        AudioCallActivity call = open(AudioCallActivity.class, intent);
        waitFor(() -> !sentTo("peer-a").isEmpty());
        // coming back to the screen keeps the caller's call: no accept or refuse
        screens.get(screens.size() - 1).pause().resume();
        assertEquals(View.GONE, call.findViewById(R.id.m_refuse_iv).getVisibility());
        RoomInfo room = lastInvitation(sentTo("peer-a"));
        assertEquals("audioCall", room.type);
        // The room id travels as a string, but the room service keys rooms by int.
        int roomId = Integer.parseInt(room.roomId);
        assertTrue(TRTCRoomService.members(roomId).contains(me.userid));

        // Translation is checked to be off before the peer joins, so the connection below is
        // caused by the join.
        assertFalse(TranslateSocketManager.getInstance().isConnected());
        TRTCRoomService.join(roomId, "peer-a", false);
        waitFor(() -> TranslateSocketManager.getInstance().isConnected());
    }

    @Test
    public void invitationsAcceptedRefusedAndOpenedAsInvitee() throws Exception {
        login("callee", "100");
        home();
        grantCallPermissions();

        invite("peer-b", "4321", "audioCall");
        Intent audio = nextStarted(AudioCallActivity.class);
        assertEquals("inviter", audio.getStringExtra("role"));
        assertEquals("peer-b", audio.getStringExtra("inviterId"));
        AudioCallActivity call = open(AudioCallActivity.class, audio);
        assertEquals(View.VISIBLE, call.findViewById(R.id.m_refuse_iv).getVisibility());
        click(call.findViewById(R.id.m_call_iv));
        waitFor(() -> !sentTo("peer-b").isEmpty());
        // Accepting answers with an accept message naming the same room, and joins that room.
        assertEquals("accept", lastInvitation(sentTo("peer-b")).type);
        assertEquals("4321", lastInvitation(sentTo("peer-b")).roomId);
        assertTrue(TRTCRoomService.members(4321).contains(me.userid));
        assertEquals(View.GONE, call.findViewById(R.id.m_refuse_iv).getVisibility());

        invite("peer-c", "5555", "videoCall");
        Intent video = nextStarted(VideoCallActivity.class);
        assertEquals("inviter", video.getStringExtra("role"));
        VideoCallActivity refused = open(VideoCallActivity.class, video);
        click(refused.findViewById(R.id.m_refuse_iv));
        waitFor(() -> !sentTo("peer-c").isEmpty());
        // Refusing sends hangup, closes the screen and leaves the room unjoined.
        assertEquals("hangup", lastInvitation(sentTo("peer-c")).type);
        assertTrue(refused.isFinishing());
        assertFalse(TRTCRoomService.members(5555).contains(me.userid));

        invite("peer-d", "7777", "h5Call");
        Intent h5 = nextStarted(VideoCall2Activity.class);
        // An h5Call invitation opens a different screen and passes the room under the lowercase
        // key roomid.
        assertEquals("h5Inviter", h5.getStringExtra("role"));
        assertEquals("7777", h5.getStringExtra("roomid"));
    }

    @Test
    public void hangupFromTheOtherSideClosesTheCall() throws Exception {
        login("hung-up", "100");
        home();
        grant(Manifest.permission.RECORD_AUDIO);
        AudioCallActivity call = open(AudioCallActivity.class, new Intent(app, AudioCallActivity.class)
                .putExtra("inviterId", "peer-e").putExtra("role", "sender"));
        waitFor(() -> !sentTo("peer-e").isEmpty());
        // The hangup reuses the room id of the caller's own invitation, as the other side would.
        invite("peer-e", lastInvitation(sentTo("peer-e")).roomId, "hangup");
        // The screen stays open at first and finishes within 1.6 s of virtual time, so closing is
        // delayed rather than immediate.
        assertFalse(call.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(call.isFinishing());
    }

    @Test
    public void callerIsChargedForTheTimeUsed() throws Exception {
        login("payer", "100");
        imLogin();
        grant(Manifest.permission.RECORD_AUDIO);
        AudioCallActivity call = open(AudioCallActivity.class, new Intent(app, AudioCallActivity.class)
                .putExtra("inviterId", "peer-f").putExtra("role", "sender"));
        waitFor(() -> !sentTo("peer-f").isEmpty());
        // the recorder reports 90 s of the call; the price is 5 coins a minute
        call.onTimeTick(90);
        call.finish();
        screens.get(screens.size() - 1).pause().stop().destroy();
        // The new balance is waited for rather than read at once, and it is checked only after the
        // screen has been destroyed.
        waitFor(() -> BackendServer.account(me.userid).coins.compareTo(new BigDecimal("92.5")) == 0);
    }
}
