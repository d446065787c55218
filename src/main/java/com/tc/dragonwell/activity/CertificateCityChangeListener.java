/*
 * Reacts when the city wheel moves: it reloads CertificateActivity's district list for the chosen
 * city and rebuilds the district wheel from that list, starting at its first entry.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.ArrayWheelAdapter;
import com.tc.dragonwell.custom.OnWheelChangedListener;
import com.tc.dragonwell.custom.WheelView;

class CertificateCityChangeListener implements OnWheelChangedListener {
	final CertificateActivity activity;
	private final WheelView districtWheel;

	CertificateCityChangeListener(CertificateActivity activity, WheelView districtWheel) {
		this.activity = activity;
		this.districtWheel = districtWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue indexes activity.cities, so that list must still hold the entries the city
		// wheel is showing.
		String selectedCity = (String) activity.cities.get(newValue);
		activity.districts.clear();
		activity.districts.addAll(activity.regionRepository.getDistricts(selectedCity));
		String[] districtNames = new String[activity.districts.size()];
		for (int i = 0; i < activity.districts.size(); i++) {
			// Names longer than two characters are cut to two plus "..", so "ABCD" shows as
			// "AB..". activity.districts keeps the full names.
			if (((String) activity.districts.get(i)).length() > 2) {
				districtNames[i] = (((String) activity.districts.get(i)).substring(0, 2) + "..");
			} else {
				districtNames[i] = ((String) activity.districts.get(i));
			}
		}

		this.districtWheel.setAdapter(new ArrayWheelAdapter(districtNames));
		this.districtWheel.setCyclic(false);
		this.districtWheel.setCurrentItem(0);
	}

}
