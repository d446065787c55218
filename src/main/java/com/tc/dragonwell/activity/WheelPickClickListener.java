/*
 * Confirms a department choice. The wheel's current index picks both the name shown in
 * departmentEdit and the officeId stored as departmentId, and then the picker closes.
 */
package com.tc.dragonwell.activity;

import android.view.View;

import com.tc.dragonwell.custom.WheelView;
import com.tc.dragonwell.model.Office;

class WheelPickClickListener
  implements View.OnClickListener
{
  WheelPickClickListener(CertificateActivity activity, WheelView wheel)
  {
    this.activity = activity;
    this.wheel = wheel;
  }

  @Override
  public void onClick(View view) {
    // departmentNames and departments must be in the same order, because one index reads both.
    this.activity.departmentEdit.setText((CharSequence)this.activity.departmentNames.get(this.wheel.getCurrentItem()));
    this.activity.departmentId = String.valueOf(((Office)this.activity.departments.get(this.wheel.getCurrentItem())).getOfficeId());
    this.activity.pickerDialog.dismiss();
  }

  private final WheelView wheel;
  final CertificateActivity activity;
}
