/*
 * Checks HomeActivity's three-tab host against a loopback backend. The first test checks the pages
 * and tab labels, the last home tile, tab colouring, the background preloads of prices and country
 * data, and the double back press that leaves. The second puts a higher version into the backend
 * config and fetches it before home starts, so home shows an update dialog. Both tests assign the
 * home field, because tearDown destroys it and stops the servers. The config is reset afterwards
 * because the config manager outlives a test.
 */
package com.quanera.fye.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quanera.fye.R;
import com.quanera.fye.TestSupport;
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.activity.home.AudioTransActivity;
import com.quanera.fye.adapter.FragmentPageAdapter;
import com.quanera.fye.fragment.FriendFragment;
import com.quanera.fye.fragment.HomeFragment;
import com.quanera.fye.fragment.MineFragment;
import com.quanera.fye.manager.ChargeInfoManager;
import com.quanera.fye.manager.ExpensesManager;
import com.quanera.fye.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;

/** The tab host shows home, friends and mine, preloads the price data, and two backs leave it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Set by every test, since tearDown destroys it unconditionally.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        LoopbackServers.start();
    }

    @After
    public void tearDown() throws Exception {
        home.destroy();
        TestSupport.stopServers();
    }

    /** A view of the tab bar (the pages may hold views of the same id). */
    private static TextView tab(HomeActivity activity, int tab, int id) {
        // The lookup is scoped to the tab container, because a page can hold a view with the same
        // id and an unscoped findViewById could return that one.
        return activity.findViewById(tab).findViewById(id);
    }

    private static boolean preloaded(List<?> list) {
        // A missing list and an empty list both count as not loaded.
        return list != null && !list.isEmpty();
    }

    @Test
    public void threeTabsSwitchAndTwoBacksFinish() throws Exception {
        // These managers are singletons, so they are emptied first; otherwise data from an earlier
        // test would satisfy the preload wait below.
        ExpensesManager.getInstance().setExpenses(new ArrayList<>());
        ChargeInfoManager.getInstance().setCharges(new ArrayList<>());
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        FragmentPageAdapter adapter = (FragmentPageAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof FriendFragment);
        assertTrue(adapter.getItem(2) instanceof MineFragment);
        assertEquals("首页", tab(activity, R.id.m_home_ll, R.id.m_home_tv).getText().toString());
        assertEquals("好友", tab(activity, R.id.m_friend_ll, R.id.m_friend_tv).getText().toString());
        assertEquals("我的", tab(activity, R.id.m_mine_ll, R.id.m_mine_tv).getText().toString());

        // the last tile of the home grid opens the audio/video file translation
        GridView grid = activity.findViewById(R.id.m_option_gv);
        int last = grid.getAdapter().getCount() - 1;
        // Building the tile with no convertView gives its view without the grid having been laid
        // out.
        View tile = grid.getAdapter().getView(last, null, grid);
        assertEquals("音视频翻译", ((TextView) tile.findViewById(R.id.m_name_tv)).getText().toString());
        grid.performItemClick(tile, last, last);
        assertEquals(AudioTransActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.m_mine_ll).performClick();
        // Tapping the "mine" tab moves the pager to the third page, at index 2.
        assertEquals(2, pager.getCurrentItem());
        int blue = activity.getResources().getColor(R.color.txt_blue);
        assertEquals(blue, tab(activity, R.id.m_mine_ll, R.id.m_mine_tv).getCurrentTextColor());
        // Only the selected tab is blue, so the home tab must now have another colour.
        assertFalse(blue == tab(activity, R.id.m_home_ll, R.id.m_home_tv).getCurrentTextColor());

        // The preloads: billing standards, product prices and the call-rate country list.
        TestSupport.waitFor(() -> preloaded(ExpensesManager.getInstance().getExpenses())
                && preloaded(ChargeInfoManager.getInstance().getFilteredCharges())
                && (long) SPUtils.get("country_time", 0L) > 0);
        assertTrue(preloaded(ExpensesManager.getInstance().getExpenses()));
        assertTrue(preloaded(ChargeInfoManager.getInstance().getFilteredCharges()));
        assertTrue((long) SPUtils.get("country_time", 0L) > 0);

        // The first back press only shows the exit toast and keeps the activity; a second press
        // finishes it.
        activity.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionFromConfigOffersTheUpdate() throws Exception {
        // The config has to be on the backend and fetched into the manager before HomeActivity is
        // built, because the update dialog shows during setup.
        BackendServer.setConfig("newversioncode", "9");
        BackendServer.setConfig("newversiondesc", "新增拍照翻译");
        LoopbackServers.fetchConfig();
        try {
            home = Robolectric.buildActivity(HomeActivity.class).setup();
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update.isShowing());
            assertEquals("新增拍照翻译", ((TextView) update.getWindow().findViewById(R.id.desc)).getText().toString());
            update.getWindow().findViewById(R.id.cancel).performClick();
            assertFalse(update.isShowing());
        } finally {
            // Runs even when an assertion fails, so later tests never start with the update config
            // still held.
            LoopbackServers.resetConfig();
        }
    }
}
