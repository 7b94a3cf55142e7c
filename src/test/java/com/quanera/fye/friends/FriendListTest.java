/*
 * Signs in, logs into IM and adds one named friend through the stubbed friendship manager. It then
 * opens the friend-list page and finds the contact list inside its fragment. The list must show
 * that friend's name, and clicking the row must open the one-to-one chat with the friend's user
 * id.
 */
package com.quanera.fye.friends;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanera.fye.R;
import com.quanera.fye.activity.friends.FriendListActivity;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.junit.Test;

/** The friend list page shows the IM friends in the contact list; a friend opens the chat. */
public class FriendListTest extends FriendsTestBase {

    @Test
    public void showsFriendsAndOpensChat() throws Exception {
        login("list-user", "0");
        imLogin();
        V2TIMCloud.setProfile("peer-9", "Bob", "");
        // The callbacks are empty because success is verified by what the friend list shows.
        // Idling lets the add finish before the page opens.
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("peer-9"), new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle();
        FriendListActivity page = open(FriendListActivity.class, null);
        assertEquals("好友列表", ((TextView) page.findViewById(R.id.m_title_tv)).getText().toString());
        Fragment contacts = page.getSupportFragmentManager().findFragmentById(R.id.container);
        // No view id is used here; the first ListView in the fragment's tree is taken instead.
        ListView list = findList(contacts.getView());
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Bob", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals("peer-9", nextStarted(TUIC2CChatActivity.class).getStringExtra("chatId"));
    }

    /**
     * A depth-first search, in child order, that returns the first ListView met, the view itself
     * included. It returns null when the tree has none.
     */
    static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
