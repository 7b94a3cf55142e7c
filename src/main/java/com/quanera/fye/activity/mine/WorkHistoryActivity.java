/*
 * Lists SpeakGroup records of one type and opens WorkDetailActivity for a tapped item. initView
 * registers with RxBus, reads the type from the "key" extra (0 if absent), loads matching groups
 * through SugarUtils and hands them to a WorkListAdapter. A "refresh" event whose tag is
 * updata_history reloads the list. onDestroy unregisters from the bus, pairing with the register
 * call in initView.
 */
package com.quanera.fye.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;
import com.quanera.fye.adapter.WorkListAdapter;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.network.bean.SpeakGroup;
import com.quanera.fye.utils.SugarUtils;
import com.quanera.fye.utils.Utils;

import java.util.List;

public class WorkHistoryActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_translate_lv)
    ListView mTranslateLv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    WorkListAdapter adapter;
    List<SpeakGroup> speakGroups;
    /**
     * Kept so onRefresh reloads the same type the screen was opened with.
     */
    int type;
    @Override
    protected void initView() {
        RxBus.get().register(this);
        type=getIntent().getIntExtra("key",0);
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(R.string.历史记录);
        mTipTv.setText(R.string.记录提示);
        speakGroups = SugarUtils.findSpeakGroupByType(type);
        adapter=new WorkListAdapter(this);
        adapter.setType(2);
        adapter.setItems(speakGroups);
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // speakGroups is read at tap time, so after a refresh the position indexes the
                // reloaded list; the groupId passed here is what WorkDetailActivity loads and
                // exports.
                Intent intent=new Intent(WorkHistoryActivity.this,WorkDetailActivity.class);
                intent.putExtra("groupId",speakGroups.get(position).groupId);
                startActivity(intent);
            }
        });
        mTranslateLv.setAdapter(adapter);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_work_history;
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(
            tags = {
                    @Tag("refresh")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(PlayRequest item) {
        // Other PlayRequest tags on the refresh channel are ignored. Only updata_history triggers
        // a reload, and the new list replaces both the field and the adapter's items before
        // notifyDataSetChanged redraws the rows.
        String tag = item.tag;
        if (tag.equals("updata_history")) {
            speakGroups = SugarUtils.findSpeakGroupByType(type);
            adapter.setItems(speakGroups);
            adapter.notifyDataSetChanged();
        }
    }
}
