/*
 * Validates the add-patient dialog on confirm. The code and age fields must be non-empty, and the
 * age must parse to a value from 0 through 100, before insertPatient is sent with addCallback. The
 * parsed age is stored on the activity, where CustomerAddCallback later uses it to derive the
 * birth year.
 */
package com.tc.dragonwell.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.custom.DialogActionListener;

class CustomerAddListener implements DialogActionListener {
	final CustomerAddActivity activity;

	CustomerAddListener(CustomerAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		if (TextUtils.isEmpty(this.activity.codeEdit.getText().toString())) {
			Toast.makeText(this.activity,
					this.activity.getString(R.string.code_tip), Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(this.activity.ageEdit.getText().toString())) {
			Toast.makeText(this.activity,
					this.activity.getString(R.string.age_tip), Toast.LENGTH_SHORT).show();
		} else {
			this.activity.age = Integer.parseInt(this.activity.ageEdit
					.getText().toString());
			// Both bounds are inclusive: 0 and 100 pass, while -1 or 101 shows the age tip.
			if ((this.activity.age <= 100) && (this.activity.age >= 0)) {
				ApiService.getInstance()
						.insertPatient(
								null,
								this.activity.age,
								this.activity.selectedSex,
								null,
								this.activity.phoneEdit.getText().toString(),
								this.activity.selectedSortIds,
								this.activity.nameEdit.getText().toString(), null,
								null, null, null, null,
								this.activity.addCallback);
			} else {
				Toast.makeText(this.activity,
						this.activity.getString(R.string.age_tip), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onCancel() {
		this.activity.finish();
	}
}
