/*
 * Supplies rows for a list of SpeakInfo items, one inflated row per item, with a holder caching
 * its two text views, mark icon and picture grid. setSpeakInfos swaps the backing list. The list
 * view then calls getCount and getView, and getView recycles rows through the holder kept in the
 * view tag.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanera.fye.R;
import com.quanera.fye.network.bean.SpeakInfo;
import com.tencent.qcloud.tuikit.tuichat.component.GridViewForScrollView;

import java.util.List;

public class SameSpeakAdapter extends BaseAdapter {

    Context context;
    List<SpeakInfo> speakInfos;

    public SameSpeakAdapter(Context context) {
        this.context = context;
    }

    public void setSpeakInfos(List<SpeakInfo> speakInfos) {
        this.speakInfos = speakInfos;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be attached before any data arrives.
        return speakInfos == null ? 0 : speakInfos.size();
    }

    @Override
    public Object getItem(int i) {
        // Indexes straight into the list, so callers must pass a position below getCount.
        return speakInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and binds a row only when none is offered for reuse; a reused row gets its
        // holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_same_speak, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.m_original_tv)
        TextView mOriginalTv;
        @BindView(R.id.m_translate_tv)
        TextView mTranslateTv;
        @BindView(R.id.m_mark_iv)
        ImageView mMarkIv;
        @BindView(R.id.m_pic_gv)
        GridViewForScrollView mPicGv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
