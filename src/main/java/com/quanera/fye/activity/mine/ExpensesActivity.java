/*
 * Shows the list of charge entries. initView attaches an ExpensesAdapter and fills it from the
 * list cached in ExpensesManager. Only when that cache is null or empty does it call loadExpenses,
 * which posts an "ExpensesInfo" request. A successful response refreshes the adapter, the manager
 * cache, per-entry prices in SPUtils, a fetch timestamp and the stored expenses version. The back
 * icon closes the screen and the phone entry opens PhoneExpensesActivity.
 */
package com.quanera.fye.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.ExpensesAdapter;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.config.PreferenceStore;
import com.quanera.fye.manager.ExpensesManager;
import com.quanera.fye.manager.GrayControlManager;
import com.quanera.fye.network.bean.ExpensesInfo;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExpensesActivity extends BaseActivity {


    //根布局
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    //标题
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    //收费列表
    @BindView(R.id.m_expenses_lv)
    ListView mExpensesLv;
    //电话通话
    @BindView(R.id.m_phone_tv)
    TextView mPhoneTv;

    ExpensesAdapter adapter;

    /**
     * Holds either the manager's cached list or the latest response list; after a load, the same
     * list object is handed to the adapter and to ExpensesManager.
     */
    List<ExpensesInfo> expenses;

    String[] priceLabels = new String[9];
    String[] unitLabels = new String[9];


    /**
     * Sends a single field, valid = "1", wrapped by ApiHelper into a JSON body and posted to the
     * base URL. Only onResponse acts on the reply.
     */
    private void loadExpenses(){
        HashMap<String, String> data = new HashMap<>();
        data.put("valid",1+"");
        String json = ApiHelper.buildRequest("ExpensesInfo",data);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),json);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(),requestBody), new ResultCallback() {
            @Override
            public void onResponse(ResponseBean response) {
                expenses = response.expenses;

                // Each price is stored under a key built from the entry id, for example id 7 gives
                // "coins_7"; a later entry with the same id overwrites an earlier one.
                for (int i = 0;i < expenses.size();i++)
                   SPUtils.put("coins_" + expenses.get(i).id,expenses.get(i).price);
                adapter.setExpensesList(expenses);
                adapter.notifyDataSetChanged();

                ExpensesManager.getInstance().setExpenses(expenses);
                // Stored in whole seconds: 5,999 ms divided by 1000 with integer division gives 5.
                SPUtils.put("expenses_time", System.currentTimeMillis() / 1000);

                // The version from GrayControlManager is copied into PreferenceStore at the same
                // time the list is cached, so the stored version matches the list just saved.
                int version = GrayControlManager.getInstance().getExpensesVersion();
                PreferenceStore.getInstance().setExpensesVersion(version);
            }

            @Override
            public void onResult(String result, String message) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }


    @OnClick({R.id.m_back_iv, R.id.m_phone_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_phone_tv:
                startActivity(new Intent(this, PhoneExpensesActivity.class));
                break;
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_expenses;
    }

    @Override
    protected void initView() {
        // The adapter gets its language before it is attached, and before any list is set on it.
        Utils.setStatusBar(this,mRootLl);
        mTitleTv.setText(R.string.计费标准);
        mPhoneTv.setText(getString(R.string.电话通话));
        adapter = new ExpensesAdapter(this);
        adapter.setLanguage(languageCode);
        mExpensesLv.setAdapter(adapter);
        expenses = ExpensesManager.getInstance().getExpenses();
        // The network is used only when the cache has nothing; a non-empty cached list is shown as
        // is and not refreshed here.
        if(expenses != null && expenses.size() != 0){
            adapter.setExpensesList(expenses);
            adapter.notifyDataSetChanged();
        }else{
            loadExpenses();
        }

    }
}
