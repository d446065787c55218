/*
 * Shows medical records as list rows, each with its triage date and comment on a background chosen
 * by the row's place in the list. The activity replaces the data through setItems, which also
 * redraws the list. Rows are reused through a MedicalRecordViewHolder stored in each view's tag.
 */
package com.tc.dragonwell.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.model.MedicalRecord;
import com.tc.dragonwell.util.DateUtil;

import java.util.List;

/**
 * 就诊记录
 */
class MedicalRecordListAdapter extends BaseAdapter {
	final MedicalRecordListActivity activity;
	List items;
	Context context;

	public MedicalRecordListAdapter(MedicalRecordListActivity activity,
			Context context, List items) {
		this.activity = activity;
		this.items = items;
		this.context = context;
	}

	/**
	 * Keeps the given list reference as it is and asks the list view to redraw.
	 */
	public void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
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
		// Every row reports id 0, so the list can't tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MedicalRecord item = (MedicalRecord) items.get(position);
		MedicalRecordViewHolder holder = null;
		// Views are looked up once per inflated row and then reused from the tag, so each call
		// must overwrite every field it shows.
		if (convertView == null) {
			holder = new MedicalRecordViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_medical_record_list, null);
			holder.background = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_medical_background);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.tv_item_medical_title);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_item_medical_content);
			convertView.setTag(holder);
		} else {
			holder = (MedicalRecordViewHolder) convertView.getTag();
		}

		// 就诊时间
		String dateStr = DateUtil.formatDate(item.getTriageTime(),
				"yyyy-MM-dd");
		holder.dateText.setText(dateStr);
		// 就诊详情
		if (!TextUtils.isEmpty(item.getMedicalComment())
				&& !item.getMedicalComment().equals("null")) {
			// An empty comment or the text "null" clears the recycled view's old text.
			holder.contentText.setText(item.getMedicalComment());
		} else {
			holder.contentText.setText("");
		}

		// A lone row gets the fully rounded background; otherwise, with 3 rows, position 0 is top,
		// 1 is mid and 2 is bottom.
		if (items.size() == 1) {
			holder.background
					.setBackgroundResource(R.drawable.consult_item_all);
		} else if (position == 0) {
			holder.background
					.setBackgroundResource(R.drawable.consult_item_top);
		} else if (position == items.size() - 1) {
			holder.background
					.setBackgroundResource(R.drawable.consult_item_bottom);
		} else {
			holder.background
					.setBackgroundResource(R.drawable.consult_item_mid);
		}
		
		return convertView;
	}
}
