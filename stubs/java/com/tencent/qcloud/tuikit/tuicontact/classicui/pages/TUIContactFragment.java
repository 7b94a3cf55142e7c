// Stand-in for TUIKit TUIContact (com.tencent.qcloud.tuikit.tuicontact): the TUIKit modules are not served as
// libraries. Written from the app's calls (FriendListActivity, FriendFragment) and the pages they open.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils;

import java.util.ArrayList;
import java.util.List;

/** The contact list: the entries "添加好友" and "教程", then the logged-in user's friends; a friend opens the chat. */
public class TUIContactFragment extends Fragment {
    final List<V2TIMFriendInfo> friends = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(entry("添加好友", v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isGroup", false);
            startActivity(new Intent(getContext(), AddMoreActivity.class).putExtras(bundle));
        }));
        root.addView(entry("教程", v -> startActivity(new Intent(getContext(), TutorialActivity.class))));
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            V2TIMFriendInfo friend = friends.get(position);
            ContactStartChatUtils.startChatActivity(friend.getUserID(), 1, adapter.getItem(position), "");
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    private TextView entry(String text, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setPadding(32, 32, 32, 32);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the whole friend list on every resume, where TUIContact keeps it current
        // through friendship listeners.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> list) {
                friends.clear();
                friends.addAll(list);
                adapter.clear();
                for (V2TIMFriendInfo friend : list) {
                    String nick = friend.getUserProfile().getNickName();
                    adapter.add(nick == null || nick.isEmpty() ? friend.getUserID() : nick);
                }
            }

            @Override
            public void onError(int code, String desc) {
                friends.clear();
                adapter.clear();
            }
        });
    }
}
