/*
 * Full-screen terms screen that SplashActivity opens when consent for the current version is not
 * stored. initView looks up its text views, fills them from string resources and turns fixed
 * character ranges into colored links that open HelpActivity pages. Agree, disagree and back each
 * post a PlayRequest on the RxBus "refresh" tag and then finish, handing the decision back to
 * SplashActivity.
 */
package com.quanera.fye.activity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.activity.mine.HelpActivity;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.utils.Utils;

public class StatementActivity extends BaseActivity implements View.OnClickListener {
    TextView welcomeTv;
    TextView nameTv;
    TextView infoTv;
    TextView xieyiTv;
    TextView cancelTv;
    TextView sureTv;
    TextView contentTv;
    TextView tipTv;
    TextView readTv;
    @Override
    protected int setLayout() {
        return R.layout.activity_statement;
    }

    @Override
    protected void initView() {
        welcomeTv = findViewById(R.id.m_huanying_tv);
        nameTv = findViewById(R.id.m_name_tv);
        infoTv = findViewById(R.id.m_xinxi_tv);
        xieyiTv = findViewById(R.id.m_xieyi_tv);
        cancelTv = findViewById(R.id.m_cancle_tv);
        sureTv = findViewById(R.id.m_sure_tv);
        contentTv = findViewById(R.id.m_content_tv);
        tipTv = findViewById(R.id.m_tip_tv);
        readTv = findViewById(R.id.m_read_tv);

        welcomeTv.setText(getString(R.string.欢迎使用));
        nameTv.setText(getString(R.string.感谢使用)+getString(R.string.app_name));
        infoTv.setText(getString( R.string.xieyi_info));
        String detailsText = getString(R.string.xieyi_details);
        SpannableStringBuilder detailsSpannable = new SpannableStringBuilder(detailsText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        // Offsets 9 to 15 are fixed positions in xieyi_details, so characters 9 through 14 become
        // the privacy link. If that string changes, these numbers must move with it, and an end
        // beyond the string's length makes setSpan throw.
        detailsSpannable.setSpan(privacySpan, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailsSpannable.setSpan(colorSpan, 9, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        // Characters 16 through 21 become the terms link, with a color span of its own over the
        // same range.
        detailsSpannable.setSpan(userTermsSpan, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailsSpannable.setSpan(colorSpan2, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Needed so that taps reach the ClickableSpans.
        xieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
        xieyiTv.setText(detailsSpannable);
        String text = getString(R.string.xieyi_content);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#FF3661"));
        // The range is counted from the end. For a 40-character string it covers indices 33 to 36
        // and leaves the last three characters plain. The same privacySpan object is set on both
        // builders.
        spannableString.setSpan(privacySpan,  text.length() - 7, text.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan3,  text.length() - 7, text.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(spannableString);

        tipTv.setText(getString(R.string.xieyi_tip));
        readTv.setText(getString(R.string.xieyi_agree));

        sureTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);


    }


    @Override
    public void onBackPressed() {
        // Back counts as a refusal, so SplashActivity falls back to its in-place dialog instead of
        // waiting.
        RxBus.get().post("refresh",new PlayRequest("refuse_xieyi"));
        finish();
    }

    /**
     * Field initialisers run when the activity object is constructed, before initView, so both
     * spans exist by the time they are set on the text.
     */
    ClickableSpan userTermsSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.startWithTitleAndUrl(StatementActivity.this, getString(R.string.用户服务条款), Utils.getUserStatementUrl());//用户服务
        }
    };

    ClickableSpan privacySpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            HelpActivity.startWithTitleAndUrl(StatementActivity.this, getString(R.string.app_name)+getString(R.string.隐私政策), Utils.getPricacyUrl());//隐私政策
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.m_cancle_tv://不同意
                RxBus.get().post("refresh",new PlayRequest("refuse_xieyi"));
                finish();
                break;
            case R.id.m_sure_tv://同意
                // SplashActivity is still in the back stack and registered, so it receives this
                // event and stores consent. finish then returns to it.
                RxBus.get().post("refresh",new PlayRequest("agree_xieyi"));
                finish();
                break;

        }
    }

}
