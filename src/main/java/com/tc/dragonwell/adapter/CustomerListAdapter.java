/*
 * Binds Customer records to customer_item rows in a list grouped by first letter. setItems stores
 * the list and reloads the tag-id-to-name map from PatientTagDao. The constructor goes through
 * setItems, so the map is fresh for each new list. getView shows a letter header only where a
 * customer's first letter differs from the row above. It then renders tag names from that map,
 * followed by the user name.
 */
package com.tc.dragonwell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.dao.PatientTagDao;
import com.tc.dragonwell.image.SmartImageView;
import com.tc.dragonwell.model.Customer;

import java.util.HashMap;
import java.util.List;

public class CustomerListAdapter extends BaseAdapter {
	List items;
	HashMap dictionary=null;
	Context context;

	public CustomerListAdapter(Context c, List v) {
		this.context = c;
		setItems(v);
	}

	public void setItems(List v) {
		this.items = v;
		// The map is reloaded on every list change, so tags added since the last list show up on
		// the next setItems.
		dictionary=PatientTagDao.getInstance(context).getPatientTagMap();
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	/**
	 * Row ids are patient ids rather than positions, so they follow the customer when the list
	 * changes.
	 */
	public long getItemId(int position) {
		Customer user = (Customer) items.get(position);
		return user.getPatientId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CustomerViewHolder holder = null;
		Customer c = (Customer) items.get(position);

		if (convertView == null) {
			holder = new CustomerViewHolder(this);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.customer_item, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.customer_item_title);
			holder.avatar = (SmartImageView) convertView
					.findViewById(R.id.customer_item_avatar);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.customer_item_subtitle);
			holder.tags = (TextView) convertView
					.findViewById(R.id.customer_item_subtitle_tag);

			convertView.setTag(holder);
		} else {
			holder = (CustomerViewHolder) convertView.getTag();
		}

		// An empty or "null" logo falls back to the default avatar instead of loading a URL, and
		// replaces a recycled row's earlier image.
		if (TextUtils.isEmpty(c.getUserLogo())||c.getUserLogo().equals("null")) {
			holder.avatar.setBackgroundResource(R.drawable.default_avatar);
			holder.avatar.setImageUrl(null, R.drawable.default_avatar, R.drawable.default_avatar);
		} else
			holder.avatar.setImageUrl(c.getUserLogo());

		// Position 0 compares against a single space, so the first row shows its header unless its
		// own letter is a space. For example, letters A, a, B give headers only on rows 0 and 2,
		// because the comparison ignores case.
		String preHeadChar = " ";
		int prePosition = position - 1;
		if (prePosition >= 0)
			preHeadChar = ((Customer) items.get(prePosition)).getFirstLetter();

		String headChar = c.getFirstLetter();

		if (!preHeadChar.equalsIgnoreCase(headChar)) {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(headChar);
		} else {
			// Hidden in the else branch so a recycled row that had a header does not keep it.
			holder.title.setVisibility(View.GONE);
		}
		
		// Each tag id is looked up in the map and followed by one space. For example, two ids
		// mapped to "x" and "y" give "x y ".
		String tag="";
		String[] ids= c.getTagIds();
		if(ids!=null){
			for(int i=0;i<ids.length;i++){
				tag+=dictionary.get(ids[i]);
				tag+=" ";
			}
		}
		
		holder.tags.setText(tag);
		holder.subtitle.setText(c.getUserName());
		return convertView;
	}
}
