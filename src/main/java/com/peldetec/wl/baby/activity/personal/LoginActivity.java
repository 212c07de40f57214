/*
 * Phone-number login screen that doubles as the account page once a phone login exists. onCreate
 * picks one of two lazily inflated ViewStub layouts from MyApplication.isPhoneLogin. In the login
 * layout the user asks for an SMS code, which disables the send button and starts a one-second
 * scheduler, while CountdownHandler turns message values into the button text; the user then
 * submits the code. afterTextChanged checks both fields and enables login only when both pass.
 * loginCache is attached before login requests and released in onDestroy.
 */
package com.peldetec.wl.baby.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.cache.DiskCache;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DeviceUtil;
import com.peldetec.wl.baby.util.LogUtil;
import com.peldetec.wl.baby.util.PreferenceHelper;
import com.peldetec.wl.baby.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseNetCompatActivity implements
		TextWatcher, View.OnClickListener {

	private Button loginButton;

	/**
	 * Created in onCreate, attached before each login request and released in onDestroy.
	 */
	DiskCache loginCache;
	private EditText phoneEdit;
	private TextView errorInfoText;
	private String verifyCode;
	String phone;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		loginButton = null;
		errorInfoText = null;
		phone = null;
		phoneEdit = null;

		loginCache.release();

	}

	private View noLoginLayout;
	private View hasLoginLayout;

	int countdownSeconds; // 倒计时秒数
	Handler countdownHandler; // 倒计时 handler
	boolean counting; // 是否在倒计时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);

		// Set up before either layout is shown, because both read the saved user_phone.
		PreferenceHelper.init(this);

		loginCache = new DiskCache();

		findViewById(R.id.btn_return).setOnClickListener(this);

		TextView titleText = (TextView) findViewById(R.id.tv_title);
		// This one flag decides both the title and which stub gets inflated.
		if (MyApplication.isPhoneLogin) {
			titleText.setText("账户管理");
			showLoggedInView();
		} else {
			titleText.setText("登录");
			showLoginView();
		}

		// Built after the layout choice, so sendCodeButton is already bound when the login layout
		// was shown; on the account layout it is null, the weak reference then yields null and
		// messages are ignored.
		countdownHandler = new CountdownHandler(sendCodeButton);

	}

	private void showLoggedInView() {
		// The stub is inflated only on the first call; later calls just swap visibility, hiding
		// the other layout if it was inflated too.
		if (hasLoginLayout != null) {
			if (noLoginLayout != null)
				noLoginLayout.setVisibility(View.GONE);
			hasLoginLayout.setVisibility(View.VISIBLE);
		} else {
			hasLoginLayout = ((ViewStub) findViewById(R.id.stub_has_login))
					.inflate();
			exitLoginButton = (Button) findViewById(R.id.btn_exit_login);
			phoneText = (TextView) findViewById(R.id.tv_phone);
			phoneText
					.setText(PreferenceHelper.getString("user_phone",
							""));
			exitLoginButton.setOnClickListener(new ExitLoginClickListener(this));
		}
	}

	private Button exitLoginButton;
	private TextView phoneText;

	@Override
	public void login() {
		// Attaches the disk cache before sending, as loginWithCode also does.
		loginCache.attach(this);

		Map<String, String> params = new HashMap<String, String>();

		params.put("device_id", DeviceUtil.getDeviceId(this));
		params.put("device_type", "1");
		// Model and device are joined with no separator, then a space and the release; MODEL "A1",
		// DEVICE "b2" and RELEASE "9" give "A1b2 9".
		params.put("device_name",
				android.os.Build.MODEL + android.os.Build.DEVICE + " "
						+ android.os.Build.VERSION.RELEASE);
		LogUtil.logInfo(android.os.Build.MODEL + android.os.Build.DEVICE);

		// The reply is handled by a LogoutResponseListener that is given this activity.
		requestWithDialog(RequestFactory.postStringWithMapParams(
				UrlConstants.LOGIN_URL,
				new LogoutResponseListener(this), this, params), simpleName);
	}

	private void showLoginView() {
		if (noLoginLayout != null) {
			if (hasLoginLayout != null)
				hasLoginLayout.setVisibility(View.GONE);
			noLoginLayout.setVisibility(View.VISIBLE);
		} else {
			// On the first call the login stub is inflated and its fields are bound; later calls
			// only change visibility.
			noLoginLayout = ((ViewStub) findViewById(R.id.stub_no_login))
					.inflate();
			phoneEdit = (EditText) findViewById(R.id.et_phone);
			codeEdit = (EditText) findViewById(R.id.et_code);
			errorInfoText = (TextView) findViewById(R.id.tv_error_info);
			loginButton = (Button) findViewById(R.id.btn_login);
			sendCodeButton = (Button) findViewById(R.id.btn_send_code);

			// 设置控件监听事件
			loginButton.setOnClickListener(this);

			sendCodeButton.setOnClickListener(this);
			findViewById(R.id.btn_send_code).setOnClickListener(this);
			findViewById(R.id.btn_return).setOnClickListener(this);

			// 设置控件监听字符改变事件
			phoneEdit.addTextChangedListener(this);
			codeEdit.addTextChangedListener(this);
			// Done after both watchers are attached, so this prefill runs afterTextChanged and
			// sets the initial state of the send and login buttons.
			phoneEdit.setText(PreferenceHelper
					.getString("user_phone", ""));
		}
	}

	private Button sendCodeButton;
	private EditText codeEdit;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:

			finish();
			return;
		case R.id.btn_send_code:
			// Disabled before the request so repeated taps cannot send again; CountdownHandler
			// turns it back on when it gets a value of zero or less, and editing the phone field
			// can also turn it on.
			sendCodeButton.setEnabled(false);
			phone = phoneEdit.getText().toString();
			sendVerifyCode(phone);
			startCountdown();

			break;
		case R.id.btn_login:
			verifyCode = codeEdit.getText().toString();
			loginWithCode(verifyCode);

			break;
		}

		// Reached after the send and login cases only, since the return case exits early; it
		// re-reads both fields into the shared values.
		phone = phoneEdit.getText().toString();
		verifyCode = codeEdit.getText().toString();

		if (StringUtils.isPhoneNumber(phone) && TextUtils.isEmpty(verifyCode)) {

		}

	}

	private void startCountdown() {
		// Starts at 59 with counting set; the scheduler's first run comes after a one-second delay
		// and then repeats every second.
		countdownSeconds = 60 - 1;
		counting = true;
		final ScheduledExecutorService scheduler = Executors
				.newSingleThreadScheduledExecutor();
		// A new single-thread scheduler is made for each call and handed to the runnable together
		// with this activity.
		scheduler.scheduleAtFixedRate(new LoginCountdownRunnable(this,
				scheduler), 1, 1, TimeUnit.SECONDS);
	}

	private synchronized void sendVerifyCode(String phone) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone_num", phone);
		// The phone number goes only in this request; loginWithCode later sends the same app-wide
		// token together with the code.
		params.put("token_id", MyApplication.token);

		requestWithDialog(RequestFactory.postStringWithMapParams(
				UrlConstants.LOGIN_TEL_SEND_VCODE_URL,
				new SmsSentResponseListener(this), this, params), simpleName);
	}

	public void loginWithCode(String verifyCode) {
		loginCache.attach(this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("token_id", MyApplication.token);
		params.put("vcode", verifyCode);

		requestWithDialog(RequestFactory.postStringWithMapParams(
				UrlConstants.LOGIN_TEL_VERIFY_VCODE_URL,
				new LoginResponseListener(this), this, params), simpleName);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both edit fields share this watcher, so it reads both texts each time and uses
		// codeEdit's focus to decide which one changed.
		String phone = phoneEdit.getText().toString();
		String verifyCode = codeEdit.getText().toString();

		if (!codeEdit.isFocused()) {
			// Any phone text that StringUtils rejects disables sending, for example while the
			// first digits are typed.
			if (!StringUtils.isPhoneNumber(phone) && sendCodeButton.isEnabled()) {
				sendCodeButton.setEnabled(false);
			}
			// s is the edited text, so the format error can appear only at exactly 11 characters;
			// at 10 or 12 the error stays hidden and sending stays disabled if the number is
			// rejected.
			if (s.length() == 11) {
				if (StringUtils.isPhoneNumber(phone)) {
					errorInfoText.setVisibility(View.INVISIBLE);
					sendCodeButton.setEnabled(true);
				} else {
					errorInfoText.setVisibility(View.VISIBLE);
					errorInfoText.setText("电话号码格式不正确.");
				}
			} else {
				errorInfoText.setVisibility(View.INVISIBLE);
			}
		} else {
			if (StringUtils.isAuthCode(verifyCode)) {
				errorInfoText.setVisibility(View.INVISIBLE);
			} else {
				errorInfoText.setVisibility(View.VISIBLE);
				errorInfoText.setText("验证码不正确.");
			}
		}
		// Login is enabled only when both checks pass, whichever field changed; the isEnabled
		// guards skip setEnabled calls that would not change anything.
		if (StringUtils.isPhoneNumber(phone)
				&& StringUtils.isAuthCode(verifyCode)) {
			if (!loginButton.isEnabled()) {
				loginButton.setEnabled(true);
			}
		} else {
			if (loginButton.isEnabled()) {
				loginButton.setEnabled(false);
			}
		}
	}

	static class CountdownHandler extends Handler {
		/**
		 * Held weakly so a pending message does not keep the button, and through it its context,
		 * from being freed.
		 */
		private WeakReference<Button> buttonRef; // 弱引用

		public CountdownHandler(Button button) {
			buttonRef = new WeakReference<Button>(button);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			Button button = buttonRef.get();
			if (button == null) {
				return;
			} else if (msg.arg1 > 0) {
				button.setText(msg.arg1 + "后重新获取");
			} else if (msg.arg1 <= 0) {
				button.setEnabled(true);
				button.setText("获取验证码");
			}
		}
	}
}
