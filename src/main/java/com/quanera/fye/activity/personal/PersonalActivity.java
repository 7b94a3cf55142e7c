/*
 * Top-level index of the personal information categories: initView fills three list views, one per
 * group (personal, usage, device), each with its own PersonalAdapter in display mode 1 and
 * localized row names. A tap on any row opens Personal2Activity with an integer "type" extra
 * computed from which list was tapped and the row's position, and that type selects the detail set
 * Personal2Activity builds.
 */
package com.quanera.fye.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.PersonalAdapter;
import com.quanera.fye.utils.Utils;

public class PersonalActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_personal;
    }


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_personal_lv)
    ListView mPersonalLv;
    @BindView(R.id.m_use_lv)
    ListView mUseLv;
    @BindView(R.id.m_device_lv)
    ListView mDeviceLv;

    PersonalAdapter useAdapter;
    PersonalAdapter personalAdapter;
    PersonalAdapter deviceAdapter;


    String[] personalItems;
    /**
     * These literal initial arrays are replaced in initView by the localized resource strings
     * before any adapter sees them.
     */
    String[] useItems = {"使用记录", "设备内容读取",};
    String[] deviceItems = {"设备属性信息",};
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.tip2)
    TextView tip2;
    @BindView(R.id.tip3)
    TextView tip3;


    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(getString(R.string.个人信息收集清单));
        personalItems = new String[]{getString(R.string.用户基本信息), };
        // Row order here fixes the type mapping in OnUseItemClick: position 0 becomes type 1 and
        // position 1 becomes type 2, so reordering these names would open the wrong detail page.
        useItems = new String[]{getString(R.string.使用记录), getString(R.string.设备内容读取)};
        deviceItems = new String[]{getString(R.string.设备属性信息),};
        tip1.setText(getString(R.string.用户个人信息));
        tip2.setText(getString(R.string.用户使用信息));
        tip3.setText(getString(R.string.用户设备信息));
        personalAdapter = new PersonalAdapter(this);
        personalAdapter.setNames(personalItems);
        personalAdapter.setDisplayMode(1);
        mPersonalLv.setAdapter(personalAdapter);
        useAdapter = new PersonalAdapter(this);
        useAdapter.setNames(useItems);
        useAdapter.setDisplayMode(1);
        mUseLv.setAdapter(useAdapter);
        deviceAdapter = new PersonalAdapter(this);
        deviceAdapter.setNames(deviceItems);
        deviceAdapter.setDisplayMode(1);
        mDeviceLv.setAdapter(deviceAdapter);

    }

    private void openDetail(int position) {
        Intent intent = new Intent(this, Personal2Activity.class);
        // Types 0 to 3 are the only values Personal2Activity builds rows for.
        intent.putExtra("type", position);
        startActivity(intent);
    }

    // 设备属性信息 starts at type 3
    @OnItemClick(R.id.m_device_lv)
    public void OnDeviceItemClick(int position) {
        openDetail(position + 3);
    }

    // 使用记录 / 设备内容读取 start at type 1
    @OnItemClick(R.id.m_use_lv)
    public void OnUseItemClick(int position) {
        openDetail(position + 1);
    }

    /**
     * The personal list has a single row, so the position is ignored and type 0 is always sent.
     */
    @OnItemClick(R.id.m_personal_lv)
    public void OnPersonalItemClick(int position) {
        openDetail(0);
    }


    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        }
    }

}
