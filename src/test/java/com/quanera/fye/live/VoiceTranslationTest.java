/*
 * Checks ChatTranslateActivity's two speaker buttons sharing one socket. A first tap on a side
 * starts a turn whose live results fill the result list. A second tap moves the turn into the chat
 * list as a bubble, with state 0 for left and 1 for right. Switching sides sends changeLanguage,
 * and once numbers are removed the right bubble's text and translation mirror the left's. The
 * second test drops every connection on the server and checks that the next turn sends a second
 * buildConnect and gets results again.
 */
package com.quanera.fye.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.quanera.fye.R;
import com.quanera.fye.activity.home.ChatTranslateActivity;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.network.bean.WebSocketInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.socket.TranslateSocketServer;

/** Face-to-face voice translation (ChatTranslateActivity), and its recovery from a dropped socket. */
public class VoiceTranslationTest extends LiveTestBase {

    static WebSocketInfo row(ListView list, int i) {
        return (WebSocketInfo) list.getAdapter().getItem(i);
    }

    /**
     * Callers check getCount() > 0 first, since an empty list would ask for item -1.
     */
    static WebSocketInfo last(ListView list) {
        return row(list, list.getAdapter().getCount() - 1);
    }

    /**
     * The left speaker's turn shows live results, and on a second tap moves into the
     * conversation as a left bubble; the right speaker's turn then runs the other direction on the
     * same socket and becomes a right bubble, recognised in the other language.
     */
    @Test
    public void bothSpeakersTakeTurns() {
        ChatTranslateActivity a = Robolectric.buildActivity(ChatTranslateActivity.class).setup().get();
        ListView live = a.findViewById(R.id.m_result_lv);
        ListView chat = a.findViewById(R.id.m_chat_lv);

        click(a, R.id.m_left_language_ll);
        waitFor(() -> live.getAdapter().getCount() > 0 && last(live).asrText.contains(SimultaneousInterpretationTest.TONE_DB));
        click(a, R.id.m_left_language_ll);
        // The bubble is added after the second tap, so the chat list is polled.
        waitFor(() -> chat.getAdapter().getCount() > 0);
        WebSocketInfo left = row(chat, 0);
        assertEquals("0", left.state);
        assertNotEquals(left.asrText, left.asrTrans);

        click(a, R.id.m_right_language_ll);
        waitFor(() -> TranslateSocketServer.received().stream().anyMatch(r -> r.startsWith(userid + " changeLanguage")));
        // Requiring state "1" skips live rows left over from the left speaker's turn.
        waitFor(() -> live.getAdapter().getCount() > 0 && "1".equals(last(live).state)
                && last(live).asrText.contains(SimultaneousInterpretationTest.TONE_DB));
        click(a, R.id.m_right_language_ll);
        // Read right after the tap with no wait, so the right bubble must be added at once from
        // the live result.
        WebSocketInfo right = last(chat);
        assertEquals("1", right.state);
        // the right speaker is recognised in the left speaker's target language, and translated back
        assertEquals(left.asrTrans.replaceAll("[0-9.]", ""), right.asrText.replaceAll("[0-9.]", ""));
        assertEquals(left.asrText.replaceAll("[0-9.]", ""), right.asrTrans.replaceAll("[0-9.]", ""));
    }

    /** After the server drops the link, the next turn opens a new socket and results flow again. */
    @Test
    public void nextTurnReconnectsAfterTheSocketDrops() {
        ChatTranslateActivity a = Robolectric.buildActivity(ChatTranslateActivity.class).setup().get();
        ListView live = a.findViewById(R.id.m_result_lv);
        click(a, R.id.m_left_language_ll);
        waitFor(() -> live.getAdapter().getCount() > 0);
        click(a, R.id.m_left_language_ll);

        // The connections are dropped on the server side, and the wait makes sure the manager has
        // noticed before the next turn starts.
        TranslateSocketServer.dropAll();
        waitFor(() -> !TranslateSocketManager.getInstance().isConnected());

        click(a, R.id.m_left_language_ll);
        // Exactly two buildConnect messages from this user are expected: the first turn's and the
        // reconnect's.
        waitFor(() -> TranslateSocketServer.received().stream().filter(r -> r.equals(userid + " buildConnect")).count() == 2);
        waitFor(() -> live.getAdapter().getCount() > 0 && last(live).asrText.contains(SimultaneousInterpretationTest.TONE_DB));
        assertTrue(TranslateSocketManager.getInstance().isConnected());
    }
}
