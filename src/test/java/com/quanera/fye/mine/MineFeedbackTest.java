/*
 * Drives the satisfaction-survey screen and the feedback screen as a signed-in user, then checks
 * what reached BackendServer through lastFeedback. Each test first shows that a missing field only
 * toasts. It then fills the field in, waits for the screen to finish and reads the newest feedback
 * record. The feedback test also delivers a picked picture through the picker result, so the
 * upload path runs before the text is sent.
 */
package com.quanera.fye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.quanera.fye.R;
import com.quanera.fye.activity.mine.EvaActivity;
import com.quanera.fye.activity.mine.FeedBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer;

/** Satisfaction survey, feedback with a picture. */
public class MineFeedbackTest extends MineTestBase {

    /**
     * The newest record is the last one in the list. An empty list makes get(-1) throw, which
     * fails the test.
     */
    private static Map<String, String> lastFeedback() {
        List<Map<String, String>> all = BackendServer.feedback();
        return all.get(all.size() - 1);
    }

    @Test
    public void surveyNeedsARatingAndSendsRatingAndText() {
        smsLogin("13800000031");
        EvaActivity eva = Robolectric.buildActivity(EvaActivity.class).setup().get();
        // Submitting before any rating must only toast.
        click(eva, R.id.m_eva_tv);
        assertToast(eva.getString(R.string.满意度打分));

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN far past the right edge of the star bar. The assertions below
        // expect it to count as the full rating, 5.0.
        eva.findViewById(R.id.m_eva_star).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10000f, 5f, 0));
        type(eva, R.id.m_input_et, "很好用");
        click(eva, R.id.m_eva_tv);
        // The backend is read only after the screen has finished, so the record has had time to
        // arrive.
        waitFor(eva::isFinishing);
        assertToast(eva.getString(R.string.满意度已提交));
        // advice carries the rating and the typed text joined by '|'. A rating of 5.0 and the text
        // typed above give "5.0|很好用".
        assertEquals("5.0|很好用", lastFeedback().get("advice"));
        assertEquals("满意度", lastFeedback().get("type"));
    }

    @Test
    public void feedbackUploadsThePickedPictureAndNeedsAContact() throws Exception {
        smsLogin("13800000032");
        // Granted up front so the click below opens the picker at once, as the next lines expect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(fb, R.id.m_pic_iv);
        Intent pick = shadowOf(fb).getNextStartedActivityForResult().intent;
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(100, pick.getIntExtra("select_mode", 0));

        File picture = new File(fb.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A few bytes, so that the file and the Media length below are not zero.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(picture.getPath(), "shot.png", 1, picture.length()));
        // Hands the screen the picker's answer under select_result, as if this one picture had
        // been chosen.
        shadowOf(fb).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        GridView pictures = fb.findViewById(R.id.m_pic_gv);
        waitFor(() -> pictures.getAdapter().getCount() == 1);

        type(fb, R.id.m_feedback_et, "识别不准");
        click(fb, R.id.m_commit_tv);
        // With text and a picture but no contact, commit only toasts.
        assertToast(fb.getString(R.string.联系方式) + "!");

        type(fb, R.id.m_mobile_et, "13800000032");
        click(fb, R.id.m_commit_tv);
        waitFor(fb::isFinishing);
        assertToast(fb.getString(R.string.反馈已提交));
        Map<String, String> sent = lastFeedback();
        assertEquals("识别不准", sent.get("advice"));
        assertEquals("13800000032", sent.get("contact"));
        // The picture's URL points under the backend's files/ path, which shows it was uploaded
        // before the feedback was sent.
        assertTrue(sent.get("url").startsWith(BackendServer.url() + "files/"));
    }
}
