/*
 * Shows language groups in a RecyclerView. Each row holds a group's letter and a nested
 * RecyclerView that lists the group's entries through LanguageAdapter2. setInfos and
 * setSelectedIndex only store values; rows pick them up when they are next bound. Callbacks from
 * each nested list go to this adapter's listener, except onPair, which is handled locally through
 * ResultCallbacksKt.sendPair.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanera.fye.R;
import com.quanera.fye.callback.ResultCallback;
import com.quanera.fye.callback.ResultCallbacksKt;
import com.quanera.fye.network.bean.LanguageInfo;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.TabHolder> {

    Context context;
    List<LanguageInfo> infos;
    ResultCallback listener;
    /**
     * Passed to every nested adapter as its type when a row is bound, so a change reaches only
     * rows bound after it.
     */
    int selectedIndex;


    public LanguageAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_language_tab, parent, false);
        return new TabHolder(view);
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        holder.mTabTv.setText(infos.get(position).letter);

        // A new layout manager and a new nested adapter are created on every bind, including binds
        // of recycled holders, so no nested state carries over between rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        holder.mCountryRv.setLayoutManager(layoutManager);
        LanguageAdapter2 languageAdapter = new LanguageAdapter2(context);
        languageAdapter.setLanguages(infos.get(position).list);
        languageAdapter.setType(selectedIndex);
        // Forwards to the listener set at the time of the callback, not at bind time
        languageAdapter.setListener(new ResultCallback() {
            @Override
            public void onList(String key, List<String> values) {
                // This reads the outer listener when the callback fires, so setListener must have
                // been called with a non-null value by then, or this line throws a
                // NullPointerException.
                LanguageAdapter.this.listener.onList(key, values);
            }

            @Override
            public void onDetails(String first, String second, String third, String fourth) {
                LanguageAdapter.this.listener.onDetails(first, second, third, fourth);
            }

            @Override
            public void onPair(String first, String second) {
                // The anonymous callback itself is passed to sendPair here, not the outer
                // listener, so pairs never reach the listener set through setListener.
                ResultCallbacksKt.sendPair(this, first, second);
            }
        });
        holder.mCountryRv.setAdapter(languageAdapter);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setInfos is
        // called.
        return infos ==null?0:infos.size();
    }

    public void setInfos(List<LanguageInfo> infos) {
        this.infos = infos;
    }

    /**
     * Not static, so each holder keeps a reference to its enclosing adapter. Its two annotated
     * fields are filled by ButterKnife.bind in the constructor.
     */
    class TabHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.m_tab_tv)
        TextView mTabTv;
        @BindView(R.id.m_country_rv)
        RecyclerView mCountryRv;

        public TabHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
