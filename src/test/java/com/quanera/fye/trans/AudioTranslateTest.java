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

/** J28: a picked file's speech is recognised, translated, kept and previewed. */
public class AudioTranslateTest extends TransTestBase {

    private static AudioInfo first() {
        return AudioManager.getInstance().getAudioList().get(0);
    }

    @Test
    public void pickedFileIsRecognisedAndTranslated() throws Exception {
        AudioTransActivity a = Robolectric.buildActivity(AudioTransActivity.class).setup().get();
        click(a, R.id.m_upload_tv);
        AddMediaActivity add = Robolectric.buildActivity(AddMediaActivity.class, started(a, AddMediaActivity.class)).setup().get();
        click(add, R.id.m_right_tv);
        Intent picker = started(add, PickerActivity.class);
        assertEquals(102, picker.getIntExtra("select_mode", 0));
        File clip = wav(add.getCacheDir(), "clip.wav", 200, 300);
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(clip.getPath(), clip.getName(), 3, clip.length()));
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        idle();
        assertEquals(clip.getPath(), ((TextView) a.findViewById(R.id.m_name_tv)).getText().toString());

        click(a, R.id.m_upload_tv);
        waitFor(() -> "2".equals(first().state));
        assertEquals("你好世界", first().originalTxt);
        assertEquals("[en] hello world", first().transTxt);

        ListView list = a.findViewById(R.id.m_audio_lv);
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout).performClick();
        PreviewAudioActivity p = Robolectric.buildActivity(PreviewAudioActivity.class,
                started(a, PreviewAudioActivity.class)).setup().get();
        assertEquals("[en] hello world", ((TextView) p.findViewById(R.id.m_translate_tv)).getText().toString());
    }
}
