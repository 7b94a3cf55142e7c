/*
 * Shows a list of bill records as rows in a BaseAdapter-backed list, with one row per record. Each
 * row's view is reused through a holder kept in the view's tag. setBills only swaps the list
 * reference; it does not call notifyDataSetChanged. getCount treats a null list as empty. getView
 * parses each record's type string as an integer and uses it to choose the sign and unit of the
 * amount and whether the price label shows.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanera.fye.R;
import com.quanera.fye.network.bean.Bills;

import java.util.List;

/**
 * 消费记录
 */
public class BillAdapter extends BaseAdapter {

    Context context;
    List<Bills> bills;

    public BillAdapter(Context context) {
        this.context = context;
    }

    public void setBills(List<Bills> bills) {
        this.bills = bills;
    }

    @Override
    public int getCount() {
        return bills == null ? 0 : bills.size();
    }

    @Override
    public Object getItem(int i) {
        return bills.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BillViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_bill2, null);
            holder = new BillViewHolder();
            holder.descTv = view.findViewById(R.id.desc);
            holder.tradeTv = view.findViewById(R.id.trade);
            holder.coinsTv = view.findViewById(R.id.coins);
            holder.priceTv = view.findViewById(R.id.price_tv);
            holder.tipTv = view.findViewById(R.id.m_tip_tv);
            view.setTag(holder);
        } else {
            holder = (BillViewHolder) view.getTag();
        }
        // The type is parsed again on every bind, so a non-numeric or null type string throws here
        // instead of falling through to the default branch.
        int type = Integer.parseInt(bills.get(i).type);
        // Both views are made visible again first, because a recycled row may still have priceTv
        // set to GONE by a type 0, 3 or 4 record it showed before.
        holder.coinsTv.setVisibility(View.VISIBLE);
        holder.priceTv.setVisibility(View.VISIBLE);
        switch (type) {
            // Any type not listed below lands here. For example, type 7 with fee "5" shows "+5"
            // followed by the 金币 string, and the price label shows the 免费试用 string.
            default:
                holder.coinsTv.setText("+" + bills.get(i).fee + context.getString(R.string.金币));
                holder.priceTv.setText(context.getString(R.string.免费试用));
                break;
            case 0:
                holder.coinsTv.setText("-" + bills.get(i).fee + context.getString(R.string.金币));
                holder.priceTv.setVisibility(View.GONE);
                break;
            // Types 3 and 4 show the fee text as it is, with no sign or unit, and hide the price
            // label.
            case 3:
            case 4:
                holder.coinsTv.setText(bills.get(i).fee);
                holder.priceTv.setVisibility(View.GONE);
                break;
            // Types 12, 13 and 14 all render the same way: the fee followed by the 元 string, with
            // the 会员充值 label.
            case 12:
            case 14:
                holder.coinsTv.setText(bills.get(i).fee + context.getString(R.string.元));
                holder.priceTv.setText(context.getString(R.string.会员充值));
                break;
            case 13:
                holder.coinsTv.setText(bills.get(i).fee + context.getString(R.string.元));
                holder.priceTv.setText(context.getString(R.string.会员充值));
                break;
        }

        holder.descTv.setText(bills.get(i).description);
        // The trade number and the time go into one TextView, on two lines split by the newline.
        holder.tradeTv.setText(context.getString(R.string.流水号) + bills.get(i).tradeno + "\n" + bills.get(i).time);
        return view;
    }

    private static class BillViewHolder {
        TextView descTv;
        TextView tradeTv;
        TextView priceTv;
        TextView tipTv;
        TextView coinsTv;
    }
}
