/*
 * Runs the settings area as a user would: clearing the cache and logging out, choosing the app
 * language and reading the restarted home screen, deleting the account, and the About screen's
 * contact and privacy pages. The language check is split between two helpers. chooseLanguage picks
 * an entry and checks that the app restarts at SplashActivity. homeTexts builds a new HomeActivity
 * and joins its tab labels and the Mine tab's settings label into one string to compare.
 */
package com.quanera.fye.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.activity.SplashActivity;
import com.quanera.fye.activity.mine.AboutActivity;
import com.quanera.fye.activity.mine.ContactActivity;
import com.quanera.fye.activity.mine.HelpActivity;
import com.quanera.fye.activity.mine.SetActivity;
import com.quanera.fye.activity.mine.SetLanguageActivity;
import com.quanera.fye.activity.mine.UnregisterActivity;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.backend.BackendServer;

/** Settings and app language, account deletion, about, contact and web pages. */
public class MineSettingsTest extends MineTestBase {

    @Test
    public void settingsClearCacheAndLogOut() {
        smsLogin("13800000021");
        SPUtils.put("isWeixinInstalled", true);
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // A signed-in user sees the logout action.
        assertEquals(View.VISIBLE, set.findViewById(R.id.m_out_login_tv).getVisibility());
        click(set, R.id.m_clear_ll);
        // Clearing needs the tip to be confirmed.
        confirmTip();
        assertToast(set.getString(R.string.清除缓存成功));
        // Read with a default of false after it was put as true, so false shows that clearing
        // wiped this preference.
        assertEquals(false, SPUtils.get("isWeixinInstalled", false));

        click(set, R.id.m_out_login_tv);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(set.isFinishing());
    }

    /** 设置 -> 语言设置 -> a language; the app starts again at the splash screen. */
    private static void chooseLanguage(int position) {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set, R.id.m_language_ll);
        SetLanguageActivity lang = Robolectric.buildActivity(SetLanguageActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        ListView list = lang.findViewById(R.id.m_language_lv);
        // Three entries are expected. The tests use position 2 for English and position 1 for
        // Chinese.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(list, position, position);
        // Idling lets the restart that the choice posts run before the started intent is read.
        idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(lang).getNextStartedActivity().getComponent().getClassName());
    }

    /** The texts of the restarted home: its three tabs and the Mine tab's settings row. */
    private static String homeTexts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StringBuilder texts = new StringBuilder();
        // Each pair is a tab's container and its label, and every label is followed by '|'.
        for (int[] tab : new int[][] {{R.id.m_home_ll, R.id.m_home_tv}, {R.id.m_friend_ll, R.id.m_friend_tv}, {R.id.m_mine_ll, R.id.m_mine_tv}}) {
            texts.append(((TextView) home.findViewById(tab[0]).findViewById(tab[1])).getText()).append('|');
        }
        ViewGroup settings = mineTab(home).findViewById(R.id.m_set_ll);
        // The settings row's first child is its label, which is appended last without a separator.
        return texts.append(((TextView) settings.getChildAt(0)).getText()).toString();
    }

    @Test
    public void chosenLanguageShowsOnHomeAndTheMineTab() {
        chooseLanguage(2);
        // Position 2 stores "en". The read default "zh-CN" would apply only if nothing were
        // stored.
        assertEquals("en", SPUtils.get("language", "zh-CN"));
        // The three tab labels and the settings label joined together give
        // "Home|Friends|Me|Settings".
        assertEquals("Home|Friends|Me|Settings", homeTexts());
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("English", ((TextView) set.findViewById(R.id.m_language_tv)).getText().toString());

        chooseLanguage(1);
        // Choosing position 1 in the same test brings the Chinese labels back, so the switch works
        // in both directions.
        assertEquals("首页|好友|我的|设置", homeTexts());
    }

    @Test
    public void accountDeletionRemovesTheAccount() {
        smsLogin("13800000022");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set, R.id.m_unregister_ll);
        Intent next = shadowOf(set).getNextStartedActivity();
        UnregisterActivity un = Robolectric.buildActivity(UnregisterActivity.class, next).setup().get();
        click(un, R.id.confirm);
        // Deletion goes through the confirm button and then the tip.
        confirmTip();
        waitFor(un::isFinishing);
        assertToast(un.getString(R.string.注销成功));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // After deletion, the backend no longer knows the phone.
        assertNull(BackendServer.accountByPhone("13800000022"));
    }

    @Test
    public void aboutOpensContactAndThePolicyPage() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version line is the 版本号 text with the version name appended.
        assertEquals(about.getString(R.string.版本号) + Utils.getVersionName(),
                ((TextView) about.findViewById(R.id.m_version_num_tv)).getText().toString());
        click(about, R.id.m_contact_ll);
        assertEquals(ContactActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        // Built on its own, without an intent; only its title is checked.
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals("联系我们", ((TextView) contact.findViewById(R.id.m_title_tv)).getText().toString());

        click(about, R.id.m_privacy_ll);
        Intent page = shadowOf(about).getNextStartedActivity();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, page).setup().get();
        // The privacy row opens the help screen, and its web view must have loaded the privacy
        // URL.
        assertEquals(Utils.getPricacyUrl(), shadowOf((WebView) help.findViewById(R.id.webView1)).getLastLoadedUrl());
        assertEquals(about.getString(R.string.app_name) + about.getString(R.string.隐私政策),
                ((TextView) help.findViewById(R.id.m_title_tv)).getText().toString());
    }
}
