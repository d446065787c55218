/*
 * Settings screen for the logged-in doctor. Each row opens another activity, starts an update
 * check, clears the cache on a background thread, or logs out. The default doctor's audit status
 * is read once in initViews and gates the appointment row. onCreate starts an update check without
 * auto popup, handled by SettingsUpdateListener. Tapping the update row starts another check,
 * handled by SettingsUpdateDialogListener.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tc.dragonwell.R;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.model.UserInfo;
import com.tc.dragonwell.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class MainSettingsActivity extends Activity implements View.OnClickListener {
	private RelativeLayout personalHomeLayout, yuyueLayout, pushLayout,
			updateLayout, feedbackLayout, announceLayout, aboutLayout, 
			clearCacheLayout, changePasswordLayout, logoutLayout;
	ImageView avatarImage;
	View updateTip;

	DoctorInfoDao doctorInfoDao;
	UserInfo currentDoctor;
	/**
	 * Copied once when the views are set up; only the value 1 opens the appointment screen.
	 */
	int auditStatus;
	
	LoadingDialog loadingDialog = null;

	/**
	 * The same Runnable is handed to a new Thread on each clear-cache tap, so the work runs off
	 * the UI thread.
	 */
	Runnable clearCacheTask = new ClearCacheRunnable(this);
	Handler clearCacheHandler = new ClearCacheHandler(this);

	private void initViews() {
		doctorInfoDao = DoctorInfoDao.getInstance(this);
		currentDoctor = doctorInfoDao.getDefaultDoctor();
		auditStatus = currentDoctor.getAuditStatus();
		
		bindClickListener(personalHomeLayout, R.id.personal_home);
		bindClickListener(yuyueLayout, R.id.yuyue);
		bindClickListener(pushLayout, R.id.push_construction);
		bindClickListener(updateLayout, R.id.update);
		bindClickListener(feedbackLayout, R.id.suggestion);
		bindClickListener(announceLayout, R.id.announcement);
		bindClickListener(aboutLayout, R.id.about_eyar);
		bindClickListener(clearCacheLayout, R.id.clear_cache);
		bindClickListener(logoutLayout, R.id.logout);
		bindClickListener(changePasswordLayout, R.id.modify_password);

		avatarImage = (ImageView) findViewById(R.id.avatar);
		updateTip = findViewById(R.id.update_tip);
	}

	/**
	 * Looks up the row by id and makes this activity its click handler. Each id must name a
	 * RelativeLayout in the layout, or the cast throws.
	 */
	private void bindClickListener(View parent, int id) {
		RelativeLayout v = (RelativeLayout) findViewById(id);
		v.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_home:
			startActivity(new Intent(this, PersonalHomePageActivity.class));
			break;
		case R.id.yuyue:
			// Any audit status other than 1 shows the "not approved" toast instead of opening the
			// screen.
			if (auditStatus == 1) {
				startActivity(new Intent(this, YuyueSetActivity.class));
			} else {
				Toast.makeText(this, "审核未通过，不能使用该功能", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.push_construction:
			startActivity(new Intent(this, BDPushActivity.class));
			break;
		case R.id.update:
			// Manual check: it is allowed over mobile data as well as Wi-Fi, and its result goes
			// to SettingsUpdateDialogListener rather than the listener set in onCreate.
			UmengUpdateAgent.update(this);
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateOnlyWifi(false);
			UmengUpdateAgent.setUpdateListener(new SettingsUpdateDialogListener(this));
			break;
		case R.id.suggestion:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.announcement:
			startActivity(new Intent(this, AnnouceActivity.class));
			break;
		case R.id.about_eyar:
			startActivity(new Intent(this, AboutEyarActivity.class));
			break;
		case R.id.clear_cache:
			new Thread(clearCacheTask).start();
			break;
		case R.id.modify_password:
			startActivity(new Intent(this, PasswordModifyActivity.class));
			break;
		case R.id.logout:
			// Finishes every collected activity and clears the default doctor. It then opens login
			// with the last logged-out doctor's account and password in a Bundle under the extra
			// "Bundle".
			ActivityCollector.finishAll();
			DoctorInfoDao dao = DoctorInfoDao.getInstance(this);
			dao.clearDefaultDoctor();
			UserInfo ui = dao.getLastLoggedOutDoctor();
			Intent intent = new Intent(this, LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("Account", ui.getAccount());
			bundle.putString("Password", ui.getPassword());
			intent.putExtra("Bundle", bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_settings);
		initViews();
		
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new SettingsUpdateListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 1:
			loadingDialog = new LoadingDialog(this);
			loadingDialog.showAtLocation((View) findViewById(R.id.settings_layout), Gravity.CENTER,
					0, 0);
			break;
		default:
			break;
		}
		return super.onCreateDialog(id);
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
