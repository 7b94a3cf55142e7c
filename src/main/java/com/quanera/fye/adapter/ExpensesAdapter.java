/*
 * Lists expense entries, each with a type name and a price line. The name comes from en_name or
 * name depending on the language set by setLanguage. The price is formatted into a string resource
 * picked by the entry's unit.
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
import com.quanera.fye.network.bean.ExpensesInfo;

import java.util.List;

public class ExpensesAdapter extends BaseAdapter {
	Context context;
	List<ExpensesInfo> expensesList;
	/**
	 * This must be set before the first getView, since that method calls equals on it directly.
	 */
	String language;

	public ExpensesAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setExpensesList(List<ExpensesInfo> expensesList) {
		this.expensesList = expensesList;
	}

	@Override
	public int getCount() {
		return expensesList == null ? 0 : expensesList.size();
	}

	@Override
	public Object getItem(int i) {
		return expensesList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_expenses, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Only the exact value "en" selects en_name. Any other language shows name.
		if (language.equals("en")) {
			viewHolder.mTypeTv.setText(expensesList.get(position).en_name);
		} else {
			viewHolder.mTypeTv.setText(expensesList.get(position).name);
		}

		// Three unit strings are recognised, each with its own format resource taking the price.
		// Any other unit leaves the price text as it was, which on a recycled row is the previous
		// entry's price.
		if ("分钟".equals(expensesList.get(position).unit)) {
			viewHolder.mPriceTv.setText(String.format(context.getString(R.string.计费分钟), expensesList.get(position).price));
		} else if ("千字符".equals(expensesList.get(position).unit)) {
			viewHolder.mPriceTv.setText(String.format(context.getString(R.string.计费字符), expensesList.get(position).price));
		} else if ("次".equals(expensesList.get(position).unit)) {
			viewHolder.mPriceTv.setText(String.format(context.getString(R.string.计费次), expensesList.get(position).price));
		}
		return view;
	}

	static class ViewHolder {
		@BindView(R.id.m_type_tv)
		TextView mTypeTv;
		@BindView(R.id.m_price_tv)
		TextView mPriceTv;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
