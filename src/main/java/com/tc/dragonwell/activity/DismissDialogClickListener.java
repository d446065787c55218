/*
 * Closes the activity's dialog when the bound view is clicked.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final MainEyarActivity activity;

    DismissDialogClickListener(MainEyarActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
