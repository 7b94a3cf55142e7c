/*
 * Lists option rows, each pairing an icon resource with a text label at the same index. The row
 * count comes from icons alone, and getItem returns the icon id boxed as an Integer.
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

public class Option2Adapter extends BaseAdapter {

    Context context;
    int[] icons;
    int selectedIndex;
    String[] infos;

    public Option2Adapter(Context context) {
        this.context = context;
    }

    public void setIcons(int[] icons) {
        this.icons = icons;
    }

    @Override
    public int getCount() {
       // Only icons sets the count. If infos is shorter, binding a later row throws; for example,
       // with 3 icons and 2 infos, row 2 throws ArrayIndexOutOfBoundsException at the infos
       // lookup.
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
            // Rows are inflated with a null parent, so layout params from the row layout's root
            // are not applied against the list.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_option2, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both the image and the text are set on every bind, so a recycled row never keeps the
        // previous row's content.
        holder.mPicIv.setImageResource(icons[i]);
        holder.mInfosTv.setText(infos[i]);
        return view;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setInfos(String[] infos) {
        this.infos = infos;
    }

    static class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_infos_tv)
        TextView mInfosTv;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
