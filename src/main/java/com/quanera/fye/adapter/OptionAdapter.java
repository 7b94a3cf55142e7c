/*
 * Lists option rows made of an icon and a label taken from parallel arrays. Each icon is resized
 * on bind to a square whose side is iconSize passed through Utils.dip2px. The row count comes from
 * icons alone, so infos must hold at least as many entries. The setters only store values, so
 * setIconSize and setInfos take effect the next time rows are bound.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanera.fye.R;
import com.quanera.fye.utils.Utils;

public class OptionAdapter extends BaseAdapter {

    Context context;
    int[] icons;
    /**
     * Stays 0 until setIconSize is called, and 0 is then passed to Utils.dip2px for both sides.
     */
    int iconSize;
    String[] infos;

    public OptionAdapter(Context context) {
        this.context = context;
    }

    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    @Override
    public int getCount() {
       return icons==null?0:icons.length;
    }

    @Override
    public Object getItem(int i) {
        return icons[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_option, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // New params are built on every bind and replace whatever params the image had from its
        // layout, so the square size applies to recycled rows as well.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(context, iconSize), Utils.dip2px(context, iconSize));
        holder.mPicIv.setLayoutParams(params);
        // Throws if icons is null or i is past its end; getCount guards the count only.
        holder.mPicIv.setImageResource(icons[i]);

        // A label array shorter than icons throws here for the rows past its end.
        holder.mNameTv.setText(infos[i]);
        return view;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setInfos(String[] infos) {
        this.infos = infos;
    }

    static class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
