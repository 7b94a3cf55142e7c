/*
 * Shows the recorded history of one kind of collected personal information: initView takes a store
 * key from the launching intent's "key" extra, loads the matching list from PersonalInfoStore and
 * hands it to a HistoryAdapter that backs the list view. The back button simply finishes the
 * activity.
 */
package com.quanera.fye.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.HistoryAdapter;
import com.quanera.fye.network.bean.PersonalInfo;
import com.quanera.fye.utils.Utils;

import java.util.List;

public class HistoryActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_history;
    }


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_history_lv)
    ListView mHistoryLv;

    HistoryAdapter adapter;
    String key;

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(getString(R.string.个人信息收集清单));
        key = getIntent().getStringExtra("key");
        // getInfo returns a new empty list when nothing is stored under the key, so a key that was
        // never recorded shows an empty list rather than failing.
        List<PersonalInfo> historyList = PersonalInfoStore.getInstance().getInfo(key);
        adapter = new HistoryAdapter(this);
        adapter.setHistoryList(historyList);
        mHistoryLv.setAdapter(adapter);
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        }
    }
}
