/*
 * Entry screen for signing in. onCreate asks the server for its URL, registers the activity in
 * ActivityCollector, and jumps straight to TabHostActivity when a default doctor is already
 * stored; otherwise the form is set up, optionally prefilled from the intent. The login button
 * sends the typed credentials through ApiService with loginCallback. saveLogin stores an account
 * as the default doctor using the typed credentials. Push work and the push service are started on
 * every create.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.bdpush.PushConfig;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.model.UserInfo;
import com.tc.dragonwell.util.Logger;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements View.OnClickListener {
    Context context;
    /** 登录按钮 */
    private Button loginButton = null;
    /** 注册按钮 */
    private Button registerButton = null;
    /** 账号输入框 */
    EditText accountInput = null;
    /** 密码输入框 */
    EditText passwordInput = null;
    /** 忘记密码 */
    private TextView forgotPwdView = null;
    /** 登录页注册按钮 */
    private TextView registerView = null;
    /** 域名 */
    private TextView domainView = null;
    private Dialog dialog;
    ProgressDialog progressDialog = null;
    boolean loggingIn = false;

    DoctorInfoDao userManager = null;

    PopupWindow popupWindow = null;

    ResponseCallback loginCallback = new LoginCallback(this);
    ResponseCallback serverUrlCallback = new EyarUrlCallback(this);

    /**
     * The result arrives on serverUrlCallback; the request is sent before the stored-login check,
     * so it goes out even when the screen is skipped.
     */
    private void requestServerUrl() {
        ApiService.getInstance().getServerUrl(serverUrlCallback);
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        dialog = new Dialog(this, R.style.MyDialogStyle);

        accountInput = (EditText) findViewById(R.id.accountInput);
        passwordInput = (EditText) findViewById(R.id.passwordInput);
        forgotPwdView = (TextView) findViewById(R.id.forgotPwdView);
        registerView = (TextView) findViewById(R.id.register);
        domainView = (TextView) findViewById(R.id.domain);
        registerButton = (Button) findViewById(R.id.registerButton);
        loginButton = (Button) findViewById(R.id.loginButton);

        // 取得账号密码，加入edittext
        Intent login = getIntent();
        // Prefill is optional: without a "Bundle" extra the fields stay as the layout defines
        // them.
        Bundle loginBundle = login.getBundleExtra("Bundle");
        if (loginBundle != null) {
            accountInput.setText(loginBundle.getString("Account"));
            passwordInput.setText(loginBundle.getString("Password"));
        }

        // Moves each cursor to the end of any prefilled text.
        accountInput.setSelection(accountInput.getText().toString().length());
        passwordInput.setSelection(passwordInput.getText().toString().length());

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgotPwdView.setOnClickListener(this);
        domainView.setOnClickListener(this);
        registerView.setOnClickListener(this);
    }

    private void redirectIfLoggedIn() {
        // finish does not end the calling onCreate, so after a redirect it still runs initViews
        // and the push setup.
        if (this.userManager.getDefaultDoctor() != null) {
            Intent intent = new Intent(this, TabHostActivity.class);
            this.startActivity(intent);
            this.finish();
        }

    }

    public void saveLogin(UserInfo account) {
        // Defaults to false when the key is absent, so the flag is set to true once and left alone
        // afterwards.
        boolean isFirstLogin = DragonWellApplication.storage.getBoolean("first_login", false);
        // Account and password come from the input fields at the time of the call, not from the
        // request that was sent.
        account.setAccount(this.accountInput.getText().toString());
        account.setPassword(this.passwordInput.getText().toString());
        account.setIsDefault(1);
        account.setDefaultStatus(1);

        // The add time is the current time in milliseconds; the two log lines below print the
        // clock and the stored value.
        account.setAddTime(System.currentTimeMillis());
        Logger.log("MainEyarActivity===================================",
                "currenttime=" + System.currentTimeMillis());
        Logger.log("MainEyarActivity===================================",
                "currenttime=" + account.getAddTime());

        if (!isFirstLogin)
            DragonWellApplication.storage.putBoolean("first_login", true);

        userManager.saveDoctorInfo(account);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginButton: {
                String account = this.accountInput.getText().toString();
                String password = this.passwordInput.getText().toString();

                // Either field empty shows a toast and sends nothing; whitespace-only input counts
                // as non-empty, since isEmpty checks length only.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    Toast.makeText(this, R.string.login_input_empty,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                ApiService.getInstance().login(account, password, "0", loginCallback);

                break;
            }
            case R.id.domain: {
                Uri uri = Uri.parse("http://www." + domainView.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            }

            case R.id.forgotPwdView: {
                // Two recovery choices, by phone number at index 0 and by bound email at index 1;
                // LoginDialogClickListener receives the tapped index.
                CharSequence[] items = { "通过手机号找回", "通过绑定邮箱找回" };
                AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("找回方式")
                        .setItems(items, new LoginDialogClickListener(this)).create();
                alertDialog.show();
                break;
            }
            case R.id.register: {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.registerButton: {
                // The register button opens the test launch activity, while the register text view
                // above opens RegisterActivity.
                Intent intent = new Intent(LoginActivity.this,
                        com.tc.dragonwell.test.TestLaunchActivity.class);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.login);

        this.requestServerUrl();
        // 添加Activity到堆栈
        ActivityCollector.addActivity(this);

        this.context = this;
        // The DAO must exist before redirectIfLoggedIn, which reads the stored default doctor from
        // it.
        this.userManager = DoctorInfoDao.getInstance(this);
        // 判断是否需要登陆
        this.redirectIfLoggedIn();
        this.initViews();

        // 初始化百度Push服务
        PushManager.startWork(getApplicationContext(), 0,
                PushConfig.getMetaValue(this, "api_key"));
        // setPackage limits the intent to this app's own components, so the push service is
        // resolved inside the app.
        Intent intent = new Intent();
        intent.setAction("com.tc.dragonwell.bdpush.PushService");
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * 加载进度框
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                // Dialog 1 shows the shared loading message and can be cancelled with back; it is
                // created and shown on first request.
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

    /**
     * 友盟统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 友盟统计
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
