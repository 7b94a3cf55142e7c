/*
 * Screen that only supplies the activity_same_speak layout to BaseActivity and sets up no views.
 */
package com.quanera.fye.activity.home;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;

public class SameSpeakActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_same_speak;
    }

    @Override
    protected void initView() {

    }
}
