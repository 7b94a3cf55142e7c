/*
 * Runs the About screen. It sets localized labels and the app version, then routes taps on its
 * rows to help pages, other activities or a toast. Three taps on the logo within one second show
 * the app's channel name, using a small ring of tap timestamps kept as activity state. It also
 * includes helpers that check the installed package list and open a store's detail page for this
 * app. jumpToAppStore combines them in a fixed order of stores, but no caller of it appears in
 * this screen.
 */
package com.quanera.fye.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.activity.personal.PersonalActivity;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_version_ll)
    LinearLayout mVersionLl;
    @BindView(R.id.m_version_num_tv)
    TextView mVersionNumTv;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.statement)
    TextView statement;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.icp_tv)
    TextView icp;
    @BindView(R.id.m_eva_tv)
    TextView mEvaTv;
    @BindView(R.id.m_personal_tv)
    TextView mPersonalTv;
    /**
     * 定义需要的点击次数
     */
    final int requiredTaps = 3;
    /**
     * 定义数组接收点击次数
     */
    long[] tapTimestamps = new long[requiredTaps];


    @Override
    protected int setLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.关于));
        Utils.setStatusBar(this, mRootLl);
        // The version name is appended directly after the localized label, with no separator added
        // here.
        mVersionNumTv.setText(getString(R.string.版本号) + Utils.getVersionName());
        contact.setText(getString(R.string.联系我们));
        version.setText(getString(R.string.版本更新));
        privacy.setText(getString(R.string.隐私政策));
        statement.setText(getString(R.string.用户协议2));
        company.setText(getString(R.string.about_company));
        mEvaTv.setText(getString(R.string.满意度测评));
        icp.setText(getString(R.string.icp));
        mPersonalTv.setText(getString(R.string.个人信息收集清单));

    }

    /**
     * The id list must match the views the binding class wires up. A view whose id is absent from
     * that list never reaches this method.
     */
    @OnClick({R.id.m_back_iv, R.id.m_contact_ll, R.id.m_version_ll, R.id.m_privacy_ll, R.id.m_user_statement_ll, R.id.m_eva_ll, R.id.m_personal_ll, R.id.logo, R.id.icp_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icp_tv:
                HelpActivity.startWithTitleAndUrl(this, "ICP备案", "https://beian.miit.gov.cn/#");
                break;
            case R.id.logo:
                // The one-second window is measured from the oldest of the last three logo taps to
                // the newest.
                checkRapidTaps(requiredTaps, 1000);
                break;
            case R.id.m_back_iv:
                finish();
                break;
            // Contact, evaluation and personal-info rows open their own activities, while privacy,
            // terms and ICP open HelpActivity with a title and a URL.
            case R.id.m_contact_ll:
                startActivity(new Intent(this, ContactActivity.class));
                break;
            case R.id.m_eva_ll:
                startActivity(new Intent(this, EvaActivity.class));
                break;
            case R.id.m_version_ll:
                ToastUtil2.show(this, getString(R.string.最新版));
                break;
            case R.id.m_privacy_ll:
                HelpActivity.startWithTitleAndUrl(this, getString(R.string.app_name) + getString(R.string.隐私政策), Utils.getPricacyUrl());
                break;
            case R.id.m_user_statement_ll:
                HelpActivity.startWithTitleAndUrl(this, getString(R.string.用户服务条款), Utils.getUserStatementUrl());
                break;
            case R.id.m_personal_ll:
                startActivity(new Intent(this, PersonalActivity.class));
                break;
        }
    }

    /**
     * Stores are tried from top to bottom. The first one found installed is launched and the rest
     * are skipped. If none is installed, the method returns without doing anything.
     */
    private void jumpToAppStore() {

        // 1. 腾讯应用宝
        if (isPackageInstalled(this, "com.tencent.android.qqdownloader")) {
            launchMarket(this, "com.quanera.fye", "com.tencent.android.qqdownloader");
        }
        // 2. 华为应用市场
        else if (isPackageInstalled(this, "com.huawei.appmarket")) {
            launchMarket(this, "com.quanera.fye", "com.huawei.appmarket");
        }
        // 3. vivo应用商店
        else if (isPackageInstalled(this, "com.bbk.appstore")) {
            launchMarket(this, "com.quanera.fye", "com.bbk.appstore");
        }
        // 4. OPPO应用商店
        else if (isPackageInstalled(this, "com.oppo.market")) {
            launchMarket(this, "com.quanera.fye", "com.oppo.market");
        }
        // 5. 三星应用商店
        else if (isPackageInstalled(this, "com.sec.android.app.samsungapps")) {
            launchMarket(this, "com.quanera.fye", "com.sec.android.app.samsungapps");
        }
        // 6. 小米应用商店
        else if (isPackageInstalled(this, "com.xiaomi.market")) {
            launchMarket(this, "com.quanera.fye", "com.xiaomi.market");
        }
        // 7. 360手机助手
        else if (isPackageInstalled(this, "com.qihoo.appstore")) {
            launchMarket(this, "com.quanera.fye", "com.qihoo.appstore");
        }
        // 8. 豌豆荚
        else if (isPackageInstalled(this, "com.wandoujia.phoenix2")) {
            launchMarket(this, "com.quanera.fye", "com.wandoujia.phoenix2");
        }
        // 9. 淘宝手机助手
        else if (isPackageInstalled(this, "com.taobao.appcenter")) {
            launchMarket(this, "com.quanera.fye", "com.taobao.appcenter");
        }
        // 10. 安卓市场
        else if (isPackageInstalled(this, "com.hiapk.marketpho")) {
            launchMarket(this, "com.quanera.fye", "com.hiapk.marketpho");
        }
        // 11. 安智市场
        else if (isPackageInstalled(this, "cn.goapk.market")) {
            launchMarket(this, "com.quanera.fye", "cn.goapk.market");
        }
        // 12. 百度手机助手
        else if (isPackageInstalled(this, "com.baidu.appsearch")) {
            launchMarket(this, "com.quanera.fye", "com.baidu.appsearch");
        }
    }

    /**
     * 启动应用市场
     *
     * @param context        上下文
     * @param applicationId  应用包名
     * @param marketPackage  应用商店包名
     */
    public static void launchMarket(Context context, String applicationId, String marketPackage) {
        // Any failure to start the activity, including the case where no app handles the URI, is
        // caught and only printed, so the caller gets no signal that the launch failed.
        try {
            Uri uri = Uri.parse("market://details?id=" + applicationId);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            // 如果指定了特定的市场包名，则尝试跳转到该市场
            if (!TextUtils.isEmpty(marketPackage)) {
                goToMarket.setPackage(marketPackage);
            }

            // NEW_TASK lets this static helper start the store from any Context, not only from an
            // Activity.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测用户是否快速点击，可以自定义次数
     * 每次点击时调用
     *
     * @param limit    需要的点击数量
     * @param duration 持续时间，毫秒为单位
     */
    private void checkRapidTaps(int limit, long duration) {
        //数组左移一位，丢弃最早的点击时间
        System.arraycopy(tapTimestamps, 1, tapTimestamps, 0, tapTimestamps.length - 1);
        // The newest tap goes in the last slot after the shift. The comparison below reads the
        // clock again, which can be a few milliseconds later than the stored value.
        tapTimestamps[tapTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (tapTimestamps[0] >= (SystemClock.uptimeMillis() - duration)) {
            // Resetting to zeros means the next trigger needs another full run of limit taps. It
            // also resizes the array to limit, so limit should equal the current length.
            tapTimestamps = new long[limit];
            //触发后显示渠道名
            Toast.makeText(this, Utils.getAppChannel(), Toast.LENGTH_SHORT).show();
        }
    }

    //判断手机上是否安装了指定应用
    public static boolean isPackageInstalled(Context context, String packageName) {
        // 获取包管理器
        PackageManager pm = context.getPackageManager();
        // 获取所有的应用信息
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        // 遍历应用信息，查找指定包名
        List<String> packageNames = new ArrayList<>();
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                packageNames.add(packages.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

}
