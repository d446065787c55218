/*
 * When an entry in the patient list is picked, fills phoneInput with the mobile number of the
 * first customer whose user name equals the text now in patientNameInput.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tc.dragonwell.model.Customer;

import java.util.List;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final YuyueReserveEditActivity activity;
    private final List list;

    ListItemClickListener(final YuyueReserveEditActivity target, final List items) {
        super();
        activity = target;
        list = items;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // 当选择列表中的某一项时
        final String name = activity.patientNameInput.getText().toString();
        // Matching is by name, not by position: the clicked position is unused, the first exact
        // match wins, and with no match the phone field keeps its text. Every item must be a
        // Customer for the cast.
        for (final Object o : list) {
            final Customer customer = (Customer) o;
            if (customer.getUserName().equals(name)) {
                activity.phoneInput.setText(customer.getUserMobi());
                break;
            }
        }
    }
}
