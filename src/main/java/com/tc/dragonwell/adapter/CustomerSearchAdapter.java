/*
 * Binds Customer records to customer_item rows for search results, with an optional triage date
 * and tag names looked up from PatientTagDao. setItems stores the list and reloads the tag map.
 * getFilter hands out a CustomerSearchFilter, which replaces the list through setItems when a
 * query finishes; getItems exposes the current list to that filter.
 */
package com.tc.dragonwell.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.dao.PatientTagDao;
import com.tc.dragonwell.image.SmartImageView;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.Logger;

import java.util.HashMap;
import java.util.List;

public class CustomerSearchAdapter extends BaseAdapter {
	List items;
	HashMap dictionary=null;
	Context context;
	boolean showDate=false;

	/**
	 * setItems runs before showDate is assigned. setItems does not read the flag, so the later
	 * assignment does not change its work.
	 */
	public CustomerSearchAdapter(Context c, List v,boolean showDate) {
		this.context = c;
		setItems(v);
		this.showDate=showDate;
	}

	/**
	 * A new filter is built on each call, and every one shares this adapter as its owner.
	 */
	public Filter getFilter() {
		return new CustomerSearchFilter(this);
	}

	public void setItems(List v) {
		this.items = v;
		dictionary=PatientTagDao.getInstance(context).getPatientTagMap();
		notifyDataSetChanged();
	}
	
	public List getItems(){
		return items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	/**
	 * Row ids are patient ids, so a customer keeps its id across different search results.
	 */
	public long getItemId(int position) {
		Customer user = (Customer) items.get(position);
		return user.getPatientId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CustomerSearchViewHolder holder = null;
		Customer c = (Customer) items.get(position);
		// Logs every customer as it is bound, through its toString.
		Logger.log("CustomerSearchAdapter", c.toString());
		if (convertView == null) {
			holder = new CustomerSearchViewHolder(this);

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
			holder.date = (TextView) convertView.findViewById(R.id.customer_item_date);

			convertView.setTag(holder);
		} else {
			holder = (CustomerSearchViewHolder) convertView.getTag();
		}
		if (TextUtils.isEmpty(c.getUserLogo())||c.getUserLogo().equals("null")) {
			holder.avatar.setBackgroundResource(R.drawable.default_avatar);
			holder.avatar.setImageUrl(null, R.drawable.default_avatar, R.drawable.default_avatar);
		} else
			holder.avatar.setImageUrl(c.getUserLogo());

		// The date view is hidden first so a recycled row drops an earlier date. A triage time of
		// 0 counts as no date, even when showDate is true.
		holder.date.setVisibility(View.GONE);
		if(showDate&&c.getTriageTime()!=0){
			holder.date.setVisibility(View.VISIBLE);
			holder.date.setText(DateUtil.formatDate(c.getTriageTime(), "yyyy-MM-dd"));
		}
		String tag="";
		String[] ids= c.getTagIds();
		if(ids!=null){
			for(int i=0;i<ids.length;i++){
				// The literal id "null" is skipped. Every other id is looked up in the map and
				// followed by one space.
				if(!ids[i].equals("null")){					
				tag+=dictionary.get(ids[i]);
				tag+=" ";}
			}
		}
		
		holder.tags.setText(tag);
		holder.subtitle.setText(c.getUserName());
		return convertView;
	}
}
