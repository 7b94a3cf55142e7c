package com.quanera.fye.utils;

import android.os.Looper;

import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.manager.DataRepository;
import com.quanera.fye.manager.LanguageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A scene's language list is fetched once and then served from the cache for 30 minutes. */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {

    private static final int SCENE = CoinConfig.itemNineCount;
    private static final String TIME_KEY = "trans_time" + SCENE;

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        System.setProperty("fye.api.url", BackendServer.url());
        LanguageManager.getInstance().clearLanguage(SCENE);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        System.clearProperty("fye.api.url");
    }

    @Test
    public void languageListIsCachedUnderItsSceneTime() throws Exception {
        DataRepository repository = DataRepository.getInstance();
        repository.loadTranslateData(SCENE);
        waitFor(() -> (long) SPUtils.get(TIME_KEY, 0L) > 0);
        long fetchedAt = (long) SPUtils.get(TIME_KEY, 0L);
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - fetchedAt) < 5);
        int requests = BackendServer.handledRequests();

        // within 30 minutes the cached list is kept and nothing is asked
        repository.loadTranslateData(SCENE);
        settle();
        assertEquals(requests, BackendServer.handledRequests());

        // older than 30 minutes: fetched again and the time renewed
        SPUtils.put(TIME_KEY, fetchedAt - 1801);
        repository.loadTranslateData(SCENE);
        waitFor(() -> BackendServer.handledRequests() > requests && (long) SPUtils.get(TIME_KEY, 0L) >= fetchedAt);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
