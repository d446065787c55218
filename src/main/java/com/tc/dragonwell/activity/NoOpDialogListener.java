/*
 * Dialog click handler for CustomerDetailActivity that takes no action when clicked.
 */
package com.tc.dragonwell.activity;

import android.content.DialogInterface;

class NoOpDialogListener
  implements DialogInterface.OnClickListener
{
  NoOpDialogListener(CustomerDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }

  final CustomerDetailActivity activity;
}
