/*
 * Shows a fixed contact screen titled 联系我们 whose only action is the back icon, which closes it.
 */
package com.quanera.fye.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.utils.Utils;

public class ContactActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;


    @Override
    protected int setLayout() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("联系我们");
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        // Only the back icon is routed here, so the switch has a single case that finishes the
        // activity.
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }
    }
}
