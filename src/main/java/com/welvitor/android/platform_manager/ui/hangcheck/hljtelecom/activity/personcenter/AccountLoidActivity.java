/*
 * Lets the user edit five test-account values stored through SecuritySharedPreference in the
 * "hanginfo" file. The values are loaded into the text fields when the screen opens and written
 * back on save. Saving needs a non-blank ACCOUNT, trims every field, stores each under a fixed
 * key, shows a toast and closes the screen.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.hljtelecom.activity.personcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.util.SecuritySharedPreference;
import com.welvitor.android.platform_manager.MyManagerActivity;

/**
 * 挂测用户设置：ACCOUNT、LOID、CVLAN、ONT型号、ONT类型，加密保存在 "hanginfo" 中
 */
public class AccountLoidActivity extends MyManagerActivity {

	private EditText etAccount, etLoid, etCvlan, etOntId, etOntType;
	private SecuritySharedPreference sprf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_loid);
		((TextView) findViewById(R.id.txtTitle)).setText("用户设置");
		((TextView) findViewById(R.id.txtTitle)).setVisibility(View.VISIBLE);
		findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.navBack).setVisibility(View.VISIBLE);
		etAccount = (EditText) findViewById(R.id.etAccount);
		etLoid = (EditText) findViewById(R.id.etLoid);
		etCvlan = (EditText) findViewById(R.id.etCvlan);
		etOntId = (EditText) findViewById(R.id.etOntId);
		etOntType = (EditText) findViewById(R.id.etOntType);

		// The keys account, loid, cvlan, ontid and onttype must match those written in save(); a
		// missing key shows as an empty field.
		sprf = new SecuritySharedPreference(getApplicationContext(), "hanginfo", MODE_PRIVATE);
		etAccount.setText(sprf.getString("account", ""));
		etLoid.setText(sprf.getString("loid", ""));
		etCvlan.setText(sprf.getString("cvlan", ""));
		etOntId.setText(sprf.getString("ontid", ""));
		etOntType.setText(sprf.getString("onttype", ""));
		findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		String account = etAccount.getText().toString().trim();
		// trim runs before the check, so an ACCOUNT of only spaces, such as "  ", counts as empty
		// and nothing at all is written.
		if (TextUtils.isEmpty(account)) {
			showToast("请输入ACCOUNT");
			return;
		}
		sprf.putString("account", account);
		// The other four fields may be empty; an empty value is stored as "" and replaces any
		// earlier value.
		sprf.putString("loid", etLoid.getText().toString().trim());
		sprf.putString("cvlan", etCvlan.getText().toString().trim());
		sprf.putString("ontid", etOntId.getText().toString().trim());
		sprf.putString("onttype", etOntType.getText().toString().trim());
		showToast("保存成功");
		// The screen closes only after all five values have been put.
		finish();
	}
}
