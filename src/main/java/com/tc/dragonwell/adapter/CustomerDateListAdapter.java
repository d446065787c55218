/*
 * Lists customers by name with their creation date. Tapping a row opens CustomerDetailActivity
 * through a CustomerItemClickListener built for that row's customer. Row views are cached in a
 * ListRowHolder kept in the view tag. Dividers are switched by position so that no line appears
 * above the first row or below the last.
 */
package com.tc.dragonwell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerDateListAdapter extends BaseAdapter {
	
	List items = new ArrayList();
	Context context;

	public CustomerDateListAdapter(Context context, List items) {
		this.context = context;
		// The elements are copied into this adapter's own list, so later changes to the caller's
		// list do not reach it. The list passed in must be non-null and hold only Customer
		// objects.
		if (items.size() > 0) {
			this.items.addAll(items);
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		Customer customer = (Customer) items.get(position);
		ListRowHolder holder;
		if (rowView == null) {
			holder = new ListRowHolder(this);
			rowView = LayoutInflater.from(context).inflate(R.layout.list_row2, null);
			holder.container = (RelativeLayout) rowView.findViewById(R.id.relative_list_row);
			holder.titleText = (TextView) rowView.findViewById(R.id.listText1);
			holder.dateText = (TextView) rowView.findViewById(R.id.listSubText);
			holder.topDivider = rowView.findViewById(R.id.top_divider);
			holder.bottomDivider = rowView.findViewById(R.id.bottom_divider);
			rowView.setTag(holder);
		} else {
			holder = (ListRowHolder) rowView.getTag();
		}
		
		// With 3 rows, row 0 shows only its bottom divider, row 1 shows both and row 2 shows only
		// its top. A single row shows neither.
		if (position == 0 && getCount() == 1) {
			holder.topDivider.setVisibility(View.GONE);
			holder.bottomDivider.setVisibility(View.GONE);
		} else if (position == 0 && getCount() > 1) {
			holder.topDivider.setVisibility(View.GONE);
			holder.bottomDivider.setVisibility(View.VISIBLE);
		} else if (position == getCount() - 1) {
			holder.topDivider.setVisibility(View.VISIBLE);
			holder.bottomDivider.setVisibility(View.GONE);
		} else {
			holder.topDivider.setVisibility(View.VISIBLE);
			holder.bottomDivider.setVisibility(View.VISIBLE);
		}

		holder.titleText.setText(customer.getUserName());
		// Padding is reset after the background, because a background drawable can bring its own
		// padding.
		holder.container.setBackgroundResource(R.drawable.list_row_bkgd);
		holder.container.setPadding(0, 0, 0, 0);
	    // A new listener is created on every bind so that a recycled row opens the customer it now
	    // shows.
	    holder.container.setOnClickListener(new CustomerItemClickListener(this,customer));
	    // Only the date part of createTime is shown.
	    holder.dateText.setText(DateUtil.formatDate(customer.getCreateTime(), "yyyy-MM-dd"));

		return rowView;
	}

}
