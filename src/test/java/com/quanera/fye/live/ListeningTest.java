/*
 * Test of the two-way listening screen, running through LiveTestBase. A click on the left language
 * area starts recording and streaming to the stub socket service, and each reply appears as a chat
 * row. The test then picks a new language through the language screen's result and checks that
 * restarting listening sends a changeLanguage frame.
 */
package com.quanera.fye.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.quanera.fye.R;
import com.quanera.fye.activity.home.LanguageAcitivity;
import com.quanera.fye.activity.home.ListenerActivity;
import com.quanera.fye.manager.AudioRecorderManager;
import com.quanera.fye.network.bean.WebSocketInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.socket.TranslateSocketServer;

/** Two-way listening (ListenerActivity, started by its intent). */
public class ListeningTest extends LiveTestBase {

    /** The left button listens and streams; each reply becomes a chat row with text and translation. */
    @Test
    public void listeningShowsRepliesInTheChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListenerActivity.class);
        ListenerActivity a = Robolectric.buildActivity(ListenerActivity.class, intent).setup().get();
        ListView chat = a.findViewById(R.id.m_chat_lv);

        click(a, R.id.m_left_language_fl);
        // Waits until the first row holds the tone text that the stub replies with, a constant
        // shared with SimultaneousInterpretationTest.
        waitFor(() -> chat.getAdapter().getCount() > 0
                && ((WebSocketInfo) chat.getAdapter().getItem(0)).asrText.contains(SimultaneousInterpretationTest.TONE_DB));

        assertTrue(AudioRecorderManager.getInstance().isRecording());
        WebSocketInfo row = (WebSocketInfo) chat.getAdapter().getItem(0);
        assertEquals("0", row.state);
        // The recognised text and the translation must differ, so the row carries a real
        // translation.
        assertNotEquals(row.asrText, row.asrTrans);
        // A second click on the same area stops recording.
        click(a, R.id.m_left_language_fl);
        assertTrue(!AudioRecorderManager.getInstance().isRecording());

        // a language picked while the socket is open goes to the service when listening starts again
        click(a, R.id.m_left_language_tv);
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(LanguageAcitivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("choice", "日语").putExtra("language", "ja-JP").putExtra("language_bd", "jp"));
        click(a, R.id.m_left_language_fl);
        // The stub server keeps each frame it received, and the wait passes once one starts with
        // this user's id followed by changeLanguage.
        waitFor(() -> TranslateSocketServer.received().stream().anyMatch(frame -> frame.startsWith(userid + " changeLanguage ")));
    }
}
