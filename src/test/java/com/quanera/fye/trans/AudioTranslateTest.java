/*
 * Drives the audio translation screen end to end against the loopback servers: translate() opens
 * the add-media screen, answers the media picker with a generated WAV and then starts the job. The
 * test then polls the stored audio list until each clip settles. Newer clips go to the front of
 * that list, so index 0 is always the latest pick. The finished clip's row then opens the preview
 * screen, whose text must match the stored translation.
 */
package com.quanera.fye.trans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.quanera.fye.R;
import com.quanera.fye.activity.home.AddMediaActivity;
import com.quanera.fye.activity.home.AudioTransActivity;
import com.quanera.fye.activity.home.PreviewAudioActivity;
import com.quanera.fye.manager.AudioManager;
import com.quanera.fye.network.bean.AudioInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;

/** A picked file's speech is recognised, translated, kept and previewed. */
public class AudioTranslateTest extends TransTestBase {

    /**
     * Reads straight from the shared AudioManager list, so it sees the state the background job
     * has written rather than what the screen shows.
     */
    private static AudioInfo stored(int index) {
        return AudioManager.getInstance().getAudioList().get(index);
    }

    /** 上传本地文件 -> AddMediaActivity -> the media picker, then 翻译文件. */
    private static void translate(AudioTransActivity a, File clip) {
        // The first tap opens the add-media screen; the second tap at the end, once the picked
        // path is shown, starts the translation.
        click(a, R.id.m_upload_tv);
        AddMediaActivity add = Robolectric.buildActivity(AddMediaActivity.class, started(a, AddMediaActivity.class)).setup().get();
        click(add, R.id.m_right_tv);
        Intent picker = started(add, PickerActivity.class);
        assertEquals(102, picker.getIntExtra("select_mode", 0));
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(clip.getPath(), clip.getName(), 3, clip.length()));
        // Answers the picker as if the user chose only this file; the result goes to the add-media
        // screen, and the assertion below checks that the main screen then shows the path.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        idle();
        assertEquals(clip.getPath(), ((TextView) a.findViewById(R.id.m_name_tv)).getText().toString());
        click(a, R.id.m_upload_tv);
    }

    /** Two files in one visit: each keeps its own entry and state (a silent one fails). */
    @Test
    public void pickedFilesAreRecognisedTranslatedAndKept() throws Exception {
        AudioTransActivity a = Robolectric.buildActivity(AudioTransActivity.class).setup().get();
        translate(a, wav(a.getCacheDir(), "clip.wav", 200, 300));
        // Waiting for the first clip to finish before picking the second keeps index 0 pointing at
        // the clip under test.
        waitFor(() -> "2".equals(stored(0).state));
        translate(a, wav(a.getCacheDir(), "quiet.wav", 0));
        waitFor(() -> "3".equals(stored(0).state));

        assertEquals(2, AudioManager.getInstance().getAudioList().size());
        assertEquals("2", stored(1).state);
        assertEquals("你好世界", stored(1).originalTxt);
        assertEquals("[en] hello world", stored(1).transTxt);

        ListView list = a.findViewById(R.id.m_audio_lv);
        list.getAdapter().getView(1, null, list).findViewById(R.id.layout).performClick();
        PreviewAudioActivity p = Robolectric.buildActivity(PreviewAudioActivity.class,
                started(a, PreviewAudioActivity.class)).setup().get();
        assertEquals("[en] hello world", ((TextView) p.findViewById(R.id.m_translate_tv)).getText().toString());
    }
}
