/*
 * Lists permissions, each with an explanation, from two parallel lists set separately. tips sets
 * the row count and the tip text, and permissions supplies the name formatted into the
 * R.string.权限使用说明 template. getView reads both lists at the same position, so permissions needs at
 * least as many entries as tips. Rows are recycled through a ViewHolder kept in the view tag.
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

import java.util.List;

public class PermissionAdapter extends BaseAdapter {
    Context context;
    List<String> permissions;
    List<String> tips;

    public PermissionAdapter(Context context) {
        this.context = context;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public int getCount() {
        // The row count follows tips, not permissions, and with tips unset the list is empty.
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Object getItem(int i) {
        return tips.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when none is offered for reuse. Otherwise the holder kept in
        // the tag is taken back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_permission, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // String.format fills the template with the permission name found at this position.
        holder.mPermissionTv.setText(String.format(context.getString(R.string.权限使用说明), permissions.get(position)));
        holder.mTipTv.setText(tips.get(position));
        return convertView;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }

    static class ViewHolder {
        @BindView(R.id.m_permission_tv)
        TextView mPermissionTv;
        @BindView(R.id.m_tip_tv)
        TextView mTipTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
