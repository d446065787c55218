/*
 * Accepts item clicks from a MainEyarActivity list and does nothing with them, so tapping its rows
 * has no effect.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {
    final MainEyarActivity activity;

    EmptyItemClickListener(MainEyarActivity main) {
        this.activity = main;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
