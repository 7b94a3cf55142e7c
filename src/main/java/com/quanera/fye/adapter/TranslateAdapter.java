/*
 * Shows a two-sided conversation of WebSocketInfo entries in a ListView. Every row holds a left
 * and a right container, and only one of them is made visible, chosen by the entry's state. The
 * visible side shows the entry's endTime, asrText and asrTrans. Rows are reused through a
 * ViewHolder stored in the view's tag.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanera.fye.R;
import com.quanera.fye.network.bean.WebSocketInfo;

import java.util.List;

public class TranslateAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference from setItems; while it is null, getCount reports zero rows.
     */
    List<WebSocketInfo> items;
    int type;

    public TranslateAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<WebSocketInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly, so it is valid only for positions below getCount.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions themselves, so an id refers to a different entry once the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its holder saved in the tag once. A recycled row reads that
        // holder back instead of looking its views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_translate, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // state "0" is shown on the right side, anything else on the left
        if (items.get(position).state.equals("0")) {
            // Both containers' visibility is set on every call, because a recycled row may last
            // have shown the other side.
            holder.mLeftLl.setVisibility(View.GONE);
            holder.mRightLl.setVisibility(View.VISIBLE);
            holder.mRightTimeTv.setText(items.get(position).endTime);
            holder.mRightTv.setText(items.get(position).asrText);
            holder.mRightTranslateTv.setText(items.get(position).asrTrans);
        } else {
            // Any state other than "0" lands here, which includes values such as "1" or an empty
            // string.
            holder.mLeftLl.setVisibility(View.VISIBLE);
            holder.mRightLl.setVisibility(View.GONE);
            holder.mLeftTimeTv.setText(items.get(position).endTime);
            holder.mLeftTv.setText(items.get(position).asrText);
            holder.mLeftTranslateTv.setText(items.get(position).asrTrans);
        }
        return convertView;
    }


    public void setType(int type) {
        this.type = type;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor from the ids in the
     * annotations, so they are usable as soon as the holder exists.
     */
    static class ViewHolder {
        @BindView(R.id.m_left_ll)
        LinearLayout mLeftLl;
        @BindView(R.id.m_right_ll)
        LinearLayout mRightLl;
        @BindView(R.id.m_left_time_tv)
        TextView mLeftTimeTv;
        @BindView(R.id.m_left_tv)
        TextView mLeftTv;
        @BindView(R.id.m_left_translate_tv)
        TextView mLeftTranslateTv;
        @BindView(R.id.m_right_time_tv)
        TextView mRightTimeTv;
        @BindView(R.id.m_right_tv)
        TextView mRightTv;
        @BindView(R.id.m_right_translate_tv)
        TextView mRightTranslateTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
