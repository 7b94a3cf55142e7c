/*
 * Lists SpeakGroup entries in a ListView. Each row shows the group's name and formatted time,
 * passes taps on the row to an ItemClickListener, and deletes the group when its delete button is
 * pressed. The type field decides whether all entries appear or at most the first three. A delete
 * removes the stored group through SugarUtils, drops the entry from the shared list and refreshes
 * the view, so getCount is evaluated again.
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
import com.quanera.fye.network.bean.SpeakGroup;
import com.quanera.fye.utils.SugarUtils;
import com.ixleno.baseutils.util.ApiConfig;

import java.util.List;

public class WorkListAdapter extends BaseAdapter {

    Context context;
    /**
     * The caller's own list, not a copy, so deletes made here shrink it for the caller too.
     */
    List<SpeakGroup> items;
    int type;// 2 lists every item, any other value at most three
    ItemClickListener listener;

    public WorkListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<SpeakGroup> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        if (type == 2)
            return items == null ? 0 : items.size();
        // For example, five items with type 1 give 3 rows, two items give 2, and a null list gives
        // 0.
        return items == null ? 0 : items.size() > 3 ? 3 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row positions serve as ids, so they shift when a delete removes an earlier entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A holder is created and tagged only for a new row; a recycled row reuses its tagged
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_work_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        holder.mNameTv.setText(items.get(position).name);
        // The timestamp is turned into a string before being passed with the pattern to
        // ApiConfig.formatTime.
        holder.mTimeTv.setText(ApiConfig.formatTime("" + items.get(position).timeStamp, "yyyy-MM-dd HH:mm:ss"));
        // Listeners are attached again on each bind, so a recycled row reports its current
        // position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, row taps do nothing.
                if (listener != null)
                    listener.onItemsClick(position);
            }
        });
        holder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete acts on the groupId of the item at this row's position, then drops the row.
                SugarUtils.removeGroupByGroupId(items.get(position).groupId);
                // With type 1 and five items, deleting row 0 leaves four entries; after the
                // refresh the count is still capped at 3, and the former fourth entry moves into
                // view.
                items.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }


    public void setType(int type) {
        this.type = type;
    }

    /**
     * Fields are filled by ButterKnife.bind from the annotated ids when the holder is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_time_tv)
        TextView mTimeTv;
        @BindView(R.id.m_delete_btn)
        Button mDeleteBtn;
        @BindView(R.id.layout)
        ConstraintLayout layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The listener may be left unset, because the row click handler checks for null before calling
     * it.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
