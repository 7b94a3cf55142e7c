/*
 * Feeds a list of SpeakInfo records to an Android list view, one row per record showing its
 * asrText and asrTrans fields. setSpeakInfos only stores the list and does not refresh the list
 * view. getView inflates a row when none is offered for reuse and keeps its ViewHolder in the view
 * tag. It refills both text views on every call, so recycled rows never show stale text.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanera.fye.R;
import com.quanera.fye.network.bean.SpeakInfo;

import java.util.List;

public class OverlayAdapter extends BaseAdapter {
    Context context;
    List<SpeakInfo> speakInfos;

    public OverlayAdapter(Context context) {
        this.context = context;
    }

    public void setSpeakInfos(List<SpeakInfo> speakInfos) {
        this.speakInfos = speakInfos;
    }

    @Override
    public int getCount() {
        // With no list set, the adapter reports zero rows, so getView and getItem are not asked
        // for any position.
        return speakInfos == null ? 0 : speakInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return speakInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is stored in the tag. Otherwise the stored holder is reused and no view lookup is
        // repeated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_overlay, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on each call, because a reused row still carries the text of its
        // previous position.
        holder.mTranslateTv.setText(speakInfos.get(position).asrTrans);
        holder.mOriginalTv.setText(speakInfos.get(position).asrText);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.m_original_tv)
        TextView mOriginalTv;
        @BindView(R.id.m_translate_tv)
        TextView mTranslateTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
