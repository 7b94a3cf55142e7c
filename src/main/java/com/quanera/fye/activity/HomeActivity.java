/*
 * Hosts the app's three main tabs: a ViewPager of home, friend and mine fragments, and a bottom
 * bar that updateTabs recolors to mark the selected page. initView wires the pager, registers on
 * RxBus, does a once-a-day reset of the stored charge time and then calls initData, which starts
 * the manager refreshes. Tab taps and pager swipes both go through updateTabs, so currentPosition
 * and the bar stay in step. Each resume runs an update check, onNewIntent routes a "logout" state
 * to the login screen, and onDestroy removes the RxBus registration that initView made.
 */
package com.quanera.fye.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.FragmentPageAdapter;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.config.AppConstants;
import com.quanera.fye.config.PreferenceStore;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.fragment.FriendFragment;
import com.quanera.fye.fragment.HomeFragment;
import com.quanera.fye.fragment.MineFragment;
import com.quanera.fye.manager.AppUpdater;
import com.quanera.fye.manager.ChargeInfoManager;
import com.quanera.fye.manager.CoinManager2;
import com.quanera.fye.manager.DataRepository;
import com.quanera.fye.manager.ExpensesManager;
import com.quanera.fye.manager.PaymentManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.qiyukf.unicorn.api.Unicorn;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.m_home_iv)
    ImageView mHomeIv;
    @BindView(R.id.m_home_tv)
    TextView mHomeTv;
    @BindView(R.id.m_friend_iv)
    ImageView mFriendIv;
    @BindView(R.id.m_friend_tv)
    TextView mFriendTv;
    @BindView(R.id.m_mine_iv)
    ImageView mMineIv;
    @BindView(R.id.m_mine_tv)
    TextView mMineTv;
    FragmentPageAdapter fragmentAdapter;
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the highlighted tab: 0 home, 1 friend, 2 mine. It starts the pager at 0 and is
     * rewritten by every updateTabs call.
     */
    int currentPosition = 0;
    AppUpdater appUpdater;

    private void initData() {
        // The stored "clearUserInfo" flag makes the user-info clear a one-time step: both branches
        // set it to true, so the clear can only run on a pass where the flag is still unset, the
        // version code is 3 and a user is logged in.
        boolean clearUserInfo = (boolean) SPUtils.get("clearUserInfo", false);
        if (Utils.getVersionCode() == 3 && UserManager.getInstance().isLoggedIn() && !clearUserInfo) {
            SPUtils.put("clearUserInfo", true);
            UserManager.getInstance().clearUserInfo();
        } else {
            SPUtils.put("clearUserInfo", true);
        }
        // The directory is created only when the storage permission is already held. Nothing is
        // requested here.
        if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            Utils.createDirectory();
        }
        ExpensesManager.getInstance().refresh();
        ChargeInfoManager.getInstance().refreshCharges();
        DataRepository.getInstance().loadNationData();
        PaymentManager.getInstance(this).queryPaymentInfo("", null);
    }

    /**
     * Each layout maps to a fixed page index. updateTabs runs first so the bar changes at once,
     * and setCurrentItem(…, false) jumps to the page without a scroll animation.
     */
    @OnClick({R.id.m_friend_ll, R.id.m_home_ll, R.id.m_mine_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_friend_ll:
                updateTabs(1);
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.m_home_ll:
                updateTabs(0);
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.m_mine_ll:
                updateTabs(2);
                mViewPager.setCurrentItem(2, false);
                break;
        }
    }

    /**
     * Each tab's text color and icon is picked by comparing its own index with pos. Exactly one
     * tab gets the checked look for pos 0 to 2, and any other value leaves all three unchecked.
     */
    private void updateTabs(int pos) {
        currentPosition = pos;
        mHomeTv.setTextColor(getResources().getColor(pos == 0 ? R.color.txt_blue : R.color.txt_gray));
        mHomeIv.setImageResource(pos == 0 ? R.mipmap.icon_home_checked : R.mipmap.icon_home_unchecked);

        mFriendTv.setTextColor(getResources().getColor(pos == 1 ? R.color.txt_blue : R.color.txt_gray));
        mFriendIv.setImageResource(pos == 1 ? R.mipmap.icon_friend_checked : R.mipmap.icon_friend_unchecked);

        mMineTv.setTextColor(getResources().getColor(pos == 2 ? R.color.txt_blue : R.color.txt_gray));
        mMineIv.setImageResource(pos == 2 ? R.mipmap.icon_mine_checked : R.mipmap.icon_mine_unchecked);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        RxBus.get().register(this);
        fragments.add(new HomeFragment());
        fragments.add(new FriendFragment());
        fragments.add(new MineFragment());
        fragmentAdapter = new FragmentPageAdapter(getSupportFragmentManager());
        fragmentAdapter.setFragments(fragments);
        mViewPager.setAdapter(fragmentAdapter);
        // A limit of 4 is more than the two neighbours any of the three pages can have, so once
        // created, no fragment is dropped when the user switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(currentPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swipes reach updateTabs through this listener. A tap also ends up here when the
                // page really changes, which just repeats the same coloring.
                updateTabs(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Reset the stored charge time once the date has changed
        String todayFlag = PreferenceStore.getInstance().getTodayFlag();
        // The time in milliseconds is divided by 1000 because formatTime receives seconds as a
        // string. For example, if the stored flag is "2020-01-01" and today formats to
        // "2020-01-02", charge_time is set to 0 and the flag moves to today, so later launches
        // that day skip the reset.
        String ymd = ApiConfig.formatTime("" + System.currentTimeMillis() / 1000, "yyyy-MM-dd");
        if (!ymd.equals(todayFlag)) {
            SPUtils.put("charge_time",0l);
            PreferenceStore.getInstance().setTodayFlag(ymd);
        }

        Unicorn.initSdk();

        mHomeTv.setText(getString(R.string.首页));
        mFriendTv.setText(getString(R.string.好友));
        mMineTv.setText(getString(R.string.我的));

        // initData runs last, after the pager, the RxBus registration and the daily reset are in
        // place.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        appUpdater = new AppUpdater(this);
        // A new AppUpdater is made on every resume. When isForceUpdate() returns false, a tip with
        // two buttons appears, and pressing the second one (position 1) ends the whole process
        // through System.exit. checkUpdate(1) runs in either case.
        if (!appUpdater.isForceUpdate()) {
            Utils.showTip(this, getString(R.string.invalid_version), getString(R.string.取消), getString(R.string.知道了), new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        System.exit(0);
                    }
                }
            });
        }
        appUpdater.checkUpdate(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a non-empty "state" extra equal to "logout" has an effect. Other values, or no
        // extra at all, leave the activity as it is.
        String state = intent.getStringExtra("state");
        if (!StringUtil.isEmpty(state)) {
            if (state.equals("logout")) {
                Utils.goLogin(this);
            }
        }

    }

    /**
     * Runs on the main thread for PlayRequest events posted with the "refresh" tag. The "reset"
     * tag closes this screen. The "login" tag grants coins only on a first login, and first fills
     * the cached channel if it is still empty.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")})
    public void onRefresh(PlayRequest request) {
        String tag = request.tag;
        if (tag.equals("reset")) {
            finish();
        } else if (tag.equals("login")) {
            if (UserManager.getInstance().getUserInfo().isFirstLogin) {
                if (StringUtil.isEmpty(AppConstants.cachedChannel)) {
                    AppConstants.cachedChannel = Utils.getAppChannel();
                }
                CoinManager2.getInstance().earnCoins(this);
            }
        }
    }


    /**
     * Time in milliseconds of the last back press that showed the exit toast. 0 means none yet.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A second press within 2000 ms closes the activity. For example, a press at 10000 shows
        // the toast, and a press at 11500 (1500 later) finishes. A press at 12500 instead (2500
        // later) shows the toast again and becomes the new reference.
        if (lastBackPressTime == 0 || currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            ToastUtil2.showToast(this, getString(R.string.退出程序));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a destroyed activity no longer receives
        // "refresh" events.
        RxBus.get().unregister(this);
    }
}
