/*
 * Collects free-text feedback of at most 120 characters and posts it to the saveFeedBack.action
 * endpoint through MHandler. A TextWatcher keeps the field within that limit and updates the
 * character counter. The submit button and the header's right button both trim the text, reject
 * empty input, and send the text with the user's phone, the current time in seconds and the type
 * "custom". Leaving through back or the left header button asks for confirmation when the field
 * holds any text, and each finish plays the bottom-out exit animation.
 */
package com.beltevan.homehelper.view.my;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.view.BaseActivity;
import com.loopj.android.http.RequestParams;

/*
 * 反馈
 */
public class FeedBackActivity extends BaseActivity implements
		View.OnClickListener {
	private Dialog progressDialog;
	private EditText contentEdit;// 反馈内容
	private TextView totalinputNum;
	private String content;
	private ToastView toastView;
	private static final String TAG = FeedBackActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toastView = new ToastView(this);
	}

	@Override
	public void initHeaderBar() {
		((TextView) findViewById(R.id.bar_title)).setText(R.string.feedback);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		Button rightbutton = (Button) findViewById(R.id.bar_right_button);
		rightbutton.setText(R.string.submit);
		rightbutton.setOnClickListener(this);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The layout must be set before the findViewById calls below, since they look up views
		// inside it.
		setContentLayout(R.layout.activity_my_feedback);
		contentEdit = (EditText) findViewById(R.id.feedbackContent);
		contentEdit.addTextChangedListener(watcher);
		totalinputNum = (TextView) findViewById(R.id.current_charnum);
		totalinputNum.setText(String.format(getString(R.string.maxinputchar), 0));
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	private void method_submitFeedback() {
		progressDialog = DialogUtil.loadingDialog(this, null, false);
		RequestParams params = new RequestParams();
		params.add("phone", CommParam.getInstance().getUserInfo().getPhone());
		params.add("feedback.content",contentEdit.getText().toString().trim());
		// The time is sent as whole seconds, cut down by integer division: 5,250 ms becomes "5".
		params.add("feedback.sendTime", System.currentTimeMillis() / 1000 + "");
		params.add("type", "custom");
		// Only a result whose what is 0 shows the success toast and closes the screen. Any other
		// result just dismisses the loading dialog and keeps the typed text.
		new MHandler(this, "saveFeedBack.action", params, false, null, null,
				true, false, new MHandler.DataCallBack() {

					public void returnMessage(Message message) {
						progressDialog.dismiss();
						switch (message.what) {
						case 0: // 成功
							new ToastView(FeedBackActivity.this).initToast(
									R.string.feedback_suc, Toast.LENGTH_SHORT);
							finish();
							break;
						default:
							break;
						}
					}
				});
	}

	TextWatcher watcher = new TextWatcher() {
		String beforString = null;

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			beforString = contentEdit.getText().toString();
			if (beforString.length() > 120) {
				toastView.initToast(R.string.outofline, Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			content = contentEdit.getText().toString();
			int totalnum = content.length();
			// Text over 120 characters is cut to its first 120 and set back into the field, which
			// fires this watcher again. On that pass the length is 120, so the else branch updates
			// the counter. For example, pasting up to 130 characters leaves 120, and the counter
			// shows 120.
			if (totalnum > 120) {
				content = content.substring(0, 120);
				contentEdit.setText(content);
			} else {
				totalinputNum.setText(String.format(
						getString(R.string.maxinputchar), totalnum));
			}
		}
	};

	@Override
	public void onBackPressed() {
		prometToGiveupSubmitinfo();
	}

	public void prometToGiveupSubmitinfo() {
		// The untrimmed text is checked here, so a field holding only spaces still asks before
		// leaving, while an empty field closes at once.
		if (contentEdit.getText() != null) {
			content = contentEdit.getText().toString();
			if (content != null && !content.equals("")) {
				new DialogUtil(this).commonDialog2(
						2, getString(R.string.prompt),
						getString(R.string.cancel), getString(R.string.sure),
						null, getString(R.string.isgiveup),
						new DialogUtil.DialogCallBack() {
							@Override
							public void resulthandlerI(int id) {
								// Only callback id 2 closes the screen; any other id leaves the
								// user on it.
								switch (id) {
								case 2:
									finish();
									break;
								default:
									break;
								}
							}
						});
			} else {
				finish();
			}
		}
	}

	@Override
	public void finish() {
		// The exit animation is applied right after super.finish, so this close uses it in place
		// of the default transition.
		super.finish();
		AnimationUtil.finishAnimation(this, R.anim.keep,
				R.anim.transalte_bottom_out);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_left_button:
			prometToGiveupSubmitinfo();
			break;
		case R.id.btn_submit:
		case R.id.bar_right_button:
			// The keyboard is hidden before the input is checked, so it is gone whether the text
			// is rejected or sent.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			if (contentEdit.getText() != null) {
				content = contentEdit.getText().toString().trim();
				if (content.equals("")) {
					toastView.initToast(R.string.inputwarn, Toast.LENGTH_SHORT);
				} else {
					method_submitFeedback();
				}
			}
			break;
		default:
			break;
		}
	}
}
