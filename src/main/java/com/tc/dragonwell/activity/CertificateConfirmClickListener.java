/*
 * Writes the province, city and district chosen on the three wheels into the area field as
 * "province-city-district", then closes the picker dialog.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.custom.WheelView;

class CertificateConfirmClickListener implements View.OnClickListener {
	final CertificateActivity activity;
	private final WheelView provinceWheel;
	private final WheelView cityWheel;
	private final WheelView districtWheel;

	CertificateConfirmClickListener(CertificateActivity activity, WheelView provinceWheel, WheelView cityWheel, WheelView districtWheel) {
		this.activity = activity;
		this.provinceWheel = provinceWheel;
		this.cityWheel = cityWheel;
		this.districtWheel = districtWheel;
	}

	public void onClick(View v) {
		// The full names come from the activity's lists, not from the shortened wheel labels, so
		// each wheel's index must still line up with its list.
		activity.areaEdit.setText(((String) activity.provinces.get(provinceWheel.getCurrentItem())) + "-"
				+ ((String) activity.cities.get(cityWheel.getCurrentItem())) + "-"
				+ ((String) activity.districts.get(districtWheel.getCurrentItem())));

		activity.pickerDialog.dismiss();
	}

}
