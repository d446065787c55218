/*
 * Caps the text in CertificateActivity's idEdit at 13 characters by deleting characters before the
 * cursor after each edit.
 */
package com.tc.dragonwell.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LengthLimitWatcher
  implements TextWatcher
{
  private int selectionEnd;
  private int selectionStart;

  LengthLimitWatcher(CertificateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    this.selectionStart = this.activity.idEdit.getSelectionStart();
    this.selectionEnd = this.activity.idEdit.getSelectionEnd();
    // idTextWatcher is detached during the deletions so they do not trigger it, and it is
    // reattached at the end.
    this.activity.idEdit.removeTextChangedListener(this.activity.idTextWatcher);
    // With the cursor at 15 and a length of 15, the loop deletes at positions 14 and 13, leaving
    // 13 characters with the cursor at 13.
    while (editable.toString().length() > 13) {
      editable.delete(this.selectionStart - 1, this.selectionEnd);
      this.selectionStart -= 1;
      this.selectionEnd -= 1;
    }
    this.activity.idEdit.setSelection(this.selectionStart);
    this.activity.idEdit.addTextChangedListener(this.activity.idTextWatcher);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  final CertificateActivity activity;
}
