/*
 * Language picker that lists three options and saves the chosen code with SPUtils under the
 * "language" key. Any tap on the list stores a value, posts a "refresh" bus event carrying
 * "reset", opens SplashActivity and finishes this screen. The app then starts again from its
 * splash screen with the new setting.
 */
package com.quanera.fye.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.activity.SplashActivity;
import com.quanera.fye.adapter.SetLanAdapter;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;

import java.util.Locale;

/**
 * 设置语言选项界面
 */
public class SetLanguageActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_language_lv)
    ListView mLanguageLv;

    String[] languageNames;
    SetLanAdapter languageAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_set_language;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(getString(R.string.语言设置));

        // The order matters: positions 0, 1 and 2 in OnItemClick, and the label SetActivity picks
        // for a stored value, both assume these three labels in this order.
        languageNames = new String[]{getString(R.string.跟随系统),getString(R.string.中文),getString(R.string.英语)};

        languageAdapter = new SetLanAdapter(this);
        languageAdapter.setLanguages(languageNames);
        mLanguageLv.setAdapter(languageAdapter);
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }
    }

    @OnItemClick(R.id.m_language_lv)
    public void OnItemClick(int position) {
        switch (position) {
            case 0:
                // Follow the system language when it is supported, otherwise fall back to "zh-CN"
                String ac = Locale.getDefault().getLanguage();
                // Only the language part of the default Locale is compared, so a Chinese locale in
                // any region yields "zh". For example, a system language of "fr" stores "zh-CN"
                // and one of "en" stores "en".
                if (ac.equals("zh") || ac.equals("en"))
                    SPUtils.put("language", ac);
                else
                    SPUtils.put("language", "zh-CN");
                break;
            case 1:
                SPUtils.put("language", "zh");
                break;
            case 2:
                SPUtils.put("language", "en");
                break;
        }
        // Positions outside 0..2 skip the switch but still post the event and restart.
        RxBus.get().post("refresh", new PlayRequest("reset"));
        Intent intent = new Intent();
        intent.setClass(SetLanguageActivity.this, SplashActivity.class);
        startActivity(intent);
        finish();
    }
}
