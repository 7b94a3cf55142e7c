/*
 * Creates eleven other accounts and a signed-in user, then checks three things. The add-friend
 * page shows ten users, and a pull-up loads the eleventh. Tapping that user's add button fails
 * before the IM login and succeeds after it. The IM friend list is then read back to prove that
 * exactly one friend, the last listed user, was added.
 */
package com.quanera.fye.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.quanera.fye.R;
import com.quanera.fye.activity.friends.AddFriendActivity;
import com.quanera.fye.network.bean.FriendInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Other users come from the backend ten a page; a tap sends an IM friend request. */
public class AddFriendTest extends FriendsTestBase {

    /**
     * Fakes an upward drag of 500 px, from y 600 to 100, in three events sharing one down time.
     * The refresh layout takes this as a load-more gesture.
     */
    static void pullUp(SmartRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @Test
    public void pagesUsersAndAddsFriendOnlyWhenImIsOnline() throws Exception {
        // Eleven accounts make one more than a page of ten, so the second page holds exactly one
        // user.
        for (int i = 0; i < 11; i++) {
            login("other-" + i, "0");
        }
        login("adder", "0");
        AddFriendActivity page = open(AddFriendActivity.class, null);
        ListView list = page.findViewById(R.id.m_friend_lv);
        waitFor(() -> list.getAdapter().getCount() == 10);
        pullUp(page.findViewById(R.id.refreshLayout));
        waitFor(() -> list.getAdapter().getCount() == 11);
        FriendInfo last = (FriendInfo) list.getAdapter().getItem(10);

        // without the IM login the request fails
        clickRow(list, 10);
        waitFor(() -> "添加好友失败!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        imLogin();
        clickRow(list, 10);
        waitFor(() -> "添加好友成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        List<String> friends = new ArrayList<>();
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> list) {
                for (V2TIMFriendInfo f : list) {
                    friends.add(f.getUserID());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // getFriendList reports through a callback, so idling lets it run before the list is
        // checked. A count of one shows that the failed first request added nothing.
        idle();
        assertEquals(1, friends.size());
        assertEquals(last.userid, friends.get(0));
        assertTrue(!last.userid.equals(me.userid));
    }

    /**
     * Builds a fresh row view with no recycled view and taps its add button directly; the list
     * itself is never clicked.
     */
    private static void clickRow(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.m_add_tv).performClick();
    }
}
