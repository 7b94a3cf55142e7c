/*
 * Lists an array of number strings in a BaseAdapter-backed list, with one text row per entry. Row
 * views are recycled through a ButterKnife-bound holder stored in the view's tag. setNumbers only
 * replaces the array reference, and a null array counts as zero rows.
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

public class MobileAdapter extends BaseAdapter {

    Context context;
    String[] numbers;
    int selectedIndex = 0;

    public MobileAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
       return numbers ==null?0:numbers.length;
    }

    @Override
    public Object getItem(int i) {
        // Indexes the array directly, so it throws if the array is null or i is out of range.
        return numbers[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_mobile, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the text is set on each bind, so the row's other properties come from the layout or
        // from whatever a recycled view already carried.
        holder.mNumberTv.setText(numbers[i]);
        return view;
    }

    public void setNumbers(String[] numbers) {
        this.numbers = numbers;
    }

    static class ViewHolder {

        @BindView(R.id.m_number_tv)
        TextView mNumberTv;

        /**
         * ButterKnife.bind fills mNumberTv from the row view, so the layout must contain
         * m_number_tv.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
