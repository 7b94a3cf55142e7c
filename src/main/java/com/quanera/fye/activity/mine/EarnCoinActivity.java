/*
 * Runs the invite-friends screen. The invite row opens QrCodeActivity only after two gates: the
 * user must be logged in and the storage permission must be granted. If either gate is unmet, a
 * prompt is shown and the method returns without opening anything. The activity registers with
 * RxBus in initView and unregisters in onDestroy, so the bus holds it only while it lives.
 */
package com.quanera.fye.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.Utils;

import java.util.ArrayList;

public class EarnCoinActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @Override
    protected int setLayout() {
        return R.layout.activity_earn_coin;
    }

    @Override
    protected void initView() {
        mRootLl.setBackgroundResource(R.color.transparent);
        Utils.setStatusBar(this, mRootLl);
        RxBus.get().register(this);
        mTitleTv.setText("邀请好友");
    }


    @OnClick({R.id.m_back_iv, R.id.m_invite_ll})
    public void onViewClicked(View view) {
        // Created up front but used only by the invite branch; the back branch ignores it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_invite_ll:
                if (!UserManager.getInstance().isLoggedIn()) {
                    // The tip's second button, index 1, starts login, and any other index does
                    // nothing here.
                    Utils.showTip(EarnCoinActivity.this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int pos) {
                            if (pos == 1) {
                                Utils.goLogin(EarnCoinActivity.this);
                            }
                        }
                    });
                    return;
                }
                String per = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
                boolean per_boolean = PermissionUtils.checkPermission(this, per);
                // Without the permission the user is sent to the request flow, and the poster
                // screen is not opened on this tap. The explanation is placed at the same index as
                // the permission it belongs to.
                if (!per_boolean) {
                    ArrayList<String> pers_text = new ArrayList<>();
                    pers_text.add("存储权限用于保存邀请海报到本地sd卡");
                    ArrayList<String> pers = new ArrayList<>();
                    pers.add(per);
                    Utils.goPermission(this, pers_text, pers);
                    return;
                }
                // the invite poster is the user's QR code, shown and saved there
                intent.setClass(this, QrCodeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

}
