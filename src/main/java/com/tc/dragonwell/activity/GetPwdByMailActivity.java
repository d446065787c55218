/*
 * Screen for requesting a password reset by email. initViews wires the top bar to
 * GetPwdByMailFinishListener and the submit button to GetPwdByMailClickListener, each built with
 * this activity. GetPwdByMailCallback is the ResponseCallback kept for the request, and dialog 3
 * is the loading indicator.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.tc.dragonwell.R;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.umeng.analytics.MobclickAgent;

public class GetPwdByMailActivity extends Activity {

    private TopBar topBar = null;

    EditText emailInput = null;

    private Button submitButton = null;
    /**
     * 进度条
     */
    ProgressDialog progressDialog;

    ResponseCallback callback = new GetPwdByMailCallback(this);

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout and would
     * return null before it.
     */
    public void initViews() {

        topBar = (TopBar) findViewById(R.id.mailTopBar);
        emailInput = (EditText) findViewById(R.id.emailInput);
        submitButton = (Button) findViewById(R.id.mailSubmitButton);

        topBar.setTopBarClickListener(new GetPwdByMailFinishListener(this));
        submitButton.setOnClickListener(new GetPwdByMailClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature is requested after super.onCreate but still before this call, which
        // is the point Android needs.
        setContentView(R.layout.get_passwd_byemail);
        initViews();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 3:
                // Dialog 3 shows the shared loading message, is shown here on first request, and
                // can be cancelled with back.
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setMessage(
                        this.getResources().getString(R.string.common_loading_message));
                this.progressDialog.setCancelable(true);
                progressDialog.show();
                dialog = this.progressDialog;
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }

        return dialog;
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
