/*
 * Reacts when the province wheel moves: it refills the activity's city list and city wheel, then
 * the district list and district wheel for the first city, so the three wheels and their lists
 * stay in step.
 */
package com.tc.dragonwell.activity;

import com.tc.dragonwell.custom.ArrayWheelAdapter;
import com.tc.dragonwell.custom.OnWheelChangedListener;
import com.tc.dragonwell.custom.WheelView;

class CertificateProvinceChangeListener implements OnWheelChangedListener {
	final CertificateActivity activity;
	private final WheelView cityWheel;
	private final WheelView districtWheel;

	CertificateProvinceChangeListener(CertificateActivity activity, WheelView cityWheel, WheelView districtWheel) {
		this.activity = activity;
		this.cityWheel = cityWheel;
		this.districtWheel = districtWheel;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue indexes activity.provinces, so that list must match what the province wheel
		// shows.
		String selectedProvince = (String) activity.provinces.get(newValue);
		activity.cities.clear();
		activity.cities.addAll(activity.regionRepository.getCities(selectedProvince));
		String[] cityNames = new String[activity.cities.size()];
		for (int i = 0; i < activity.cities.size(); i++) {
			if (((String) activity.cities.get(i)).length() > 2) {
				// Uses the same two-character cut as the district labels: a longer name shows its
				// first two characters plus "..". The list itself keeps the full names.
				cityNames[i] = (((String) activity.cities.get(i)).substring(0, 2) + "..");
			} else {
				cityNames[i] = ((String) activity.cities.get(i));
			}

		}

		this.cityWheel.setAdapter(new ArrayWheelAdapter(cityNames));
		this.cityWheel.setCyclic(false);
		// The city wheel goes back to index 0, so the districts loaded next are those of
		// cities.get(0). That read must come after cities is refilled above.
		this.cityWheel.setCurrentItem(0);
		activity.districts.clear();
		activity.districts.addAll(activity.regionRepository.getDistricts((String) activity.cities.get(0)));
		String[] districtNames = new String[activity.districts.size()];
		for (int i = 0; i < activity.districts.size(); i++) {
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
