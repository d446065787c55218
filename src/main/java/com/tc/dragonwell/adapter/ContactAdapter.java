/*
 * Binds a list of MsgConsult entries to rows of the contact_item layout for a ListView. getView
 * inflates a row once, caches its child views in a ContactViewHolder kept as the row's tag, and
 * then fills them on every call. Each call sets the avatar, title, content, a masked or plain
 * display name, a date and an unread marker, so a recycled row never keeps values from an earlier
 * entry. The showDate flag, fixed at construction, picks which timestamp the date column shows.
 * setData swaps the whole list and asks the list view to redraw.
 */
package com.tc.dragonwell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.image.SmartImageView;
import com.tc.dragonwell.model.MsgConsult;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.InputValidator;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter {
	/**
	 * Read by position only. Every element must be a MsgConsult, or the cast in getView throws.
	 */
	List items = new ArrayList();
	Context context = null;
	android.view.LayoutInflater inflater = null;

	boolean showDate = false;

	public ContactAdapter(Context context, List items, boolean showDate) {
		this.items = items;
		this.context = context;
		this.showDate = showDate;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the passed list itself rather than a copy, so later changes to that list appear after
	 * the next notifyDataSetChanged.
	 */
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
		// Row ids are positions, so an entry's id changes when the list is replaced or reordered.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		MsgConsult user = (MsgConsult) items.get(position);

		if (convertView == null) {
			holder = new ContactViewHolder(this);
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
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		holder.avatar.setImageUrl(user.getUserLogo(),
				R.drawable.default_avatar, R.drawable.default_avatar);

		holder.name.setText(user.getTopicTitle());
		holder.tag.setText(user.getConsultContent());

		// The literal text "null" is treated like an empty value, and the nick takes precedence
		// over the account; with neither the phone text is cleared.
		if (!TextUtils.isEmpty(user.getUserNick())
				&& !user.getUserNick().equals("null")) {
			// A mobile value is masked to its first three and last four characters. For example,
			// "12345678901" becomes "123****8901". substring(7, 11) needs at least 11 characters.
			if (InputValidator.isMobile(user.getUserNick())) {
				String head = user.getUserNick().substring(0, 3);
				String tail = user.getUserNick().substring(7, 11);
				head = head + "****" + tail;
				holder.phone.setText(head);
			} else
				holder.phone.setText(user.getUserNick());
		} else if (!TextUtils.isEmpty(user.getUserAccount())
				&& !user.getUserAccount().equals("null")) {
			if (InputValidator.isMobile(user.getUserAccount())) {
				String head = user.getUserAccount().substring(0, 3);
				String tail = user.getUserAccount().substring(7, 11);
				head = head + "****" + tail;
				holder.phone.setText(head);
			} else
				holder.phone.setText(user.getUserAccount());
		} else {
			holder.phone.setText("");
		}

		// When true, the row shows the entry's modify time; when false, its latest modify time.
		// Both use the yyyy-MM-dd format.
		if (showDate) {
			String timeString = DateUtil.formatDate(user.getModifyTime(),
					"yyyy-MM-dd");
			holder.time.setText(timeString);
		} else {
			String timeString = DateUtil.formatDate(user.getLatestModifyTime(),
					"yyyy-MM-dd");
			holder.time.setText(timeString);
		}

		// The unread icon is set both ways so a reused row does not keep the previous entry's
		// marker.
		if (user.getUnreadCount() > 0)
			holder.icon.setVisibility(View.VISIBLE);
		else
			holder.icon.setVisibility(View.GONE);
		return convertView;
	}
}
