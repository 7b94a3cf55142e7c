/*
 * Shared setup for the live-translation tests. The backend and socket servers start once per class
 * and stop after it. Before each test the socket URL is reset, audio and overlay permissions are
 * granted, the microphone is fed a generated tone, and a new account is signed in with 100 coins.
 * After each test the recorder and socket are stopped, so the singletons carry no session into the
 * next test.
 */
package com.quanera.fye.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.quanera.fye.TestSupport;
import com.quanera.fye.manager.AudioRecorderManager;
import com.quanera.fye.manager.TranslateSocketManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSettings;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.backend.BackendServer;

/**
 * Runs the live-translation screens against the backend and translation-socket replacements on
 * loopback, signed in with coins, the microphone fed with a steady tone.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LiveTestBase extends TestSupport {
    /**
     * Counts sign-ins across every test in the process so that each one gets its own phone number.
     */
    private static final AtomicInteger phones = new AtomicInteger();

    /**
     * Set by signInWithCoins; setCoins and backendCoins look up the backend account with it.
     */
    String userid;

    @BeforeClass
    public static void startAllServers() throws Exception {
        startBackend();
        startSocket();
    }

    @AfterClass
    public static void endServers() throws Exception {
        stopServers();
    }

    @Before
    public void signInWithCoins() throws Exception {
        // the socket manager is a process-wide singleton that read the setting when first made
        TranslateSocketManager.getInstance().serverUrl = System.getProperty("fye.socket.url");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // the microphone: a 440 Hz tone of amplitude 3000, delivered in real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample index is kept across reads so the sine wave continues without a jump
            // between buffers.
            long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    data[offset + i] = (short) (3000 * Math.sin(2 * Math.PI * 440 * sample / 44100.0));
                }
                // Sleeps as long as the samples would take to record, e.g. 4410 samples give 100
                // ms.
                sleep(size * 1000L / 44100);
                return size;
            }
        });
        // Pads the counter to four digits: the third sign-in gives 13900000003, so every test gets
        // a new account.
        String phone = "1390000" + String.format("%04d", phones.incrementAndGet());
        userid = signIn(phone).userid;
        setCoins("100");
    }

    /** What leaving the app does: the microphone and the socket are released. */
    @After
    public void releaseMicrophoneAndSocket() {
        AudioRecorderManager.getInstance().stop();
        TranslateSocketManager.getInstance().stop();
    }

    /** The account's balance on the backend, pulled into the app the way the home screen does. */
    void setCoins(String coins) {
        setCoins(BackendServer.account(userid), coins);
    }

    /**
     * Reads the balance from the backend rather than the app, so tests see what was actually
     * charged.
     */
    BigDecimal backendCoins() {
        return BackendServer.account(userid).coins;
    }
}
