/*
 * Collects a star rating and optional free text, then posts them as one SendAdvice request.
 * Listeners keep the rating and text in fields as the user edits. The submit tap checks that a
 * rating exists and that the user is logged in, then shows a progress dialog and sends. Every
 * callback dismisses the dialog; only onResponse reports success and closes the screen, while
 * onError and onResult show the failure message.
 */
package com.quanera.fye.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.util.ApiConfig;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class EvaActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @BindView(R.id.m_eva_star)
    SimpleRatingBar mEvaStar;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.m_limit_tv)
    TextView mLimitTv;


    /**
     * Null until the rating bar first reports a change. It holds the float as text, so 3.5 stars
     * becomes "3.5".
     */
    String rating;
    /**
     * Starts as an empty string rather than null, so the concatenation at submit adds nothing for
     * an untouched box.
     */
    String content = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_eva;
    }

    @Override
    protected void initView() {
        mTitleTv.setText(getString(R.string.满意度测评));
        Utils.setStatusBar(this, mRootLl);

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the full text from the field after each change, and the counter shows its
                // length against 200, so 12 characters reads 12/200.
                content = mInputEt.getText().toString();
                mLimitTv.setText(content.length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEvaStar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar ratingBar, float v, boolean b) {
                rating = v + "";
            }
        });
    }


    @OnClick({R.id.m_back_iv, R.id.m_eva_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_eva_tv:
                // The rating check comes before the login check, so an unrated form gets the
                // rating toast even when the user is logged out.
                if (StringUtil.isEmpty(rating)) {
                    ToastUtil2.show(EvaActivity.this, getString(R.string.满意度打分));
                    return;
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.goLogin(EvaActivity.this);
                    return;
                }
                // The dialog is shown before the request starts, and each callback below dismisses
                // it.
                showDialog(getString(R.string.提交中));
                submitEvaluation();
                break;
        }
    }

    private void submitEvaluation() {

        // Fields sent with SendAdvice. If nothing was typed, a four-star rating goes out as "4.0|".
        HashMap<String, String> map = new HashMap<>();
        map.put("title", "满意度测评");
        map.put("type", "满意度");
        // the advice is sent as "<rating>|<text>"
        map.put("advice", rating + "|" + content);
        map.put("contact", "");
        map.put("url", "");

        // The request text built from the method name and fields is sent as an application/json
        // body to the base URL.
        String params = ApiHelper.buildRequest("SendAdvice", map);

        final RequestBody body =
                RequestBody.create(MediaType.parse("application/json"), params);
        HttpClient.enqueue(RttServiceProvider.getService()
                        .post(ApiConfig.getBaseUrl(), body),
                new ResultCallback() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil2.show(EvaActivity.this, getString(R.string.满意度提交失败));
                        dismissDialog();
                    }

                    @Override
                    public void onResult(String msg, String data) {
                        ToastUtil2.show(EvaActivity.this, getString(R.string.满意度提交失败));
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(ResponseBean result) {
                        // The dialog is dismissed before finish, so it is closed before the
                        // activity goes away.
                        dismissDialog();
                        ToastUtil2.show(EvaActivity.this, getString(R.string.满意度已提交));
                        finish();
                    }

                });
    }
}
