/*
 * Adapts a list of WebSocketInfo messages for a list widget, drawing each one as a left or right
 * bubble with the recognised text and its translation. The caller constructs it with a Context and
 * supplies the list through setChatList. getView then reads that list for every row and every copy
 * click. Row views are recycled through a ViewHolder kept in the view's tag and filled by
 * ButterKnife.
 */
package com.quanera.fye.adapter;

import android.content.Context;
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
import com.quanera.fye.manager.ClipboardHelper;
import com.quanera.fye.network.bean.WebSocketInfo;

import java.util.List;

public class ChatAdapter extends BaseAdapter {
    Context context;
    /**
     * Null until setChatList is called; getCount treats null as empty, but getItem and getView
     * index it directly.
     */
    List<WebSocketInfo> chatList;
    int colorMode;

    public ChatAdapter(Context context) {
        this.context = context;
    }

    public void setChatList(List<WebSocketInfo> chatList) {
        this.chatList = chatList;
    }

    @Override
    public int getCount() {
        return chatList == null ? 0 : chatList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent drops the layout root's layout_ attributes.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_chat, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // State "0" selects the left bubble; any other state, such as "1", selects the right one.
        if (chatList.get(position).state.equals("0")) {
            // Both sides are set every time because a recycled row may still show the other side.
            holder.mLeftLl.setVisibility(View.VISIBLE);
            holder.mRightLl.setVisibility(View.GONE);
            holder.mLeftSpeakTv.setText(chatList.get(position).asrText);
            holder.mLeftTranslateTv.setText(chatList.get(position).asrTrans);
        } else {
            holder.mLeftLl.setVisibility(View.GONE);
            holder.mRightLl.setVisibility(View.VISIBLE);
            holder.mRightSpeakTv.setText(chatList.get(position).asrText);
            holder.mRightTranslateTv.setText(chatList.get(position).asrTrans);
        }
        // A new listener per bind captures this row's position; the text is looked up when
        // clicked, so it copies the translation found at that index at click time.
        holder.mLeftCopyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardHelper.getInstance(context).copyText(context, chatList.get(position).asrTrans);
            }
        });
        // The right copy button copies the translation too, not the recognised text.
        holder.mRightCopyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardHelper.getInstance(context).copyText(context, chatList.get(position).asrTrans);
            }
        });
        return convertView;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    /**
     * Only the views listed here are bound; the layout must contain every one of these ids, or
     * binding throws.
     */
    static class ViewHolder {
        @BindView(R.id.m_left_ll)
        LinearLayout mLeftLl;
        @BindView(R.id.m_left_speak_tv)
        TextView mLeftSpeakTv;
        @BindView(R.id.m_left_translate_tv)
        TextView mLeftTranslateTv;
        @BindView(R.id.m_left_play_iv)
        ImageView mLeftPlayIv;
        @BindView(R.id.m_left_copy_iv)
        ImageView mLeftCopyIv;
        @BindView(R.id.m_right_ll)
        LinearLayout mRightLl;
        @BindView(R.id.m_right_speak_tv)
        TextView mRightSpeakTv;
        @BindView(R.id.m_right_translate_tv)
        TextView mRightTranslateTv;
        @BindView(R.id.m_right_play_iv)
        ImageView mRightPlayIv;
        @BindView(R.id.m_right_copy_iv)
        ImageView mRightCopyIv;

        /**
         * The Unbinder from bind is not kept, so these fields are never cleared through it.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
