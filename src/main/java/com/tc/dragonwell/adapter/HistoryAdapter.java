/*
 * Binds PersonLetter entries to contact_item rows, reusing the contact row design with its name
 * view hidden. Each bind sets the avatar, nick, message text and unread marker, plus the creation
 * date as yyyy-MM-dd. setData swaps the list and triggers a redraw.
 */
package com.tc.dragonwell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.image.SmartImageView;
import com.tc.dragonwell.model.PersonLetter;
import com.tc.dragonwell.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	List items = new ArrayList();
	Context context = null;
	android.view.LayoutInflater inflater = null;

	public HistoryAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List items) {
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
		// Row ids are positions, so an entry's id changes when the list is replaced.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder = null;
		PersonLetter user = (PersonLetter) items.get(position);

		if (convertView == null) {
			holder = new HistoryViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contact_item, null);
			holder.avatar = (SmartImageView) convertView
					.findViewById(R.id.contact_item_avatar);
			holder.phone = (TextView) convertView
					.findViewById(R.id.contact_item_phone);
			holder.name = (TextView) convertView
					.findViewById(R.id.contact_item_name);
			holder.tag = (TextView) convertView
					.findViewById(R.id.contact_item_tag);
			holder.time = (TextView) convertView
					.findViewById(R.id.contact_item_time);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.contact_item_icon);
			// The name view is hidden only at inflation. Nothing in this adapter shows it again,
			// so recycled rows keep it hidden.
			holder.name.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}

		holder.avatar.setImageUrl(user.getUserLogo(),
				R.drawable.default_avatar, R.drawable.default_avatar);

		holder.phone.setText(user.getUserNick());
		holder.tag.setText(user.getMsgContent());

		// Set both ways so a reused row drops the previous entry's unread marker.
		if (user.getUnreadCount() > 0)
			holder.icon.setVisibility(View.VISIBLE);
		else
			holder.icon.setVisibility(View.GONE);

		String timeString = DateUtil.formatDate(user.getCreateTime(), "yyyy-MM-dd");
		holder.time.setText(timeString);
		return convertView;
	}
}
