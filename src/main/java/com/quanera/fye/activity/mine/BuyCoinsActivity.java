/*
 * Shows the user's coin purchase history in a list. initView attaches an adapter and an empty view
 * to the list, then loadBills posts a "GetBills" JSON request. History entries of type "3" or "4"
 * are appended to the shared bills list, and message 1000 tells the handler to pass that list to
 * the adapter and redraw. The handler also shows message 2000's text as a toast, and onDestroy
 * clears its queue.
 */
package com.quanera.fye.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.BillAdapter;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.network.bean.Bills;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BuyCoinsActivity extends BaseActivity {


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_bill_lv)
    ListViewForScrollView mBillLv;
    @BindView(R.id.m_empty_ll)
    LinearLayout mEmptyLl;
    @BindView(R.id.empty)
    TextView empty;

    BillAdapter billAdapter;
    /**
     * Filled by the network callback and read by the handler, which hands this same list to the
     * adapter.
     */
    List<Bills> bills = new ArrayList<>();
    /**
     * Built while the activity is constructed, so callbacks run on the main thread: 1000 refreshes
     * the list from bills, 2000 shows msg.obj as a toast.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Drops messages that arrive after finish() so the adapter is not touched on a closing
            // screen.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1000:
                    for (int i = 0; i < bills.size(); i++) {
                        if ("0".equals(bills.get(i).type)) {
                            bills.remove(i);
                        }
                    }
                    // The list is set before the notify so the redraw uses the current bills.
                    billAdapter.setBills(bills);
                    billAdapter.notifyDataSetChanged();
                    break;
                case 2000:
                    String msgStr = ((String) msg.obj);

                    ToastUtil2.show(BuyCoinsActivity.this, msgStr);
                    break;

            }
            return false;
        }

    });

    @Override
    protected int setLayout() {
        return R.layout.activity_bills;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(getString(R.string.购买记录));
        empty.setText(getString(R.string.空账单));

        billAdapter = new BillAdapter(this);
        mBillLv.setAdapter(billAdapter);
        // With no rows the list shows mEmptyLl instead, which covers empty and unanswered loads
        // alike.
        mBillLv.setEmptyView(mEmptyLl);
        loadBills();
    }

    private void loadBills() {
        // The parameter map is empty, so the body carries only what buildRequest adds for the
        // action name.
        String jsonContent = ApiHelper.buildRequest("GetBills", new HashMap<>());
        MediaType APPLICATION_JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(APPLICATION_JSON, jsonContent);
        HttpClient.enqueue(new RttServiceProvider().getService().post(ApiConfig.getBaseUrl(), requestBody),
                new ResultCallback() {
            @Override
            public void onResult(String jsonStr, String jsonEnc) {
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onResponse(ResponseBean response) {
                List<Bills> billList = response.history;
                // A null or empty history sends no message, so the list stays on its empty view.
                if (billList != null && billList.size() >= 1) {
                    // Only purchase records (types 3 and 4) are listed here
                    for (int i = 0; i < billList.size(); i++) {
                        // For example, a history with types "1", "3" and "4" appends two records.
                        if (billList.get(i).type.equals("3") || billList.get(i).type.equals("4")) {
                            bills.add(billList.get(i));
                        }

                    }
                    // The adapter is updated through the handler rather than inside this callback.
                    handler.sendEmptyMessage(1000);


                }

            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every pending message, including a 1000 that was queued after the
        // response.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        // Only the back button is routed to this method by the binding.
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }

}
