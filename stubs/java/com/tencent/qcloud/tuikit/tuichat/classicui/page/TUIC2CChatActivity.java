// Stand-in for TUIKit TUIChat (com.tencent.qcloud.tuikit.tuichat): the TUIKit modules are not served as
// libraries. The one-to-one chat page that ContactStartChatUtils opens; its menu reaches the report page.
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import java.util.ArrayList;
import java.util.List;

/** Extras: chatId (the other user), chatName (title) and draft (prefilled input). */
public class TUIC2CChatActivity extends BaseLightActivity {
    String chatId;
    ArrayAdapter<String> adapter;
    EditText input;
    final V2TIMSimpleMsgListener listener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            if (sender.getUserID().equals(chatId)) {
                load();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatId = getIntent().getStringExtra("chatId");
        String chatName = getIntent().getStringExtra("chatName");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(this);
        titleBar.setTitle(chatName == null || chatName.isEmpty() ? chatId : chatName, ITitleBarLayout.Position.MIDDLE);
        titleBar.setTitle("举报", ITitleBarLayout.Position.RIGHT);
        titleBar.setOnLeftClickListener(v -> finish());
        TextView report = (TextView) titleBar.getChildAt(2);
        report.setOnClickListener(v -> startActivity(new Intent(this, FeedbackActivity.class)));
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        input = new EditText(this);
        input.setText(getIntent().getStringExtra("draft"));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        root.addView(titleBar);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(input);
        root.addView(send);
        setContentView(root);
        V2TIMManager.getInstance().addSimpleMsgListener(listener);
        load();
    }

    private void send() {
        String text = input.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        // Each send and each incoming message reloads the newest 100 messages, while TUIChat pages
        // history and appends new messages as they arrive.
        V2TIMManager.getInstance().sendC2CTextMessage(text, chatId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                input.setText("");
                load();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败: " + desc);
            }
        });
    }

    private void load() {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatId, 100, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                adapter.clear();
                for (V2TIMMessage m : messages) {
                    adapter.add((m.isSelf() ? "我: " : m.getSender() + ": ") + m.getTextElem().getText());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        V2TIMManager.getMessageManager().markC2CMessageAsRead(chatId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        V2TIMManager.getInstance().removeSimpleMsgListener(listener);
    }
}
