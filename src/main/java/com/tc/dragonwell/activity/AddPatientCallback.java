/*
 * Records a newly added patient locally and then steps one by one through the activity's
 * pendingCustomers list. onSuccess reads patientId and createTime from the response's bizObj. On a
 * zero status code it builds a Customer from fields held on the activity and saves it through
 * PatientDao. onFinish then advances the static MainEyarActivity.selectedIndex and asks the
 * activity to sync the next customer. After the last one it broadcasts both refresh-complete
 * actions and resets the list and the index.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;

import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.util.DateUtil;
import com.tc.dragonwell.util.Logger;
import com.tc.dragonwell.util.NameSplitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加病人的回调
 */
class AddPatientCallback extends ResponseCallback {
    final MainEyarActivity activity;

    AddPatientCallback(MainEyarActivity main) {
        this.activity = main;
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        // These defaults stay if the bizObj parse fails, and the customer is still saved on a zero
        // status code, with patient id 0.
        int bizId = 0;
        String createTime = "";
        try {
            JSONObject jo = new JSONObject(content);
            JSONObject jsonObject = jo.getJSONObject("bizObj");
            bizId = jsonObject.getInt("patientId");
            createTime = jsonObject.getString("createTime");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The body is parsed a second time on its own, so a missing bizObj does not stop the
            // status check.
            CommonResponse commonResponse = new CommonResponse(content);
            Logger.log("MainEyarActivity===================================", "11111添加病人----------------》" + commonResponse.toString());
            if (commonResponse.getStatus().getCode() == 0) {// 添加成功
                Customer customer = new Customer();
                customer.setPatientId(bizId);
                customer.setCreateTime(DateUtil.parse(createTime, "yyyy-MM-dd HH:mm:ss"));
                customer.setUserName(activity.address);
                customer.setUserMobi(activity.phone);
                customer.setHomeTel(String.valueOf(activity.shopId));
                customer.setModifyTime(DateUtil.now());
                // NameSplitter's result is read as three parts of the user name set above: full
                // spelling, short pinyin and first letter.
                String[] spellArray = NameSplitter.split(customer.getUserName());
                customer.setNameSpell(spellArray[0]);
                customer.setShortPinyin(spellArray[1]);
                customer.setFirstLetter(spellArray[2]);
                Logger.log("MainEyarActivity===================================", "11111添加客户customer" + customer.toString());
                PatientDao.getInstance(activity).savePatient(customer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Example with three pending customers: at index 0 and 1 the index steps up and the next
        // customer is synced; at index 2 the test 2 < 2 fails, so the completion branch runs.
        if (MainEyarActivity.selectedIndex < activity.pendingCustomers.size() - 1) {
            MainEyarActivity.selectedIndex += 1;
            activity.syncSelectedCustomer();
        } else {
            activity.sendBroadcast(new Intent("com.tc.dragonwell.activity.MainCustomerActivity.customer_refresh_complete"));
            activity.sendBroadcast(new Intent("com.tc.dragonwell.activity.MainEyarActivity.appointment_refresh_complete"));
            // Clearing the list and resetting the static index makes the next batch start from its
            // first entry.
            activity.pendingCustomers.clear();
            MainEyarActivity.selectedIndex = 0;
        }
    }
}
