package com.tc.dragonwell.activity;

import android.content.DialogInterface;
import android.view.View;

import com.tc.dragonwell.util.DateUtil;

/**
 * Opens a new note dated today with the chosen remark and saves it.
 */
class DateSelectListener
  implements DialogInterface.OnClickListener
{
  DateSelectListener(CustomerDetailActivity activity, String remarkResId)
  {
    this.activity = activity;
    this.remarkResId = remarkResId;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    // The note is marked as not yet present. CustomerModifyCallback checks this flag to decide
    // whether to hide the layout.
    this.activity.hasNote = false;
    this.activity.noteLayout.setVisibility(View.VISIBLE);
    this.activity.noteInput.setText("");
    this.activity.noteText.setText(this.remarkResId);
    String str1 = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd");
    this.activity.noteDate.setText(str1);
    this.activity.addNote(str1, this.remarkResId);
  }

  final CustomerDetailActivity activity;
  private final String remarkResId;
}
