/*
 * Lists history entries as rows of a time and a content line, reusing each row's holder through
 * the view tag. The content line is a prefix from resources followed by the entry's content.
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
import com.quanera.fye.network.bean.PersonalInfo;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	Context context;
	List<PersonalInfo> historyList;

	public HistoryAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setHistoryList(List<PersonalInfo> historyList) {
		this.historyList = historyList;
	}

	@Override
	public int getCount() {
		// Returns 0 until setHistoryList is given a non-null list.
		return historyList == null ? 0 : historyList.size();
	}

	@Override
	public Object getItem(int i) {
		return historyList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			// Inflates without a parent, so the layout's root parameters are not applied.
			view = LayoutInflater.from(context).inflate(R.layout.adapter_history, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.mTimeTv.setText(historyList.get(i).time);
		// The resource prefix is joined directly to the content with no separator. A null content
		// appears as the text "null".
		viewHolder.mContentTv.setText(context.getString(R.string.收集内容) + historyList.get(i).content);
		return view;
	}

	static class ViewHolder {
		@BindView(R.id.m_time_tv)
		TextView mTimeTv;
		@BindView(R.id.m_content_tv)
		TextView mContentTv;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
