/*
 * Opens the job title dialog when titles are loaded. With an empty jobTitles list it only shows a
 * short toast, so the dialog never opens with nothing to pick.
 */
package com.tc.dragonwell.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class RegisterRetryClickListener implements OnClickListener {

	final  RegisterActivity activity;

    RegisterRetryClickListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View view) {
        if (activity.jobTitles.size() > 0) {
            activity.showJobTitleDialog();
        } else {
            Toast.makeText(activity.getApplicationContext(), "网络不给力哦", Toast.LENGTH_SHORT).show();
        }
    }

}
