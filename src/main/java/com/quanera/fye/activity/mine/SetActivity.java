/*
 * Settings screen that shows the stored language, shows or hides the sign-out and account-removal
 * entries by login state, and sends every tap through one click handler. Cache clearing, app reset
 * and privacy withdrawal each ask for confirmation through Utils.showTip and act only when the
 * callback reports position 1. Reset, withdrawal and plain sign-out all go through logout(), which
 * clears user state, posts a "refresh" bus event and finishes the activity. Language changes are
 * handled by SetLanguageActivity.
 */
package com.quanera.fye.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.R;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.config.PreferenceStore;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.FileUtil;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.widget.GradientView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 设置界面
 */
public class SetActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_out_login_tv)
    GradientView mOutLoginTv;
    @BindView(R.id.m_unregister_ll)
    LinearLayout mUnregisterLl;
    @BindView(R.id.m_language_tv)
    TextView mLanguageTv;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.language)
    TextView language;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.unregister)
    TextView unregister;
    @BindView(R.id.unregister_tip)
    TextView unregister_tip;

    @Override
    protected int setLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.设置));
        Utils.setStatusBar(this, mRootLl);

        // Defaults to "zh-CN" when nothing is stored, for example after clearing the cache.
        // "zh-CN" gets the first label of SetLanguageActivity's list, "zh" the second and any
        // other value the third. That screen's first option stores "zh" or "en" when the system
        // language is one of those, so a system language of "en" shows up here as the third label.
        String language = (String) SPUtils.get("language", "zh-CN");
        if (language.equals("zh-CN"))
            mLanguageTv.setText(getString(R.string.跟随系统));
        else if (language.equals("zh"))
            mLanguageTv.setText(getString(R.string.中文));
        else
            mLanguageTv.setText(getString(R.string.英语));

        mOutLoginTv.setText(getString(R.string.退出登录));
        reset.setText(getString(R.string.重置));
        this.language.setText(getString(R.string.语言设置));
        clear.setText(getString(R.string.清除缓存2));
        unregister.setText(getString(R.string.注销账户));
        unregister_tip.setText(getString(R.string.注销提示));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume rather than once in initView, so the entries appear or
        // disappear when the login state changed on another screen, such as after returning from
        // UnregisterActivity.
        if (UserManager.getInstance().isLoggedIn()) {
            mUnregisterLl.setVisibility(View.VISIBLE);
            mOutLoginTv.setVisibility(View.VISIBLE);
        } else {
            mUnregisterLl.setVisibility(View.GONE);
            mOutLoginTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_clear_ll, R.id.m_reset_ll, R.id.m_out_login_tv, R.id.m_language_ll, R.id.m_unregister_ll, R.id.m_withdraw_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_clear_ll:
                Utils.showTip(SetActivity.this, getString(R.string.清除缓存), getString(R.string.取消), getString(R.string.清除), new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            // Only the conf and image directories are emptied here, while reset
                            // empties the whole root path. SPUtils.clear() also drops the stored
                            // language, which then falls back to "zh-CN".
                            FileUtil.delAllFile(CommonConfig.getConfPath());
                            FileUtil.delAllFile(CommonConfig.getImagePath());
                            SPUtils.clear();
                            ToastUtil2.showToast(SetActivity.this, getString(R.string.清除缓存成功));
                        }
                    }
                });
                break;
            case R.id.m_reset_ll:
                Utils.showTip(SetActivity.this, getString(R.string.应用重置), getString(R.string.取消), getString(R.string.重置), new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            // logout() already calls finish(), but the rest of this callback still
                            // runs: preferences and the root directory are wiped after the user
                            // state is cleared and the refresh event is posted, and then the app
                            // restarts.
                            logout();
                            SPUtils.clear();
                            FileUtil.delAllFile(CommonConfig.getRootPath());
                            BaseApplication.getInstance().restartApp();
                        }
                    }
                });
                break;
            case R.id.m_out_login_tv:
                logout();
                break;
            case R.id.m_language_ll:
                startActivity(new Intent(this, SetLanguageActivity.class));
                break;
            case R.id.m_unregister_ll:
                UnregisterActivity.start(this);
                break;
            case R.id.m_withdraw_ll:
                Utils.showTip(SetActivity.this, "撤回隐私授权","如您撤回隐私授权，将无法体验APP的全部功能","我再想想", "确认撤回", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            // Sets "version" to 0 and "agree_permission" to false before signing
                            // out.
                            SPUtils.put("version",0);
                            SPUtils.put("agree_permission",false);
                            logout();
                            Intent intent = new Intent(SetActivity.this, WithDrawLoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK drops every activity in the
                            // current task, so back navigation cannot return into the app behind
                            // WithDrawLoginActivity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Removes the WeChat authorization and the local user state, then notifies listeners to refresh user info.
     */
    public void logout() {
        // The VIP end time and status are reset to "" and "-1". The event uses the same "refresh"
        // tag that SetLanguageActivity posts on with "reset", so subscribers tell the two apart by
        // the PlayRequest value.
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        UserManager.getInstance().clearUserInfo();
        PreferenceStore.getInstance().setVipEndTime("");
        PreferenceStore.getInstance().setVipStatus("-1");
        RxBus.get().post("refresh",new PlayRequest("userinfo"));
        finish();
    }
}
