/*
 * Declares a screen from activity_test with one clickable text view. It registers itself on the
 * shared RxBus in initView and unregisters in onDestroy.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;

public class TestActivity extends BaseActivity {
    @BindView(R.id.dialog)
    TextView dialog;

    @Override
    protected int setLayout() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must match the registration in initView, or the bus keeps a reference to the
        // destroyed activity.
        RxBus.get().unregister(this);
    }

    @OnClick(R.id.dialog)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog:
                break;
        }
    }
}
