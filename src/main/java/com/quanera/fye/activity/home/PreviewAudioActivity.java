/*
 * Shows the text passed in the "transTxt" intent extra under a fixed preview title, after fitting
 * the status bar to the root layout.
 */
package com.quanera.fye.activity.home;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.utils.Utils;

public class PreviewAudioActivity extends BaseActivity {


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    String translatedText;
    @BindView(R.id.m_translate_tv)
    TextView mTranslateTv;

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(R.string.文件预览);
        // A missing extra gives null, which leaves the text view empty.
        translatedText = getIntent().getStringExtra("transTxt");
        mTranslateTv.setText(translatedText);

    }



    @Override
    protected int setLayout() {
        return R.layout.activity_preview_audio;
    }
}
