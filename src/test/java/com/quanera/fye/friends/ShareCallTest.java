/*
 * Taps the first share row twice. Signed out, it only shows a dialog and starts nothing. Signed in
 * with call permissions, it starts the video call screen, shows a success toast and then a share
 * chooser whose text carries the room link.
 */
package com.quanera.fye.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.quanera.fye.R;
import com.quanera.fye.activity.friends.VideoCallActivity;
import com.quanera.fye.activity.home.ShareCallActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Inviting by share: a signed-in user gets a room, a WeChat share of its link and the call screen. */
public class ShareCallTest extends FriendsTestBase {

    @Test
    public void signedInUserSharesRoomLinkAndOpensCall() throws Exception {
        ShareCallActivity page = open(ShareCallActivity.class, null);
        ListView rows = page.findViewById(R.id.m_share_lv);
        rows.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(app).getNextStartedActivity() == null);

        login("sharer", "100");
        grantCallPermissions();
        rows.performItemClick(null, 0, 0);
        // The call screen is the first started intent, ahead of the chooser, and nextStarted pops
        // them in that order.
        Intent call = nextStarted(VideoCallActivity.class);
        assertEquals("0", call.getStringExtra("inviterId"));
        waitFor(() -> "成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT, and that intent's text holds
        // the link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://video.example/videoCall?data="));
    }
}
