/*
 * Backs a list of addable users: setFriends swaps the list, getView fills recycled or new rows,
 * and the add button reports its row position to the click listener. The adapter does not refresh
 * itself when the list changes, so callers call notifyDataSetChanged after setFriends.
 */
package com.quanera.fye.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixleno.baseutils.image.ImageLoader;
import com.quanera.fye.R;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.network.bean.FriendInfo;

import java.util.List;

/** The users that can be added as friends: head, name and an add button reporting its row. */
public class AddFriendAdapter extends BaseAdapter {

    private final Context context;
    /**
     * May be null before setFriends; getCount then reports zero rows, so getView is not reached.
     */
    private List<FriendInfo> friends;
    private ItemClickListener itemClickListener;

    public AddFriendAdapter(Context context) {
        this.context = context;
    }

    public void setFriends(List<FriendInfo> friends) {
        this.friends = friends;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_add_friend, parent, false);
        }
        FriendInfo friend = friends.get(position);
        ImageView headIv = view.findViewById(R.id.m_head_iv);
        // The context is cast to Activity for ImageLoader, so the adapter must be built with an
        // activity; the head is cropped to a circle, with the default head icon shown while
        // loading and on failure.
        ImageLoader.with((Activity) context).options(R.mipmap.icon_head, R.mipmap.icon_head, "circle").load(friend.photo).into(headIv);
        ((TextView) view.findViewById(R.id.m_name_tv)).setText(friend.name);
        // The listener is set on every getView so a recycled row reports its current position
        // rather than the one it was first built for.
        view.findViewById(R.id.m_add_tv).setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemsClick(position);
            }
        });
        return view;
    }
}
