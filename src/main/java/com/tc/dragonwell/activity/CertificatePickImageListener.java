/*
 * Each click opens a titled two-item chooser dialog, and the choice is handled by
 * CertificatePickDialogListener, which is given this listener.
 */
package com.tc.dragonwell.activity;

import android.app.AlertDialog;
import android.view.View;

class CertificatePickImageListener implements View.OnClickListener {
	final CertificateActivity activity;

	CertificatePickImageListener(CertificateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog listener receives the chosen index, 0 or 1, so this order matters.
		CharSequence[] mItems = { "相册", "拍照" };
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("选择图片").setItems(
				mItems, new CertificatePickDialogListener(this));
		builder.create().show();
	}
}
