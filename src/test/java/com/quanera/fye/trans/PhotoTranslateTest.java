/*
 * Robolectric tests of photo translation, running through TransTestBase. A picture chosen from the
 * album on a camera screen goes to the stub translate service and is shown translated, and one
 * coin is charged from a balance of 100. Helpers fake the album picker's result and drag the
 * language wheel with raw touch events. Further tests send requests to a closed address or send a
 * non-picture, and check that the dialog closes with nothing charged. The last two check that a
 * tap sets a focus area on the sensor's turned axes and that the shutter takes nothing without
 * camera permission.
 */
package com.quanera.fye.trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;

import stubs.translate.TranslateServer;

/** Photo translation on one screen; capture (album) -> crop -> translate. */
public class PhotoTranslateTest extends TransTestBase {

    /**
     * Takes the picker intent the screen started and answers it with one Media entry for the file
     * under "select_result", then idles so the screen handles the result.
     */
    private static void pick(Activity screen, File picture) {
        Intent picker = started(screen, PickerActivity.class);
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(picture.getPath(), picture.getName(), 1, picture.length()));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        idle();
    }

    private static void drag(View wheel, int rows) {
        // One row is a fifth of the wheel's height, at least 1 px so a zero-height view still
        // moves. For example, a 500 px wheel gives 100 px rows, and rows = 2 moves the finger up
        // 200 px.
        int row = Math.max(1, wheel.getHeight() / 5);
        long t = SystemClock.uptimeMillis();
        // All three events share time t and x = 10, and only y changes: it starts at 500 and moves
        // up by rows * row.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500 - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500 - rows * row, 0));
    }

    @Test
    public void albumPictureIsTranslatedIntoTheWheelsLanguageAndCharged() throws Exception {
        Camera2Activity a = Robolectric.buildActivity(Camera2Activity.class).setup().get();
        assertEquals("英语", ((TextView) a.findViewById(R.id.m_language_tv)).getText().toString());
        click(a, R.id.m_language_ll);
        // The language picker is a popup, so it is fetched as the application's latest popup
        // window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Dragging up two rows moves the wheel from the default English two entries on, to German,
        // and the sure button applies it.
        drag(popup.getContentView().findViewById(R.id.lans_wv), 2);
        popup.getContentView().findViewById(R.id.m_sure_iv).performClick();
        idle();
        assertEquals("德语", ((TextView) a.findViewById(R.id.m_language_tv)).getText().toString());

        click(a, R.id.album_button);
        pick(a, png(a.getCacheDir(), "red.png", Color.RED));
        // The result image becomes visible once the translated picture has been saved and shown.
        waitFor(() -> a.findViewById(R.id.m_translate_iv).getVisibility() == View.VISIBLE);
        // the service's picture: the middle band in the inverted colour
        Bitmap pasted = BitmapFactory.decodeFile(CommonConfig.getImagePath() + "trans.png");
        // Samples the middle column at the top row and at the centre of the returned picture.
        int top = pasted.getPixel(pasted.getWidth() / 2, 0), middle = pasted.getPixel(pasted.getWidth() / 2, pasted.getHeight() / 2);
        assertNotEquals(top, middle);
        // Alpha is masked off: the centre's RGB must be the bitwise inverse of the top's, so
        // 0xFF0000 at the top needs 0x00FFFF in the middle.
        assertEquals(~top & 0xFFFFFF, middle & 0xFFFFFF);
        // coins_15 defaults to 1 coin a photo
        waitFor(() -> serverCoins().compareTo(new BigDecimal("99")) == 0);
    }

    @Test
    public void capturedPictureIsCroppedThenTranslated() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        click(camera, R.id.album_button);
        pick(camera, png(camera.getCacheDir(), "blue.png", Color.BLUE));
        // The crop screen is built from the intent the camera screen started, and the translate
        // screen from the crop's intent, so each step's extras carry over.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started(camera, CropActivity.class)).setup().get();
        click(crop, R.id.m_confirm_iv);
        CameraTranslateActivity t = Robolectric.buildActivity(CameraTranslateActivity.class,
                started(crop, CameraTranslateActivity.class)).setup().get();
        TextView result = t.findViewById(R.id.m_translate_tv);
        waitFor(() -> result.getText().length() > 0);
        assertEquals("蓝色图片", ((TextView) t.findViewById(R.id.m_content_tv)).getText().toString());
        // The stub tags its translation with the target code in brackets.
        assertEquals("[en] blue picture", result.getText().toString());
        waitFor(() -> serverCoins().compareTo(new BigDecimal("99")) == 0);
    }

    /** A translation that can't reach the service, or that the service refuses, closes its dialog and charges nothing. */
    @Test
    public void failedTranslationClosesTheDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = png(app.getCacheDir(), "green.png", Color.GREEN);
        // Points the translate URL at a closed loopback port so requests can't reach the service.
        // The finally block restores the stub URL even when a wait fails.
        System.setProperty("fye.translate.url", "http://127.0.0.1:9/");
        try {
            Robolectric.buildActivity(CameraTranslateActivity.class,
                    new Intent(app, CameraTranslateActivity.class).putExtra("imagePath", picture.getPath())).setup();
            Dialog translating = ShadowDialog.getLatestDialog();
            waitFor(() -> !translating.isShowing());
            Camera2Activity a = Robolectric.buildActivity(Camera2Activity.class).setup().get();
            click(a, R.id.album_button);
            pick(a, picture);
            Dialog uploading = ShadowDialog.getLatestDialog();
            // The album path on Camera2Activity fails the same way and must close its uploading
            // dialog.
            waitFor(() -> !uploading.isShowing());
        } finally {
            System.setProperty("fye.translate.url", TranslateServer.url());
        }

        File notAPicture = new File(app.getCacheDir(), "note.png");
        // Plain text saved under a .png name reaches the stub, which refuses it, and the screen
        // shows the code and message as a toast.
        Files.write(notAPicture.toPath(), "not a picture".getBytes());
        CameraTranslateActivity t = Robolectric.buildActivity(CameraTranslateActivity.class,
                new Intent(app, CameraTranslateActivity.class).putExtra("imagePath", notAPicture.getPath())).setup().get();
        waitFor(() -> "69006 - the picture could not be read".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((TextView) t.findViewById(R.id.m_translate_tv)).getText().length());
        // Neither failure changed the starting balance of 100.
        assertEquals(0, serverCoins().compareTo(new BigDecimal("100")));
    }

    /** A tap focuses where it touched: the preview shows the sensor turned 90 degrees. */
    @Test
    public void tapFocusesTheTouchedSpot() throws Exception {
        Camera2Activity a = Robolectric.buildActivity(Camera2Activity.class).setup().get();
        // The camera field is private, so reflection reads it in order to change its shadow
        // parameters.
        Field field = Camera2Activity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(a);
        Camera.Parameters parameters = camera.getParameters();
        // Allows one focus area. With zero, OverCameraView skips setFocusAreas and the list read
        // below would have no entry.
        shadowOf(parameters).setMaxNumFocusAreas(1);
        camera.setParameters(parameters);

        View preview = a.findViewById(R.id.camera_preview_layout);
        long t = SystemClock.uptimeMillis();
        // the top left of the portrait preview is the sensor's left and bottom
        a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, preview.getWidth() / 4f, preview.getHeight() / 4f, 0));
        Rect area = camera.getParameters().getFocusAreas().get(0).rect;
        assertTrue(area.centerX() < 0);
        assertTrue(area.centerY() > 0);
    }

    /** With the camera refused, the shutter takes nothing and a second press, the retake, restores the controls. */
    @Test
    public void shutterWithoutCameraTakesNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Camera2Activity a = Robolectric.buildActivity(Camera2Activity.class).setup().get();
        click(a, R.id.take_photo_button);
        advance(2);
        // Waits over a second so the second press counts as the retake and not as the same press.
        sleep(1100); // presses within a second count as one
        click(a, R.id.take_photo_button);
        // After the retake the flash button shows again and the copy button stays hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.light_button).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.m_copy_iv).getVisibility());
    }
}
