/*
 * Feedback screen. The send button passes the text to submitFeedback, which rejects blank input
 * and otherwise posts it with the user token; FeedbackResponseListener handles the reply. The
 * title bar closes the screen. A Handler shows the keyboard one second after creation, and
 * onDestroy cancels that task.
 */
package com.peldetec.wl.baby.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈界面
 */

public class SuggestFeedbackActivity extends BaseNetCompatActivity {
	EditText feedbackInput;
	private Handler handler;
	private Runnable showKeyboardTask;

	/**
	 * 初始化标题栏，注册相关监听
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest_feedback);
		feedbackInput = (EditText) findViewById(R.id.et_suggest);
		findViewById(R.id.btn_send_suggest).setOnClickListener(new SendFeedbackClickListener(this));

		((MyTitleBarView)findViewById(R.id.title_bar)).setOnClickListener(new SuggestFeedbackCloseListener(this));
		// Handler and task are kept in fields so onDestroy can remove the very same runnable.
		handler=new Handler();
		showKeyboardTask=new ShowKeyboardRunnable(this);
		// 延迟弹出软键盘
		handler.postDelayed(showKeyboardTask, 1000L);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		feedbackInput=null;
		// If the screen closes within the first second, removing the pending task stops the
		// keyboard toggle from running on a destroyed activity.
		if (handler!=null){
		handler.removeCallbacks(showKeyboardTask);
			handler=null;
		}
	}
	void submitFeedback(String content) {
		// The text is trimmed only for this check: "   " is rejected, but accepted text is sent
		// untrimmed.
		if (TextUtils.isEmpty(content.trim())) {
			ToastUtil.show(this, "亲，给点建议吧");
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("token_id", MyApplication.token);
		String url = UrlConstants.USER_FEEDBACK_URL;
		params.put("feedback", content);
		requestWithDialog(RequestFactory.postStringWithMapParams(url, new FeedbackResponseListener(this), this, params),
				simpleName);
	}
}
