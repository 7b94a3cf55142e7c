/*
 * Shows a list of titled rows; unless displayMode is 1, tapping a row expands it to show details
 * from the PersonalInfo at the same position. Titles and the row count come from names, while
 * details come from personalInfos read by the same index. personalInfos must therefore cover every
 * position that can be expanded. expandedStates records which row is open, and each tap rewrites
 * it and calls notifyDataSetChanged to redraw. The setters only store values, so callers refresh
 * the list themselves.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.activity.mine.BillsActivity;
import com.quanera.fye.activity.mine.UserInfoActivity;
import com.quanera.fye.activity.personal.HistoryActivity;
import com.quanera.fye.network.bean.PersonalInfo;

import java.util.HashMap;
import java.util.List;

public class PersonalAdapter extends BaseAdapter {
    /**
     * Keyed by row position, and a missing key counts as collapsed. After any tap it holds at most
     * one true entry.
     */
    HashMap<Integer, Boolean> expandedStates = new HashMap<>();
    Context context;
    List<PersonalInfo> personalInfos;
    String[] names;
    /**
     * Only the value 1 is tested. It hides every detail area and attaches no expand listener. Any
     * other value, including the default 0, allows expanding.
     */
    int displayMode;

    public PersonalAdapter(Context context) {
        this.context = context;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int i) {
        return names[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_personal, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mNameTv.setText(names[position]);
        if (displayMode == 1) {
            holder.layout.setVisibility(View.GONE);
        } else {
            // The null check runs first because unboxing a missing Boolean would throw. With it, a
            // position never tapped reads as collapsed.
            if (expandedStates.get(position) != null && expandedStates.get(position)) {
                holder.layout.setVisibility(View.VISIBLE);
                // The down arrow marks an open row and the right arrow a closed one. Both branches
                // set the arrow because a recycled row may still show the other one.
                holder.mArrowIv.setImageResource(R.mipmap.icon_arrow_down_gray);
                holder.mObjectiveTv.setText(personalInfos.get(position).objective);
                holder.mSceneTv.setText(personalInfos.get(position).scene);
                // Entries whose look is "peiyin" or "consume" hide the collect count, and every
                // other look value shows collectNum.
                if (personalInfos.get(position).look.equals("peiyin") || personalInfos.get(position).look.equals("consume")) {
                    holder.mCollectNumTv.setVisibility(View.GONE);
                } else {
                    holder.mCollectNumTv.setVisibility(View.VISIBLE);
                    holder.mCollectNumTv.setText(personalInfos.get(position).collectNum);
                }
                holder.look.setText(context.getString(R.string.信息内容));
                holder.mLookTv.setText(context.getString(R.string.点击查看));
                // The listener reads personalInfos at click time and picks a screen by look.
                // "userinfo_phone" and "userinfo_third" open UserInfoActivity, and "peiyin" opens
                // HomeActivity with index 0. "consume" opens BillsActivity, and "history" opens
                // HistoryActivity with the entry's key. Any other value starts nothing.
                holder.mLookTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        if (personalInfos.get(position).look.equals("userinfo_phone") || personalInfos.get(position).look.equals("userinfo_third")) {
                            intent.setClass(context, UserInfoActivity.class);
                            context.startActivity(intent);
                        } else if (personalInfos.get(position).look.equals("peiyin")) {
                            intent.setClass(context, HomeActivity.class);
                            intent.putExtra("index", 0);
                            context.startActivity(intent);
                        } else if (personalInfos.get(position).look.equals("consume")) {
                            intent.setClass(context, BillsActivity.class);
                            context.startActivity(intent);
                        } else if (personalInfos.get(position).look.equals("history")) {
                            intent.setClass(context, HistoryActivity.class);
                            intent.putExtra("key", personalInfos.get(position).key);
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                // Collapsing resets visibility and the arrow explicitly, since a recycled view may
                // come from an expanded row.
                holder.layout.setVisibility(View.GONE);
                holder.mArrowIv.setImageResource(R.mipmap.icon_arrow_right_gray);
            }
            // Example: with row 2 open, tapping row 2 stores false and closes it. Tapping row 4
            // instead clears the map and stores 4 as true, so row 2 closes and row 4 opens in one
            // redraw.
            holder.mInfoLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (expandedStates.get(position) != null && expandedStates.get(position)) {
                        expandedStates.put(position, false);
                    } else {
                        expandedStates.clear();
                        expandedStates.put(position, true);
                    }
                    // Redrawing makes the list call getView again for visible rows, and that call
                    // is what applies the new state.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public void setPersonalInfos(List<PersonalInfo> personalInfos) {
        this.personalInfos = personalInfos;
    }

    static class ViewHolder {
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_arrow_iv)
        ImageView mArrowIv;
        @BindView(R.id.m_info_ll)
        LinearLayout mInfoLl;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.m_objective_tv)
        TextView mObjectiveTv;
        @BindView(R.id.m_scene_tv)
        TextView mSceneTv;
        @BindView(R.id.m_collect_num_tv)
        TextView mCollectNumTv;
        @BindView(R.id.m_look_tv)
        TextView mLookTv;
        @BindView(R.id.look)
        TextView look;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
