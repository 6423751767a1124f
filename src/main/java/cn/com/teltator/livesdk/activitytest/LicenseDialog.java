/*
 * Modal login dialog shown over LivenessPrepareActivity. It fills the user name and password from
 * a PreferenceStore, saves whichever of them the user changed, then asks the activity to reload
 * its settings. onCreate reads the stored values that the commit handler later compares against.
 * Back finishes the host activity as well as the dialog.
 */
package cn.com.teltator.livesdk.activitytest;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.prefs.PreferenceStore;

public class LicenseDialog extends Dialog {

	// 用户名 密码输入框及提交按钮
	private EditText usernameEdit, passwordEdit;
	private Button commitButton, cancelButton;

	// 对话框从本地取到的值
	private String savedUsername;
	private String savedPassword;

	// 本地参数存储
	private PreferenceStore paramStore = null;

	private String sessionId;

	private LivenessPrepareActivity prepareActivity;

	public LicenseDialog(Activity context2, String stringsessionId, int style, PreferenceStore store) {
		super(context2, style);
		paramStore = store;
		// The cast throws ClassCastException if any other Activity is passed in.
		prepareActivity = (LivenessPrepareActivity) context2;
		sessionId = stringsessionId;
	}

	private void initViews() {

		usernameEdit = (EditText) findViewById(R.id.input_username_et);
		passwordEdit = (EditText) findViewById(R.id.input_passwd_et);

		commitButton = (Button) findViewById(R.id.commit_btn);
		commitButton.setOnClickListener(clickListener);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(clickListener);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
		prepareActivity.finish();
	}

	/**
	 * 提交侦听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int viewId = view.getId();
			if (R.id.commit_btn == viewId) {
				String userName = usernameEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();

				// If either trimmed field is empty, a toast is shown and the dialog stays open.
				if (TextUtils.isEmpty(userName)) {
					Toast.makeText(prepareActivity, prepareActivity.getString(R.string.user_name_not_empty_text),
							Toast.LENGTH_SHORT).show();
					return;
				} else if (TextUtils.isEmpty(password)) {
					Toast.makeText(prepareActivity, prepareActivity.getString(R.string.password_not_empty_text),
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Only changed values are written. For example, editing only the password stores
				// password and leaves userName untouched.
				if (!savedUsername.equals(userName)) {
					paramStore.putString2("userName", userName);
				}
				if (!savedPassword.equals(password)) {
					paramStore.putString2("password", password);
				}
				prepareActivity.loadSettings();
			} else if (R.id.cancel_btn != viewId) {
				return;
			}

			dismiss();
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_license_login);
		// Outside taps and the default back cancel are disabled. The overridden onBackPressed
		// still dismisses the dialog and finishes the activity.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		initViews();
		savedUsername = paramStore.getStringOrEmpty("userName");
		if (!TextUtils.isEmpty(savedUsername)) {
			usernameEdit.setText(savedUsername);
		}
		savedPassword = paramStore.getStringOrEmpty("password");
		if (!TextUtils.isEmpty(savedPassword)) {
			passwordEdit.setText(savedPassword);
		}
	}

}
