/*
 * Feeds image rows from one of two sources chosen by sourceType. When it is 1, the rows come from
 * file names in localPaths, resolved under the image directory; otherwise they come from load
 * targets in paths. Callers set the source type and its matching data, and optionally an image
 * size and a click listener, before the list asks for rows. getView recycles rows through a
 * ViewHolder kept in the view tag. Outside the local mode, each row's close icon reports its row
 * position to the listener.
 */
package com.quanera.fye.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.image.ImageLoader;

import java.io.File;
import java.util.List;

public class PicAdapter extends BaseAdapter {

    Context context;
    List<String> paths;
    int imageSize;
    /**
     * Holds file names, not full paths; getView prefixes each one with
     * CommonConfig.getImagePath().
     */
    String[] localPaths;
    /**
     * A value of 1 selects localPaths; any other value, including the default 0, selects paths.
     */
    int sourceType;
    ItemClickListener itemClickListener;

    public PicAdapter(Context context) {
        this.context = context;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public void setLocalPaths(String[] localPaths) {
        this.localPaths = localPaths;
    }

    @Override
    public int getCount() {
        // Counts only the list that sourceType selects, so the other list may stay null; a null
        // active list gives zero rows.
        if (sourceType == 1) {
            return localPaths == null ? 0 : localPaths.length;
        } else {
            return paths == null ? 0 : paths.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (sourceType == 1) {
            return localPaths[position];
        } else {
            return paths.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to reuse: inflate one, bind its views once and keep
        // the holder in the tag so later calls skip the lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_pic, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Source type 1 shows file names under the image directory, without a close button
        if (sourceType == 1) {
            // imageSize is in dp and converted to pixels, so imageSize 80 gives an 80dp square. At
            // the default 0 the layout's own size stays.
            if (imageSize > 0) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.dip2px(context, imageSize), Utils.dip2px(context, imageSize));
                holder.mPicIv.setLayoutParams(layoutParams);
            }
            holder.mCloseIv.setVisibility(View.GONE);
            ImageLoader.with((Activity) context).newRequest().load(new File(CommonConfig.getImagePath() + localPaths[position])).into(holder.mPicIv);
        } else {
            holder.mCloseIv.setVisibility(View.VISIBLE);
            ImageLoader.with((Activity) context).newRequest().load(paths.get(position)).into(holder.mPicIv);
            // A new listener is set on each bind and captures the current position, so a recycled
            // row's close icon reports its new position, not the one it was built for.
            holder.mCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemsClick(position);
                }
            });
        }
        return view;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_close_iv)
        ImageView mCloseIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
