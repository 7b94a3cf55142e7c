/*
 * Shows bill records fetched from the server in a list view, with an empty-state view when none
 * apply. initView binds the adapter and empty view, then calls loadBills to post a GetBills
 * request. Its callback appends records whose type is "0" to the shared bills list and signals the
 * handler, which pushes that list into the adapter on the UI thread. The network callback and the
 * handler share the bills list, and onDestroy drops pending handler messages so nothing updates
 * the views after the activity goes away.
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

public class BillsActivity extends BaseActivity {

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

    /**
     * Created in initView before loadBills runs, so it exists by the time the handler's refresh
     * message arrives.
     */
    BillAdapter adapter;
    /**
     * Filled by the network callback and read by the handler; nothing here clears it, so each load
     * appends to earlier entries.
     */
    List<Bills> bills = new ArrayList<>();

    /**
     * Created during activity construction, so it runs on the UI looper and adapter updates from
     * network callbacks land on the UI thread. Message 1000 refreshes the list; message 2000
     * expects an error string in obj and shows it as a toast.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Once the activity is finishing, messages are ignored so views are not touched.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 1000:
                    // Keeps only type "0" entries, the same rule loadBills applies when adding.
                    for (int i = 0; i < bills.size(); i++) {
                        String type=bills.get(i).type;
                        if(!"0".equals(type)){
                            bills.remove(i);
                        }
                    }
                    // The adapter receives the same list instance, then notifyDataSetChanged
                    // redraws; with an empty list the empty view set in initView shows instead.
                    adapter.setBills(bills);
                    adapter.notifyDataSetChanged();
                    break;
                case 2000:
                    String errMsg = (String) msg.obj;
                    ToastUtil2.show(BillsActivity.this, errMsg);
                    break;
            }
            return false;
        }
    });


    private void loadBills() {
        HashMap<String, String> map = new HashMap<>();
        // The JSON body is built by ApiHelper from the action name "GetBills" and an empty
        // parameter map.
        String requestJson=ApiHelper.buildRequest("GetBills", map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestJson);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(),requestBody), new ResultCallback() {
            @Override
            public void onResult(String s, String errMsg) {

            }

            @Override
            public void onResponse(ResponseBean obj) {
                  List<Bills> rides = obj.history;
                   // A null or empty history returns without signalling the handler, so the list
                   // stays empty and the empty view remains visible.
                   if(rides==null||rides.size()<1){
                       return;
                    }
                    // only records of type "0" are shown
                    for (int i=0;i<rides.size();i++){
                        String type=rides.get(i).type;
                        if(type.equals("0")){
                            bills.add(rides.get(i));
                        }
                    }
                    // Message 1000 moves the adapter update onto the UI thread, since this
                    // callback is not guaranteed to run there.
                    handler.sendEmptyMessage(1000);
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_bills;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(getString(R.string.消耗记录));
        empty.setText(getString(R.string.空账单));
        adapter = new BillAdapter(this);
        mBillLv.setAdapter(adapter);
        // The list shows mEmptyLl whenever the adapter has no items, which covers the time before
        // the response arrives too.
        mBillLv.setEmptyView(mEmptyLl);
        loadBills();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing queued messages stops a late response from refreshing a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }
}
