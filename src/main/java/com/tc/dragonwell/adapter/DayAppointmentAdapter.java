/*
 * Renders one day's appointments. Positions below scheduledCount are scheduled rows with a time
 * range, and the rest are drafts. A section header (morning, afternoon, evening or draft) appears
 * above the first row bound in each group. The shown flags record that a group already has its
 * header, and periodLabels records which position received it, so that row gets the header again
 * when rebound. Row views live in AppointmentViewHolder and are cleared by resetHolder before
 * reuse.
 */
package com.tc.dragonwell.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.model.ReserveInfo;
import com.tc.dragonwell.util.DateUtil;

import java.util.List;

public class DayAppointmentAdapter extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater = null;
	List items = null;
	// false表示未显示，true表示已显示
	boolean morningShown = false;
	boolean afternoonShown = false;
	boolean eveningShown = false;
	boolean draftShown = false;
	String date;
	
	String[] periodLabels;
	
	/**
	 * This is the number of leading items that are scheduled. It matches the order
	 * reloadAppointments builds: scheduled items first, drafts after.
	 */
	public int scheduledCount;

	public DayAppointmentAdapter(Context context, List items, String pageDate, int count) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.date = pageDate;
		this.scheduledCount = count;
		
		// An empty string means no header at that position. The array is sized once, so the list
		// must not grow while this adapter is in use; bindAdapter builds a new adapter for each
		// change.
		periodLabels = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			periodLabels[i] = "";
		}
	}


	/**
	 * A recycled row still holds the previous row's header, icon and texts. Clearing them first
	 * keeps them from appearing on this row.
	 */
	protected void resetHolder(AppointmentViewHolder vh) {
		vh.periodLayout.setVisibility(View.GONE);
		vh.periodText.setText(null);
		vh.iconView.setBackgroundDrawable(null);
		vh.timeText.setText(null);
		vh.statusText.setText(null);
	}

	/**
	 * 判断是否是预约草稿
	 * @param position
	 * @return
	 * true预约草稿，false非预约草稿
	 */
	public boolean isDraft(int position){
		return (position >= scheduledCount);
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
		return ((ReserveInfo) items.get(position)).getApplyId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (items.size() == 0) {
			return null;
		}

		ReserveInfo appointment = (ReserveInfo) items.get(position);
		AppointmentViewHolder viewholder;
		if (convertView == null) {
			viewholder = new AppointmentViewHolder(this);
			convertView = inflater.inflate(R.layout.calendar_appointment_item, null);
			viewholder.periodLayout = (LinearLayout) convertView.findViewById(R.id.appo_period_layout);
			viewholder.periodText = (TextView) convertView.findViewById(R.id.appo_period_text);
			viewholder.iconView = (ImageView) convertView.findViewById(R.id.appo_list_icon);
			viewholder.timeText = (TextView) convertView.findViewById(R.id.appo_time_text);
			viewholder.statusText = (TextView) convertView.findViewById(R.id.appo_status_text);
			convertView.setTag(viewholder);
		} else {
			viewholder = (AppointmentViewHolder) convertView.getTag();
			resetHolder(viewholder);
		}
		
		// Restores the header for a position that earned it on an earlier bind. The flags alone
		// would leave it blank the second time.
		if (periodLabels[position].equals("上午")) {
			viewholder.periodLayout.setVisibility(View.VISIBLE);
			viewholder.periodText.setText("上午");
		} else if (periodLabels[position].equals("下午")) {
			viewholder.periodLayout.setVisibility(View.VISIBLE);
			viewholder.periodText.setText("下午");
		} else if (periodLabels[position].equals("晚上")) {
			viewholder.periodLayout.setVisibility(View.VISIBLE);
			viewholder.periodText.setText("晚上");
		} else if (periodLabels[position].equals("预约草稿")) {
			viewholder.periodLayout.setVisibility(View.VISIBLE);
			viewholder.periodText.setText("预约草稿");
		}

		if(position < scheduledCount){
			//都有预约时间
			long noon = DateUtil.parse(date+" 12:00:00", "yyyy-MM-dd HH:mm:ss");
			long evening = DateUtil.parse(date+" 18:00:00", "yyyy-MM-dd HH:mm:ss");
			
			if ( appointment.getAppointmentStartTime() < noon ){
				if (!morningShown) {
					viewholder.periodLayout.setVisibility(View.VISIBLE);
					viewholder.periodText.setText("上午");
					morningShown = !morningShown;
					periodLabels[position] = "上午";
				}
			}else if ( noon <= appointment.getAppointmentStartTime() && appointment.getAppointmentStartTime() < evening ){
				if (!afternoonShown) {
					viewholder.periodLayout.setVisibility(View.VISIBLE);
					viewholder.periodText.setText("下午");
					afternoonShown = !afternoonShown ? true : false;
					periodLabels[position] = "下午";
				}
			}else {
				if (!eveningShown) {
					viewholder.periodLayout.setVisibility(View.VISIBLE);
					viewholder.periodText.setText("晚上");
					eveningShown = !eveningShown ? true : false;
					periodLabels[position] = "晚上";
				}
			}
			
			viewholder.iconView.setTag(R.drawable.circle_icon);
			viewholder.iconView.setBackgroundResource(R.drawable.circle_icon);
			// The end time is the start plus appointmentMin minutes. A 09:30 start with "30" adds
			// 1,800,000 ms and shows 09:30~10:00. A non-numeric appointmentMin throws
			// NumberFormatException.
			viewholder.timeText.setText(
					DateUtil.formatDate(appointment.getAppointmentStartTime(), "HH:mm")+"~"+
					DateUtil.formatDate((appointment.getAppointmentStartTime()+Integer.parseInt(appointment.getAppointmentMin())*60*1000), "HH:mm"));
			viewholder.statusText.setText(appointment.getPatientName());
		}else{
			//预约草稿
			if (!draftShown) {
				viewholder.periodLayout.setVisibility(View.VISIBLE);
				viewholder.periodText.setText("预约草稿");
				draftShown = !draftShown ? true : false;
				periodLabels[position] = "预约草稿";
			}
			
			// Draft rows show the square icon and the draft label in place of a time.
			viewholder.iconView.setBackgroundResource(R.drawable.square_icon);
			viewholder.timeText.setText("预约草稿");
			viewholder.statusText.setText(appointment.getPatientName());
		}

		return convertView;
	}

}
