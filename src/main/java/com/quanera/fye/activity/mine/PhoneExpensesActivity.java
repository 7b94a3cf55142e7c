/*
 * Lets the user pick a country, enter a phone number and look up the per-minute call rate from the
 * server. Tapping the search view opens CountryActivity under request code 2000. onActivityResult
 * stores the chosen country's names and dial prefix in fields and shows the prefix. The query tap
 * reads the typed number and refuses to go on until both a number and a country are present.
 * queryRate then posts those fields as JSON and shows the returned price.
 */
package com.quanera.fye.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.activity.home.CountryActivity;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.widget.GradientView;

import java.util.HashMap;

/**
 * 通话资费查询
 */
public class PhoneExpensesActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_search_tv)
    TextView mSearchTv;
    @BindView(R.id.m_price_tv)
    TextView mPriceTv;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_query_tv)
    GradientView mQueryTv;
    @BindView(R.id.m_code_tv)
    TextView mCodeTv;

    /**
     * Shared state between the callbacks: onActivityResult fills the three country fields and the
     * query tap fills phoneNumber. queryRate takes no parameters and reads enCountryName,
     * countryPrefix and phoneNumber from here, so it relies on the checks in onViewClicked having
     * passed.
     */
    String zhCountryName, enCountryName, countryPrefix, phoneNumber;


    /**
     * 查询 资费
     */
    private void queryRate() {
        // The "case" value names the operation, and the other three entries carry the chosen
        // country's English name, its dial prefix and the typed number. ApiHelper.buildRequest
        // turns this map into the JSON body of a "NationRateList" request.
        HashMap<String, String> map = new HashMap<>();
        map.put("case", "get-specific-rate");
        map.put("en_nation", enCountryName);
        map.put("prefix", countryPrefix);
        map.put("telphone", phoneNumber);
        String json = ApiHelper.buildRequest("NationRateList", map);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), json);
        // The request is posted to ApiConfig.getBaseUrl(). onError and onResult do nothing, so a
        // failed query leaves the price view as it was and shows no message.
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onResult(String resultCode, String resultInfo) {

            }

            @Override
            public void onResponse(ResponseBean response) {
                // response.data is cast to Data, and its tel_price is substituted into the 计费分钟
                // format string before the price view is made visible.
                Data data = (Data) response.data;
                mPriceTv.setVisibility(View.VISIBLE);
                mPriceTv.setText(String.format(getString(R.string.计费分钟), data.tel_price));

            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_phone_expenses;
    }


    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(getString(R.string.电话通话资费));
        mSearchTv.setText(getString(R.string.搜索国家或地区));
        mPhoneEt.setHint(getString(R.string.请输入号码));
        mQueryTv.setText(getString(R.string.资费查询));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // 2000 is the request code used when the search view launches CountryActivity. Any
            // result that carries an Intent is read under the "zh", "en" and "code" extras,
            // whatever its resultCode.
            if (requestCode == 2000) {
                zhCountryName = data.getStringExtra("zh");
                enCountryName = data.getStringExtra("en");
                countryPrefix = data.getStringExtra("code");

                // The language preference defaults to "zh-CN". Only the exact value "en" shows the
                // English country name; every other value shows the Chinese name.
                String language = (String) SPUtils.get("language", "zh-CN");
                if (language.equals("en")) {
                    mSearchTv.setText(enCountryName);
                } else {
                    mSearchTv.setText(zhCountryName);
                }
                // The previous price is hidden so that a rate fetched for an earlier country is
                // not shown next to the new prefix.
                mPriceTv.setVisibility(View.GONE);
                mCodeTv.setVisibility(View.VISIBLE);
                mCodeTv.setText(countryPrefix);

            }
        }
    }

    @OnClick({R.id.m_back_iv,  R.id.m_query_tv,R.id.m_search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;

            case R.id.m_query_tv:
                // An empty number shows the 请输入号码 toast. A missing prefix or English name means no
                // country has been returned yet, and shows the 搜索国家或地区 prompt instead.
                phoneNumber = mPhoneEt.getText().toString();
                if (StringUtil.isEmpty(phoneNumber)) {
                    ToastUtil2.showToast(this, getString(R.string.请输入号码));

                    return;
                }
                if (StringUtil.isEmpty(countryPrefix) || StringUtil.isEmpty(enCountryName)) {
                    ToastUtil2.showToast(this, getString(R.string.搜索国家或地区));
                    return;
                }

                queryRate();

                break;

            case R.id.m_search_tv:
                Intent intent = new Intent();
                intent.setClass(PhoneExpensesActivity.this, CountryActivity.class);
                startActivityForResult(intent, 2000);
                break;
        }
    }
}
