/*
 * Displays the signed-in doctor's profile and the topics attached to it. Each time the screen
 * resumes, loadUserInfo reads the default doctor from the local store and fills the labels, using
 * placeholder text for empty values. It also asks the API service for the doctor's topics through
 * dataListener. The two phone labels start a call to the number they show. The edit button sends
 * the current topics to EditDocTagActivity, and the topic list returned from there replaces the
 * grid contents in onActivityResult.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.adapter.NameListAdapter;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.image.SmartImageView;
import com.tc.dragonwell.model.TopicList;
import com.tc.dragonwell.model.UserInfo;
import com.tc.dragonwell.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 用于显示个人信息的界面
 */
public class PersonalHomePageActivity extends Activity implements View.OnClickListener {

	private SmartImageView avatarImage;
	private TextView nameView;
	private TextView ageView;
	private ImageView genderIcon;
	private TextView titleView;
	private TextView firstPhoneView;
	private TextView secondPhoneView;
	private TextView unitView;
	private Button editButton;

	GridView topicGrid;
	NameListAdapter topicAdapter;
	// 顶部标题栏
	TopBar topBar = null;
	// loading dialog
	ProgressDialog loadingDialog = null;
	TopicList topicStore = new TopicList();

	/**
	 * Raw list of the current topics; it is wrapped as the only element of another list when sent
	 * to the edit screen and unwrapped the same way when results come back.
	 */
	ArrayList topics = new ArrayList();

	UserInfo user;

	// 用于请求常见主题页面返回的代码
	private int requestCode = 101;

	// 初始化数据的listener
	ResponseCallback dataListener = new PersonalHomeResponseHandler(this);

	/**
	 * 从用户单位信息中去掉逗号之后的内容，格式为 单位,科室
	 */
	private String stripAfterComma(String orginal) {
		// Keeps only the text before the first comma, e.g. "HospitalA,Cardiology" becomes
		// "HospitalA" and "a,b,c" becomes "a"; text without a comma, and null, come back
		// unchanged, and a null then shows the placeholder in setTextOrDefault.
		if (orginal == null) {
			orginal = null;
		} else if (orginal.indexOf(",") != -1) {
			orginal = orginal.substring(0, orginal.indexOf(","));
		}
		return orginal;
	}

	private void setTextOrDefault(TextView input, String text, String defaultText) {
		// Text counts as missing when it is null, blank after trimming, or the literal word null,
		// so " null " also shows the default.
		if (text == null || text.trim().equals("") || text.trim().equals("null")) {
			input.setText(defaultText);
		} else {
			input.setText(text);
		}
	}

	/**
	 * 初始化各页面元素控件
	 */
	private void initViews() {
		avatarImage = (SmartImageView) findViewById(R.id.userImage);
		nameView = (TextView) findViewById(R.id.usernameLabel);
		ageView = (TextView) findViewById(R.id.userAge);
		genderIcon = (ImageView) findViewById(R.id.genderIcon);
		titleView = (TextView) findViewById(R.id.userRole);
		firstPhoneView = (TextView) findViewById(R.id.phoneLabel);
		firstPhoneView.setOnClickListener(this);
		secondPhoneView = (TextView) findViewById(R.id.mobileLabel);
		secondPhoneView.setOnClickListener(this);
		unitView = (TextView) findViewById(R.id.unitLabel);
		editButton = (Button) findViewById(R.id.editButton);
		editButton.setOnClickListener(this);
		topicGrid = (GridView) findViewById(R.id.gridView_doc_home);
		topicGrid.setSelector(new ColorDrawable(2131165328));
		topBar = (TopBar) findViewById(R.id.topbar);
		topBar.setTopBarClickListener(new PersonalHomeDialogListener(this));
	}

	/**
	 * load用户的基本信息，包括姓名，年龄，头像等内容
	 */
	protected void loadUserInfo() {
		// load当前用户的信息
		DoctorInfoDao accountManager = DoctorInfoDao.getInstance(this);
		// When no default doctor is stored, nothing on the screen is filled and no topic request
		// is sent.
		user = accountManager.getDefaultDoctor();

		if (user != null) {
			topBar.setTitle(user.getUserName());
			avatarImage.setImageUrl(user.getUserLogo(), R.drawable.defaultpic);
			// Runs on every resume, so a new topic request is sent each time the screen comes
			// back.
			ApiService.getInstance().queryDoctorTopics(user.getDocId(), dataListener);

			setTextOrDefault(nameView, user.getUserName(), "姓名");
			// The appended unit makes this value never null or blank, so the blank default is not
			// used for age.
			setTextOrDefault(ageView, DateUtil.calculateAge(user.getUserBirth()) + " 岁", " ");
			setTextOrDefault(titleView, user.getPost(), "职位");
			setTextOrDefault(firstPhoneView, user.getUserMobi(), " ");
			setTextOrDefault(secondPhoneView, user.getHomeTel(), " ");
			setTextOrDefault(unitView, stripAfterComma(user.getCompanyAdd()), "单位");
			// A sex value of 0 selects the male icon; any other value selects the female one.
			if (user.getUserSex() == 0) {
				genderIcon.setBackgroundResource(R.drawable.male_gener);
			} else {
				genderIcon.setBackgroundResource(R.drawable.female_gener);
			}
		}

	}

	/**
	 * 处理常见病种页面返回的主题
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Compares the result code, not the request code, with 101, so the edit screen has to
		// finish with that result code; data must then carry a "topic" list whose first element is
		// the new topic list.
		if (resultCode == this.requestCode) {
			Bundle extras = data.getExtras();
			topics = (ArrayList) ((ArrayList) extras.getSerializable("topic")).get(0);
			topicAdapter = new NameListAdapter(topics, this, false);
			topicGrid.setAdapter(topicAdapter);
			topicAdapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.phoneLabel:
			Intent intent = new Intent();
			// ACTION_CALL dials the trimmed label text directly instead of opening the dialer,
			// which requires the call phone permission.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + firstPhoneView.getText().toString().trim()));
			startActivity(intent);
			break;
		case R.id.mobileLabel:
			intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + secondPhoneView.getText().toString().trim()));
			startActivity(intent);
			break;
		case R.id.editButton:
			intent = new Intent(this, EditDocTagActivity.class);
			Bundle bundle = new Bundle();
			ArrayList topicList = new ArrayList();
			topicList.add(topics);
			bundle.putSerializable("topic", topicList);
			intent.putExtras(bundle);
			startActivityForResult(intent, requestCode);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_home_page);
		// 初始化Views
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			loadingDialog = new ProgressDialog(this);
			// 取值更新loader中的文字信息
			loadingDialog.setMessage(this.getResources().getString(R.string.loader_text));
			loadingDialog.setCancelable(true);
			// Shown immediately as well as returned; the framework creates a dialog once per id
			// and reuses it for later requests with the same id.
			loadingDialog.show();
			dialog = loadingDialog;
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
		// 在返回个人中心界面时，进行加载用户数据
		loadUserInfo();
		// Views are bound in onCreate, which runs before the first onResume, so loadUserInfo can
		// rely on them here.
		MobclickAgent.onResume(this);
		super.onResume();
	}

}
