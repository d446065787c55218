/*
 * Ends the treatment-type choice that TreatmentPickerFocusListener and
 * OpenTreatmentPickerClickListener start through showTreatmentPicker; SaveCancelActionListener
 * later reads the written text as triageTypeText.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.custom.WheelView;

/**
 * Writes the chosen wheel label into treatmentTypeInput and closes the picker.
 */
class TreatmentWheelConfirmListener implements View.OnClickListener {

    final YuyueReserveEditActivity activity;
    private final WheelView wheel;
    /**
     * Looked up by the wheel's current index, so its order and length must match the items the
     * wheel shows.
     */
    private final String[] options;

    TreatmentWheelConfirmListener(final YuyueReserveEditActivity target, final String[] texts, final WheelView widget) {
        super();
        activity = target;
        options = texts;
        wheel = widget;
    }

    @Override
    public void onClick(final View v) {
        activity.treatmentTypeInput.setText(options[wheel.getCurrentItem()]);
        activity.pickerDialog.dismiss();
    }
}
