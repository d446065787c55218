package com.tc.dragonwell.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens the time picker when timeInput gains focus, first hiding the soft keyboard through that
 * field's window token; losing focus is ignored.
 */
class TimePickerFocusListener implements View.OnFocusChangeListener {

    final YuyueReserveEditActivity activity;

    TimePickerFocusListener(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The input method service is fetched on every focus change, but it is used only when
        // focus is gained.
        if (hasFocus) {
            imm.hideSoftInputFromWindow(activity.timeInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            activity.showTimePicker();
        }
    }
}
