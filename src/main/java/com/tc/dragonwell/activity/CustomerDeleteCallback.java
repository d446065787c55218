/*
 * Handles the reply to a long-press patient delete from MainCustomerActivity. On status code 0 it
 * finds the patient at selectedPosition in the list the selection came from and deletes that row
 * through PatientDao. It then reloads the customer and search lists and shows the server message.
 * Any other code only shows the message.
 */
package com.tc.dragonwell.activity;

import android.widget.Toast;

import com.tc.dragonwell.dao.PatientDao;
import com.tc.dragonwell.model.CommonResponse;
import com.tc.dragonwell.model.Customer;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.util.Logger;

import org.json.JSONException;

class CustomerDeleteCallback extends ResponseCallback {
    private final MainCustomerActivity activity;

    CustomerDeleteCallback(MainCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        try {
            CommonResponse commonResponse = new CommonResponse(content);

            Logger.log(
                    MainCustomerActivity.class.getSimpleName()+"长按删除",
                    commonResponse.toString()
            );

            if (commonResponse.getStatus().getCode() == 0) {

                // The branch must match the list selectedPosition was taken from, because the same
                // index points to different patients in customers, the search results and the flat
                // list.
                if (activity.fromGroupedList) {
                    PatientDao.getInstance(activity)
                            .deletePatient(activity.customers.get(activity.selectedPosition).getPatientId());
                } else if (activity.searchMode && activity.flatListView.getVisibility() != android.view.View.VISIBLE) {
                    PatientDao.getInstance(activity)
                            .deletePatient(((Customer) activity.searchResultAdapter.getItems()
                                    .get(activity.selectedPosition))
                                    .getPatientId());
                } else {
                    PatientDao.getInstance(activity)
                            .deletePatient(((Customer) activity.flatCustomerAdapter.getItems()
                                    .get(activity.selectedPosition))
                                    .getPatientId());
                    // Only the flat-list branch removes the item from its adapter directly; the
                    // other branches rely on the reloads below.
                    activity.flatCustomerAdapter.getItems().remove(activity.selectedPosition);
                    activity.flatCustomerAdapter.setItems(activity.flatCustomerAdapter.getItems());
                }
                // Both reloads run after the local delete, whichever branch ran.
                activity.loadCustomers();
                activity.loadSearchResults();

                Toast.makeText(
                        activity,
                        commonResponse.getStatus().getMessage().toString(),
                        Toast.LENGTH_SHORT
                ).show();

            } else {
                Toast.makeText(
                        activity,
                        commonResponse.getStatus().getMessage().toString(),
                        Toast.LENGTH_SHORT
                ).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String content) {
        super.onFailure(throwable, content);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
