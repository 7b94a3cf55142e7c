/*
 * Exercises the document translation screen. choose() answers the system file chooser with a local
 * file, and a second tap on the upload button submits it. The test then waits for the DocManager
 * entry to gain a task id before moving the clock forward so the status poll runs. The server-side
 * coin balance confirms the charge, the downloaded file under the translate path holds the result,
 * and the list and record screens show every document of the visit. New documents are put at the
 * front of the list, so first() is the latest one.
 */
package com.quanera.fye.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.activity.home.DocRecordActivity;
import com.quanera.fye.activity.home.DocTranslateActivity;
import com.quanera.fye.activity.home.PreviewDocActivity;
import com.quanera.fye.manager.DocManager;
import com.quanera.fye.network.bean.DocInfo;
import com.quanera.fye.utils.CommonConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Document translation, and its rules: the cost by size, the 40 MB limit, a failed task. */
public class DocTranslateTest extends TransTestBase {

    private static void choose(DocTranslateActivity d, File file) {
        // Consumes the next started intent, so each choose() must follow exactly one tap that
        // opens the chooser.
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(d).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private static DocInfo first() {
        return DocManager.getInstance().getDocs().get(0);
    }

    @Test
    public void documentIsTranslatedDownloadedChargedAndPreviewed() throws Exception {
        DocTranslateActivity d = Robolectric.buildActivity(DocTranslateActivity.class).setup().get();
        StringBuilder text = new StringBuilder();
        // 600 lines of five characters each (four letters plus the newline) give the 3000
        // characters the charge below is based on.
        for (int i = 0; i < 600; i++) {
            text.append("你好世界\n");
        }
        File doc = new File(d.getCacheDir(), "notes.txt");
        Files.write(doc.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        click(d, R.id.m_upload_tv);
        choose(d, doc);
        click(d, R.id.m_upload_tv);
        // The poll only starts once a task id exists; advancing ten seconds then lets the delayed
        // status check come due.
        waitFor(() -> first().taskId != null);
        advance(10);
        waitFor(() -> "2".equals(first().state) && first().url != null && !first().url.isEmpty());
        // 3000 characters at 2 coins per 1000
        waitFor(() -> serverCoins().compareTo(new BigDecimal("94")) == 0);
        // The result file is named from the target language and the source name, in the directory
        // given by CommonConfig.getTranslatePath().
        String result = new String(Files.readAllBytes(new File(CommonConfig.getTranslatePath() + "英语_notes.txt").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(result.startsWith("[en] hello world\n[en] hello world\n"));

        ListView list = d.findViewById(R.id.m_doc_lv);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout).performClick();
        Intent preview = started(d, PreviewDocActivity.class);
        assertEquals(first().url, preview.getStringExtra("url"));
        PreviewDocActivity p = Robolectric.buildActivity(PreviewDocActivity.class, preview).setup().get();
        // The preview page loads an address that ends with the document URL in encoded form, so
        // the check compares against Uri.encode of it.
        assertTrue(shadowOf((android.webkit.WebView) p.findViewById(R.id.webview)).getLastLoadedUrl().endsWith(Uri.encode(first().url)));

        // a second document in the same visit: its task fails, costs nothing, and both stay listed
        File scan = new File(d.getCacheDir(), "scan.pdf");
        Files.write(scan.toPath(), "%PDF-1.4 not text".getBytes(StandardCharsets.US_ASCII));
        click(d, R.id.m_upload_tv);
        choose(d, scan);
        click(d, R.id.m_upload_tv);
        // The name check makes sure first() now points at the new document rather than the
        // finished one.
        waitFor(() -> "scan.pdf".equals(first().name) && first().taskId != null);
        advance(10);
        waitFor(() -> "3".equals(first().state));
        // After the failure the tip view becomes visible and the balance stays at 94, so a failed
        // task is not charged.
        assertEquals(View.VISIBLE, d.findViewById(R.id.tip).getVisibility());
        assertEquals(0, serverCoins().compareTo(new BigDecimal("94")));

        click(d, R.id.m_more_tv);
        DocRecordActivity record = Robolectric.buildActivity(DocRecordActivity.class, started(d, DocRecordActivity.class)).setup().get();
        assertEquals(2, ((ListView) record.findViewById(R.id.m_record_lv)).getAdapter().getCount());
        // The first document has moved to index 1, behind the failed one, and keeps its finished
        // state.
        DocInfo notes = DocManager.getInstance().getDocs().get(1);
        assertEquals("notes.txt", notes.name);
        assertEquals("2", notes.state);
    }

    /** The format is the part after the last dot, so a name with several dots is still translated. */
    @Test
    public void nameWithSeveralDotsIsTranslated() throws Exception {
        DocTranslateActivity d = Robolectric.buildActivity(DocTranslateActivity.class).setup().get();
        File doc = new File(d.getCacheDir(), "my.notes.txt");
        Files.write(doc.toPath(), "你好世界\n".getBytes(StandardCharsets.UTF_8));
        click(d, R.id.m_upload_tv);
        choose(d, doc);
        click(d, R.id.m_upload_tv);
        waitFor(() -> first().taskId != null);
        advance(10);
        // Waits for the state to leave "1" and then checks it, so a failure shows up as a wrong
        // state instead of a timeout.
        waitFor(() -> !"1".equals(first().state));
        assertEquals("txt", first().format);
        assertEquals("2", first().state);
    }

    @Test
    public void costFollowsTheSizeAndFilesOver40MbAreRefused() throws Exception {
        DocTranslateActivity d = Robolectric.buildActivity(DocTranslateActivity.class).setup().get();
        File doc = new File(d.getCacheDir(), "big.txt");
        // 12000 zero bytes; the expected text is built from the same string resource the screen
        // formats.
        Files.write(doc.toPath(), new byte[12000]);
        click(d, R.id.m_upload_tv);
        choose(d, doc);
        // half the bytes count as characters: 6000 at 2 coins per 1000
        assertEquals(d.getString(R.string.文档消耗, "6000", "12.0", "100.0"),
                ((TextView) d.findViewById(R.id.m_coin_info_tv)).getText().toString());

        File huge = new File(d.getCacheDir(), "huge.txt");
        try (RandomAccessFile f = new RandomAccessFile(huge, "rw")) {
            // setLength makes a 41 MiB file (42991616 bytes) without writing its contents, which
            // is over the 40 MB limit.
            f.setLength(41L * 1024 * 1024);
        }
        click(d, R.id.m_retry_tv);
        choose(d, huge);
        assertEquals(d.getString(R.string.文件太大), ShadowToast.getTextOfLatestToast());
        // The refused file leaves the earlier selection in place.
        assertEquals("big.txt", ((TextView) d.findViewById(R.id.m_name_tv)).getText().toString());
    }
}
