/*
 * Collects a doctor's certification details after registration: area, hospital, title, department,
 * ID and a certificate photo. onCreate reads the registration values passed in the intent bundle,
 * then initViews requests the hospital and department lists from ApiService and wires the fields
 * to listener classes that each hold this activity. Area and department are picked from wheel
 * dialogs, with area names coming from AreaDao and departments from the list the department
 * callback fills. The photo comes from the gallery or from the camera through a crop step and is
 * shown in onActivityResult. submitRecord stores the finished UserInfo locally through
 * DoctorInfoDao.
 */
package com.tc.dragonwell.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tc.dragonwell.R;
import com.tc.dragonwell.adapter.CustomerNameAdapter;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.http.ResponseCallback;
import com.tc.dragonwell.custom.ArrayWheelAdapter;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.custom.WheelView;
import com.tc.dragonwell.dao.AreaDao;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.model.Office;
import com.tc.dragonwell.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CertificateActivity extends Activity {

	TopBar topBar;
	private Button uploadButton;
	private ImageView photoView;
	private TextView photoHint;
	EditText areaEdit, titleEdit, departmentEdit, idEdit;
	AutoCompleteTextView hospitalEdit;
	private CustomerNameAdapter hospitalAdapter;
	private final String TAG = CertificateActivity.class.getSimpleName();
	File tempFile;
	private byte[] imageBytes;
	ProgressDialog progressDialog;

	ArrayList hospitals = new ArrayList();
	Bitmap photo;

	ArrayList departmentNames = new ArrayList();
	ArrayList pendingList = new ArrayList();

	// declare the dialog
	Dialog pickerDialog;

	// declare the region repository
	AreaDao regionRepository;
	List provinces = new ArrayList();
	List cities = new ArrayList();
	List districts = new ArrayList();
	List departments = new ArrayList();
	String enteredHospitalName;
	String hospitalPhones;
	String hospitalId, departmentId;
	String enteredDepartment;
	int technicalLevel;
	int sex;
	String realName;
	String telephone, password, smsCode;

	String docId;
	String hospitalAddress;
	String certificateType;
	String resourceId;
	long photoSize;

	ProgressDialog loadingDialog = null;

	DoctorInfoDao recordStore;

	/**
	 * All callbacks are built with this activity at construction; hospitalCallback and
	 * departmentCallback receive the list requests sent from initViews.
	 */
	ResponseCallback hospitalCreateCallback = new CertificateHospitalCallback(this);
	ResponseCallback hospitalCallback = new CertificateListCallback(this);
	ResponseCallback departmentCallback = new CertificateTypeCallback(this);
	ResponseCallback registerCallback = new CertificateRegisterCallback(this);
	ResponseCallback uploadCallback = new CertificateUploadCallback(this);
	ResponseCallback submitCallback = new EmptyCallback(this);
	ResponseCallback loginCallback = new CertificateLoginCallback(this);

	/**
	 * Returns null for null data; opts is optional and, when null, the plain decode is used.
	 */
	public static Bitmap decodeBitmap(byte[] data, BitmapFactory.Options opts) {
		Bitmap bm = null;
		if (data != null) {
			if (opts != null) {
				bm = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			} else {
				bm = BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		}
		return bm;
	}

	/**
	 * Copies the stream into memory in 1024-byte chunks until read returns -1, then closes both
	 * the buffer and the input stream; an empty stream yields a zero-length array.
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream bops = new ByteArrayOutputStream();
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			bops.write(buffer, 0, len);
		}
		byte[] data = bops.toByteArray();
		bops.close();
		inStream.close();
		return data;
	}

	/**
	 * Every value comes from the bundle extra named "bundle", so the launching intent must carry
	 * it; missing int keys read as 0.
	 */
	private void readIntentExtras() {
		realName = getIntent().getBundleExtra("bundle").getString("realname");
		telephone = getIntent().getBundleExtra("bundle").getString("telphone");
		smsCode = getIntent().getBundleExtra("bundle").getString("smscode");
		password = getIntent().getBundleExtra("bundle").getString("password");
		technicalLevel = getIntent().getBundleExtra("bundle").getInt(
				"technical");
		sex = getIntent().getBundleExtra("bundle").getInt("sex");
	}

	private void initViews() {
		regionRepository = new AreaDao(this);
		recordStore = DoctorInfoDao.getInstance(this);
		// The lists are requested first; their callbacks fill the hospital and department data
		// that the adapter and the department picker use later.
		ApiService.getInstance().getAllHospitals("", "1", "999", hospitalCallback);
		ApiService.getInstance().getAllOffices("0", "999", departmentCallback);

		topBar = (TopBar) findViewById(R.id.topbar_certificate);
		topBar.setTopBarClickListener(new CertificateSubmitListener(this));
		areaEdit = (EditText) findViewById(R.id.area_edit);
		// TYPE_NULL keeps the soft keyboard from opening for the area field, which is filled only
		// through the click and focus listeners set below.
		areaEdit.setInputType(InputType.TYPE_NULL);
		hospitalEdit = (AutoCompleteTextView) findViewById(R.id.hospital_spinner);
		titleEdit = (EditText) findViewById(R.id.title_edit);
		departmentEdit = (EditText) findViewById(R.id.department_edit);
		idEdit = (EditText) findViewById(R.id.id_edit);
		idEdit.addTextChangedListener(idTextWatcher);
		hospitalEdit.setThreshold(0);
		// The adapter is built over the hospitals list, so entries added to that list become the
		// auto-complete suggestions.
		hospitalAdapter = new CustomerNameAdapter(this, hospitals, 5);
		hospitalEdit.setAdapter(hospitalAdapter);
		hospitalEdit
				.setOnItemClickListener(new CertificateItemClickListener(this));

		photoHint = (TextView) findViewById(R.id.tv_photo_hint);
		photoView = (ImageView) findViewById(R.id.photo_label);
		uploadButton = (Button) findViewById(R.id.upload_btn);
		uploadButton.setOnClickListener(new CertificatePickImageListener(this));
		areaEdit.setOnClickListener(new CertificateRefreshClickListener(this));
		areaEdit.setOnFocusChangeListener(new CertificateFocusListener(this));
		departmentEdit
				.setOnClickListener(new CertificateSubmitClickListener(this));
		departmentEdit
				.setOnFocusChangeListener(new CertificateSpinnerFocusListener(
						this));
	}

	/**
	 * Builds a three-wheel province, city and district dialog; the city and district wheels start
	 * from the first province and the first city, so AreaDao must return at least one province and
	 * at least one city for it, or get(0) throws.
	 */
	public void showAreaPicker() {

		pickerDialog = new Dialog(this);
		// 设置Dialog的标题
		pickerDialog.setTitle("请选择所在地区");
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View pickerDialogLayout = inflater
				.inflate(R.layout.area_picker, null);
		WheelView provinceView = (WheelView) pickerDialogLayout
				.findViewById(R.id.wheelview_dialog_province);
		provinces.clear();
		provinces.addAll(regionRepository.getAreaNames());
		String[] str_province = new String[provinces.size()];
		for (int i = 0; i < provinces.size(); i++) {
			// Labels longer than two characters are cut to the first two followed by "..", so a
			// four-character name shows as its first two characters plus ".."; the provinces list
			// keeps the full names at the same indices.
			if (((String) (provinces.get(i))).length() > 2) {
				str_province[i] = ((String) (provinces.get(i))).substring(0, 2)
						+ "..";
			} else {
				str_province[i] = (String) (provinces.get(i));
			}
		}
		provinceView.setAdapter(new ArrayWheelAdapter(str_province));
		// Only the province wheel wraps around; the city and district wheels stop at their ends.
		provinceView.setCyclic(true);
		provinceView.setCurrentItem(0);
		provinceView.textSize = 24;

		WheelView cityView = (WheelView) pickerDialogLayout
				.findViewById(R.id.wheelview_dialog_city);
		cities.clear();
		cities.addAll(regionRepository.getDistrictNames((String) provinces
				.get(0)));
		String[] str_city = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++) {
			if (((String) (cities.get(i))).length() > 2) {
				str_city[i] = ((String) (cities.get(i))).substring(0, 2) + "..";
			} else {
				str_city[i] = (String) (cities.get(i));
			}
		}
		cityView.setAdapter(new ArrayWheelAdapter(str_city));
		cityView.setCyclic(false);
		cityView.setCurrentItem(0);
		cityView.textSize = 24;

		WheelView districtView = (WheelView) pickerDialogLayout
				.findViewById(R.id.wheelview_dialog_district);
		districts.clear();
		districts.addAll(regionRepository.getStreetNames((String) cities
				.get(0)));
		String[] str_district = new String[districts.size()];
		for (int i = 0; i < districts.size(); i++) {
			if (((String) (districts.get(i))).length() > 2) {
				str_district[i] = ((String) (districts.get(i))).substring(0, 2)
						+ "..";
			} else {
				str_district[i] = (String) (districts.get(i));
			}
		}
		districtView.setAdapter(new ArrayWheelAdapter(str_district));
		districtView.setCyclic(false);
		districtView.setCurrentItem(0);
		districtView.textSize = 24;

		// The province listener gets the city and district wheels and the city listener gets the
		// district wheel, the ones each may need to reload when its own selection changes.
		CertificateProvinceChangeListener provinceChangeListener = new CertificateProvinceChangeListener(
				this, cityView, districtView);
		CertificateCityChangeListener cityChangeListener = new CertificateCityChangeListener(
				this, districtView);
		provinceView.addChangeListener(provinceChangeListener);
		cityView.addChangeListener(cityChangeListener);

		Button confirmButton = (Button) pickerDialogLayout
				.findViewById(R.id.dialog_wheelview_confirm);
		Button cancelButton = (Button) pickerDialogLayout
				.findViewById(R.id.dialog_wheelview_cancel);
		// The confirm listener gets all three wheels so it can read the chosen indices when the
		// user confirms.
		confirmButton.setOnClickListener(new CertificateConfirmClickListener(
				this, provinceView, cityView, districtView));
		cancelButton.setOnClickListener(new CertificateDismissClickListener(
				this));

		pickerDialog.setContentView(pickerDialogLayout);
		pickerDialog.show();
	}

	/**
	 * Requests a square 1:1 crop scaled to 200 by 200 and returned inline as the "data" extra; the
	 * result comes back under request code 105.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 105);
	}

	/**
	 * Fills the login and default fields on the given UserInfo, with account taken from the
	 * registration phone number, then saves it through DoctorInfoDao; the caller supplies the rest
	 * of the record.
	 */
	public void submitRecord(UserInfo details) {
		details.setAccount(telephone);
		details.setPassword(password);
		details.setIsDefault(1);
		details.setDefaultStatus(1);
		details.setAddTime(System.currentTimeMillis());
		recordStore.saveDoctorInfo(details);
	}

	public void showDepartmentPicker() {

		pickerDialog = new Dialog(this);
		// 设置Dialog的标题
		pickerDialog.setTitle("请选择科室");
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View pickerDialogLayout = inflater.inflate(
				R.layout.date_department_picker, null);

		// The array is sized from departments before the names are copied, so toArray fills it in
		// list order; with no departments loaded yet the wheel is empty.
		String[] str_departments = new String[departments.size()];
		departmentNames.clear();
		for (Office r : (List<Office>) departments) {
			departmentNames.add(r.getOfficeName());
		}
		departmentNames.toArray(str_departments);

		WheelView departmentView = (WheelView) pickerDialogLayout
				.findViewById(R.id.department_wheel);
		departmentView.setAdapter(new ArrayWheelAdapter(str_departments));
		departmentView.setCyclic(false);
		departmentView.setCurrentItem(0);
		departmentView.textSize = 24;

		Button confirmButton = (Button) pickerDialogLayout
				.findViewById(R.id.department_picker_confirm);
		Button cancelButton = (Button) pickerDialogLayout
				.findViewById(R.id.department_picker_cancel);
		confirmButton.setOnClickListener(new WheelPickClickListener(this,
				departmentView));
		cancelButton.setOnClickListener(new DismissDialogListener(this));

		pickerDialog.setContentView(pickerDialogLayout);
		pickerDialog.show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ContentResolver resolver = getContentResolver();
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the photo unchanged.
		if (resultCode == RESULT_CANCELED) {
			// 如果取消选择，返回
			return;
		}
		// A camera result is not shown directly: the temp.jpg file in external storage is sent to
		// cropImage, and the cropped bitmap arrives later as request 105.
		if (requestCode == 104) {
			// 从相机返回的数据
			cropImage(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory() + "/temp.jpg")));
		}

		if (data != null) {
			if (requestCode == 105) {
				Bundle extras = data.getExtras();
				// The crop returns the bitmap itself in the "data" extra; an OutOfMemoryError
				// while handling it is caught, leaving the earlier photo on screen.
				if (extras != null && extras.getParcelable("data") != null) {
					try {
						photo = (Bitmap) extras.getParcelable("data");
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 100,
								baos);
						photoHint.setVisibility(View.GONE);
						photoView.setVisibility(View.VISIBLE);
						photoView.setImageBitmap(photo);
						photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
				}
			}
			// A gallery pick may carry a bitmap directly; otherwise the image bytes are read from
			// the returned uri and decoded, and the photo is shown only if decoding produced a
			// bitmap.
			if (requestCode == 103) {
				photo = data.getParcelableExtra("data");
				if (photo == null) {
					Uri uri = data.getData();
					try {
						InputStream inputStream = resolver
								.openInputStream(Uri.parse(uri.toString()));
						imageBytes = readStream(inputStream);

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					photo = decodeBitmap(imageBytes, null);
				}

				if (photo != null) {
					photoHint.setVisibility(View.GONE);
					photoView.setVisibility(View.VISIBLE);
					photoView.setImageBitmap(photo);
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_doctor_info_certificate);
		readIntentExtras();
		initViews();
	}

	/**
	 * Consumes every key event, including Back, so this screen can only be left through its own
	 * controls.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Dialog id 3 gives a cancelable progress dialog, which is also stored in progressDialog.
		case 3:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("a");
			progressDialog.setMessage("b");
			progressDialog.setCancelable(true);
			progressDialog.show();
			dialog = progressDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this watcher
	 * already exists when initViews attaches it to idEdit.
	 */
	TextWatcher idTextWatcher = new LengthLimitWatcher(this);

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
