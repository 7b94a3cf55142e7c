/*
 * Opens ListenerActivity from a plain intent and taps the left language button twice. The first
 * tap starts the recorder, and the wait ends once a chat row carries the tone's measured level.
 * The row must have state "0" and a translation different from its text, and the second tap must
 * stop recording.
 */
package com.quanera.fye.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.quanera.fye.R;
import com.quanera.fye.activity.home.ListenerActivity;
import com.quanera.fye.manager.AudioRecorderManager;
import com.quanera.fye.network.bean.WebSocketInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Two-way listening (ListenerActivity, started by its intent). */
public class ListeningTest extends LiveTestBase {

    /** The left button listens and streams; each reply becomes a chat row with text and translation. */
    @Test
    public void listeningShowsRepliesInTheChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListenerActivity.class);
        ListenerActivity a = Robolectric.buildActivity(ListenerActivity.class, intent).setup().get();
        ListView chat = a.findViewById(R.id.m_chat_lv);

        click(a, R.id.m_left_language_fl);
        waitFor(() -> chat.getAdapter().getCount() > 0
                && ((WebSocketInfo) chat.getAdapter().getItem(0)).asrText.contains(SimultaneousInterpretationTest.TONE_DB));

        assertTrue(AudioRecorderManager.getInstance().isRecording());
        WebSocketInfo row = (WebSocketInfo) chat.getAdapter().getItem(0);
        assertEquals("0", row.state);
        // Text and translation differ, which shows the reply was translated rather than echoed.
        assertNotEquals(row.asrText, row.asrTrans);
        click(a, R.id.m_left_language_fl);
        assertTrue(!AudioRecorderManager.getInstance().isRecording());
    }
}
