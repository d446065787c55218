/*
 * On back, the sort screen either saves and closes when opened from customer detail, or returns
 * the joined selected ids to the add screen under "data_sort_to_add" with RESULT_OK.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.content.Intent;

import com.tc.dragonwell.custom.DialogActionListener;

class CustomerSortBackListener implements DialogActionListener {
	final CustomerSortActivity activity;

	CustomerSortBackListener(CustomerSortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {

	}

	@Override
	public void onBack() {
		if (activity.launchAction.equals("customerDetailActivity_to_customerSortActivity")) {
			activity.finish();
			activity.saveSort();
		} else if (activity.launchAction
				.equals("cutomerAddActivity_to_customerSortActivity")) {
			Intent intent = new Intent(activity,
					CustomerAddActivity.class);
			intent.putExtra("data_sort_to_add", activity.sortAdapter.getSelectedIds());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
