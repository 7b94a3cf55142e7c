/*
 * Shows membership charge plans as selectable rows. The row at selectedIndex gets a highlighted
 * background and price color, and every other row gets a gray background and the title color. Each
 * plan's promotion price and its struck-through original price are passed through Utils.setFormat
 * with the pattern "0". A tag image appears only for plans whose title contains "+". Changing
 * selectedIndex takes effect only when rows are bound again.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quanera.fye.R;
import com.quanera.fye.network.bean.ChargeInfo;
import com.quanera.fye.utils.Utils;

import java.util.List;

public class VipAdapter extends BaseAdapter {

    Context context;
    /**
     * Public and written directly by callers; it defaults to 0, so the first plan is highlighted
     * until set otherwise.
     */
    public int selectedIndex;
    List<ChargeInfo> charges;

    public VipAdapter(Context context) {
        this.context = context;
    }

    public void setCharges(List<ChargeInfo> charges) {
        this.charges = charges;
    }

    @Override
    public int getCount() {
        return charges == null ? 0 : charges.size();
    }

    @Override
    public Object getItem(int i) {
        return charges.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VipViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_vip, null);
            holder = new VipViewHolder();
            holder.rootLl = view.findViewById(R.id.layout);
            holder.timeTv = view.findViewById(R.id.m_time_tv);
            holder.priceTv = view.findViewById(R.id.m_price_tv);
            holder.unitTv = view.findViewById(R.id.m_unit_tv);
            holder.tagIv = view.findViewById(R.id.m_tag_tv);
            holder.originalPriceLl = view.findViewById(R.id.m_original_price_ll);
            holder.originalPriceTv = view.findViewById(R.id.m_original_price_tv);
            holder.originalUnitTv = view.findViewById(R.id.m_original_unit_tv);
            view.setTag(holder);
        } else {
            holder = (VipViewHolder) view.getTag();
        }

        // Both branches set the background and both text colors, because recycled rows would
        // otherwise keep the styling of whichever row they showed before.
        if (selectedIndex == i) {
            holder.rootLl.setBackgroundResource(R.drawable.rect_light2_10);
            holder.unitTv.setTextColor(ContextCompat.getColor(context, R.color.price_color));
            holder.priceTv.setTextColor(ContextCompat.getColor(context, R.color.price_color));
        } else {
            holder.rootLl.setBackgroundResource(R.drawable.rect_gray_10);
            holder.unitTv.setTextColor(ContextCompat.getColor(context, R.color.title_color));
            holder.priceTv.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        }
        // The currency sign is written on each bind instead of being left to the layout.
        holder.unitTv.setText("￥");
        holder.originalUnitTv.setText("￥");

        // For example, a title of "12个月+3个月" contains "+" and shows the tag, while "1个月" hides it.
        // A null title throws a NullPointerException here.
        if (charges.get(i).title.contains("+")) {
            holder.tagIv.setVisibility(View.VISIBLE);
        } else {
            holder.tagIv.setVisibility(View.GONE);
        }
        holder.timeTv.setText(charges.get(i).title);
        holder.priceTv.setText(Utils.setFormat("0" ,charges.get(i).promotionPrice));
        holder.originalPriceTv.setText(Utils.setFormat("0" ,charges.get(i).price));
        // setFlags replaces the whole flag set with only the strike-through flag, which also drops
        // anti-aliasing. The next line turns anti-aliasing back on for that reason.
        holder.originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.originalPriceTv.getPaint().setAntiAlias(true);

        return view;
    }

    private static class VipViewHolder {
        LinearLayout rootLl;
        TextView timeTv;
        TextView priceTv;
        TextView unitTv;
        ImageView tagIv;
        TextView originalPriceTv;
        TextView originalUnitTv;
        LinearLayout originalPriceLl;
    }
}
