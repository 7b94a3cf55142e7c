/*
 * Shows a fixed tutorial screen. initView makes the root background transparent and applies the
 * status-bar helper to it. It then fills the title, a question with its answer, a steps heading,
 * three step texts and three pictures from resources. The back button is bound through
 * TutorialActivity_ViewBinding and closes the screen.
 */
package com.quanera.fye.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.utils.Utils;

public class TutorialActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.problem)
    TextView problem;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.steps)
    TextView steps;
    @BindView(R.id.step_1)
    TextView step1;
    @BindView(R.id.step_2)
    TextView step2;
    @BindView(R.id.step_3)
    TextView step3;
    @BindView(R.id.pic_1)
    ImageView pic1;
    @BindView(R.id.pic_2)
    ImageView pic2;
    @BindView(R.id.pic_3)
    ImageView pic3;

    @Override
    protected int setLayout() {
        return R.layout.activity_tutorial;
    }

    @Override
    protected void initView() {
        mRootLl.setBackgroundResource(R.color.transparent);
        Utils.setStatusBar(this, mRootLl);

        // All the text comes from string resources, so the screen follows the device's locale.
        mTitleTv.setText(getString(R.string.教程));

        problem.setText(getString(R.string.跨软件翻译是什么));
        question.setText(getString(R.string.就是录制手机中任何软件中的声音并实时翻译));
        steps.setText(getString(R.string.使用步骤));
        step1.setText(getString(R.string.步骤1));
        step2.setText(getString(R.string.步骤2));
        step3.setText(getString(R.string.步骤3));
        pic1.setImageResource(R.mipmap.icon_translate_tutorial_1);
        pic2.setImageResource(R.mipmap.icon_translate_tutorial_2);
        pic3.setImageResource(R.mipmap.icon_translate_tutorial_3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        // The switch has a single case, so this handler ignores any other view passed to it.
        switch (view.getId()) {
            case R.id.m_back_iv:
                // finish closes this activity and returns to the one beneath it in the back stack.
                finish();
                break;
        }
    }
}
