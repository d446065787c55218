package com.tc.dragonwell.activity;

import android.content.DialogInterface;
import android.view.View;

import com.tc.dragonwell.util.DateUtil;

/**
 * Opens a new note dated today with the chosen remark and saves it.
 */
class NoteReplaceListener
  implements DialogInterface.OnClickListener
{
  NoteReplaceListener(CustomerDetailActivity activity, String note)
  {
    this.activity = activity;
    this.note = note;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The note is marked as not yet present. CustomerModifyCallback checks this flag to decide
    // whether to hide the layout.
    this.activity.hasNote = false;
    this.activity.noteLayout.setVisibility(View.VISIBLE);
    this.activity.noteInput.setText("");
    this.activity.noteText.setText(this.note);
    // The same yyyy-MM-dd date for today is both shown and passed to addNote, so the display and
    // the saved note share one value.
    String date = DateUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
    this.activity.noteDate.setText(date);
    this.activity.addNote(date, this.note);
  }

  final CustomerDetailActivity activity;
  private final String note;
}
