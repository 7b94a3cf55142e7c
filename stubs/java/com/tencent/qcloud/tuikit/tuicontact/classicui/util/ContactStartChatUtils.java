// Stand-in for TUIKit TUIContact (com.tencent.qcloud.tuikit.tuicontact): the TUIKit modules are not served as
// libraries. Written from the app's calls (FriendListActivity, FriendFragment) and the pages they open.
package com.tencent.qcloud.tuikit.tuicontact.classicui.util;

import android.os.Bundle;

import com.tencent.qcloud.tuicore.TUICore;

public class ContactStartChatUtils {
    /** chatType 1 opens the one-to-one chat with chatId, 2 the group chat. */
    public static void startChatActivity(String chatId, int chatType, String chatName, String draft) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putString("chatName", chatName);
        bundle.putString("draft", draft);
        TUICore.startActivity(chatType == 1 ? "TUIC2CChatActivity" : "TUIGroupChatActivity", bundle);
    }
}
