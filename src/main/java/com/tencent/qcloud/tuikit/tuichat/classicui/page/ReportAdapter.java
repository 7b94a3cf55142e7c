/*
 * Fills a grid with thumbnails that Glide loads from local file paths, each with a close icon. The
 * path list is supplied from outside through setUrls and shown as given; until then the count is
 * zero. Tapping a close icon passes that item's position to the listener, so setOnCallBackListener
 * must be called before any close icon can be tapped.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.interfaces.OnReportClickListener;

import java.io.File;
import java.util.List;

/**
 * <p>
 * Description：举报上传图片adapter
 */

public class ReportAdapter extends BaseAdapter {

    Context context;
    List<String> urls;

    public ReportAdapter(Context mContext) {
        this.context = mContext;

    }

    @Override
    public int getCount() {
        // A list not yet set counts as empty, so the grid can be attached before any image is
        // chosen.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // New rows get a holder stored in the view tag, so recycled views skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_report, null);
            holder = new ViewHolder();
            holder.mPicIv = convertView.findViewById(R.id.m_pic_iv);
            holder.mCloseIv = convertView.findViewById(R.id.m_close_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mCloseIv.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(new File(urls.get(position))).into(holder.mPicIv);
        // The listener is rebound on every call so a recycled view reports the position it
        // currently shows, not an old one.
        holder.mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCallBackListener.onItemsClick(position);
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        ImageView mPicIv;
        ImageView mCloseIv;
    }

    OnReportClickListener onCallBackListener;

    /**
     * 点击事件回调接口
     */
    public void setOnCallBackListener(OnReportClickListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
