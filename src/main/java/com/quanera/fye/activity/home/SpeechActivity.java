/*
 * Declares a screen built from activity_speech whose seven annotated view fields are assigned and
 * cleared by SpeechActivity_ViewBinding.
 */
package com.quanera.fye.activity.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;

public class SpeechActivity extends BaseActivity {
    /**
     * The fields are package-private so that the binding class, in the same package, can assign
     * and clear them directly.
     */
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_language_tv)
    TextView mLanguageTv;
    @BindView(R.id.m_translate_lv)
    ListView mTranslateLv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_speak_iv)
    ImageView mSpeakIv;

    @Override
    protected int setLayout() {
        return R.layout.activity_speech;
    }

    @Override
    protected void initView() {

    }



}
