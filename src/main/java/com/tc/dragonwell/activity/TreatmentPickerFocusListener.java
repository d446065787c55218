package com.tc.dragonwell.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the treatment-type picker when treatmentTypeInput gains focus, hiding the soft keyboard
 * first so it does not cover the picker.
 */
class TreatmentPickerFocusListener implements View.OnFocusChangeListener {

    final YuyueReserveEditActivity activity;

    TreatmentPickerFocusListener(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only gaining focus acts; on losing focus the field keeps its text and no picker opens.
        if (hasFocus) {
            imm.hideSoftInputFromWindow(activity.treatmentTypeInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.showTreatmentPicker();
        }
    }
}
