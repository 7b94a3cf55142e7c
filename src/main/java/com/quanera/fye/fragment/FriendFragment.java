/*
 * Shows the user's one-to-one IM conversations in a pull-to-refresh list and sends taps to chat,
 * voice or video calls, contact screens, adding friends, QR scanning, search and feedback.
 * onCreateView binds the views, registers on the RxBus and calls initView, which builds the
 * adapter and adds an IM message listener. loadConversations fetches the list; it runs on
 * pull-to-refresh, on incoming C2C text, on the "im_login" bus event and in onResume once logged
 * in. The adapter and the click handlers both read the conversations field, so each load replaces
 * the field and hands that same list to the adapter.
 */
package com.quanera.fye.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.zxing.activity.CaptureActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.callback.CodeCallback;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;
import com.quanera.fye.activity.friends.AddFriendActivity;
import com.quanera.fye.activity.friends.AudioCallActivity;
import com.quanera.fye.activity.friends.FriendListActivity;
import com.quanera.fye.activity.friends.VideoCallActivity;
import com.quanera.fye.activity.mine.FeedBackActivity;
import com.quanera.fye.adapter.FriendAdapter;
import com.quanera.fye.dialog.AudioDialog;
import com.quanera.fye.dialog.TipPopupWindow2;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.TUIUtils;
import com.quanera.fye.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuicontact.classicui.util.ContactStartChatUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends Fragment {
    FriendAdapter adapter;
    @BindView(R.id.m_friend_iv)
    ImageView mFriendIv;
    @BindView(R.id.m_add_iv)
    ImageView mAddIv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_complaint_tv)
    TextView mComplaintTv;
    @BindView(R.id.m_friend_lv)
    ListView mFriendLv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.m_search_tv)
    TextView mSearchTv;
    /**
     * Set true by the "im_login" bus event; nothing in this class sets it back to false.
     */
    boolean loggedIn;
    /**
     * Starts empty and is replaced by the list from each successful load. Row positions and
     * adapter callback codes both index into it.
     */
    List<V2TIMConversation> conversations = new ArrayList<>();
    /**
     * Kept so that onDestroyView removes the same listener instance that initView added.
     */
    private V2TIMSimpleMsgListener simpleMsgListener;

    private void initView() {
        Utils.setStatusBar(getActivity(), mRootLl);
        mTitleTv.setText(R.string.好友);
        mComplaintTv.setText(getString(R.string.意见反馈));
        mSearchTv.setHint(getString(R.string.搜索));
        // The pull gesture reloads the list, and both load callbacks end the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadConversations();
            }
        });
        adapter = new FriendAdapter(getActivity());
        // The adapter reports a row's call action through CodeCallback. Here code is used as that
        // row's position in conversations, and result is not read.
        adapter.setClickListener(new CodeCallback() {
            @Override
            public void onResult(int code, String result) {
                AudioDialog dialog = new AudioDialog(getActivity());
                dialog.setItemsListener(new ItemClickListener() {
                    @Override
                    public void onItemsClick(int type) {
                        // Type 1 starts a voice call and any other type starts a video call. Both
                        // pass the peer's user id as inviterId and role "sender", marking this
                        // side as the caller.
                        if (type == 1) {
                            //语音
                            Intent intent = new Intent(getActivity(), AudioCallActivity.class);
                            intent.putExtra("inviterId", conversations.get(code).getUserID());
                            intent.putExtra("role", "sender");
                            startActivity(intent);
                        } else {
                            //视频
                            Intent intent = new Intent(getActivity(), VideoCallActivity.class);
                            intent.putExtra("inviterId", conversations.get(code).getUserID());
                            intent.putExtra("role", "sender");
                            startActivity(intent);
                        }
                    }
                });
                dialog.show();

            }
        });
        mFriendLv.setAdapter(adapter);
        // Only one-to-one text messages trigger a reload; the custom-message and group overrides
        // just call the base class.
        simpleMsgListener = new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
                super.onRecvC2CCustomMessage(msgID, sender, customData);
            }

            @Override
            public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
                super.onRecvC2CTextMessage(msgID, sender, text);
                loadConversations();
            }

            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
            }

            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            }
        };
        // The listener is added on every onCreateView and removed in onDestroyView, so each view
        // has one registration.
        V2TIMManager.getInstance().addSimpleMsgListener(simpleMsgListener);
    }

    private void loadConversations() {
        // Filtering to C2C conversations keeps group chats out of the list.
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        filter.setConversationType(V2TIMConversation.V2TIM_C2C);
        // Asks for entries from offset 0 with a count of Integer.MAX_VALUE, so the whole list
        // comes back in one request.
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, 0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                // Ending the refresh in both onSuccess and onError stops the pull spinner from
                // staying open when a load fails.
                refreshLayout.finishRefresh();
                // The field is replaced rather than filled in, so the adapter and the click
                // handlers switch to the new list together.
                conversations = v2TIMConversationResult.getConversationList();
                adapter.setConversationList(conversations);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                refreshLayout.finishRefresh();
            }
        });
    }

    @OnItemClick(R.id.m_friend_lv)
    public void OnItemClick(int position) {
        // position comes straight from the ListView. It matches the adapter's rows because the
        // adapter was given this same list.
        ContactStartChatUtils.startChatActivity(conversations.get(position).getUserID(), 1,
                conversations.get(position).getShowName(),
                "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the XML root's layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_friend, null);
        ButterKnife.bind(this, view);
        // This registration is paired with the unregister in onDestroy. While registered,
        // "refresh"-tagged events reach onRefresh.
        RxBus.get().register(this);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removing the listener stops incoming messages from reloading into views that are gone.
        V2TIMManager.getInstance().removeSimpleMsgListener(simpleMsgListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Only PlayRequest events posted under the "refresh" tag arrive here, on the main thread, so
     * the adapter can be updated directly. The event's own tag field picks login or logout, and
     * other values are ignored.
     */
    @Subscribe(tags = {
            @Tag(value = "refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayRequest playRequest) {
        String tag = playRequest.tag;
        if (tag.equals("im_login")) {
            loggedIn = true;
            loadConversations();
        } else if (tag.equals("im_login_out")) {
            // Clears the shared list in place; the adapter holds the same list, so the notify call
            // empties the screen.
            conversations.clear();
            adapter.setConversationList(conversations);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns once logged in, so chats made in other screens show
        // up.
        if (loggedIn) {
            loadConversations();
        }

    }

    @OnClick({R.id.m_friend_iv, R.id.m_add_iv, R.id.m_friend_tv, R.id.m_complaint_tv, R.id.m_search_ll})
    public void onViewClicked(View view) {
        // One empty Intent is shared; only the branches that open an app screen by class give it a
        // target.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_search_ll:
                TUICore.startActivity("SearchMainActivity", null);
                break;
            case R.id.m_friend_iv:
                intent.setClass(getActivity(), FriendListActivity.class);
                startActivity(intent);
                break;
            case R.id.m_add_iv:
                TipPopupWindow2 tipPopupWindow = new TipPopupWindow2(getActivity());
                tipPopupWindow.setListener(new ItemClickListener() {
                    @Override
                    public void onItemsClick(int index) {
                        // Index 0 is the popup's add row, which opens "AddMoreActivity" through
                        // TUIUtils with isGroup set to false.
                        if (index == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isGroup", false);

                            TUIUtils.startActivity("AddMoreActivity", bundle);
                        } else if (index == 1) {//扫码
                            // Without camera permission, passes a readable reason and the
                            // permission name to Utils.goPermission and returns early, which
                            // leaves the popup open. The scanner starts only when the permission
                            // is already granted.
                            if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.CAMERA)) {
                                ArrayList<String> permissionList = new ArrayList<>();
                                permissionList.add(getString(R.string.相机进行拍照));
                                ArrayList<String> permissions = new ArrayList<>();
                                permissions.add(Manifest.permission.CAMERA);
                                Utils.goPermission(getActivity(), permissionList, permissions);
                                return;
                            }
                            Intent i = new Intent(getActivity(), CaptureActivity.class);
                            startActivity(i);

                        }

                        // Reached for index 0, and for index 1 only when the permission check
                        // passed.
                        tipPopupWindow.dismiss();
                    }
                });

                // Anchors the popup just below the add icon.
                tipPopupWindow.showAsDropDown(mAddIv);
                break;
            case R.id.m_friend_tv:
                intent.setClass(getActivity(), AddFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.m_complaint_tv:
                intent.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
        }
    }

}
