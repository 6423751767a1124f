/*
 * Test screen for driving a Wan object through six buttons: connect, close, set LOID, query LOID
 * status, PPPoE dial and query WAN status. Wan is created in onCreate and given the local handler
 * through its mshowHandler field. Messages with what 10000 reaching that handler are shown as long
 * toasts. onDestroy detaches the handler, closes the socket and drops queued messages.
 */
package com.welvitor.android.platform_manager.ui.hangcheck.hljtelecom.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.ui.hangcheck.onutest.Wan;

/**
 * 一体机
 * 
 */
public class AIOMachineActivity extends Activity implements View.OnClickListener {

	private Wan wan;
	private EditText etLOID, etLOIDPwd, etAccount, etPwd, etVlan;
	private Button bt1, bt2, bt3, bt4, bt5, bt6;

	/**
	 * Only messages with what 10000 are acted on; any other what value passes straight to the
	 * default handling.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 10000:
					String str = msg.obj.toString();
					// The text is split on ':'; e.g. "connect:ok" gives ["connect","ok"]. Whatever
					// the prefix, the whole original text is toasted at the end.
					String[] temps = str.split(":");
					if (temps.length > 1) {
						if ("connect".equals(temps[0])) {
							String state = temps[1];
						} else if ("SetLoid".equals(temps[0])) {
							String state = temps[1];
						} else if ("GetLoidStatus".equals(temps[0])) {
							String state = temps[1];
						} else if ("WanConnectByPPPoe".equals(temps[0])) {
							String state = temps[1];
						} else if ("GetWanStatus".equals(temps[0])) {
							String state = temps[1];
						} else {
							// Shown once below, like every other what-10000 message.
						}
					}
					showToast(msg.obj.toString());
					break;
				}
			}
			super.handleMessage(msg);
		};

		private void showToast(String s) {
			Toast.makeText(AIOMachineActivity.this, s, Toast.LENGTH_LONG)
					.show();
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aiomachine);
		initView();
		Log.e("onu", "\n\ninit\n\n");
		wan = new Wan();
		// The handler must be attached before any button can start a Wan call, which is why it is
		// set here in onCreate.
		wan.mshowHandler = mhandler;
	}

	@Override
	protected void onDestroy() {
		// The handler reference is cleared before the socket is closed, and then pending messages
		// are removed, so no toast targets a destroyed activity.
		wan.mshowHandler = null;
		wan.closeSocket();
		mhandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView() {
		TextView title = (TextView) findViewById(R.id.txtTitle);
		title.setText("一体机");
		findViewById(R.id.navBack).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						onBackPressed();
					}
				});
		findViewById(R.id.navBack).setVisibility(View.VISIBLE);
		etLOID = (EditText) findViewById(R.id.etLOID);
		etLOIDPwd = (EditText) findViewById(R.id.etLOIDPwd);
		etAccount = (EditText) findViewById(R.id.etAccount);
		etPwd = (EditText) findViewById(R.id.etPwd);
		etVlan = (EditText) findViewById(R.id.etVlan);

		bt1 = (Button) findViewById(R.id.bt1);
		bt2 = (Button) findViewById(R.id.bt2);
		bt3 = (Button) findViewById(R.id.bt3);
		bt4 = (Button) findViewById(R.id.bt4);
		bt5 = (Button) findViewById(R.id.bt5);
		bt6 = (Button) findViewById(R.id.bt6);

		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		bt4.setOnClickListener(this);
		bt5.setOnClickListener(this);
		bt6.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// All six buttons share this listener and are told apart by view id; field text is trimmed
		// before being passed to Wan.
		if (id == R.id.bt1) {
			wan.Connect();
		} else if (id == R.id.bt2) {
			wan.closeSocket();
		} else if (id == R.id.bt3) {
			// SetLoid
			String sLOID = etLOID.getText().toString().trim();
			String sLOIDPwd = etLOIDPwd.getText().toString().trim();
			wan.SetLoid(sLOID, sLOIDPwd);
		} else if (id == R.id.bt4) {
			// GetLoidStatus
			wan.GetLoidStatus();
		} else if (id == R.id.bt5) {
			// WanConnectByPPPoe
			String sAccount = etAccount.getText().toString().trim();
			String sPwd = etPwd.getText().toString().trim();
			String sVlan = etVlan.getText().toString().trim();
			wan.WanConnectByPPPoe(sAccount, sPwd, sVlan);
		} else if (id == R.id.bt6) {
			// GetWanStatus
			wan.GetWanStatus();
		}
	}
}
