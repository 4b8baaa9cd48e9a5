/*
 * Login screen that accepts either a phone number with an SMS code or a third-party login through
 * WeChat (via LoginManager) or Weibo (via SsoHandler). Every click first reads the phone and code
 * fields, then the branch for the tapped view validates them and sends a request through ApiClient
 * with its own callback class. Third-party success arrives in onSuccess. It saves the nickname and
 * avatar locally and posts the profile to createUserUrl. The countdown fields and the static
 * loadingDialog are shared with helper classes: a CountdownTimerTask is built from this activity,
 * and the dialog is opened here and dismissed elsewhere.
 */
package com.velralio.jinba;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velralio.jinba.base.BaseActivity;
import com.velralio.jinba.social.AccessTokenRequest;
import com.velralio.jinba.social.LoginCallback;
import com.velralio.jinba.social.LoginManager;
import com.velralio.jinba.social.UserInfo;
import com.velralio.jinba.utils.ApiClient;
import com.velralio.jinba.utils.DialogUtils;
import com.velralio.jinba.utils.LikeStatusUtil;
import com.velralio.jinba.utils.UrlConfig;
import com.velralio.jinba.widgets.LoadingDialog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity implements LoginCallback {
	private RelativeLayout loginLayout;
	private ImageButton closeButton;

	private EditText phoneEdit;
	private EditText authCodeEdit;
	private Button loginButton;
	private TextView weiboView;
	private TextView weixinView;

	Button authCodeButton;
	String phone;
	private String verifyCode;
	
    /**
     * Countdown state for resending the code: it starts at 60 seconds and sending is allowed at
     * first. These fields are package-private so classes in this package can update them.
     */
    Timer countdownTimer;
	int countdownSeconds = 60;
	boolean canSendCode = true;
	private UMShareAPI shareApi = null;
	
	private String requestUrl;
	/**
	 * Being static, one dialog reference is shared across instances and can be reached without an
	 * instance. It is reassigned on each login or Weibo tap.
	 */
	public static LoadingDialog loadingDialog;
	private AuthInfo authInfo;
	com.sina.weibo.sdk.a.b weiboToken;
	AccessTokenRequest loginHelper;
	UserInfo userInfo;
	
	private SsoHandler weiboAuthHandler;

	/**
	 * Created at field initialization, before onCreate runs.
	 */
	com.sina.weibo.sdk.net.RequestListener weiboRequestListener = new WeiboUserInfoListener(this);

	private void initViews() {
		// The share API is fetched only once per activity instance.
		if (shareApi == null) {
			shareApi = UMShareAPI.get(this);
		}
		userInfo  = new UserInfo();
		// Weibo authorization is configured from the app key and a fixed redirect URL. The
		// SsoHandler below is built on it.
		authInfo = new AuthInfo(LoginActivity.this, UrlConfig.weiboAppKey,
				"http://sns.whalecloud.com/sina2/callback", null);
		weiboAuthHandler = new SsoHandler(this, authInfo);
		loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
		loginLayout.setOnClickListener(this);
		closeButton = (ImageButton) findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.tv_phone_num);
		authCodeEdit = (EditText) findViewById(R.id.tv_auth_code);
		authCodeButton = (Button) findViewById(R.id.btn_auth_code);
		authCodeButton.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);
		weixinView = (TextView) findViewById(R.id.iv_weixin);
		weixinView.setOnClickListener(this);
		weiboView = (TextView) findViewById(R.id.iv_weibo);
		weiboView.setOnClickListener(this);
	}

	private void requestAuthCode() {
		requestUrl = UrlConfig.sendVerifyCodeUrl;
		Map map = new HashMap();
		// The phone number is passed through LikeStatusUtil.encode before sending, and no token is
		// attached.
		map.put("phone", LikeStatusUtil.encode(phone));
		ApiClient.requestWithParams(this, requestUrl, map, null, new SendCodeCallback(this));
	}

	private void loginWithCode() {
		requestUrl = UrlConfig.loginUrl;
		Map map = new HashMap();
		map.put("user_name", LikeStatusUtil.encode(phone));
		map.put("verify_code", LikeStatusUtil.encode(verifyCode));
		// Fully qualified because the imported social.LoginCallback interface has the same simple
		// name.
		ApiClient.requestWithParams(this, requestUrl, map, null, new com.velralio.jinba.LoginCallback(this));
	}

	TimerTask createCountdownTask() {
		return new CountdownTimerTask(this);
	}

	final void submitThirdPartyLogin(final Context context, UserInfo userInfo) {
		Map map = new HashMap();
		// A null userInfo sends nothing.
		if (userInfo != null) {
			map.put("openId", LikeStatusUtil.encode(userInfo.openId));
			map.put("accessToken", LikeStatusUtil.encode(userInfo.accessToken));
			// validateToken is encode(encode(openId) + "#" + encode(accessToken)). Example: for
			// openId "o" and token "t", the inner values are joined as encode("o")#encode("t") and
			// the result is encoded again.
			map.put("validateToken", LikeStatusUtil.encode(LikeStatusUtil.encode(userInfo.openId) + "#" + LikeStatusUtil.encode(userInfo.accessToken)));
			// The profile fields from here on are sent without encoding.
			map.put("nickName", userInfo.nickName);
			map.put("headImg", userInfo.headImg);
			map.put("city", userInfo.city);
			map.put("country", userInfo.country);
			map.put("province", userInfo.province);
			map.put("platForm", userInfo.platform);
			map.put("sex", userInfo.sex);
			ApiClient.requestWithParams(context, UrlConfig.createUserUrl, map, null,
					new SaveTokenCallback(this, context));
		}
	}

	@Override
	public void onSuccess(UserInfo userInfo) {
		// Reads userInfo before submitThirdPartyLogin's null check, so userInfo must not be null
		// here.
		LikeStatusUtil.saveUserInfo(this, userInfo.nickName, userInfo.headImg);
		submitThirdPartyLogin(this, userInfo);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (weiboAuthHandler != null) {
			weiboAuthHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClickEvent(View view) {
		// Both fields are read on every click, including close and background taps.
		phone = phoneEdit.getText().toString();
		verifyCode = authCodeEdit.getText().toString();
		switch (view.getId()) {
		case R.id.rl_login:
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
					InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.close:
			finish();
			break;
		case R.id.btn_auth_code:
			// Checks for an empty number before checking its format.
			if (TextUtils.isEmpty(phone)) {
				DialogUtils.createPromptDialog(this,
						getString(R.string.login_phone_number_null),
						getString(R.string.dialog_ok), "",
						new LoginDialogSilentListener(this)).show();
				break;
			}
            if (!LikeStatusUtil.isPhoneNumber(phone)) {
            	DialogUtils.createPromptDialog(this,
        				getString(R.string.login_phone_number),
        				getString(R.string.dialog_ok), "",
        				new LoginDialogIdleListener(this)).show();
            	// After a bad number, the button is set back to its red, clickable state with its
            	// original text.
            	authCodeButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.frame_circle_btn_red));
				authCodeButton.setClickable(true);
        		authCodeButton.setText(getString(R.string.login_get_code_front));
                break;
            }
            // The grey "fetching" look is applied before the fast-click check. A rapid repeat tap
            // therefore keeps this look without sending another request.
            authCodeButton.setText("获取中");
    		authCodeButton.setTextColor(getResources().getColor(R.color.whitef));
            authCodeButton.setBackgroundResource(R.drawable.bg_circle_btn_gray);
    		if (LikeStatusUtil.isFastClick()) {
    			break;
    		}
			requestAuthCode();
			break;
		case R.id.btn_login:
			// Checks run in this order: empty phone, empty code, phone format, then fast click.
			// The first failure shows its prompt and stops.
			if (TextUtils.isEmpty(phone)) {
				DialogUtils.createPromptDialog(this,
						getString(R.string.login_phone_number_null),
						getString(R.string.dialog_ok), "",
						new LoginDialogPassiveListener(this)).show();
                break;
			}
			if (TextUtils.isEmpty(verifyCode)) {
				DialogUtils.createPromptDialog(this,
						getString(R.string.login_code_null),
						getString(R.string.dialog_ok), "",
						new LoginDialogQuietListener(this)).show();
                break;
			}
			if (!LikeStatusUtil.isPhoneNumber(phone)) {
				DialogUtils.createPromptDialog(this,
        				getString(R.string.login_phone_number),
        				getString(R.string.dialog_ok), "",
        				new LoginDialogDormantListener(this)).show();
				break;
			}
			if (LikeStatusUtil.isFastClick()) { 
				break;
			}
			// The dialog is stored in the static field before the request, so later code can reach
			// it.
			loadingDialog = LoadingDialog.createDialog(this);
			loadingDialog.setMessage(getString(R.string.dialog_loading_msg));
			loadingDialog.show();
			loginWithCode();
			
			break;
		case R.id.iv_weixin:
			if (LikeStatusUtil.isFastClick()) { 
				break;
			}
			// The result comes back through LoginCallback, which was registered with LoginManager
			// in onCreate.
			LoginManager.getInstance().authorize(this, SHARE_MEDIA.WEIXIN);
			break;
		case R.id.iv_weibo:
			// The loading dialog is shown before Weibo authorization starts. This branch has no
			// fast-click check.
			loadingDialog = LoadingDialog.createDialog(this);
			loadingDialog.setMessage(getString(R.string.dialog_loading_msg));
			loadingDialog.show();
			weiboAuthHandler.a(new WeiboAuthListener(this));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// LoginManager gets this activity as both context and callback before the views are built.
		LoginManager.getInstance().init(this, this);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Close the loading dialog left open by a third-party authorization
		if (LoginManager.getInstance().loadingDialog != null) {
			LoginManager.getInstance().loadingDialog.dismiss();
		}
	}
}
