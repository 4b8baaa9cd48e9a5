/*
 * Exercises LoginActivity's phone-code, WEIXIN and SsoHandler logins against Backend, which is
 * started once for the class. Each test builds a fresh activity in its field initializer. tap
 * fills both form fields and clicks, and prompt reads and dismisses the newest alert dialog. A
 * successful login finishes the activity with result code 100 and leaves a token, nickname and
 * avatar URL in UserPrefs. signOut clears the social sign-ins after every test, so no test starts
 * signed in.
 */
package com.velralio.jinba;

import static com.velralio.jinba.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velralio.jinba.utils.UserPrefs;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone, WeChat and Weibo login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void server() throws Exception {
		Backend.start();
	}

	@After
	public void signOut() {
		// Clears any profile that a test signed in through UMShareAPI or SsoHandler. Without this,
		// the first tap on a social button in the next test could log straight in.
		UMShareAPI.get(null).reset();
		SsoHandler.signOut();
	}

	/**
	 * JUnit creates a new instance for each test method, so every test gets its own freshly set up
	 * LoginActivity.
	 */
	LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

	/** Types into the form and taps, a second after the last tap so that it isn't a fast click. */
	void tap(int button, String phone, String code) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		((EditText) login.findViewById(R.id.tv_phone_num)).setText(phone);
		((EditText) login.findViewById(R.id.tv_auth_code)).setText(code);
		login.findViewById(button).performClick();
	}

	String prompt() {
		// Dismisses the dialog after reading its message, so it is not left open over the taps
		// that follow.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.dismiss();
		return message;
	}

	@Test
	public void phoneLoginSendsTheCodeCountsDownAndStoresTheUser() throws Exception {
		final Button codeButton = (Button) login.findViewById(R.id.btn_auth_code);
		// Requesting a code needs only the phone number, so the code field is left empty.
		tap(R.id.btn_auth_code, "13800000014", "");
		waitFor(() -> !codeButton.isClickable());
		waitFor(() -> "59s".equals(codeButton.getText().toString()));
		// Once the button shows 59s, the remaining count is cut to 1. The next tick then shows 0s
		// instead of waiting out the minute, after which the button becomes clickable again and
		// shows its original label.
		login.countdownSeconds = 1;
		waitFor(() -> "0s".equals(codeButton.getText().toString()));
		waitFor(() -> codeButton.isClickable());
		assertEquals(login.getString(R.string.login_get_code), codeButton.getText().toString());

		// The number is typed with spaces but logs in as 13800000014, the user whose code was
		// sent. The stored nickname ends in 0014 and the avatar URL carries the full number, so
		// the spaces must be stripped before the request.
		tap(R.id.btn_login, "138 0000 0014", Backend.smsCode("13800000014"));
		waitFor(() -> login.isFinishing());
		assertEquals(100, shadowOf(login).getResultCode());
		assertFalse(UserPrefs.getUserToken(login).isEmpty());
		assertEquals("用户0014", UserPrefs.getUserNickname(login));
		assertEquals(Backend.BASE + "img/avatar-13800000014.png", UserPrefs.getUserHeadImgUrl(login));
	}

	@Test
	public void theFormPromptsBeforeAnyRequest() {
		// Each invalid form only raises a dialog, and no request is made. An empty phone is
		// reported before any other check, 5-digit and 10-digit numbers are rejected as malformed,
		// and on login the phone is checked before the code.
		tap(R.id.btn_auth_code, "", "");
		assertEquals(login.getString(R.string.login_phone_number_null), prompt());
		tap(R.id.btn_auth_code, "12345", "");
		assertEquals(login.getString(R.string.login_phone_number), prompt());
		// The code button keeps its initial label, so the rejected number started no countdown.
		assertEquals(login.getString(R.string.login_get_code_front),
				((Button) login.findViewById(R.id.btn_auth_code)).getText().toString());
		tap(R.id.btn_login, "", "123456");
		assertEquals(login.getString(R.string.login_phone_number_null), prompt());
		tap(R.id.btn_login, "13800000015", "");
		assertEquals(login.getString(R.string.login_code_null), prompt());
		tap(R.id.btn_login, "1380000001", "123456");
		assertEquals(login.getString(R.string.login_phone_number), prompt());
	}

	@Test
	public void theServersRefusalsToast() throws Exception {
		tap(R.id.btn_auth_code, "13800000016", "");
		waitFor(() -> !login.findViewById(R.id.btn_auth_code).isClickable());
		// Chooses a code that is certain to differ from the one the server sent: 111111 if the
		// server sent 000000, otherwise 000000.
		tap(R.id.btn_login, "13800000016", "000000".equals(Backend.smsCode("13800000016")) ? "111111" : "000000");
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Two spaces are not empty to the form's check, so the request goes out, and the server's
		// refusal message is shown as a toast.
		tap(R.id.btn_login, "13800000016", "  ");
		waitFor(() -> "手机号或验证码为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertTrue(UserPrefs.getUserToken(login).isEmpty());
	}

	@Test
	public void weixinLoginCreatesTheUserFromItsProfile() throws Exception {
		// With no profile signed in, the tap does nothing visible: it shows no toast and does not
		// finish the activity.
		tap(R.id.iv_weixin, "", "");
		assertFalse(ShadowToast.shownToastCount() > 0 || login.isFinishing());

		Map<String, String> profile = new HashMap<String, String>();
		profile.put("openid", "wx-openid-15");
		profile.put("nickname", "微信用户");
		profile.put("headimgurl", Backend.BASE + "img/wx.png");
		profile.put("sex", "1");
		// Supplies the profile fields the login reads: openid, nickname, headimgurl and sex. The
		// second tap then creates the user from this profile.
		UMShareAPI.get(login).signIn(SHARE_MEDIA.WEIXIN, "wx-token-15", profile);
		tap(R.id.iv_weixin, "", "");
		waitFor(() -> login.isFinishing());
		assertEquals(100, shadowOf(login).getResultCode());
		assertFalse(UserPrefs.getUserToken(login).isEmpty());
		assertEquals("微信用户", UserPrefs.getUserNickname(login));
	}

	@Test
	public void weiboLoginCreatesTheUserFromUsersShow() throws Exception {
		tap(R.id.iv_weibo, "", "");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(login.isFinishing());

		// Signs SsoHandler in with an account whose name and image URL become the stored nickname
		// and avatar after the next tap.
		SsoHandler.signIn("5678", "wb-token-16", 3600, "微博用户", Backend.BASE + "img/wb.png", "f");
		tap(R.id.iv_weibo, "", "");
		waitFor(() -> login.isFinishing());
		assertEquals(100, shadowOf(login).getResultCode());
		assertFalse(UserPrefs.getUserToken(login).isEmpty());
		assertEquals("微博用户", UserPrefs.getUserNickname(login));
		assertEquals(Backend.BASE + "img/wb.png", UserPrefs.getUserHeadImgUrl(login));
	}
}
