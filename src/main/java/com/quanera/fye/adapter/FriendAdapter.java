package com.quanera.fye.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanera.fye.callback.CodeCallback;
import com.quanera.fye.R;
import com.ixleno.baseutils.image.ImageLoader;
import com.ixleno.baseutils.util.ApiConfig;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * One row per IM conversation. The context must be an Activity, because getView casts it for
 * ImageLoader.
 */
public class FriendAdapter extends BaseAdapter {
	Context context;
	List<V2TIMConversation> conversationList;
	CodeCallback clickListener;

	public FriendAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setConversationList(List<V2TIMConversation> conversationList) {
		this.conversationList = conversationList;
	}

	@Override
	public int getCount() {
		return conversationList == null?0:conversationList.size();
	}

	@Override
	public Object getItem(int i) {
		return conversationList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_friend, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The head icon is used both as the placeholder and for a failed load, and the image is
		// drawn as a circle.
		ImageLoader.with((Activity) context).options(R.mipmap.icon_head, R.mipmap.icon_head, "circle")
				.load(conversationList.get(i).getFaceUrl()).into(viewHolder.mHeadIv);

		viewHolder.mNameTv.setText(conversationList.get(i).getShowName());
		// Only element type 1 has its text read through getTextElem; the other listed types show a
		// fixed label. An unlisted type leaves the notice text from the recycled row. Every branch
		// dereferences getLastMessage.
		if (conversationList.get(i).getLastMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
			viewHolder.mNoticeTv.setText(conversationList.get(i).getLastMessage().getTextElem().getText());
		} else if (conversationList.get(i).getLastMessage().getElemType() == 3) {
			viewHolder.mNoticeTv.setText(context.getString(R.string.图片));
		} else if (conversationList.get(i).getLastMessage().getElemType() == 5) {
			viewHolder.mNoticeTv.setText(context.getString(R.string.视频));
		} else if (conversationList.get(i).getLastMessage().getElemType() == 4) {
			viewHolder.mNoticeTv.setText(context.getString(R.string.音频));
		} else if (conversationList.get(i).getLastMessage().getElemType() == 8) {
			viewHolder.mNoticeTv.setText(context.getString(R.string.表情));
		} else if (conversationList.get(i).getLastMessage().getElemType() == 6) {
			viewHolder.mNoticeTv.setText(context.getString(R.string.文件));
		} else if (conversationList.get(i).getLastMessage().getElemType() == 2) {
			viewHolder.mNoticeTv.setText(context.getString(R.string.自定义消息));
		}
		// Example: 0 unread hides the badge, 7 shows "7", and 150 shows "99+".
		if(conversationList.get(i).getUnreadCount() == 0){
			viewHolder.mUnReadTv.setVisibility(View.GONE);
		}else if(conversationList.get(i).getUnreadCount() > 99){
			viewHolder.mUnReadTv.setVisibility(View.VISIBLE);
			viewHolder.mUnReadTv.setText("99+");
		}else{
			viewHolder.mUnReadTv.setVisibility(View.VISIBLE);
			viewHolder.mUnReadTv.setText(""+conversationList.get(i).getUnreadCount());
		}
		// The long timestamp is turned into a string before formatting with month, day and time
		// only.
		viewHolder.mTimeTv.setText(ApiConfig.formatTime(""+conversationList.get(i).getC2CReadTimestamp(),"MM-dd HH:mm"));
		// The avatar offers a call with this row's user; the row itself opens the chat.
		viewHolder.mHeadIv.setOnClickListener(v -> clickListener.onResult(i, ""));

		return view;
	}

	public void setClickListener(CodeCallback clickListener) {
		this.clickListener = clickListener;
	}

	static class ViewHolder {
		@BindView(R.id.m_head_iv)
		ImageView mHeadIv;
		@BindView(R.id.m_name_tv)
		TextView mNameTv;
		@BindView(R.id.m_notice_tv)
		TextView mNoticeTv;
		@BindView(R.id.m_time_tv)
		TextView mTimeTv;
		@BindView(R.id.m_unread_tv)
		TextView mUnReadTv;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
