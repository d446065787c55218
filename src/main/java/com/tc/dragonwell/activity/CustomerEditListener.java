/*
 * Validates the age field of the customer edit screen and sends the edited customer to the server.
 * Name, phones and gender come from the screen's inputs, and every other field is passed unchanged
 * from the loaded customer. The reply goes to the activity's saveCallback.
 */
package com.tc.dragonwell.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.custom.DialogActionListener;

class CustomerEditListener implements DialogActionListener {
	final CustomerEditActivity activity;

	CustomerEditListener(CustomerEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		// A blank age field skips validation and sends age 0. enteredAge is kept on the activity
		// because the save callback later derives the birth year from it.
		if (!TextUtils.isEmpty(activity.ageInput.getText().toString())) {
			activity.enteredAge = Integer.parseInt(activity.ageInput.getText()
					.toString());
			// Accepted ages run from 0 to 100 inclusive; for example, 101 only shows the error
			// toast and sends no request.
			if (activity.enteredAge > 100 || activity.enteredAge < 0) {
				Toast.makeText(activity,
						activity.getString(R.string.age_error),
						Toast.LENGTH_SHORT).show();
			}
			else {
				ApiService.getInstance().modifyPatient(null,
						activity.customerId, activity.enteredAge,
						activity.gender, activity.customer.getAvatar(),
						activity.phoneInput.getText().toString(),
						activity.secondPhoneInput.getText().toString(),
						activity.nameInput.getText().toString(),
						activity.customer.getAddress(), activity.customer.getRemark(),
						activity.customer.getDisease(), activity.customer.getDescription(),
						activity.customer.getPatientSource(), activity.customer.getPatientTagIds(),
						activity.saveCallback);
			}
		} else {
			activity.enteredAge = 0;
			ApiService.getInstance().modifyPatient(null,
					activity.customerId, activity.enteredAge,
					activity.gender, activity.customer.getAvatar(),
					activity.phoneInput.getText().toString(),
					activity.secondPhoneInput.getText().toString(),
					activity.nameInput.getText().toString(),
					activity.customer.getAddress(), activity.customer.getRemark(),
					activity.customer.getDisease(), activity.customer.getDescription(),
					activity.customer.getPatientSource(), activity.customer.getPatientTagIds(),
					activity.saveCallback);
		}

	}

	@Override
	public void onBack() {
		activity.finish();
	}
}
