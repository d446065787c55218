/*
 * Shows Topic titles in status_item rows, with an icon background picked from the topic number. A
 * topic number of 0 gets the disabled drawable, and any other number gets the black status
 * drawable. The background is set on each bind, so recycled rows take the current topic's icon.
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

public class StatusAdapter extends BaseAdapter {

	List items;
	LayoutInflater inflater;

	private Context context;

	public StatusAdapter(List items, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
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
		StatusViewHolder holder = null;

		if (convertView == null) {
			holder = new StatusViewHolder();
			convertView = inflater.inflate(R.layout.status_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.nameText);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.nameImage);
			convertView.setTag(holder);
		} else {
			holder = (StatusViewHolder) convertView.getTag();
		}

		holder.label.setText(((Topic) items.get(position)).getTopicTitle());
		holder.icon.setBackgroundResource(R.drawable.consult_status_black);

		// The final background depends only on whether the topic number is 0.
		if (((Topic) items.get(position)).getTopicNo() == 0) {
			holder.icon.setBackgroundResource(R.drawable.select_button_diable);
		} else {
			holder.icon.setBackgroundResource(R.drawable.consult_status_black);
		}

		return convertView;
	}
}
