/*
 * Reaches three TUIKit pages through the app's own entry points. These are the chat opened from a
 * Friends-tab conversation with its report page, the contact tutorial linked from the friend
 * list's contacts fragment, and the minimalist search header raised as an extension. Several views
 * are found by their position in the view tree rather than by id, so a layout change breaks those
 * casts and indexes.
 */
package com.quanera.fye.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanera.fye.R;
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.activity.friends.FriendListActivity;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.FeedbackActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.TutorialActivity;
import com.tencent.qcloud.tuikit.tuisearch.minimalistui.MinimalistUIExtensionObserver;
import com.tencent.qcloud.tuikit.tuisearch.minimalistui.page.SearchMainMinimalistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The TUIKit pages of the project: the chat's report page, the contact tutorial, the search header. */
public class TuikitPagesTest extends FriendsTestBase {

    @Test
    public void chatFromConversationAndReportPage() throws Exception {
        login("reporter", "0");
        V2TIMCloud.sendText("peer-r", me.userid, "广告");
        HomeActivity home = open(HomeActivity.class, null);
        ListView list = FriendsTabTest.friendTab(home).getView().findViewById(R.id.m_friend_lv);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // Clicking the conversation row starts the one-to-one chat, which openNext pops and opens.
        list.performItemClick(null, 0, 0);
        TUIC2CChatActivity chat = openNext(TUIC2CChatActivity.class);
        assertEquals("peer-r", chat.getIntent().getStringExtra("chatId"));

        // The title bar is the first child of the first child of the content view.
        TitleBarLayout titleBar = (TitleBarLayout) ((android.view.ViewGroup) ((android.view.ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // the title bar's right-hand entry reports the chat
        click(titleBar.getChildAt(2));
        FeedbackActivity report = openNext(FeedbackActivity.class);
        assertEquals("举报", ((TextView) report.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.m_title_tv)).getText().toString());
        click(report.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.m_commit_tv));
        // An empty report is refused with a toast and the page stays open. After text is entered,
        // the report is accepted and the page finishes.
        assertEquals("请输入举报内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.m_feedback_et)).setText("发广告");
        click(report.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.m_commit_tv));
        assertEquals("已举报!", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void contactTutorialFromFriendList() throws Exception {
        login("learner", "0");
        imLogin();
        FriendListActivity page = open(FriendListActivity.class, null);
        Fragment contacts = page.getSupportFragmentManager().findFragmentById(R.id.container);
        android.view.ViewGroup root = (android.view.ViewGroup) contacts.getView();
        // The tutorial entry is the second child of the contacts fragment's root view.
        TextView tutorialEntry = (TextView) root.getChildAt(1);
        assertEquals("教程", tutorialEntry.getText().toString());
        click(tutorialEntry);
        TutorialActivity tutorial = openNext(TutorialActivity.class);
        TitleBarLayout titleBar = tutorial.findViewById(com.tencent.qcloud.tuikit.tuicontact.R.id.add_titlebar);
        assertEquals("教程", titleBar.getMiddleTitle().getText().toString());
        // The title bar's first child is its back entry, and tapping it finishes the tutorial.
        click(((TextView) titleBar.getChildAt(0)));
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void minimalistSearchHeaderOpensSearch() {
        // the system creates the observer's declared provider when the app process starts
        Robolectric.setupContentProvider(MinimalistUIExtensionObserver.class, "com.quanera.fye.TUISearch.MinimalistUIExtensionObserver");
        FrameLayout header = new FrameLayout(app);
        // Raising the extension adds exactly one child, the search entry, and tapping it opens the
        // minimalist search.
        TUICore.raiseExtension("TUIConversationListHeaderMinimalistID", header, null);
        assertEquals(1, header.getChildCount());
        click(header.getChildAt(0));
        nextStarted(SearchMainMinimalistActivity.class);
    }
}
