/*
 * Click handler that closes CertificateActivity's pickerDialog without changing the department
 * selection.
 */
package com.tc.dragonwell.activity;

import android.view.View;

class DismissDialogListener
  implements View.OnClickListener
{
  DismissDialogListener(CertificateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.pickerDialog.dismiss();
  }

  final CertificateActivity activity;
}
