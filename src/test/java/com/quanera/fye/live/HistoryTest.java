/*
 * Robolectric test of the conversation history screens. It saves two conversations straight into
 * the store through SugarUtils and opens the history list for the itemFiveCount kind. It then
 * follows one row into the detail screen and checks export through the share intent and the text
 * file written under the temporary path. Finally it deletes the second conversation from its row.
 * Group ids carry System.nanoTime(), and counts are taken relative to what the store already held.
 */
package com.quanera.fye.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.TestSupport;
import com.quanera.fye.activity.mine.WorkDetailActivity;
import com.quanera.fye.activity.mine.WorkHistoryActivity;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.network.bean.SpeakGroup;
import com.quanera.fye.network.bean.SpeakInfo;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.SugarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Conversation history and export (WorkHistoryActivity, WorkDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Takes lines in pairs, source text then translation, so an odd count throws on lines[i + 1].
     * Each pair becomes one SpeakInfo with state "0" and an asrIndex of the groupId plus the
     * pair's start index (0, 2, 4, ...). The group record is added after its lines, under the
     * itemFiveCount kind.
     */
    static void save(String groupId, String... lines) {
        for (int i = 0; i < lines.length; i += 2) {
            SpeakInfo info = new SpeakInfo();
            info.state = "0";
            info.asrIndex = groupId + "_" + i;
            info.asrText = lines[i];
            info.asrTrans = lines[i + 1];
            SugarUtils.addSpeak(groupId, info);
        }
        SugarUtils.addSpeakGroup(groupId, CoinConfig.itemFiveCount + "", "跨应用同传");
    }

    /**
     * Finds the group's adapter position by groupId, as this test does not fix the list order, and
     * fails the test when the group isn't listed.
     */
    static int row(ListView list, String groupId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SpeakGroup) list.getAdapter().getItem(i)).groupId.equals(groupId)) return i;
        }
        throw new AssertionError(groupId + " not listed");
    }

    /**
     * The history lists the saved conversations of its kind; a conversation opens with its
     * lines, and export writes them to a text file handed to the share sheet. Delete removes one
     * from the store and the list.
     */
    @Test
    public void historyOpensAndExportsAConversation() throws Exception {
        // Counts groups of this kind that are already stored, since other tests in the same run
        // may have left some.
        int before = SugarUtils.findSpeakGroupByType(CoinConfig.itemFiveCount).size();
        String g1 = "h" + System.nanoTime(), g2 = g1 + "b";
        save(g1, "第1句：时长2.0秒，音量67分贝", "Sentence 1: 2.0 seconds, volume 67 dB",
                "第2句：时长0.5秒，音量67分贝", "Sentence 2: 0.5 seconds, volume 67 dB");
        save(g2, "你好", "hello");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WorkHistoryActivity.class).putExtra("key", CoinConfig.itemFiveCount);
        WorkHistoryActivity history = Robolectric.buildActivity(WorkHistoryActivity.class, open).setup().get();
        ListView groups = history.findViewById(R.id.m_translate_lv);
        assertEquals(before + 2, groups.getAdapter().getCount());

        View shown = groups.getAdapter().getView(row(groups, g1), null, groups);
        // The row's time text must begin with today's date in yyyy-MM-dd, so the group is stamped
        // when it is saved.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertTrue(((TextView) shown.findViewById(R.id.m_time_tv)).getText().toString().startsWith(today));
        shown.findViewById(R.id.layout).performClick();
        // The row click starts the detail screen, and that intent, carrying the groupId, builds it
        // below.
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(g1, detail.getStringExtra("groupId"));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        TestSupport.addStorage();
        // as on a device, the app's external files lie under the external storage root
        String files = app.getExternalFilesDir(null).getAbsolutePath();
        // Cuts the files path at "/Android/", so /root/Android/data/pkg/files gives /root, and
        // makes that the external storage root before the detail screen is built.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(files.substring(0, files.indexOf("/Android/"))));
        WorkDetailActivity page = Robolectric.buildActivity(WorkDetailActivity.class, detail).setup().get();
        ListView lines = page.findViewById(R.id.m_translate_lv);
        assertEquals(2, lines.getAdapter().getCount());
        TestSupport.click(page, R.id.m_right_tv);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(file.getPath().endsWith("/record_" + g1 + ".txt"));
        // Reads the export back: each pair is written as text, newline, translation, then three
        // newlines, in saved order.
        String text = new String(Files.readAllBytes(Paths.get(CommonConfig.getTmpPath(), "record_" + g1 + ".txt")), StandardCharsets.UTF_8);
        assertEquals("第1句：时长2.0秒，音量67分贝\nSentence 1: 2.0 seconds, volume 67 dB\n\n\n"
                + "第2句：时长0.5秒，音量67分贝\nSentence 2: 0.5 seconds, volume 67 dB\n\n\n", text);

        // Deletes through the row's button, so the checks below cover both the store and the
        // adapter refresh, including the group's lines.
        groups.getAdapter().getView(row(groups, g2), null, groups).findViewById(R.id.m_delete_btn).performClick();
        assertEquals(before + 1, SugarUtils.findSpeakGroupByType(CoinConfig.itemFiveCount).size());
        assertEquals(before + 1, groups.getAdapter().getCount());
        assertTrue(SugarUtils.findSpeakByGroupId(g2).isEmpty());
    }
}
