/*
 * Lists WebSocketInfo items by showing each one's asrText in a single text view per row.
 * setSpeakInfos swaps the backing list, and getView recycles rows through a holder stored in the
 * view tag.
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
import com.quanera.fye.network.bean.WebSocketInfo;

import java.util.List;

public class SpeakAdapter extends BaseAdapter {

    Context context;
    List<WebSocketInfo> speakInfos;

    public SpeakAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, so items added to it later appear once the list view
     * redraws.
     */
    public void setSpeakInfos(List<WebSocketInfo> speakInfos) {
        this.speakInfos = speakInfos;
    }

    @Override
    public int getCount() {
        return speakInfos == null ? 0 : speakInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return speakInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_speak, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // asrText is set on every bind, so a reused row shows its new item's text.
        holder.mTxtTv.setText(speakInfos.get(position).asrText);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.m_txt_tv)
        TextView mTxtTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
