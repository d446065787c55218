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

/**
 * Adds the new customer to the local database after the server confirms it.
 */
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
		// If the body can't be parsed, the id stays 0 and the time stays empty, yet the status
		// check below still runs.
		String str2 = "";
		int patientId = 0;
		try {
			JSONObject obj = new JSONObject(response)
					.getJSONObject("bizObj");
			patientId = obj.getInt("patientId");
			str2 = obj.getString("createTime");
			Logger.log("CustomerAddActivity", new StringBuilder(String.valueOf(patientId)).append(str2).toString());
		} catch (JSONException localJSONException1) {
			localJSONException1.printStackTrace();
		}
		try {
			CommonResponse commonReponse = new CommonResponse(response);
			Logger.log("CustomerAddActivity添加病人----------------》", commonReponse
					.toString());
			if (commonReponse.getStatus().getCode() == 0) {
				Customer object = new Customer();
				object.setPatientId(patientId);
				object.setCreateTime(DateUtil.parse(str2, "yyyy-MM-dd HH:mm:ss"));
				object.setCode(this.activity.codeEdit.getText().toString());
				object.setSex(String.valueOf(this.activity.selectedSex));
				// The form count is used as an age to get the birth year. For example, in 2024 an
				// age of 30 gives 1994, stored as January 1 of that year.
				int i = Integer.valueOf(DateUtil.format(System.currentTimeMillis(), "yyyy")) - this.activity.staffCount;
				object.setBirthday(new StringBuilder(String.valueOf(i)).append("-01-01 00:00:00").toString());

				object.setName(this.activity.nameEdit.getText().toString());
				object.setPhone(this.activity.phoneEdit.getText().toString());
				object.setUpdateTime(DateUtil.now());
				object.setSortIds(this.activity.selectedSortIds);
				// The split gives three parts: pinyin, initials and sort letter.
				String[] arrayOfString = NameSplitter.split(object.getName());
				object.setPinyin(arrayOfString[0]);
				object.setPinyinInitials(arrayOfString[1]);
				object.setSortLetter(arrayOfString[2]);
				Logger.log("CustomerAddActivity", new StringBuilder("添加客户customer").append(object.toString()).toString());
				PatientDao.getInstance(this.activity).addPatient(object);
				// This broadcast tells the customer list to reload.
				this.activity.sendBroadcast(new Intent(
						"com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete"));
				Toast.makeText(this.activity,
						commonReponse.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.activity,
						commonReponse.getStatus().getMessage(), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException localJSONException2) {
			localJSONException2.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable paramThrowable, String paramString) {
		super.onFailure(paramThrowable, paramString);
		Toast.makeText(this.activity, paramString, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// The activity closes once the request ends, whether it succeeded or failed.
		this.activity.finish();
	}
}
