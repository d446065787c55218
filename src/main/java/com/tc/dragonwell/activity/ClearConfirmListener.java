/*
 * Dialog button handler that reveals the tag area, empties the tag input and shows in tagText the
 * message captured when the listener was built.
 */
package com.tc.dragonwell.activity;

import android.content.DialogInterface;
import android.view.View;

class ClearConfirmListener implements DialogInterface.OnClickListener {

    final YuyueReserveEditActivity activity;
    /**
     * Captured once at construction, so every click of this button shows the same text.
     */
    private final String text;

    ClearConfirmListener(final YuyueReserveEditActivity target, final String messageText) {
        super();
        activity = target;
        text = messageText;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.tagLayout.setVisibility(View.VISIBLE);
        activity.tagInput.setText("");
        activity.tagText.setText(text);
    }
}
