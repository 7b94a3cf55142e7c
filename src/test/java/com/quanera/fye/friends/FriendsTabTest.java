/*
 * Opens the home screen after seeding IM messages and checks the Friends tab's conversation rows.
 * A message from a new peer must reload the list with the newest on top. Each header action must
 * start the expected screen. friendTab and row are shared with the call and TUIKit tests to reach
 * the tab and build list rows.
 */
package com.quanera.fye.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.activity.CaptureActivity;
import com.quanera.fye.R;
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.activity.PermissionActivity;
import com.quanera.fye.activity.mine.FeedBackActivity;
import com.quanera.fye.adapter.FragmentPageAdapter;
import com.quanera.fye.fragment.FriendFragment;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.AddMoreActivity;
import com.tencent.qcloud.tuikit.tuisearch.classicui.page.SearchMainActivity;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

/** The Friends tab lists the IM conversations after the IM login, and its header actions. */
public class FriendsTabTest extends FriendsTestBase {

    /**
     * Builds a fresh row with no recycled view, so one row's content never leaks into another's
     * check.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static FriendFragment friendTab(HomeActivity home) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The pager adapter's page at index 1 is taken to be the Friends tab; the cast fails if
        // that page is anything else.
        return (FriendFragment) ((FragmentPageAdapter) pager.getAdapter()).getItem(1);
    }

    @Test
    public void conversationsAfterImLoginThenSearchMenuScanAndComplaint() throws Exception {
        login("tab-user", "100");
        V2TIMCloud.setProfile("peer-1", "Alice", "");
        V2TIMCloud.sendText("peer-1", me.userid, "你好");
        HomeActivity home = open(HomeActivity.class, null);
        View tab = friendTab(home).getView();
        ListView list = tab.findViewById(R.id.m_friend_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View first = row(list, 0);
        assertEquals("Alice", ((TextView) first.findViewById(R.id.m_name_tv)).getText().toString());
        assertEquals("你好", ((TextView) first.findViewById(R.id.m_notice_tv)).getText().toString());
        // One unread message from peer-1 shows as the count 1.
        assertEquals("1", ((TextView) first.findViewById(R.id.m_unread_tv)).getText().toString());

        // a text from someone new reloads the list, newest first
        V2TIMCloud.sendText("peer-2", me.userid, "hello");
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("hello", ((TextView) row(list, 0).findViewById(R.id.m_notice_tv)).getText().toString());

        click(tab.findViewById(R.id.m_search_ll));
        nextStarted(SearchMainActivity.class);

        click(tab.findViewById(R.id.m_add_iv));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.m_add_ll));
        // The add entry opens the add screen for users, not groups, and closes the menu.
        assertFalse(nextStarted(AddMoreActivity.class).getBooleanExtra("isGroup", true));
        assertFalse(menu.isShowing());

        // scanning asks for the camera first, then opens the scanner
        click(tab.findViewById(R.id.m_add_iv));
        menu = shadowOf(app).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.m_scan_ll));
        nextStarted(PermissionActivity.class);
        // Without the camera permission the permission screen starts and the menu stays open. That
        // lets the second tap, after the grant, reuse the same menu.
        assertTrue(menu.isShowing());
        grant(Manifest.permission.CAMERA);
        click(menu.getContentView().findViewById(R.id.m_scan_ll));
        nextStarted(CaptureActivity.class);

        // The complaint entry is on the tab itself rather than in the menu.
        click(tab.findViewById(R.id.m_complaint_tv));
        nextStarted(FeedBackActivity.class);
    }
}
