/*
 * Drives the account screens end to end under Robolectric: each test builds an activity, types
 * into its fields, clicks its views, and waits with idleUntil for work that finishes after a
 * server reply. The private steps at the bottom chain the screens. launcher starts the backend and
 * waits for the stored server URLs. signIn types, clicks and idles the main looper. opens waits
 * until a wanted activity has been asked to start and then hands over to next. register,
 * resetByPhone and submitAndEnter each walk several screens in a fixed order. The phone-reset test
 * puts the original password back in a finally block, so the account's password ends as it began.
 */
package com.tc.dragonwell.activity;

import static com.tc.dragonwell.JobTestSupport.idleUntil;
import static com.tc.dragonwell.JobTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tc.dragonwell.JobTestSupport;
import com.tc.dragonwell.R;
import com.tc.dragonwell.api.ApiService;
import com.tc.dragonwell.custom.TopBar;
import com.tc.dragonwell.dao.DoctorInfoDao;
import com.tc.dragonwell.model.UserInfo;
import com.tc.dragonwell.prefs.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/** J1-J7: login, resume, forgotten password by phone and by mail, the domain link, register and certify. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Test
	public void loginStoresTheDoctorAndOpensTheTabHost() throws Exception {
		// After the login flow, three further checks are made. The stored doctor's printable form
		// must leave the password out. The Set-Cookie entry kept in the application storage must
		// hold a JSESSIONID session. The login screen must be finishing, since it handed over to
		// the tab host.
		LoginActivity login = JobTestSupport.login();
		UserInfo doctor = DoctorInfoDao.getInstance(login).getDefaultDoctor();
		assertEquals(BackendServer.ACCOUNT, doctor.getAccount());
		assertFalse(doctor.toString().contains(BackendServer.PASSWORD));
		assertTrue(DragonWellApplication.storage.getString("Set-Cookie", "").startsWith("JSESSIONID="));
		assertTrue(login.isFinishing());
	}

	@Test
	public void loginShowsEmptyInputAndServerMessages() throws Exception {
		LoginActivity login = launcher();
		// The empty-password toast is asserted right after signIn's idle, with no wait, so that
		// check happens without a server reply. The wrong password below is refused by the server,
		// so its message needs idleUntil.
		signIn(login, BackendServer.ACCOUNT, "");
		assertEquals(login.getString(R.string.login_input_empty), ShadowToast.getTextOfLatestToast());
		signIn(login, BackendServer.ACCOUNT, "wrong1");
		idleUntil("the server's message", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shadowOf(login).peekNextStartedActivity() == null);
	}

	@Test
	public void loginOfflineGoesOnWithTheSavedCredentials() throws Exception {
		// A first online login saves the credentials. Clearing the default doctor afterwards stops
		// the next launch from going straight to the tab host, as
		// relaunchWithAStoredDoctorGoesStraightToTheTabHost shows it otherwise would.
		LoginActivity first = JobTestSupport.login();
		shadowOf(first).getNextStartedActivity(); // the tab host it opened
		DoctorInfoDao.getInstance(first).clearDefaultDoctor(); // as the settings screen's logout does
		LoginActivity login = launcher();
		// The network is cut only after launcher has waited for the server URLs, so the screen is
		// already set up and only the sign-in itself runs offline.
		offline();
		signIn(login, BackendServer.ACCOUNT, BackendServer.PASSWORD);
		// With no network, the sign-in must still open the tab host, using the account and
		// password the first login stored.
		opens(login, TabHostActivity.class);
	}

	@Test
	public void relaunchWithAStoredDoctorGoesStraightToTheTabHost() throws Exception {
		// The tab host intent from this login is taken off the queue, so the peek below cannot
		// return it and sees only what the relaunched screen starts.
		shadowOf(JobTestSupport.login()).getNextStartedActivity(); // the tab host it opened
		// A fresh LoginActivity built while a default doctor is stored must start the tab host and
		// finish during setup, with no input.
		LoginActivity relaunch = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(TabHostActivity.class.getName(),
				shadowOf(relaunch).peekNextStartedActivity().getComponent().getClassName());
		assertTrue(relaunch.isFinishing());
	}

	@Test
	public void forgottenPasswordIsResetBySmsAndTheNewOneLogsIn() throws Exception {
		// resetByPhone changes the password to abc789 through the SMS flow and returns the login
		// screen it went back to. The old password must then be refused with the server's message,
		// and the new one must log in.
		LoginActivity back = resetByPhone(launcher(), "abc789");
		try {
			signIn(back, BackendServer.ACCOUNT, BackendServer.PASSWORD);
			idleUntil("the server's message", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
			signIn(back, BackendServer.ACCOUNT, "abc789");
			opens(back, TabHostActivity.class);
		} finally {
			// Runs the flow again with the usual password even when an assertion above fails, so
			// later logins with BackendServer.PASSWORD still work.
			resetByPhone(launcher(), BackendServer.PASSWORD);
		}
	}

	@Test
	public void resetPasswordRejectsEmptyAndMismatchedPasswords() throws Exception {
		JobTestSupport.startBackend();
		// The reset screen is built directly from an intent with a CheckCode extra instead of
		// through the SMS steps. Both checks here are toasts asserted at once after the click,
		// with no wait.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class).putExtra("CheckCode", "x");
		ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
		reset.findViewById(R.id.resetpassword_confirm_btn).performClick();
		assertEquals(reset.getString(R.string.resetpassword_input), ShadowToast.getTextOfLatestToast());
		type(reset, R.id.resetpassword_text1, "abc789");
		// The two entries differ only in their last character, which is enough to produce the
		// mismatch toast.
		type(reset, R.id.resetpassword_text2, "abc788");
		reset.findViewById(R.id.resetpassword_confirm_btn).performClick();
		assertEquals(reset.getString(R.string.resetpassword_no_same), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void forgottenPasswordByMailOpensTheWebmail() throws Exception {
		LoginActivity login = launcher();
		// The forgotten-password link shows an alert with a list: item 1 is the mail route, and
		// item 0, used by resetByPhone, is the phone route.
		login.findViewById(R.id.forgotPwdView).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		GetPwdByMailActivity byMail = next(login, GetPwdByMailActivity.class);
		type(byMail, R.id.emailInput, "tester@mail.example");
		byMail.findViewById(R.id.mailSubmitButton).performClick();
		// The mail screen is started only after the submit's round trip, hence opens. The backend
		// must then hold a check code mailed to that address.
		MailActivity mail = opens(byMail, MailActivity.class);
		assertNotNull(BackendServer.mailedCheckCode("tester@mail.example"));
		assertEquals("你的邮箱：tester@mail.example", ((TextView) mail.findViewById(R.id.emailView)).getText().toString());
		mail.findViewById(R.id.confirmButton).performClick();
		Intent web = shadowOf(mail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.mail.mail.example", web.getDataString());
	}

	@Test
	public void domainTextOpensTheBrowser() throws Exception {
		LoginActivity login = launcher();
		login.findViewById(R.id.domain).performClick();
		Intent web = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www." + login.getString(R.string.domain), web.getDataString());
	}

	@Test
	public void registerPicksAJobTitleSendsTheSmsCodeAndValidatesIt() throws Exception {
		// register walks the sign-up form up to the certificate screen. The intent that opened it
		// carries a bundle with the typed phone and the picked title's number.
		CertificateActivity certificate = register(launcher(), "13900000001");
		Intent intent = certificate.getIntent();
		assertEquals("13900000001", intent.getBundleExtra("bundle").getString("telphone"));
		assertEquals(1, intent.getBundleExtra("bundle").getInt("technical")); // 主任医师
	}

	@Test
	public void certifyWithANewHospitalAndAnAlbumPhotoEntersTheApp() throws Exception {
		CertificateActivity certificate = register(launcher(), "13900000002");
		pickArea(certificate);
		((EditText) certificate.findViewById(R.id.hospital_spinner)).setText("明湖市新区医院");
		// The hospital name is typed rather than picked from the suggestions, so the submit must
		// create it on the server.
		type(certificate, R.id.title_edit, "明湖市新区路2号");
		pickDepartment(certificate);
		type(certificate, R.id.id_edit, "0571-88883333");

		// Item 0 of the upload dialog is the album, which the activity starts for a result with
		// ACTION_PICK.
		certificate.findViewById(R.id.upload_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent album = startedForResult(certificate);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// A real 40 by 40 PNG is written to the cache directory and returned as the picked file's
		// Uri, so the activity has a readable image to turn into photo.
		File picture = new File(certificate.getCacheDir(), "certificate.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(certificate).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		assertNotNull(certificate.photo);

		// The docRegistHospital count is read just before submitting, so the comparison afterwards
		// counts only this submit's calls.
		int hospitalsCreated = BackendServer.calls("docRegistHospital");
		submitAndEnter(certificate, "13900000002");
		assertEquals(hospitalsCreated + 1, BackendServer.calls("docRegistHospital")); // the unknown hospital
	}

	@Test
	public void certifyWithAListedHospitalAndACameraPhotoEntersTheApp() throws Exception {
		CertificateActivity certificate = register(launcher(), "13900000003");
		pickArea(certificate);
		// The hospitals for the picked area load after a reply. Typing a part of a name must then
		// narrow the suggestions to a single entry.
		idleUntil("the hospitals", () -> !certificate.hospitals.isEmpty());
		certificate.hospitalEdit.setText("中医");
		idleUntil("the suggestion", () -> certificate.hospitalEdit.getAdapter().getCount() == 1);
		// Robolectric shows no drop-down here: the tap on the suggestion fills the text and calls the item listener.
		certificate.hospitalEdit.setText((String) certificate.hospitalEdit.getAdapter().getItem(0));
		// The item listener is called with a null parent and view at position 0, which is all the
		// test can pass without a shown drop-down.
		certificate.hospitalEdit.getOnItemClickListener().onItemClick(null, null, 0, 0);
		// Picking a listed hospital fills its full name and also writes that hospital's phone
		// number into id_edit.
		assertEquals("明湖市中医院", certificate.hospitalEdit.getText().toString());
		assertEquals("0571-88881111", ((EditText) certificate.findViewById(R.id.id_edit)).getText().toString());
		pickDepartment(certificate);

		certificate.findViewById(R.id.upload_btn).performClick();
		// Item 1 is the camera. Its result carries no data, after which the activity starts the
		// crop action, and the crop's result holds the bitmap under the data extra.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = startedForResult(certificate);
		shadowOf(certificate).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent crop = startedForResult(certificate);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(certificate).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		assertNotNull(certificate.photo);

		int hospitalsCreated = BackendServer.calls("docRegistHospital");
		submitAndEnter(certificate, "13900000003");
		assertEquals(hospitalsCreated, BackendServer.calls("docRegistHospital")); // a listed hospital is not created
	}

	@Test
	public void certifyWithACropThatReturnsNoPhotoStaysOnTheForm() throws Exception {
		// certificateScreen opens the form directly with a phone in the bundle, skipping
		// registration, since only the photo handling is under test.
		CertificateActivity certificate = certificateScreen();
		certificate.findViewById(R.id.upload_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(certificate).receiveResult(startedForResult(certificate), Activity.RESULT_OK, new Intent());
		// The crop result carries only a crop string extra and no data bitmap, so photo must stay
		// null and the form must stay open.
		shadowOf(certificate).receiveResult(startedForResult(certificate), Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
		assertNull(certificate.photo);
		assertFalse(certificate.isFinishing());
	}

	@Test
	public void certifyOfflineClosesTheProgressAndSaysSo() throws Exception {
		// The form is filled and photo is set directly, so the network is the only thing left that
		// can fail on submit.
		CertificateActivity certificate = certificateScreen();
		pickArea(certificate);
		type(certificate, R.id.hospital_spinner, "明湖市新区医院");
		type(certificate, R.id.title_edit, "明湖市新区路2号");
		type(certificate, R.id.id_edit, "0571-88883333");
		certificate.photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		offline();
		((TopBar) certificate.findViewById(R.id.topbar_certificate)).getAnchorView().performClick();
		// The top bar's anchor view submits. The wait ends when the failed request closes the
		// loading dialog, and the toast must be the network message.
		idleUntil("the progress to close", () -> !certificate.loadingDialog.isShowing());
		assertEquals("网络不给力哦", ShadowToast.getTextOfLatestToast());
		// The photo upload (sent once registered and logged in) fails the same way.
		certificate.loadingDialog.show();
		// Showing the dialog again lets the wait below see the upload callback close it. A total
		// of two toasts shows that the upload failure also shows its own toast.
		ApiService.getInstance().insertResource(new FileInputStream(certificate.tempFile), "", "1", "img.jpg", certificate.uploadCallback);
		idleUntil("the progress to close", () -> !certificate.loadingDialog.isShowing());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	// ------------------------------------------------------------------ steps

	private static LoginActivity launcher() throws Exception {
		// Every call starts the backend and builds a new LoginActivity. The wait lasts until the
		// screen has stored EYAR_MOBILE_URL in the eyarUrl preferences, so no request is made from
		// it before the server URLs are known.
		JobTestSupport.startBackend();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		idleUntil("the server URLs", () -> !PreferenceHelper.getInstance("eyarUrl", login)
				.getString("EYAR_MOBILE_URL", "").isEmpty());
		return login;
	}

	private static void offline() {
		// Marks every network the shadow connectivity service lists as disconnected. Nothing in
		// this class turns them back on.
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	/** The certificate screen as the register screen opens it. */
	private static CertificateActivity certificateScreen() throws Exception {
		Bundle form = new Bundle();
		form.putString("telphone", "13900000009");
		// launcher runs here only to start the backend and wait for the server URLs. The
		// LoginActivity it returns is not used.
		launcher();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CertificateActivity.class).putExtra("bundle", form);
		return Robolectric.buildActivity(CertificateActivity.class, intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Fills the account and password fields and clicks login.
	 */
	private static void signIn(LoginActivity login, String account, String password) {
		type(login, R.id.accountInput, account);
		type(login, R.id.passwordInput, password);
		login.findViewById(R.id.loginButton).performClick();
		// Idling the main looper runs the click's local checks and any posted work, so a toast
		// shown without a server call can be asserted right after. Server replies still need
		// idleUntil.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intent the activity started for a result (the album, camera or crop screen). */
	private static Intent startedForResult(Activity activity) {
		// Robolectric records a for-result start in the plain started queue too, so that entry is
		// taken off first to keep later peeks from seeing it. The returned intent is passed back
		// to receiveResult so the shadow can match the request.
		shadowOf(activity).getNextStartedActivity();
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/** Waits until the activity asked to start the given one, then starts it. */
	private static <T extends Activity> T opens(Activity from, Class<T> type) {
		// Polls because the start happens after a server reply. Only an intent that names the
		// wanted class ends the wait, and next then takes it and gives back the built activity.
		idleUntil(type.getSimpleName() + " to open", () -> {
			Intent next = shadowOf(from).peekNextStartedActivity();
			return next != null && type.getName().equals(next.getComponent().getClassName());
		});
		return next(from, type);
	}

	/** Forgot password -> by phone -> the SMS code -> the new password twice; returns the login screen it goes back to. */
	private static LoginActivity resetByPhone(LoginActivity login, String password) {
		login.findViewById(R.id.forgotPwdView).performClick();
		// Item 0 of the forgotten-password dialog is the phone route.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		GetPwdByPhoneActivity byPhone = next(login, GetPwdByPhoneActivity.class);
		type(byPhone, R.id.phoneInput, BackendServer.ACCOUNT);
		byPhone.findViewById(R.id.phoneSubmitButton).performClick();
		ValidateCodeActivity validate = opens(byPhone, ValidateCodeActivity.class);
		// The SMS code is read back from the backend for the account, so the flow needs no real
		// message. Each opens in this chain waits for a server round trip before the next screen
		// exists.
		type(validate, R.id.codeInput, BackendServer.smsCode(BackendServer.ACCOUNT));
		validate.findViewById(R.id.submitButton).performClick();
		ResetPasswordActivity reset = opens(validate, ResetPasswordActivity.class);
		type(reset, R.id.resetpassword_text1, password);
		type(reset, R.id.resetpassword_text2, password);
		reset.findViewById(R.id.resetpassword_confirm_btn).performClick();
		return opens(reset, LoginActivity.class);
	}

	/** Register from the login screen's text up to the certificate screen (J6). */
	private static CertificateActivity register(LoginActivity login, String phone) {
		login.findViewById(R.id.register).performClick();
		RegisterActivity register = next(login, RegisterActivity.class);
		// The title picker is opened only once the job titles have loaded. Confirming without
		// moving it keeps its first entry, which the assertion then names.
		idleUntil("the job titles", () -> !register.jobTitles.isEmpty());
		register.findViewById(R.id.zhicheng).performClick();
		Dialog titles = ShadowDialog.getLatestDialog();
		titles.findViewById(R.id.dialog_ensure_btn).performClick();
		assertEquals("主任医师", ((EditText) register.findViewById(R.id.zhicheng)).getText().toString());

		type(register, R.id.inputPhone, "张医生"); // the name field, as RegisterSubmitListener reads it
		type(register, R.id.inputPwd, phone); // the mobile number
		Button sendCode = (Button) register.findViewById(R.id.registerBtn);
		// After the code is sent, the button is disabled and shows a countdown.
		sendCode.performClick();
		idleUntil("the code to be sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(sendCode.isEnabled());
		assertTrue(sendCode.getText().toString().endsWith("s后恢复"));
		// Idling the main looper through 61 seconds of virtual time runs the whole countdown, so
		// the button comes back enabled with its first label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(sendCode.isEnabled());
		assertEquals("获取验证码", sendCode.getText().toString());

		// The code the backend generated for this phone number goes into the verification field.
		type(register, R.id.verifyCode, BackendServer.smsCode(phone));
		type(register, R.id.inputName, "abc123"); // the password
		type(register, R.id.InputPyl, "abc123"); // the password again
		((TopBar) register.findViewById(R.id.register_activity_top_bar)).getAnchorView().performClick();
		// The certificate screen is started only after the register reply, hence opens.
		return opens(register, CertificateActivity.class);
	}

	private static void pickArea(CertificateActivity certificate) {
		// Confirming the area wheel dialog without moving it must give the first province, city
		// and district, as the assertion spells out.
		certificate.findViewById(R.id.area_edit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_wheelview_confirm).performClick();
		assertEquals("北京市-北京市-东城区", ((EditText) certificate.findViewById(R.id.area_edit)).getText().toString());
	}

	private static void pickDepartment(CertificateActivity certificate) {
		// The departments must load before the picker opens. Confirming without moving keeps the
		// first department.
		idleUntil("the departments", () -> !certificate.departments.isEmpty());
		certificate.findViewById(R.id.department_edit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.department_picker_confirm).performClick();
		assertEquals("内科", ((EditText) certificate.findViewById(R.id.department_edit)).getText().toString());
	}

	/** Submits the certificate form; the app registers, logs in, uploads the photo and opens the tab host. */
	private static void submitAndEnter(CertificateActivity certificate, String phone) throws Exception {
		// The insertComment count is taken before the submit. The tab host may open before the
		// certificate comment reaches the server, so a higher count is polled for afterwards.
		int comments = BackendServer.calls("insertComment");
		((TopBar) certificate.findViewById(R.id.topbar_certificate)).getAnchorView().performClick();
		opens(certificate, TabHostActivity.class);
		// The stored default doctor must now be the newly registered phone number.
		idleUntil("the certificate comment", () -> BackendServer.calls("insertComment") > comments);
		assertEquals(phone, DoctorInfoDao.getInstance(certificate).getDefaultDoctor().getAccount());

		DoctorInfoDao.getInstance(certificate).clearDefaultDoctor(); // logged out: the new doctor signs in again
		LoginActivity login = launcher();
		// A fresh login with the phone and the password chosen in register must also reach the tab
		// host, which shows the new account works on its own.
		signIn(login, phone, "abc123");
		opens(login, TabHostActivity.class);
	}
}
