/*
 * Caps the text in phoneInput at 13 characters by deleting characters just before the cursor until
 * the limit is met, then puts the cursor back where the deletions ended.
 */
package com.tc.dragonwell.activity;

import android.text.Editable;
import android.text.TextWatcher;

class NoteTextWatcher implements TextWatcher {

    final YuyueReserveEditActivity activity;
    private int selectionEnd;
    private int selectionStart;

    NoteTextWatcher(final YuyueReserveEditActivity target) {
        super();
        activity = target;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // The cursor is read before editing because each deletion moves it one step to the left.
        selectionStart = activity.phoneInput.getSelectionStart();
        selectionEnd = activity.phoneInput.getSelectionEnd();
        // 先去掉监听器
        activity.phoneInput.removeTextChangedListener(activity.tagTextWatcher);
        // Worked example with no selection: a paste leaves 15 characters and the cursor at 15; the
        // first pass deletes index 14, the second index 13, leaving 13 characters and the cursor
        // at 13.
        while (s.toString().length() > 13) { // 限制为13个字符
            // 注意这里只能每次都对整个EditText的内容求长度，不能在开始的时候求一次then
            // 在其他地方用；
            // 因为这里的s虽然是非final的，但是它总是代表当前EditText中的内容，在改变了EditText当中的内容之后，它
            // 的值也会相应的改变
            s.delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        }
        // With no deletion this puts the cursor back where it was; otherwise it lands where the
        // last deletion ended.
        activity.phoneInput.setSelection(selectionStart);
        // 恢复监听器
        activity.phoneInput.addTextChangedListener(activity.tagTextWatcher);
    }
}
