/*
 * Covers the two photo paths. On the single-screen camera, a wheel in a popup picks the target
 * language and pick() supplies an album picture to translate. The service's returned picture is
 * then read from the image path and checked pixel by pixel. On the other camera the picked picture
 * goes through the crop screen first, and the translate screen then shows the recognised and
 * translated text. Both tests end by waiting for the one-coin charge on the server.
 */
package com.quanera.fye.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.quanera.fye.R;
import com.quanera.fye.activity.home.Camera2Activity;
import com.quanera.fye.activity.home.CameraActivity;
import com.quanera.fye.activity.home.CameraTranslateActivity;
import com.quanera.fye.activity.home.CropActivity;
import com.quanera.fye.utils.CommonConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

/** Photo translation on one screen; capture (album) -> crop -> translate. */
public class PhotoTranslateTest extends TransTestBase {

    private static void pick(Activity screen, File picture) {
        // Answers the media picker the screen just started with one picture; the same helper
        // serves both camera screens.
        Intent picker = started(screen, PickerActivity.class);
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(picture.getPath(), picture.getName(), 1, picture.length()));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        idle();
    }

    private static void drag(View wheel, int rows) {
        // One row is taken as a fifth of the wheel's height, and at least 1 pixel so a wheel with
        // no height still moves; for a 500-pixel wheel a two-row drag moves the finger up 200
        // pixels.
        int row = Math.max(1, wheel.getHeight() / 5);
        long t = SystemClock.uptimeMillis();
        // Down, move and up are sent with one timestamp and the same x, so only the vertical
        // distance differs.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500 - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500 - rows * row, 0));
    }

    @Test
    public void albumPictureIsTranslatedIntoTheWheelsLanguageAndCharged() throws Exception {
        Camera2Activity a = Robolectric.buildActivity(Camera2Activity.class).setup().get();
        assertEquals("英语", ((TextView) a.findViewById(R.id.m_language_tv)).getText().toString());
        click(a, R.id.m_language_ll);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Dragging two rows from English lands the wheel on German, which the sure button then
        // applies.
        drag(popup.getContentView().findViewById(R.id.lans_wv), 2);
        popup.getContentView().findViewById(R.id.m_sure_iv).performClick();
        idle();
        assertEquals("德语", ((TextView) a.findViewById(R.id.m_language_tv)).getText().toString());

        click(a, R.id.album_button);
        pick(a, png(a.getCacheDir(), "red.png", Color.RED));
        waitFor(() -> a.findViewById(R.id.m_translate_iv).getVisibility() == View.VISIBLE);
        // the service's picture: the middle band in the inverted colour
        Bitmap pasted = BitmapFactory.decodeFile(CommonConfig.getImagePath() + "trans.png");
        // Samples the centre column at the top edge and at the middle.
        int top = pasted.getPixel(pasted.getWidth() / 2, 0), middle = pasted.getPixel(pasted.getWidth() / 2, pasted.getHeight() / 2);
        assertNotEquals(top, middle);
        // The bitwise NOT of the top colour, masked to RGB, must equal the middle colour: for a
        // white top, 0xFFFFFF, the middle must be 0x000000.
        assertEquals(~top & 0xFFFFFF, middle & 0xFFFFFF);
        // coins_15 defaults to 1 coin a photo
        waitFor(() -> serverCoins().compareTo(new BigDecimal("99")) == 0);
    }

    @Test
    public void capturedPictureIsCroppedThenTranslated() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        click(camera, R.id.album_button);
        pick(camera, png(camera.getCacheDir(), "blue.png", Color.BLUE));
        // The album pick on this screen leads to the crop screen, and confirming the crop starts
        // the translate screen.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started(camera, CropActivity.class)).setup().get();
        click(crop, R.id.m_confirm_iv);
        CameraTranslateActivity t = Robolectric.buildActivity(CameraTranslateActivity.class,
                started(crop, CameraTranslateActivity.class)).setup().get();
        TextView result = t.findViewById(R.id.m_translate_tv);
        // Waits on the result text, since recognition and translation finish after the screen is
        // created.
        waitFor(() -> result.getText().length() > 0);
        assertEquals("蓝色图片", ((TextView) t.findViewById(R.id.m_content_tv)).getText().toString());
        assertEquals("[en] blue picture", result.getText().toString());
        waitFor(() -> serverCoins().compareTo(new BigDecimal("99")) == 0);
    }
}
