/*
 * Handles the add-patient reply for CustomerAddActivity. It reads patientId and createTime from
 * bizObj, then checks the status. On code 0 it builds a Customer from those values plus the form
 * fields, saves it through PatientDao and broadcasts the customer refresh action. onFinish closes
 * the activity.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.Logger;
import com.tc.dragonwell.util.NameSplitter;

class CustomerAddCallback extends ResponseCallback {
	final CustomerAddActivity activity;

	CustomerAddCallback(CustomerAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Logger.log("CustomerAddActivity", ">>>>>>>--------" + response);
		// The two parses are independent, so a reply with code 0 but no usable bizObj still saves
		// a Customer with patientId 0 and an empty createTime.
		String createTime = "";
		int patientId = 0;
		try {
			JSONObject obj = new JSONObject(response)
					.getJSONObject("bizObj");
			patientId = obj.getInt("patientId");
			createTime = obj.getString("createTime");
			Logger.log("CustomerAddActivity", new StringBuilder(String.valueOf(patientId)).append(createTime).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			CommonResponse commonReponse = new CommonResponse(response);
			Logger.log("CustomerAddActivity添加病人----------------》", commonReponse
					.toString());
			if (commonReponse.getStatus().getCode() == 0) {
				Customer customer = new Customer();
				customer.setPatientId(patientId);
				// createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss.
				customer.setCreateTime(DateUtil.parse(createTime, "yyyy-MM-dd HH:mm:ss"));
				customer.setCode(this.activity.codeEdit.getText().toString());
				// selectedSex and selectedSortIds are the same values that CustomerAddListener
				// sent with insertPatient, so the local row matches the request.
				customer.setSex(String.valueOf(this.activity.selectedSex));
				// The form age is used to get the birth year. For example, in 2024 an
				// age of 30 gives 1994, stored as January 1 of that year.
				int birthYear = Integer.valueOf(DateUtil.formatDate(System.currentTimeMillis(), "yyyy")) - this.activity.age;
				customer.setBirthday(new StringBuilder(String.valueOf(birthYear)).append("-01-01 00:00:00").toString());

				customer.setName(this.activity.nameEdit.getText().toString());
				customer.setPhone(this.activity.phoneEdit.getText().toString());
				customer.setUpdateTime(DateUtil.now());
				customer.setSortIds(this.activity.selectedSortIds);
				// NameSplitter's result is read as three parts in order: full spelling, initials
				// and sort letter.
				String[] spelling = NameSplitter.split(customer.getName());
				customer.setPinyin(spelling[0]);
				customer.setPinyinInitials(spelling[1]);
				customer.setSortLetter(spelling[2]);
				Logger.log("CustomerAddActivity", new StringBuilder("添加客户customer").append(customer.toString()).toString());
				PatientDao.getInstance(this.activity).savePatient(customer);
				// The broadcast is sent after the save, so receivers of this action can read the
				// new row.
				this.activity.sendBroadcast(new Intent(
						"com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete"));
				Toast.makeText(this.activity,
						commonReponse.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.activity,
						commonReponse.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable throwable, String content) {
		super.onFailure(throwable, content);
		Toast.makeText(this.activity, content, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The add screen closes when the request finishes, after any toast above has been posted.
		this.activity.finish();
	}
}
