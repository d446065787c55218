/*
 * Shows Topic titles in name_item rows, shortening each title. A badge icon appears on every row
 * or on none, according to the showBadge flag fixed at construction.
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
import com.tc.dragonwell.model.Topic;

import java.util.List;

public class NameListAdapter extends BaseAdapter {

	List items;
	LayoutInflater inflater;

	private Context context;
	boolean showBadge=false;

	public NameListAdapter(List items, Context context,boolean showBadge) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		this.showBadge=showBadge;
	}

	/**
	 * Titles longer than four characters keep their first two characters plus "..". For example,
	 * "abcdef" becomes "ab..", while "abcd" stays whole.
	 */
	private String abbr(String text) {
		if (text.length() > 4)
			return text.substring(0, 2) + "..";
		else
			return text;
	}


	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return items.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		NameViewHolder holder = null;

		if (convertView == null) {
			holder = new NameViewHolder();
			convertView = inflater.inflate(R.layout.name_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.nameText);
			holder.icon=(ImageView) convertView.findViewById(R.id.nameImage);
			convertView.setTag(holder);
		} else {
			holder = (NameViewHolder) convertView.getTag();
		}

		Topic location = (Topic) items.get(position);
		holder.label.setText(abbr(location.getTopicTitle()));
		// The same flag applies to every row, but it is set on each bind so recycled rows match
		// it.
		if(showBadge)
			holder.icon.setVisibility(View.VISIBLE);
		else
			holder.icon.setVisibility(View.GONE);
		return convertView;
	}
}
