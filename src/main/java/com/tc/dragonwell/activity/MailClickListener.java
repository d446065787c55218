/*
 * Opens a browser on the web mailbox that matches the address held in MailActivity.email.
 */
package com.tc.dragonwell.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MailClickListener implements View.OnClickListener {

    private final MailActivity activity;

    MailClickListener(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 打开邮箱域名对应的网页邮箱
        Uri uri = Uri.parse(
                "http://www.mail." + activity.email.substring(
                        activity.email.indexOf("@") + 1, activity.email.length()
                )
        );
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

}
