/*
 * Lists phone numbers with a single-choice mark: the row whose position equals selectedIndex shows
 * the chosen icon and every other row the unchosen one. setPhones and setSelectedIndex only store
 * values, so a caller moves the mark by setting the index and then refreshing the list. Rows are
 * recycled through a ViewHolder kept in the view tag.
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

import java.util.List;

public class PhoneAdapter extends BaseAdapter {
    Context context;
    List<String> phones;
    /**
     * Starts at 0, so the first phone is marked until the index changes. A value outside
     * 0..size-1, such as -1, marks no row.
     */
    int selectedIndex = 0;

    public PhoneAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        // With no list set, the adapter reports zero rows, so getView never indexes into a null
        // list.
        return phones == null ? 0 : phones.size();
    }

    @Override
    public Object getItem(int i) {
        return phones.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when none is offered for reuse. Otherwise the holder saved in its
        // tag is taken back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_phone, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mPhoneTv.setText(phones.get(position));
        // Both branches set an image because a recycled row may still show the icon from its
        // previous position.
        if (selectedIndex == position) {
            holder.mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
        } else {
            holder.mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
        }
        return convertView;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }

    static class ViewHolder {
        @BindView(R.id.m_phone_tv)
        TextView mPhoneTv;
        @BindView(R.id.m_choice_iv)
        ImageView mChoiceIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
