/*
 * Backs a list of document or audio rows, switching source and length on displayMode. Callers set
 * the lists, the mode and the click listener through setters, then the list pulls rows through
 * getCount and getView. Each row shows a state label, name and formatted time. Its click handling
 * follows the item's state code. In the document modes, the delete button passes the item to
 * DocManager.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;
import com.quanera.fye.manager.DocManager;
import com.quanera.fye.network.bean.AudioInfo;
import com.quanera.fye.network.bean.DocInfo;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.widget.GradientView;

import java.util.List;

public class DocAdapter extends BaseAdapter {
	Context context;
	List<DocInfo> docList;
	/**
	 * Chooses both the source list and the row cap read by getCount and getView. It stays 0 until
	 * setDisplayMode is called, and 0 falls into the capped audio case.
	 */
	int displayMode;
	ItemClickListener itemClickListener;

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public DocAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public void setDocList(List<DocInfo> docList) {
		this.docList = docList;
	}

	public void setAudioList(List<AudioInfo> audioList) {
		this.audioList = audioList;
	}

	/**
	 * Read only in modes other than 1 and 2.
	 */
	List<AudioInfo> audioList;

	// Modes 1 and 2 show documents, the others show audio; modes 1 and 3 list at most three items.
	@Override
	public int getCount() {
		if(displayMode == 2){
			return docList == null ? 0 : docList.size();
		}else if(displayMode == 1){
			int num = 0;
			if(docList != null){
				if(docList.size() > 3){
					// Example: with five documents, mode 1 reports 3, so only the first three rows
					// are requested.
					num = 3;
				}else{
					num = docList.size();
				}
			}
			return num;
		}else if(displayMode == 4){
			return audioList == null ? 0 : audioList.size();
		}else{
			int num = 0;
			if(audioList != null){
				if(audioList.size() > 3){
					num = 3;
				}else{
					num = audioList.size();
				}
			}
			return num;
		}
	}

	@Override
	public Object getItem(int i) {
		return docList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as its id, so ids are not stable when the list changes.
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			// Inflation happens only for a fresh row. Recycled rows reuse the holder stored as the
			// view tag, which saves five view lookups per bind.
			view = LayoutInflater.from(context).inflate(R.layout.adapter_doc, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		if(displayMode == 1|| displayMode == 2){
			// State codes "0", "2" and "3" make the row clickable, and "1" makes it not clickable.
			// The codes are compared as strings, so a null state matches none of them.
			if ("0".equals(docList.get(position).state)) {
				viewHolder.mStateTv.setText(context.getString(R.string.翻译));
				viewHolder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is read at click time and must be set by then. position is
						// captured per bind, so a recycled row reports the position it was last
						// bound to.
						itemClickListener.onItemsClick(position);
					}
				});
			} else if ("1".equals(docList.get(position).state)) {
				viewHolder.mStateTv.setText(context.getString(R.string.翻译中));
				// Clearing the listener matters because a recycled row may still hold the one from
				// an item in another state.
				viewHolder.layout.setOnClickListener(null);
			} else if ("2".equals(docList.get(position).state)) {
				viewHolder.mStateTv.setText(context.getString(R.string.打开));
				viewHolder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.onItemsClick(position);
					}
				});
			} else if ("3".equals(docList.get(position).state)) {
				viewHolder.mStateTv.setText(context.getString(R.string.翻译失败));
				viewHolder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.onItemsClick(position);
					}
				});
			}

			viewHolder.mNameTv.setText(docList.get(position).name);
			// formatTime receives the raw time value and a minute-precision pattern.
			viewHolder.mTimeTv.setText(ApiConfig.formatTime(docList.get(position).time, "yyyy-MM-dd HH:mm"));

			viewHolder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The item is looked up again at click time, so it must still exist at that
					// position in docList. This adapter does not refresh itself after the removal.
					DocManager.getInstance().removeDoc(docList.get(position));
				}
			});
		}else{
			// The audio rows use the same state codes and labels as documents, but take their name
			// from fileName. The delete button gets no listener in this branch.
			if ("0".equals(audioList.get(position).state)) {
				viewHolder.mStateTv.setText(context.getString(R.string.翻译));
				viewHolder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.onItemsClick(position);
					}
				});
			} else if ("1".equals(audioList.get(position).state)) {
				viewHolder.mStateTv.setText(context.getString(R.string.翻译中));
				viewHolder.layout.setOnClickListener(null);
			} else if ("2".equals(audioList.get(position).state)) {
				viewHolder.mStateTv.setText(context.getString(R.string.打开));
				viewHolder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.onItemsClick(position);
					}
				});
			} else if ("3".equals(audioList.get(position).state)) {
				viewHolder.mStateTv.setText(context.getString(R.string.翻译失败));
				viewHolder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.onItemsClick(position);
					}
				});
			}

			viewHolder.mNameTv.setText(audioList.get(position).fileName);
			viewHolder.mTimeTv.setText(ApiConfig.formatTime(audioList.get(position).time, "yyyy-MM-dd HH:mm"));
		}
		return view;
	}

	static class ViewHolder {
		@BindView(R.id.layout)
		ConstraintLayout layout;
		@BindView(R.id.m_state_tv)
		GradientView mStateTv;
		@BindView(R.id.m_name_tv)
		TextView mNameTv;
		@BindView(R.id.m_time_tv)
		TextView mTimeTv;
		@BindView(R.id.m_delete_btn)
		Button mDeleteBtn;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
