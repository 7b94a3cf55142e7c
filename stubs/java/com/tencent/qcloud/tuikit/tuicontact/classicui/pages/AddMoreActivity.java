// Stand-in for TUIKit TUIContact (com.tencent.qcloud.tuikit.tuicontact): the TUIKit modules are not served as
// libraries. Written from the app's calls (FriendListActivity, FriendFragment) and the pages they open.
package com.tencent.qcloud.tuikit.tuicontact.classicui.pages;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

/** Adds a friend by user ID (extra "isGroup" false; joining groups is not part of this stand-in). */
public class AddMoreActivity extends BaseLightActivity {
    EditText idInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(this);
        titleBar.setTitle("添加好友", ITitleBarLayout.Position.MIDDLE);
        titleBar.setOnLeftClickListener(v -> finish());
        idInput = new EditText(this);
        idInput.setHint("用户ID");
        Button add = new Button(this);
        add.setText("添加");
        add.setOnClickListener(v -> addFriend(idInput.getText().toString().trim()));
        root.addView(titleBar);
        root.addView(idInput);
        root.addView(add);
        setContentView(root);
    }

    private void addFriend(String userId) {
        if (userId.isEmpty()) {
            ToastUtil.toastShortMessage("请输入用户ID");
            return;
        }
        // Sends the request straight from the typed ID, and the isGroup extra is never read, while
        // TUIContact's page first looks the user up and opens their profile.
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(userId);
        application.setAddType(V2TIMFriendAddApplication.V2TIM_FRIEND_TYPE_BOTH);
        V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                ToastUtil.toastShortMessage(result.getResultCode() == 0 ? "添加成功" : "已是好友");
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("添加失败: " + desc);
            }
        });
    }
}
