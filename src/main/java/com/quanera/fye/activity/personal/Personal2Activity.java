/*
 * Shows the detail rows for one category of collected personal information, chosen by the integer
 * "type" extra (0 to 3). initView reads the type, then buildItems fills two parallel collections:
 * items, the localized row names, and infoList, one PersonalInfo per name with its purpose, usage
 * scene, formatted collection count, a look tag and, for stored categories, the PersonalInfoStore
 * key. Both go to a PersonalAdapter in display mode 2. Counts come from SharedPreferences values
 * for type 0, a fixed zero for type 1, and the size of the stored history list for types 2 and 3.
 */
package com.quanera.fye.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.PersonalAdapter;
import com.quanera.fye.network.bean.PersonalInfo;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class Personal2Activity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_personal2;
    }


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_personal_lv)
    ListView mPersonalLv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;

    PersonalAdapter adapter;
    /**
     * Row names, assigned only by buildItems; stays null when type is not 0 to 3.
     */
    String[] items;
    int type;//0:个人基本信息 1:用户使用记录 2:设备内容读取记录 3:设备属性信息
    /**
     * Filled by appending in buildItems, entry i belonging to name i of items; calling buildItems
     * a second time would add duplicate rows.
     */
    List<PersonalInfo> infoList = new ArrayList<>();

    /**
     * Each branch sets the heading, the names and the matching entries in the same order. Purpose
     * and scene strings are shared between some entries; for example, the hardware model and OS
     * version rows both use purpose 5 and scene 5.
     */
    private void buildItems() {
        if (type == 0) {
            mNameTv.setText(getString(R.string.用户基本信息));
            items = new String[]{getString(R.string.手机号), getString(R.string.第三方登录账号),};
            //先收集用户手机号
            int phone = (int) SPUtils.get(PersonalInfoStore.userinfoPhone, 0);
            PersonalInfo phoneInfo = new PersonalInfo();
            phoneInfo.objective = getString(R.string.使用目的1);
            phoneInfo.scene = getString(R.string.使用场景1);
            // The count is substituted into the 收集情况 format string, so with 2 stored phone logins
            // the row is formatted with 2.
            phoneInfo.collectNum = String.format(getString(R.string.收集情况), phone);
            // Here look holds the preference key itself, and no store key is set, unlike the
            // history-backed rows of types 2 and 3.
            phoneInfo.look = PersonalInfoStore.userinfoPhone;
            infoList.add(phoneInfo);

            int third = (int) SPUtils.get(PersonalInfoStore.userinfoThird, 0);
            PersonalInfo thirdInfo = new PersonalInfo();
            thirdInfo.objective = getString(R.string.使用目的2);
            thirdInfo.scene = getString(R.string.使用场景2);
            thirdInfo.collectNum = String.format(getString(R.string.收集情况), third);
            thirdInfo.look = PersonalInfoStore.userinfoThird;
            infoList.add(thirdInfo);
        } else if (type == 1) {
            mNameTv.setText(getString(R.string.使用记录));
            items = new String[]{getString(R.string.订单信息),};
            PersonalInfo personalInfo = new PersonalInfo();
            personalInfo.objective = getString(R.string.使用目的3);
            personalInfo.scene = getString(R.string.使用场景3);
            // Order records are not counted here, so this row always shows a count of 0 and
            // carries the "consume" tag.
            personalInfo.collectNum = String.format(getString(R.string.收集情况), 0);
            personalInfo.look = "consume";
            infoList.add(personalInfo);

        } else if (type == 2) {
            mNameTv.setText(getString(R.string.设备内容读取));
            items = new String[]{getString(R.string.设备剪切板内容读取),};
            PersonalInfo personalInfo = new PersonalInfo();
            personalInfo.objective = getString(R.string.使用目的4);
            personalInfo.scene = getString(R.string.使用场景4);
            // The count is the number of clipboard records in the store; getInfo gives an empty
            // list for a missing key, so with nothing recorded this shows 0, and with 4 saved
            // reads it shows 4.
            personalInfo.collectNum = String.format(getString(R.string.收集情况), PersonalInfoStore.getInstance().getInfo(PersonalInfoStore.clipboard).size());
            personalInfo.look = "history";
            // The store key tells which history list this row represents.
            personalInfo.key = PersonalInfoStore.clipboard;
            infoList.add(personalInfo);
        } else if (type == 3) {
            mNameTv.setText(getString(R.string.设备属性信息));
            // Ten names, matched by position with the ten entries added below in the same order.
            items = new String[]{
                    getString(R.string.硬件型号),
                    getString(R.string.操作系统版本),
                    getString(R.string.SN),
                    getString(R.string.OAID),
                    getString(R.string.AndroidID),
                    getString(R.string.App安装信息),
                    getString(R.string.分辨率),
                    getString(R.string.登录IP信息),
                    getString(R.string.运营商),
                    getString(R.string.系统日志),
            };
            // 硬件型号
            PersonalInfo model = new PersonalInfo();
            model.objective = getString(R.string.使用目的5);
            model.scene = getString(R.string.使用场景5);
            // Like every row of this type, the count is the size of the list stored under the
            // row's own key, so a key that was never written shows 0.
            model.collectNum = String.format(getString(R.string.收集情况), PersonalInfoStore.getInstance().getInfo(PersonalInfoStore.model).size());
            model.look = "history";
            model.key = PersonalInfoStore.model;
            infoList.add(model);
            // 系统版本
            PersonalInfo systemVersion = new PersonalInfo();
            systemVersion.objective = getString(R.string.使用目的5);
            systemVersion.scene = getString(R.string.使用场景5);
            systemVersion.collectNum = String.format(getString(R.string.收集情况), PersonalInfoStore.getInstance().getInfo(PersonalInfoStore.systemVersion).size());
            systemVersion.look = "history";
            systemVersion.key = PersonalInfoStore.systemVersion;
            infoList.add(systemVersion);
            // sn
            PersonalInfo snPersonal = new PersonalInfo();
            snPersonal.objective = getString(R.string.使用目的6);
            snPersonal.scene = getString(R.string.使用场景6);
            snPersonal.collectNum = String.format(getString(R.string.收集情况), PersonalInfoStore.getInstance().getInfo(PersonalInfoStore.snKey).size());
            snPersonal.look = "history";
            snPersonal.key = PersonalInfoStore.snKey;
            infoList.add(snPersonal);
            // oaid
            PersonalInfo oaidPersonal = new PersonalInfo();
            oaidPersonal.objective = getString(R.string.使用目的6);
            oaidPersonal.scene = getString(R.string.使用场景6);
            // Uses the oaid constant, which has the same value as oaidKey, so both name the same
            // stored list.
            oaidPersonal.collectNum = String.format(getString(R.string.收集情况), PersonalInfoStore.getInstance().getInfo(PersonalInfoStore.oaid).size());
            oaidPersonal.look = "history";
            oaidPersonal.key = PersonalInfoStore.oaid;
            infoList.add(oaidPersonal);
            // android id
            PersonalInfo androidIdPersonal = new PersonalInfo();
            androidIdPersonal.objective = getString(R.string.使用目的6);
            androidIdPersonal.scene = getString(R.string.使用场景6);
            androidIdPersonal.collectNum = String.format(getString(R.string.收集情况), PersonalInfoStore.getInstance().getInfo(PersonalInfoStore.androidIdKey).size());
            androidIdPersonal.look = "history";
            androidIdPersonal.key = PersonalInfoStore.androidIdKey;
            infoList.add(androidIdPersonal);
            // 已安装应用信息
            PersonalInfo appInstall = new PersonalInfo();
            appInstall.objective = getString(R.string.使用目的7);
            appInstall.scene = getString(R.string.使用场景7);
            appInstall.collectNum = String.format(getString(R.string.收集情况), PersonalInfoStore.getInstance().getInfo(PersonalInfoStore.packageInfo).size());
            appInstall.look = "history";
            appInstall.key = PersonalInfoStore.packageInfo;
            infoList.add(appInstall);
            // 分辩率
            PersonalInfo resolution = new PersonalInfo();
            resolution.objective = getString(R.string.使用目的8);
            resolution.scene = getString(R.string.使用场景5);
            resolution.collectNum = String.format(getString(R.string.收集情况), PersonalInfoStore.getInstance().getInfo(PersonalInfoStore.screenDisplay).size());
            resolution.look = "history";
            resolution.key = PersonalInfoStore.screenDisplay;
            infoList.add(resolution);
            // 登录IP信息
            PersonalInfo ipInfo = new PersonalInfo();
            ipInfo.objective = getString(R.string.使用目的9);
            ipInfo.scene = getString(R.string.使用场景6);
            ipInfo.collectNum = String.format(getString(R.string.收集情况), PersonalInfoStore.getInstance().getInfo(PersonalInfoStore.ipInfo).size());
            ipInfo.look = "history";
            ipInfo.key = PersonalInfoStore.ipInfo;
            infoList.add(ipInfo);
            // 当前联网状态
            PersonalInfo wifi = new PersonalInfo();
            wifi.objective = getString(R.string.使用目的10);
            wifi.scene = getString(R.string.使用场景5);
            wifi.collectNum = String.format(getString(R.string.收集情况), PersonalInfoStore.getInstance().getInfo(PersonalInfoStore.wifiStatus).size());
            wifi.look = "history";
            wifi.key = PersonalInfoStore.wifiStatus;
            infoList.add(wifi);
            // 系统日志
            PersonalInfo systemLog = new PersonalInfo();
            // The system log row is the only one using purpose 11 and scene 8.
            systemLog.objective = getString(R.string.使用目的11);
            systemLog.scene = getString(R.string.使用场景8);
            systemLog.collectNum = String.format(getString(R.string.收集情况), PersonalInfoStore.getInstance().getInfo(PersonalInfoStore.systemLogKey).size());
            systemLog.look = "history";
            systemLog.key = PersonalInfoStore.systemLogKey;
            infoList.add(systemLog);
        }
    }


    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(getString(R.string.个人信息收集清单));
        // Must come before buildItems, which branches on type; a missing extra falls back to 0,
        // the basic information page.
        type = getIntent().getIntExtra("type", 0);
        buildItems();
        adapter = new PersonalAdapter(this);
        // items is only set inside buildItems, so these adapter calls must follow it.
        adapter.setNames(items);
        adapter.setDisplayMode(2);
        adapter.setPersonalInfos(infoList);
        mPersonalLv.setAdapter(adapter);

    }


    /**
     * Only the back view is bound to this handler, and finishing the activity is its whole effect.
     */
    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        }
    }
}
