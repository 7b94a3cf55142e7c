/*
 * Shows the friend list screen: setLayout names its layout, initView sets the status bar and title
 * and puts a TUIContactFragment into the container, and the back button closes the screen.
 */
package com.quanera.fye.activity.friends;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.utils.Utils;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.TUIContactFragment;

public class FriendListActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.container)
    FrameLayout container;

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(R.string.好友列表);
        TUIContactFragment fragment = new TUIContactFragment();
        // replace removes any fragment the container already holds, so only one contact list is
        // shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_friend_list;
    }


    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }
    }
}
