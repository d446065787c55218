/*
 * Saves each pre-booked patient from the server reply and steps through the activity's queue of
 * pending bookings. onSuccess reads patientId and createTime from the reply's bizObj. On a zero
 * status code it builds a Customer from those values and the activity's pending name, phone and
 * sub id, then saves it through PatientDao. onFinish then moves the static pendingIndex on and
 * shows the next booking dialog. After the last queued item it broadcasts a customer refresh and
 * resets the queue, so bookings run one at a time, chained through onFinish.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.NameSplitter;

class AppointmentPreBookResponseHandler extends ResponseCallback {

	final  AppointmentPreBookActivity activity;

    AppointmentPreBookResponseHandler(AppointmentPreBookActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // These defaults stay if parsing fails, for example when bizObj is missing. The customer
        // is then saved with patientId 0, and createTime stays the empty string.
        int patientId = 0;
        String createTime = "";
        try {
            JSONObject response = new JSONObject(content);
            JSONObject object = response.getJSONObject("bizObj");
            patientId = object.getInt("patientId");
            createTime = object.getString("createTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The content is parsed a second time, only to read the status code. A nonzero code
            // saves nothing.
            CommonResponse res = new CommonResponse(content);
            if (res.getStatus().getCode() == 0) {
                Customer customer = new Customer();
                customer.setPatientId(patientId);
                customer.setCreateTime(DateUtil.parse(createTime, "yyyy-MM-dd HH:mm:ss"));
                customer.setUserName(activity.pendingName);
                customer.setUserMobi(activity.pendingPhone);
                // The activity's pendingSubId is stored, as text, in the sex field.
                customer.setUserSex(String.valueOf(activity.pendingSubId));
                customer.setModifyTime(DateUtil.now());
                // Indices 0, 1 and 2 of the split user name fill the three spelling fields, in
                // that order.
                String[] _names = NameSplitter.split(customer.getUserName());
                customer.setNameSpell(_names[0]);
                customer.setShortPinyin(_names[1]);
                customer.setFirstLetter(_names[2]);
                PatientDao.getInstance(activity).savePatient(customer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onFinish() {
		super.onFinish();
		
		// book the pending entries one after another
		if (AppointmentPreBookActivity.pendingIndex < activity.pendingDialogItems.size() - 1) {
		    AppointmentPreBookActivity.pendingIndex ++;
			activity.showYuyueDialog();
		} else {
			activity.sendBroadcast(new Intent("com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete"));

			// Clearing the items and zeroing the static index lets the next batch start from its
			// first entry.
			activity.pendingDialogItems.clear();
			AppointmentPreBookActivity.pendingIndex = 0;
		}
	}

}
