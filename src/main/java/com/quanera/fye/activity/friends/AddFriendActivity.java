/*
 * Shows a paged list of users fetched from a JSON POST endpoint and sends an IM friend request
 * when a row is tapped. initView connects pull-to-refresh and load-more to the shared page counter
 * and friends list, sets up the adapter, and starts the first load. loadFriends posts the current
 * page and appends the users it gets back. Because responses only append, a refresh must reset
 * page and the list before it loads again.
 */
package com.quanera.fye.activity.friends;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;
import com.quanera.fye.adapter.AddFriendAdapter;
import com.quanera.fye.network.bean.FriendInfo;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddFriendActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_friend_lv)
    ListView mFriendLv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * friends is the one list shared by the adapter, the click handler and the load callbacks.
     * Loads only add to it, and a refresh empties it.
     */
    List<FriendInfo> friends = new ArrayList<>();
    AddFriendAdapter friendAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(getString(R.string.好友列表));
        // Both gestures lead into loadFriends, whose callback stops the spinner for either gesture
        // on success or failure.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {

                // Page moves forward before the request is sent, and onError steps it back so the
                // next load-more asks for the same page. For example, if page 3 fails, page
                // returns to 2 and the next load-more asks for 3 again.
                page++;
                loadFriends();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {

                page = 1;
                // Clearing and notifying at once empties the visible list before the network
                // answer arrives.
                friends.clear();
                friendAdapter.notifyDataSetChanged();
                // A short last page may have turned load-more off, so a refresh turns it back on.
                refreshLayout.setEnableLoadMore(true);

                loadFriends();
            }
        });
        friendAdapter = new AddFriendAdapter(this);
        friendAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {

                // position indexes friends, which is the list handed to the adapter in
                // onResponse.
                V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(friends.get(position).userid);
                application.setAddType(2);
                // This request goes to the IM SDK, not to the list endpoint. Its outcome is only
                // shown as a toast and leaves the list unchanged.
                V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil2.show(AddFriendActivity.this,"添加好友失败!");
                    }

                    @Override
                    public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                        ToastUtil2.show(AddFriendActivity.this,"添加好友成功!");
                    }
                });

            }
        });
        mFriendLv.setAdapter(friendAdapter);

        // Loads the first page, since page still holds its starting value of 1 here.
        loadFriends();
    }

    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        // Only the back icon is bound to this handler, so a click here closes the screen.
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }

    }

    /**
     * page starts at 1 and is changed by the refresh listener and the load callbacks. pageSize is
     * not sent with the request; it is only compared with the size of each response.
     */
    int page = 1;
    int pageSize = 10;

    /**
     * Sends the current page as a string inside a "GetFriendsList" JSON body. Each successful
     * response appends to friends, so callers must reset page and the list first when they
     * want a fresh list.
     */
    private void loadFriends() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        String jsonParams = ApiHelper.buildRequest("GetFriendsList", params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonParams);

        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), requestBody), new ResultCallback() {
            @Override
            public void onError(String msg) {
                // The guard keeps page at 1 or more, so a failed first load or refresh leaves it
                // at 1.
                if (page > 1) {
                    page--;
                }
                // Both are finished because one callback serves refresh and load-more, and it is
                // not told which gesture started the load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResult(String msg, String type) {

            }

            @Override
            public void onResponse(ResponseBean responseBean) {
                // A page with fewer than pageSize (10) users is taken as the last one, so
                // load-more is switched off. For example, 10 users keeps it on and 7 turns it off.
                if (responseBean.users.size() < pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                }
                friends.addAll(responseBean.users);
                // The adapter gets the same list object that the click handler indexes, so adapter
                // positions match friends entries.
                friendAdapter.setFriends(friends);
                friendAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

        });
    }
}
