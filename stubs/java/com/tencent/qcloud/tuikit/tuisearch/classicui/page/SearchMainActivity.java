// Stand-in for TUIKit TUISearch (com.tencent.qcloud.tuikit.tuisearch): the TUIKit modules are not served as
// libraries. The search page the Friends tab and the minimalist conversation header open by name.
package com.tencent.qcloud.tuikit.tuisearch.classicui.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Finds friends and conversations whose user ID or name holds the typed text; a hit opens the chat. */
public class SearchMainActivity extends BaseLightActivity {
    final Map<String, String> candidates = new LinkedHashMap<>();
    final List<String> hits = new ArrayList<>();
    ArrayAdapter<String> adapter;
    EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint("搜索");
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("chatId", hits.get(position));
            bundle.putString("chatName", candidates.get(hits.get(position)));
            TUICore.startActivity("TUIC2CChatActivity", bundle);
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
        root.addView(input);
        root.addView(list);
        setContentView(root);
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                for (V2TIMFriendInfo f : friends) {
                    String nick = f.getUserProfile().getNickName();
                    candidates.put(f.getUserID(), nick == null || nick.isEmpty() ? f.getUserID() : nick);
                }
                filter();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        V2TIMManager.getConversationManager().getConversationListByFilter(new V2TIMConversationListFilter(), 0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                for (V2TIMConversation c : result.getConversationList()) {
                    candidates.put(c.getUserID(), c.getShowName());
                }
                filter();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Unlike TUIKit's search page, which also searches groups and chat messages, this stub matches
     * only the loaded friends and conversations by ID or name, and a tapped hit always opens the
     * one-to-one chat.
     */
    void filter() {
        String key = input.getText().toString().trim().toLowerCase();
        hits.clear();
        adapter.clear();
        if (key.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> e : candidates.entrySet()) {
            if (e.getKey().toLowerCase().contains(key) || e.getValue().toLowerCase().contains(key)) {
                hits.add(e.getKey());
                adapter.add(e.getValue() + " (" + e.getKey() + ")");
            }
        }
    }
}
