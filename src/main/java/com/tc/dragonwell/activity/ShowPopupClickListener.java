package com.tc.dragonwell.activity;

import android.view.View;

/**
 * Tapping the title opens the popup that picks the message type.
 */
class ShowPopupClickListener implements View.OnClickListener {
    final MainMessageActivity activity;

    ShowPopupClickListener(MainMessageActivity main) {
        this.activity = main;
    }

    @Override
    public void onClick(View v) {
        // Every tap opens the type popup; the tapped view itself is not used.
        activity.showPopup();
    }
}
