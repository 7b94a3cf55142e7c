/*
 * Shared setup for the translation tests. Once per class it starts the loopback backend and
 * translation servers. Before each test it grants permissions, adds storage, signs a fresh user in
 * with 100 coins and empties the stores the app keeps across tests. The static helpers give tests
 * the server-side balance, a way to run delayed main-looper work, the next started activity
 * checked by class, and generated PNG and WAV inputs.
 */
package com.quanera.fye.trans;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quanera.fye.TestSupport;
import com.quanera.fye.manager.AudioManager;
import com.quanera.fye.manager.ChoiceLanManager;
import com.quanera.fye.manager.DocManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.utils.Utils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

import stubs.backend.BackendServer;

/**
 * Runs the translation screens against the backend replacement (login, coins) and the translation
 * and speech replacement, both on loopback. Each test starts signed in with 100 coins.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TransTestBase extends TestSupport {

    /**
     * The single account every test signs in as; serverCoins() looks it up by this number.
     */
    static final String PHONE = "13800001111";

    @BeforeClass
    public static void startAllServers() throws Exception {
        startBackend();
        startTranslate();
    }

    @AfterClass
    public static void endServers() throws Exception {
        stopServers();
    }

    @Before
    public void signInWithCoins() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front lets the camera, microphone and file screens pass their
        // permission checks.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        addStorage(); // the storage MANAGE_EXTERNAL_STORAGE is checked against
        // Clearing the user first makes signIn start from a signed-out state in every test.
        UserManager.getInstance().clearUserInfo();
        Utils.createDirectory();
        setCoins(signIn(PHONE), "100");
        // the stores outlive a test (Hawk is built once per run): start each test empty
        DocManager.getInstance().clearDocs();
        AudioManager.getInstance().clearAudio();
        ChoiceLanManager.getInstance().clear();
    }

    static BigDecimal serverCoins() {
        // Reads the balance held by the backend server, not the figure the app shows, so a charge
        // appears here once the server has applied it.
        return BackendServer.accountByPhone(PHONE).coins;
    }

    /** Lets the screen's delayed work (polls) come due. */
    static void advance(int seconds) {
        // Moves Robolectric's main-looper clock forward and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The activity the screen started, checked by class. */
    static Intent started(Activity from, Class<?> cls) {
        // Takes the intent off the started-activities queue, so two calls return two different
        // starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A PNG of one colour, written through the platform's bitmap encoder. */
    static File png(File dir, String name, int color) throws IOException {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A 16 kHz mono WAV of tones (Hz, 0 = silence), 0.3 s each with short pauses between. */
    static File wav(File dir, String name, int... tones) throws IOException {
        // At 16000 samples a second, per is 4800 samples (0.3 s) and gap is 2400 (0.15 s); two
        // tones need 2 × 7200 × 2 = 28800 bytes of PCM.
        int rate = 16000, per = rate * 3 / 10, gap = rate * 15 / 100;
        ByteBuffer pcm = ByteBuffer.allocate(tones.length * (per + gap) * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int hz : tones) {
            for (int i = 0; i < per; i++) {
                // An amplitude of 8000 stays well inside the 16-bit range of ±32767.
                pcm.putShort((short) (hz == 0 ? 0 : 8000 * Math.sin(2 * Math.PI * hz * i / rate)));
            }
            for (int i = 0; i < gap; i++) {
                pcm.putShort((short) 0);
            }
        }
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // Writes the 44-byte PCM header: the RIFF size is 36 plus the data size, then a 16-byte
        // fmt chunk with format 1, one channel, byte rate rate × 2 and block align 2 for 16-bit
        // mono.
        head.put("RIFF".getBytes()).putInt(36 + pcm.capacity()).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(pcm.capacity());
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(head.array());
            out.write(pcm.array());
        }
        return file;
    }
}
