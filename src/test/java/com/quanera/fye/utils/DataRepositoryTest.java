/*
 * Checks that DataRepository fetches a scene's language list from the test backend, records the
 * fetch time in seconds under "trans_time" plus the scene in SPUtils, and leaves the backend alone
 * while that time is fresh. The same stored time, once backdated, must lead to a new request and a
 * rewritten time. The backend's request counter is the only sign of whether a fetch happened.
 */
package com.quanera.fye.utils;

import com.quanera.fye.TestSupport;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.manager.DataRepository;
import com.quanera.fye.manager.LanguageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A scene's language list is fetched once and then served from the cache for 30 minutes. */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {

    /**
     * SCENE takes whatever value CoinConfig.itemNineCount holds; the test relies on DataRepository
     * storing its fetch time under the key built from it below.
     */
    private static final int SCENE = CoinConfig.itemNineCount;
    private static final String TIME_KEY = "trans_time" + SCENE;

    @Before
    public void setUp() throws Exception {
        // The backend must be up before the first load, which fetches from it; tearDown stops it
        // again after every test.
        TestSupport.startBackend();
        LanguageManager.getInstance().clearLanguage(SCENE);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.stopServers();
    }

    @Test
    public void languageListIsCachedUnderItsSceneTime() throws Exception {
        DataRepository repository = DataRepository.getInstance();
        repository.loadTranslateData(SCENE);
        // The load finishes asynchronously, so the test polls until a nonzero time appears instead
        // of reading it at once.
        TestSupport.waitFor(() -> (long) SPUtils.get(TIME_KEY, 0L) > 0);
        long fetchedAt = (long) SPUtils.get(TIME_KEY, 0L);
        // The stored time is in seconds: it must lie within 5 s of the current millisecond clock
        // divided by 1000.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - fetchedAt) < 5);
        // This count is the baseline for both later checks.
        int requests = BackendServer.handledRequests();

        // within 30 minutes the cached list is kept and nothing is asked
        repository.loadTranslateData(SCENE);
        // No change is expected, so there is no condition to wait for; settle is called instead
        // before the count is compared.
        TestSupport.settle();
        assertEquals(requests, BackendServer.handledRequests());

        // older than 30 minutes: fetched again and the time renewed
        SPUtils.put(TIME_KEY, fetchedAt - 1801);
        repository.loadTranslateData(SCENE);
        // Both must hold: a new request was served, and the time was rewritten over the backdated
        // value to at least the first fetch time.
        TestSupport.waitFor(() -> BackendServer.handledRequests() > requests && (long) SPUtils.get(TIME_KEY, 0L) >= fetchedAt);
    }
}
