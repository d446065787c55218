/*
 * The adapter shows nothing until the first filtering, since shown starts empty. Each getFilter
 * call returns a new Filter. Its performFiltering builds the match list, and publishResults swaps
 * that list into shown. getCount, getItem and getView read only shown, so the list takes effect
 * once publishResults has run.
 */
package com.tc.dragonwell.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for an AutoCompleteTextView: the names of the given list (read when filtering, so
 * names added later count) that contain the typed text, at most maxShown of them. With nothing
 * typed, the first maxShown names.
 */
public class CustomerNameAdapter extends BaseAdapter implements Filterable {
	private final Activity activity;
	private final ArrayList<String> names;
	/**
	 * When maxShown is zero or negative, the size check in performFiltering breaks on the first
	 * pass, so there are never suggestions.
	 */
	private final int maxShown;
	/**
	 * This list is replaced as a whole by publishResults and never changed in place.
	 */
	private List<String> shown = new ArrayList<String>();

	public CustomerNameAdapter(Activity activity, ArrayList<String> names, int maxShown) {
		this.activity = activity;
		this.names = names;
		this.maxShown = maxShown;
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// New rows are inflated once. Later calls reuse the holder stored in the row's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(android.R.layout.simple_dropdown_item_1line,
					parent, false);
			holder = new ItemHolder(this);
			holder.label = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		holder.label.setText(shown.get(position));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String typed = constraint == null ? "" : constraint.toString();
				List<String> matches = new ArrayList<String>();
				// The loop walks a copy of names, so the list the caller keeps adding to is not
				// walked directly.
				for (String name : new ArrayList<String>(names)) {
					// The cap is checked before adding, so the first maxShown matches in list
					// order are kept. With maxShown 3 and five matches, the last two are dropped.
					if (matches.size() >= maxShown) {
						break;
					}
					// contains is case-sensitive. The empty string matches every name, which is
					// how nothing typed gives the first names. Null entries are skipped.
					if (name != null && name.contains(typed)) {
						matches.add(name);
					}
				}
				FilterResults results = new FilterResults();
				results.values = matches;
				results.count = matches.size();
				return results;
			}

			@Override
			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				shown = (List<String>) results.values;
				// With no matches the view is told the data is invalid rather than just changed.
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		};
	}
}
