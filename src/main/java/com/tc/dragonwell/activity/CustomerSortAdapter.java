/*
 * List adapter for choosing a customer's sort tags, where each item is an Integer tag id. A
 * parallel boolean array records which positions are selected; it is seeded from the activity's
 * selectedIds and flipped by toggleSelection. getSelectedIds joins the chosen ids into a comma
 * string that other classes read back from the selectedIds field.
 */
package com.tc.dragonwell.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.util.Logger;

import java.util.List;

class CustomerSortAdapter extends BaseAdapter {

	final CustomerSortActivity activity;
	Context context;
	String selectedIds = "";
	List items;
	/**
	 * Sized once from items, so the item list must keep its length while this adapter is in use.
	 */
	boolean[] selected;

	public CustomerSortAdapter(CustomerSortActivity sortActivity,
			Context context, List items) {
		activity = sortActivity;
		this.context = context;
		this.items = items;

		selected = new boolean[items.size()];
		if (sortActivity.selectedIds != null) {
			// Ids are compared as strings. An id with no matching item is ignored, and break marks
			// only the first matching position.
			for (int i = 0; i < sortActivity.selectedIds.length; i++) {
				for (int j = 0; j < items.size(); j++) {
					if (sortActivity.selectedIds[i].equals(String
							.valueOf(items.get(j)))) {
						selected[j] = true;
						break;
					}
				}
			}
		}
	}

	public String getSelectedIds() {
		// Appends to the selectedIds field. Starting from an empty field, items [3, 7, 9] with
		// positions 0 and 2 selected give "3,9,", and the trailing comma is then cut off to leave
		// "3,9". With nothing selected the string stays empty.
		for (int i = 0; i < selected.length; i++) {
			if (selected[i]) {
				selectedIds += items.get(i);
				selectedIds += ",";
			}
		}
		if (!TextUtils.isEmpty(selectedIds)) {
			selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
		}
		Logger.log("CustomerSortActivity", "patientIdString字符串" + selectedIds);
		return selectedIds;
	}

	public void toggleSelection(int touchedPosition) {
		selected[touchedPosition] = !selected[touchedPosition];
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires each item to be an Integer.
		final int id = (Integer) items.get(position);
		CustomerSortViewHolder holder;

		if (convertView == null) {
			holder = new CustomerSortViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_customer_sort, null);

			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.rl_layout);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.icon_check);

			convertView.setTag(holder);
		} else {
			holder = (CustomerSortViewHolder) convertView.getTag();
		}

		// Position 0 is checked first, so a one-item list gets the rounded top background.
		if (position == 0) {
			holder.layout.setBackgroundResource(R.drawable.bg_module_round_top);
		} else if (position == items.size() - 1) {
			holder.layout.setBackgroundResource(R.drawable.bg_module_round_bottom);
		} else {
			holder.layout.setBackgroundResource(R.drawable.bg_module_round_middle);
		}

		// The title is looked up in nameMap by the id's string form.
		holder.title.setText(activity.nameMap.get(String.valueOf(id)));
		if (selected[position]) {
			holder.checkIcon.setBackgroundResource(R.drawable.icon_select);
		} else {
			holder.checkIcon.setBackgroundResource(R.drawable.icon_unselect);
		}

		return convertView;
	}
}
