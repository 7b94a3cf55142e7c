/*
 * Supplies a list widget with the rows of a two-sided call conversation, one SpeakInfo per row
 * showing the recognised text and its translation. The caller builds the adapter with a Context,
 * hands over the list with setSpeakList and may call setColorMode; getView reads all three fields
 * each time a row is drawn. Rows are recycled: the first inflation creates a ViewHolder whose
 * fields ButterKnife fills, and the holder rides along as the row's tag. The list is kept by
 * reference, so the adapter reads whatever the caller's list holds at draw or click time.
 */
package com.quanera.fye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanera.fye.R;
import com.quanera.fye.manager.ClipboardHelper;
import com.quanera.fye.network.bean.SpeakInfo;

import java.util.List;

public class CallChatAdapter extends BaseAdapter {
    Context context;
    /**
     * Stays null until setSpeakList is called; getCount then reports 0, but getItem and getView
     * index it directly.
     */
    List<SpeakInfo> speakList;
    /**
     * Only the value 2 changes anything in getView; the default 0 keeps the layout's own look.
     */
    int colorMode;

    public CallChatAdapter(Context context) {
        this.context = context;
    }

    public void setSpeakList(List<SpeakInfo> speakList) {
        this.speakList = speakList;
    }

    @Override
    public int getCount() {
        return speakList == null ? 0 : speakList.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for an index outside the list, just like List.get.
        return speakList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout_ attributes from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_chat_call, null);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets recycled rows skip the view lookups.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // Mode 2: translucent dark bubbles with white text and no play/copy controls
        if (colorMode == 2) {
            // Nothing in getView restores the default backgrounds, visibility or colours, so those
            // come only from the freshly inflated layout.
            holder.mLeftBgLl.setBackgroundResource(R.drawable.rect_trans_black_13);
            holder.mRightBgLl.setBackgroundResource(R.drawable.rect_trans_black_13);
            holder.mLeftPlayIv.setVisibility(View.GONE);
            holder.mLeftCopyIv.setVisibility(View.GONE);
            holder.leftLine.setVisibility(View.GONE);
            holder.mRightCopyIv.setVisibility(View.GONE);
            holder.mRightPlayIv.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.GONE);
            holder.mLeftSpeakTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.mLeftTranslateTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.mRightSpeakTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.mRightTranslateTv.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        // A state of "0" puts the entry in the left bubble; any other value, for example "1", puts
        // it in the right bubble.
        if (speakList.get(position).state.equals("0")) {
            // Both sides are set on every call because a recycled row may still show the opposite
            // side.
            holder.mLeftLl.setVisibility(View.VISIBLE);
            holder.mRightLl.setVisibility(View.GONE);
            holder.mLeftSpeakTv.setText(speakList.get(position).asrText);
            holder.mLeftTranslateTv.setText(speakList.get(position).asrTrans);
        } else {
            holder.mLeftLl.setVisibility(View.GONE);
            holder.mRightLl.setVisibility(View.VISIBLE);
            holder.mRightSpeakTv.setText(speakList.get(position).asrText);
            holder.mRightTranslateTv.setText(speakList.get(position).asrTrans);
        }
        // Listeners are replaced on every bind and capture the current position; the list is read
        // at click time, so a click copies the translation stored at that index then.
        holder.mLeftCopyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardHelper.getInstance(context).copyText(context, speakList.get(position).asrTrans);
            }
        });
        // The right copy button also copies asrTrans, the translation, not the recognised text.
        holder.mRightCopyIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardHelper.getInstance(context).copyText(context, speakList.get(position).asrTrans);
            }
        });
        return convertView;
    }

    /**
     * Affects only rows drawn after the call.
     */
    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    /**
     * Every field is filled by ButterKnife.bind from the view with the matching id.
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
        @BindView(R.id.m_left_bg_fl)
        FrameLayout mLeftBgLl;
        @BindView(R.id.m_right_bg_fl)
        FrameLayout mRightBgLl;
        @BindView(R.id.left_line)
        View leftLine;
        @BindView(R.id.right_line)
        View rightLine;

        /**
         * The Unbinder returned by bind is discarded, so the fields keep their views as long as
         * the holder lives.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
