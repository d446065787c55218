/*
 * Confirmation screen that shows the email address passed in the "Email" extra. It hands the top
 * bar and confirm button to MailFinishListener and MailClickListener, both built with this
 * activity.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.custom.TopBar;
import com.umeng.analytics.MobclickAgent;

public class MailActivity extends Activity {

    private TopBar topBar;

    private TextView emailView;

    private Button confirmButton;

    String email;

    public void initViews() {
        topBar = (TopBar) findViewById(R.id.confirmTopBar);
        emailView = (TextView) findViewById(R.id.emailView);
        confirmButton = (Button) findViewById(R.id.confirmButton);
        // A missing extra gives null, which the label then shows as the text "null" after the
        // prefix.
        email = getIntent().getStringExtra("Email");
        emailView.setText("你的邮箱：" + email);
        topBar.setTopBarClickListener(new MailFinishListener(this));// 返回
        confirmButton.setOnClickListener(new MailClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView precedes initViews, whose view lookups need the inflated layout.
        setContentView(R.layout.get_passwd_confirm);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }
}
