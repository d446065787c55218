/*
 * Renders a consult conversation in which each MsgConsultDetail picks its layout through
 * getIconRes: consult_message_left or consult_message_right. The two view types let the ListView
 * recycle rows only within one side, so a convertView always has the layout for that side. Each
 * bind sets the name, full timestamp, avatar, and either a text body or a picture. It also wires
 * the row button to a ReplyClickListener or ForwardClickListener, which broadcast the message.
 */
package com.tc.dragonwell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.image.SmartImageView;
import com.tc.dragonwell.model.MsgConsultDetail;
import com.tc.dragonwell.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	List items = new ArrayList();
	Context context = null;
	android.view.LayoutInflater inflater = null;

	public MessageAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	

	/**
	 * Must cover every value getItemViewType returns, here 0 and 1.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The left layout gives type 0, and any other layout value gives type 1.
		MsgConsultDetail message = (MsgConsultDetail) items.get(position);
		if (message.getIconRes() == R.layout.consult_message_left) {
			return 0;
		} else {
			return 1;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder = null;
		MsgConsultDetail message = (MsgConsultDetail) items.get(position);

		if (convertView == null) {
			holder = new MessageViewHolder(this);
			// The layout is chosen by the same getIconRes test used in getItemViewType, so the
			// recycled view type and the row layout agree.
			if (message.getIconRes() == R.layout.consult_message_left) {
				convertView = inflater.inflate(
						R.layout.consult_message_left, null);
			} else if (message.getIconRes() == R.layout.consult_message_right) {
				convertView = inflater.inflate(
						R.layout.consult_message_right, null);
			}

			holder.name = (TextView) convertView
					.findViewById(R.id.message_item_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.message_item_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.message_item_content);
			holder.avatar = (SmartImageView) convertView
					.findViewById(R.id.message_item_avatar);
			holder.image = (SmartImageView) convertView
					.findViewById(R.id.message_item_image);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.LinearLayout1);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// Right messages get a reply button except at position 0; left messages get a forward
		// button. It is bound on each call, so a reused row's button sends the message shown.
		if (position > 0&&message.getIconRes() == R.layout.consult_message_right) {
			holder.button = (Button) convertView
					.findViewById(R.id.message_item_reply);
			holder.button.setVisibility(View.VISIBLE);
			holder.button
					.setOnClickListener(new ReplyClickListener(this, message));
		}else if(message.getIconRes() == R.layout.consult_message_left){ 
			holder.button = (Button) convertView
					.findViewById(R.id.message_item_reply);
			holder.button.setVisibility(View.VISIBLE);
			holder.button.setOnClickListener(new ForwardClickListener(this,
					message));
		}

		holder.name.setText(message.getFromUserNick());
		// Uses the full date and time, unlike the date-only lists.
		String timeString = DateUtil.formatDate(message.getModifyTime(),
				"yyyy-MM-dd HH:mm:ss");
		holder.time.setText(timeString);

		holder.avatar.setImageUrl(message.getFromUserLogo(),
				R.drawable.default_avatar, R.drawable.default_avatar);
		String content = message.getConsultContent();

		// Text and picture exclude each other. With text, the picture view is hidden and the text
		// block shown. With empty or null text, the block is hidden and the picture URL is loaded
		// instead.
		if (!TextUtils.isEmpty(content)) {
			holder.image.setVisibility(View.GONE);
			holder.layout.setVisibility(View.VISIBLE);
			String toUserNick = message.getToUserNick();

			// A message whose type is not 0 and that names a recipient gets a prefix. For example,
			// recipient "x" and content "ok" give "@x ok".
			if (message.getType() != 0 && !TextUtils.isEmpty(toUserNick))	
				holder.content.setText("@" + toUserNick + " " + content);
			else
				holder.content.setText(content);

		} else {
			// Cleared so the hidden text view does not keep a reused row's earlier message.
			holder.content.setText("");
			holder.image.setVisibility(View.VISIBLE);
			holder.layout.setVisibility(View.GONE);
			holder.image.setImageUrl(message.getPictureURLs());
		}

		return convertView;
	}
}
