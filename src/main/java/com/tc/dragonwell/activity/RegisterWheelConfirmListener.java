/*
 * Applies the job title picked in the wheel and closes the dialog. The wheel's current position
 * indexes both jobTitleNames, for the text shown in the field, and jobTitles, for the item id
 * stored as selectedIndex. The two lists must therefore stay in the same order and length.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.tc.dragonwell.custom.WheelView;

class RegisterWheelConfirmListener implements OnClickListener {

	final  RegisterActivity activity;

    RegisterWheelConfirmListener(RegisterActivity activity, WheelView view) {
		this.activity = activity;
		this.wheelView = view;
	}
	
	private final WheelView wheelView;

	@Override
	public void onClick(View view) {
		int selected = wheelView.getCurrentItem();
		activity.jobTitleInput.setText(activity.jobTitleNames.get(selected));
		activity.selectedIndex = activity.jobTitles.get(selected).getItemId();
		activity.jobTitleDialog.dismiss();
	}

}
