/*
 * On a long press, asks for confirmation in a dialog, with the confirm button handled by
 * DeleteConfirmListener and the cancel button by DeleteCancelListener.
 */
package com.tc.dragonwell.activity;

import android.app.AlertDialog;
import android.view.View;

class CustomerDetailLongClickListener implements View.OnLongClickListener {
	final CustomerDetailActivity activity;

	CustomerDetailLongClickListener(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		new AlertDialog.Builder(activity).setMessage("是否删除文字备注")
				.setPositiveButton("确定", new DeleteConfirmListener(this))
				.setNegativeButton("取消", new DeleteCancelListener(this)).create().show();
		// Returning false leaves the long press unconsumed.
		return false;
	}
}
