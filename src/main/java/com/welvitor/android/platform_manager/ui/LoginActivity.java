/*
 * Runs the login screen. It fills the account field from encrypted shared preferences and offers a
 * drop-down of remembered accounts and passwords from LoginInfoDBHelper. It sends the account,
 * password and device details as JSON to the login address as request type 0. On a "000" result,
 * jsonParser copies the session, server addresses, regions and sub-accounts into DataSource and
 * MobliePlatform_GlobalVariable, saves the credentials, and then either shows an update notice or
 * calls goHome. Repeated "1013" results reveal a verification-code row. The spe flag is raised by
 * the back key, home-listener events and a login without that row, and it silences the toast that
 * onWindowFocusChanged would otherwise show.
 */
package com.welvitor.android.platform_manager.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welvitor.android.dao.ChildAppStaffDao;
import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.config.GlobalVariable;
import com.welvitor.android.frameworkbaseproject.dbmodle.LoginInfoDBHelper;
import com.welvitor.android.frameworkbaseproject.http.HttpThread;
import com.welvitor.android.frameworkbaseproject.http.IHttpListener;
import com.welvitor.android.frameworkbaseproject.log.Log;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.util.Des3Util;
import com.welvitor.android.frameworkbaseproject.util.Utilities;
import com.welvitor.android.frameworkbaseproject.util.upordown.FileUtil;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.commondto.ChildAppStaff;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;
import com.welvitor.android.platform_manager.interfacelist.UpdateAppCallBack;
import com.welvitor.android.platform_manager.ui.webview.HelpActivity;
import com.welvitor.android.platform_manager.util.Code;
import com.welvitor.android.platform_manager.util.HomeListener;
import com.welvitor.android.platform_manager.util.UpdateManager;
import com.welvitor.inf.fileServer.FileMgr;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends MyManagerActivity implements IHttpListener,UpdateAppCallBack {
	/**
	 * Keys and file name for the preferences that SharedSave writes. The account and password are
	 * stored encrypted under SHARED_ACCOUNT and SHARED_PWD, and iniViews decrypts the account to
	 * prefill the field.
	 */
	public static final String SHARED_ACCOUNT = "account";
	public static final String SHARED_PWD = "password";
	public static final String FIRST_LOGIN = "FirstLogin";
	public static final String SHARED_AUTOLOGIN = "autoLogin";
	public static final String SHARED_HEAD_PHOTO_URL = "headPhotoUrl";
	public static final String PREFERENCE_NAME = "secrecy";
	public static final String SAFE_TAG = "safetag";
	
	private static final String TAG = "LoginActivity";

	private EditText edtAccount = null;
	private EditText edtPwd = null;

	private Button btnLogin = null;
	private ImageButton btnDropDown = null;
	
	private CheckBox cbxSavePwd = null;
	/**
	 * Held once for the class. toJson reads the credentials from it that doLogin stored, and
	 * rightResponseParser writes the session fields into it.
	 */
	private static DataSource mDataSource = DataSource.getInstance();
	
	/**
	 * Trimmed copies taken by doLogin, and later persisted by SavePwd once a login succeeds.
	 */
	private String strAccount = "";
	private String strPwd = "";
	/**
	 * Counts down on each "1013" result in jsonParser. Starting from 3, the verification row
	 * appears on the third such result.
	 */
	private int choiceIndex = 3;
    
	private TextView helpText;
    private TextView txtTitle;
    /**
     * When true, onWindowFocusChanged skips its warning toast. It is set before a focus loss the
     * screen expects: the back dialog, home or screen events, and a login that shows the progress
     * dialog.
     */
    private boolean spe = false; 

	/**
	 * Toggled on every focus change, so it is false on every second call of onWindowFocusChanged.
	 * Only those calls can warn.
	 */
	private boolean isLogin = false;
	
	private String headPhotoUrl;
	
	public  myAdapter adapter;
	/**
	 * Maps each remembered account to its stored password, as loaded from the database. account
	 * holds a snapshot of its keys that the adapter indexes by position, so it must be rebuilt
	 * whenever list changes.
	 */
	public HashMap<String, String> list;
	public  PopupWindow pop;
	public ListView listView;
	private HomeListener mHomeWatcher;
	public LoginInfoDBHelper loginInfoDBHelper;
	public Object[] account;
	/**
	 * Verification-code row. It stays hidden until choiceIndex reaches zero, and onClick checks
	 * whether it is shown to decide if the typed code must be validated.
	 */
	private RelativeLayout code;
    private EditText et_phoneCodes;
    private ImageView iv_showCode;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView has to come before initTitle and iniViews, since both look their views up
		// with findViewById.
		super.onCreate(savedInstanceState);
		setTitle(Res.UIString.STR_LOGIN_TITLE);
		setContentView(R.layout.login);
		getIntentData();
		
		initTitle();
		
		iniViews();
	}

	/**
	 * Only extras with type "3" open a dialog, built from their title and description. Any other
	 * type, or no extras at all, shows nothing.
	 */
	private void getIntentData(){
		if(getIntent().getExtras()!=null){
			String msgType = getIntent().getExtras().getString("type");
            if("3".equals(msgType)){
                String title = getIntent().getExtras().getString("title");
                String msg = getIntent().getExtras().getString("description");
                popDialog(title, msg);
            }
		}
	}
	/**
	 * The dialog is not cancelable, so only the OK button closes it.
	 */
	private void popDialog(String title,String msg){
	    CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(msg);
        builder.setTitle(title);
        builder.setPositiveButton(Res.UIString.STR_OK, new android.content.DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
               
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
	}
	/**
	 * Shows the title and the help link. Tapping the link opens HelpActivity with the help page
	 * address passed as "WebUrl".
	 */
	private void initTitle(){
        helpText = (TextView)findViewById(R.id.helpText);
        txtTitle = (TextView)findViewById(R.id.txtTitle);
        
        helpText.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.VISIBLE);
        
        txtTitle.setText("用户登录");
        
        helpText.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent content = new Intent();
                
                content.putExtra("WebUrl", StaticData.HELP_WEB_URL);
                
                content.setClass(LoginActivity.this, HelpActivity.class);
                startActivity(content);
            }
        });
    }
	
	/**
	 * Routes the login, code-image, drop-down and register clicks to this activity's onClick. It
	 * also loads the remembered accounts and restores the last saved account.
	 */
	private void iniViews() {
		code = (RelativeLayout) findViewById(R.id.code);
        et_phoneCodes = (EditText) findViewById(R.id.et_phoneCodes);
        iv_showCode = (ImageView) findViewById(R.id.iv_showCode);
        iv_showCode.setOnClickListener(this);
		edtAccount = (EditText) findViewById(R.id.edt_Account);
		edtPwd = (EditText) findViewById(R.id.edt_Pwd);
		
		btnLogin = (Button) findViewById(R.id.btn_Login);
		btnLogin.setOnClickListener(this);
		
		btnDropDown = (ImageButton) findViewById(R.id.btnPopWin);
		btnDropDown.setOnClickListener(this);
        findViewById(R.id.tx_fast_register).setOnClickListener(this);
		loginInfoDBHelper=new LoginInfoDBHelper();
		list = new HashMap<String, String>();
		// The database result replaces the empty map created just above. The adapter built later
		// in showPopWin reads its keys.
		list = loginInfoDBHelper.getAllAccount(this);
		
		// The literal is the same name as PREFERENCE_NAME, so this reads the file that SharedSave
		// writes.
		SharedPreferences settings = getSharedPreferences("secrecy", MODE_PRIVATE);
		try {
			// Decryption runs only when a value is stored. Any crypto failure is printed and
			// leaves the field blank.
			if (!TextUtils.isEmpty(settings.getString(SHARED_ACCOUNT, ""))) {
				
				edtAccount.setText((Des3Util.decryptWithKey(settings.getString(SHARED_ACCOUNT, ""), "PLACEHOLDER_DES3_KEY_24B")));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// Removes every character outside letters, digits and underscore, then moves the cursor to
		// the end. For example, "ab-c" becomes "abc". The setText call fires this watcher again
		// with the cleaned text, which matches the pattern, so it stops there.
		edtAccount.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {	
				String account = edtAccount.getText().toString();
				if(!TextUtils.isEmpty(account) && !account.matches("^[a-zA-Z0-9_]+$")){
					showToast("不支持的账号字符");
					edtAccount.setText(account.replaceAll("[^a-zA-Z0-9_]",""));
					edtAccount.setSelection(edtAccount.getText().toString().length());
				}
				
				// Checks the text as read before cleaning. A 20-character entry shows the limit
				// toast even if some of its characters were just stripped.
				if(account.length()==20){
					showToast("已达最大输入字符个数");
				}
			
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
								
			}
			
		});
		logoIV = (ImageView) findViewById(R.id.logoIV);
		// The touch listener below counts taps on the logo to detect a quick double tap.
		logoIV.setOnTouchListener(new onDoubleClick());
	}
	private ImageView  logoIV;
    // Two taps on the logo within one second open the IP settings screen
    private class onDoubleClick  implements View.OnTouchListener{
        /**
         * Tap counter and the times of the first and second presses, in milliseconds. All three
         * are reset after every second press.
         */
        private int count = 0;
        private long firClick = 0;
        private long secClick = 0;

         public boolean onTouch(View v, MotionEvent event){
              // Only ACTION_DOWN counts as a tap. For example, presses at 0 and 700 ms open the
              // settings screen. Presses at 0 and 1500 ms do nothing, and the 1500 ms press does
              // not start a new pair, because the counter resets to zero.
              if (event.getAction() == MotionEvent.ACTION_DOWN) { 
                   count++;
                   if (count == 1) {
                        firClick = System.currentTimeMillis();
                   } else if (count == 2) {
                        secClick = System.currentTimeMillis();
                        if (secClick - firClick < 1000) {
                             switch(v.getId()){
                                 case R.id.logoIV:
                                     
                                     Intent intent = new Intent();
                                     intent.setClass(LoginActivity.this, IPSettingActivity.class);
                                     
                                     Utilities.startSingleActivity(intent, LoginActivity.this);
                                     break;
                                 default:
                             }
                        }
                        count = 0;
                        firClick = 0;
                        secClick = 0;
                   }
               }
               // Every event is consumed, not just presses.
               return true;
          }
     };

	@Override
	public void onClick(View v) {
		// The login button validates the code only while the code row is shown. After a match, a
		// new bitmap is drawn so the same code can't be reused. Without the row, spe is set first
		// so that the progress dialog taking focus raises no warning. Any other view that reaches
		// the default branch closes the account popup.
		switch (v.getId()) {
		case R.id.btn_Login:
			if(code.isShown()){
				if(et_phoneCodes.getText().toString().equals(Code.getInstance().getCode())){
					doLogin();
					iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
				}else{
					showToast("验证码输入有误！");
				}
			}else{
				spe = true;
				doLogin();
			}
			break;
		case R.id.iv_showCode:
			iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
			break;
		case R.id.btnPopWin:
			showPopWin();
			break;
		case R.id.tx_fast_register:
			
			break;
		default:
			if(pop!=null){
				pop.dismiss();
			}
			break;
		}
	}
	/**
	 * Toggles the account drop-down. The first call builds the adapter and list view. Later calls
	 * reuse the list view, refresh the key snapshot and wrap it in a new PopupWindow that matches
	 * the account field's width.
	 */
	public void showPopWin(){
		if (pop == null) {
			if(adapter == null){
				adapter =new myAdapter();
				listView = new ListView(this);
				pop = new PopupWindow(listView, edtAccount.getWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
				listView.setAdapter(adapter);
				pop.showAsDropDown(edtAccount);
				
			}else{
				account=  list.keySet().toArray();
				adapter.notifyDataSetChanged();
				pop = new PopupWindow(listView, edtAccount.getWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
				pop.showAsDropDown(edtAccount);
			}
			
		}
		else{	
			pop.dismiss();
			pop = null;
	     }
	}
	/**
	 * Row views for the drop-down. setId gives the text and the button the row position as their
	 * id.
	 */
	private class Holder {
		public TextView view;
		public Button button;
		public void setId(int id) {
			view.setId(id);
			button.setId(id);
		}
	};
	/**
	 * Adapter over the account snapshot. getCount reads its length and getItem returns null, so
	 * rows are reached only by position.
	 */
	class myAdapter extends BaseAdapter{
		public myAdapter (){
			
			// Takes the first key snapshot. list must already be loaded by iniViews before this
			// runs.
			account=  list.keySet().toArray();
		}
		public int getCount() {
			
			return account.length;
		}

		public Object getItem(int position) {
			
			return null;
		}

		public long getItemId(int position) {
			
			return position;
		}

         /**
          * Shared by all rows. getView reassigns it on every call, either by inflating a new row
          * or by reading the recycled row's tag.
          */
         Holder holder;
		public View getView(final int position, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				convertView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.login_popup, null);
				holder = new Holder();
				holder.view = (TextView) convertView.findViewById(R.id.txtAccount);
				holder.button = (Button)convertView.findViewById(R.id.btnDelete);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (holder != null) {
				convertView.setId(position);
				holder.setId(position);
				holder.view.setText(account[position].toString());
				// Any touch on a row name closes the popup and fills both fields from list, using
				// the account at that position.
				holder.view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (pop != null) {
							pop.dismiss();
							pop = null;
						}
						edtAccount.setText(account[position].toString());
						edtPwd.setText(list.get(account[position]));
						return true;
					}
				});
				// Deletes a remembered account. The fields are cleared if they show that account,
				// and the saved preference entries are blanked through SharedSave when they match.
				holder.button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String str=account[position].toString();
						if(str.equals(   edtAccount.getText().toString().trim())){
							edtAccount.setText("");
							edtPwd.setText("");
						}
						SharedPreferences settings = getSharedPreferences(PREFERENCE_NAME, MODE_PRIVATE);
						if(str.equals(settings.getString(SHARED_ACCOUNT, ""))){
							try {
								SharedSave(LoginActivity.this, "", "");
							} catch (NoSuchPaddingException e) {
								e.printStackTrace();
							} catch (BadPaddingException e) {
								e.printStackTrace();
							} catch (InvalidAlgorithmParameterException e) {
								e.printStackTrace();
							} catch (NoSuchAlgorithmException e) {
								e.printStackTrace();
							} catch (IllegalBlockSizeException e) {
								e.printStackTrace();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (InvalidKeyException e) {
								e.printStackTrace();
							} catch (InvalidKeySpecException e) {
								e.printStackTrace();
							}
						}
						
						// Removes the account from the map and the database. The snapshot is
						// rebuilt before notifyDataSetChanged, so getCount and getView see the
						// shorter key array.
						list.remove(str);
						loginInfoDBHelper.delete(LoginActivity.this,str);
						account=list.keySet().toArray();
						adapter.notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}
	
	}
    /**
     * Passes the account to loginInfoDBHelper.isExist and then stores the encrypted credentials.
     * Crypto failures are only printed.
     */
    public void SavePwd() {
    	loginInfoDBHelper.isExist(this, strAccount);
    	try {
			SharedSave(LoginActivity.this, strAccount, strPwd);
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
    }
    /**
     * Writes the encrypted account and password, clears FIRST_LOGIN and sets SAFE_TAG. commit
     * writes synchronously. Called with empty strings, it still encrypts them and sets both flags.
     * Crypto exceptions go to the caller.
     */
    public static void SharedSave(Context context, String sta,String stu) throws NoSuchPaddingException,
			BadPaddingException, InvalidAlgorithmParameterException,
			NoSuchAlgorithmException, IllegalBlockSizeException,
			UnsupportedEncodingException, InvalidKeyException,
			InvalidKeySpecException
	{
    	    SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(SHARED_PWD, Des3Util.encryptWithKey(stu, "PLACEHOLDER_DES3_KEY_24B"));
			editor.putString(SHARED_ACCOUNT, Des3Util.encryptWithKey(sta,"PLACEHOLDER_DES3_KEY_24B"));
			editor.putBoolean(FIRST_LOGIN, false);
			editor.putBoolean(SAFE_TAG, true);
			editor.commit();
			
	}
    /**
     * Reads and trims both fields. If either is empty, it shows a toast and sends nothing.
     */
    public void doLogin() {
    	
		strAccount = edtAccount.getText().toString().trim();
		strPwd = edtPwd.getText().toString().trim();
		
		if (strAccount.equals("") || strPwd.equals("")) {
			showToast(Res.UIString.STR_IDANDPWD_MSG);
			return ;
		}
		// Cancelling the progress dialog removes dialog 2 and closes the whole activity, not only
		// the request.
		showProgress(Res.UIString.STR_LOGIN_PRO_TITLE, Res.UIString.STR_LOGIN_TEXT, Res.UIString.STR_CANCEL, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				removeDialog(2);
				LoginActivity.this.finish();
			}
		}, false);
		
		new HttpThread();
		// The credentials go into DataSource before sendRequest, because toJson reads them from
		// there rather than from the fields.
		DataSource.getInstance().SetUserAccount(strAccount);
		DataSource.getInstance().SetUserPwd(strPwd);
		// Request type 0 is the only type that getRequestContent, parseResponse and onHttpResponse
		// handle.
		sendRequest(this, 0, 0);
					
	
	}
    
	@Override
	public void MakeSure() {
		Utilities.startSingleActivity(new Intent(this, MainTabActivity.class), this);
		
		finish();
	}

	@Override
	public void Cancel() {
		Utilities.startSingleActivity(new Intent(this, MainTabActivity.class), this);
		
		finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(loginInfoDBHelper != null){
			loginInfoDBHelper.closeDB();
			Log.e(TAG, "loginInfoDBHelper is safely  closed");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			spe = true;
			CommonDialog.Builder builder = new CommonDialog.Builder(this);
			builder.setMessage("确定退出当前账号？");
			builder.setPositiveButton(Res.UIString.STR_OK, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					MobclickAgent.onKillProcess(LoginActivity.this);
					spe = true;
					exitFinish();
				}
			});
			builder.setCancelable(true);
			builder.create().show();			
			return true;
		}
			
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onHttpResponse(int requestType, int responseCode) {
		if(requestType != 0){
			return;
		}
		switch (requestType) {
		case 0:
			SavePwd();
			
			if(isNeedUpdate(DataSource.getInstance().getEngineVersion())){
				clientUpdate(DataSource.getInstance().getNewEngineUrl());
			}else{
				
				goHome();
				
			}
			break;
		
			
		default:
			break;
		}
	}

	@Override
	public String getRequestContent(int requestType) {
		switch (requestType) {
		case 0:
			
			 try {
				return MobliePlatform_GlobalVariable.LOGIN_ADDRESS +toJson();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		
		default:
			return "";
		}
	}
	
	/**
	 * Builds {"body": credentials, login type and IP, "engine_version", "device_info": device
	 * identifiers}. A null IP or phone number is sent as an empty string. The screen size is sent
	 * as width*height, for example "1080*1920".
	 */
	private String toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONObject body = new JSONObject();
		body.put("user_name", mDataSource.GetUserAccount());
		body.put("pwd", mDataSource.GetUserPwd());
		body.put("loginType", "手机");
		body.put("ip", (Utilities.getLocalIpAddress() == null)?"": Utilities.getLocalIpAddress());
		
		JSONObject deviceInfo = new JSONObject();
		deviceInfo.put("userId", MobliePlatform_GlobalVariable.USER_ID);
		deviceInfo.put("channelId", MobliePlatform_GlobalVariable.CHANNEL_ID);
		deviceInfo.put("screen",
				MobliePlatform_GlobalVariable.DEVICE_WIDTH + "*"
						+ MobliePlatform_GlobalVariable.DEVICE_HEIGHT);
		deviceInfo.put("model", MobliePlatform_GlobalVariable.DEVICE_MODEL);
		deviceInfo.put("phoneNumber", (mDataSource.getPhoneNumber() == null)?"": mDataSource.getPhoneNumber());
		deviceInfo.put("system_version",
				MobliePlatform_GlobalVariable.SYSTEM_VERSION);
		deviceInfo.put("sdk_version", MobliePlatform_GlobalVariable.SDK_VERSION);
		deviceInfo.put("platform", "2");
		deviceInfo.put("imsi", DataSource.getInstance().getImsi());
		deviceInfo.put("imei", DataSource.getInstance().getImei());
		deviceInfo.put("imis", DataSource.getInstance().getImis());
		deviceInfo.put("imsi", DataSource.getInstance().getImsi());
		deviceInfo.put("mac", DataSource.getInstance().getMacAddress());
		json.put("body", body);
		json.put("engine_version", GlobalVariable.CLIENT_VERSION);
		json.put("device_info",deviceInfo);
		
		return  json.toString();
	}

	@Override
	public boolean parseResponse(int requestType, String jsonString) {
		// Removes progress dialog 2 before parsing, so it closes even when parsing fails. Parse
		// errors are printed, and the method returns true in every case.
		removeDialog(2);
		super.parseResponse(requestType, jsonString);
		
    	switch (requestType) {
		case 0:  
			try {
				jsonParser(jsonString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		default:
			break;
		}
		
		return true;
	}
	/**
	 * Returns the numeric result code: "000" gives 0 and "1013" gives 1013. A missing "result"
	 * throws JSONException and a non-numeric one throws NumberFormatException. parseResponse
	 * catches both.
	 */
	public int jsonParser(String jsonString) throws JSONException{
		JSONObject json =new JSONObject(jsonString);
		String result = json.getString("result");
		
		if(result.equals("000")) {
			// On success, the raw response is kept in AppContext.appParams and the success flag is
			// set before the body is parsed.
			com.welvitor.appcore.util.AppContext.appParams.put("res_loginInfo", jsonString);
			com.welvitor.appcore.util.AppDomain.resSuccess = true;
			rightResponseParser(jsonString);
			
			SavePwd();
			
			// The update notice passes the comments text that rightResponseParser stored in
			// UPDATE_Edition.
			if(isNeedUpdate(DataSource.getInstance().getEngineVersion())){
				UpdateClient(DataSource.getInstance().getNewEngineUrl(),MobliePlatform_GlobalVariable.UPDATE_Edition);
			}else{
				goHome();
			}
		} else if(result.equals("1013")){  
			// after three such failures the verification code has to be entered
			choiceIndex--;
			if (choiceIndex == 0){
			   code.setVisibility(View.VISIBLE);
	           iv_showCode.setImageBitmap(Code.getInstance().createBitmap());
			}
		}
		return Integer.parseInt(result);
	}
	
	/**
	 * Copies the login reply into shared state. A missing "body" or a missing required key inside
	 * an optional block throws, and the outer catch logs it. Fields already set stay set, and the
	 * later blocks are skipped.
	 */
	private void rightResponseParser(String jsonString) {
			
			try {
				
				JSONObject objet = new JSONObject(jsonString);   
				JSONObject body = objet.optJSONObject("body");
				mDataSource.setSessionId(body.optString("session_id"));
				mDataSource.setSuserId(body.optString("user_id"));
				mDataSource.setSuerName(body.optString("user_name"));
				mDataSource.setStaffName(body.optString("realName"));
				DataSource.getInstance().setUserHeadPhotoUrl(body.optString("profile_pic"));
				mDataSource.setRoleId(body.optString("roleId"));
				mDataSource.setTicket(objet.optString("ticket"));
				if(body.has("url")){
					JSONObject ftp= body.optJSONObject("url");
					DataSource.getInstance().setEomsUrl("http://"+ftp.getString("eomsUrl"));
					DataSource.getInstance().setResUrl("http://"+ftp.getString("resUrl"));
					StaticData.FASTDFS_IP = ftp.getString("fileUrl");
					StaticData.FASTDFS_UP_PORT = ftp.getInt("uploadPort");
					StaticData.FASTDFS_DOWN_PORT = ftp.getInt("downloadPort");
				}
				
				if(body.has("config")){
					JSONObject dbModel= body.optJSONObject("config");
					DataSource.getInstance().setGISUrl("http://"+dbModel.getString("gisurl"));
				}
				// When a new version is announced, its number, URL, force flag and comments are
				// stored. The comments also become the update notice text.
				if(body.has("new_version")){
					JSONObject update = body.optJSONObject("new_version");
					mDataSource.setEngineVersion(update.getString("engine_version"));
					mDataSource.setNewEngineUrl(update.getString("url"));
					mDataSource.setForceUpdate(update.getString("force_update"));
					mDataSource.setComments(update.getString("comments"));
                    MobliePlatform_GlobalVariable.UPDATE_Edition = update.getString("comments");
				} 
				if(body.has("ires_user_level")){
					JSONObject update = body.optJSONObject("ires_user_level");
					mDataSource.setQueryName(update.getString("name"));
					mDataSource.setLevelId(update.getString("level_id"));
					mDataSource.setLevelName(update.getString("level_name"));
				} 
				// Deletes this user's existing sub-account rows, then inserts each one from the
				// reply. It relies on the user id set a few lines earlier.
				if(body.has("ChildStaff")){
					ChildAppStaffDao childAppDao= new ChildAppStaffDao(this);
					JSONArray childApp= body.optJSONArray("ChildStaff");
					String sql="delete from t_ChildAppStaff where StaffId= ?"  ;
					childAppDao.execSql(sql, new String[]{mDataSource.getSuserId()});
					for(int i=0;i<childApp.length();i++){
					JSONObject childMEssage= childApp.optJSONObject(i);
					ChildAppStaff childAppStaff= new ChildAppStaff();
					childAppStaff.setId(childMEssage.getInt("CHILD_APP_STAFF_ID"));
					childAppStaff.setStaffId(childMEssage.getInt("STAFF_ID"));
					childAppStaff.setModuleId(childMEssage.getInt("MODULE_ID"));
					childAppStaff.setChildUser(childMEssage.getString("CHILD_USER"));
					childAppStaff.setChildPassWord(childMEssage.getString("CHILD_PASSWORD"));
					childAppDao.insert(childAppStaff);
					}
				}
                // Replaced only when the key is present. Otherwise the previous list remains. A
                // missing work_group_id becomes an empty string.
                if(body.has("groupIdList")){
                    MobliePlatform_GlobalVariable.groupIdList = new ArrayList<HashMap<String,String>>();
                    
                    JSONArray groupIds = body.optJSONArray("groupIdList");
                    
                    for(int i=0;i<groupIds.length();i++){
                        JSONObject object2 = groupIds.optJSONObject(i);
                        
                        HashMap<String,String> map = new HashMap<String,String>();
                        map.put("work_group_id",object2.optString("work_group_id",""));
                        
                        MobliePlatform_GlobalVariable.groupIdList.add(map);
                    }
                }
				if(body.has("regionList")){
					MobliePlatform_GlobalVariable.regionList = new ArrayList<HashMap<String, String>>();
					
					JSONArray location = body.optJSONArray("regionList");
					if(location != null){
						for(int i=0;i<location.length();i++){
							JSONObject region = location.optJSONObject(i);
							
							HashMap<String,String> map = new HashMap<String,String>();
							map.put("areaid",region.optString("REGION_ID",""));
							map.put("areaname",region.optString("REGION_NAME",""));
								
							MobliePlatform_GlobalVariable.regionList.add(map);
						}
					}
				}
				// A QYID of "-1" is forced to grade 2000004 with an empty region id and the fixed
				// province name. Grade 2000004 rows go to localRegionList, 2000011 rows go to
				// countyRegionList, and other grades are dropped. A missing or empty array clears
				// the "region_setting" preferences instead.
				if(body.has("choiceRegionList")){
					MobliePlatform_GlobalVariable.localRegionList = new ArrayList<HashMap<String,String>>();
					MobliePlatform_GlobalVariable.countyRegionList = new ArrayList<HashMap<String,String>>();
					
					JSONArray location = body.optJSONArray("choiceRegionList");
					if(location == null || location.length() <= 0){
						getApplicationContext().getSharedPreferences("region_setting", Context.MODE_PRIVATE).edit().clear().commit();
					}else{
						for(int i = 0; i< location.length(); i++){
							JSONObject region = location.optJSONObject(i);
							
							HashMap<String,String> map = new HashMap<String,String>();
							String qyId=region.optString("QYID","");
							String gradeId=region.optString("GRADE_ID","");
							if ("-1".equals(qyId)){
								gradeId="2000004";
								map.put("gradeId", gradeId);
								map.put("qyId", qyId);
								map.put("regionId", "");
								map.put("regionName", "福建省");
								
							} else {
								map.put("gradeId", region.optString("GRADE_ID",""));
								map.put("qyId", qyId);
								map.put("regionId", region.optString("REGION_ID",""));
								map.put("regionName", region.optString("REGION_NAME",""));
							}
							if ("2000004".equals(gradeId)){
								MobliePlatform_GlobalVariable.localRegionList.add(map);
							}else if ("2000011".equals(gradeId)){
								MobliePlatform_GlobalVariable.countyRegionList.add(map);
							}
						}
					}
				}else{
					getApplicationContext().getSharedPreferences("region_setting", Context.MODE_PRIVATE).edit().clear().commit();
				}
                
                // Replaced only when present. Each entry keeps sysId and staffId, with missing
                // values stored as empty strings.
                if(body.has("ossMapping")){
                    MobliePlatform_GlobalVariable.ossMapping = new ArrayList<HashMap<String, String>>();
                    
                    JSONArray ossMapping = body.optJSONArray("ossMapping");
                    if(ossMapping != null){
                        for(int i=0;i<ossMapping.length();i++){
                            JSONObject region = ossMapping.optJSONObject(i);
                            
                            HashMap<String,String> map = new HashMap<String,String>();
                            map.put("sysId",region.optString("sysId",""));
                            map.put("staffId",region.optString("staffId",""));
                                
                            MobliePlatform_GlobalVariable.ossMapping.add(map);
                        }
                    }
                }
                
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "rightResponseParser parse json error");
			}		
	}
	
	/**
	 * Starts a download when no <userId>.jpg exists and a URL is known. It also starts one when
	 * the file exists but the saved URL differs, for example saved "" against a non-empty current
	 * URL.
	 */
	public void downLoadHeadPhoto() {
		String savedUrl = getSharedPreferences(SHARED_HEAD_PHOTO_URL, MODE_PRIVATE).getString(SHARED_HEAD_PHOTO_URL, "");
		headPhotoUrl = DataSource.getInstance().getUserHeadPhotoUrl();
		boolean hasUrl = headPhotoUrl != null && !"".equals(headPhotoUrl);
		if (!new File(StaticData.HEAD_IMAGE_DIR, DataSource.getInstance().getSuserId() + ".jpg").exists()) {
			if (hasUrl) {
				new Thread(downloadImageRunnable).start();
			}
		} else if (!savedUrl.equals(headPhotoUrl) && hasUrl) {
			// the cached photo is outdated
			new Thread(downloadImageRunnable).start();
		}
	}
	
	/**
	 * Runs off the main thread. It fetches the photo bytes by ID from the file server, saves them
	 * as <userId>.jpg and then posts message 51. Failures are printed and post nothing.
	 */
	Runnable downloadImageRunnable =new Runnable() {
		
		@Override
		public void run() {
			Looper.prepare();
			try{
		        FileMgr mgr = FileMgr.getFileMgrInstance(StaticData.FASTDFS_IP,StaticData.FASTDFS_UP_PORT,StaticData.FASTDFS_DOWN_PORT);
		        byte[] buf = mgr.getFileByID(headPhotoUrl);
		        FileUtil.saveFile(LoginActivity.this, "", DataSource.getInstance().getSuserId()+".jpg", buf);
		        handler.sendEmptyMessage(51);
		    } catch (Exception x) {
				x.printStackTrace();
			}
		}
	};

	/**
	 * Receives message 51 after a photo download but takes no action. Returning false lets the
	 * Handler's own handleMessage run as well.
	 */
	Handler handler= new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what) {
			case  51:
				
				break;
             

			default:
				break;
			}
			return false;
		}
	});

	
	/**
	 * The second parameter is the notice text shown in the dialog. This activity is passed as the
	 * callback, so MakeSure or Cancel follows the user's choice.
	 */
	public void UpdateClient(String url,String MobliePlatform_GlobalVariable) {
		UpdateManager.getUpdateManager().showNoticeDialog(this,url,MobliePlatform_GlobalVariable,this);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (!TextUtils.isEmpty(edtPwd.getText().toString())) {
			
			edtPwd.setText("");
		}
		
		registerHomeListener();
	}
	private void registerHomeListener(){
		// Home presses, long presses and screen events all set spe, so the focus loss they cause
		// does not show the warning.
		mHomeWatcher = new HomeListener(this);
		mHomeWatcher.setOnHomePressedListener(new HomeListener.OnHomePressedListener() {
	             @Override
	             public void onHomePressed() {
	                spe = true;
	             }
	             @Override
	             public void onHomeLongPressed() {
	            	 spe = true;
	             }
	             @Override
				public void onScreenPressed(){
					spe = true;
				}
	     });
		mHomeWatcher.startWatch();
	}

	@Override
	public void onPause() {
		// Stops the watcher started in onResume, keeping the two calls in pairs.
		mHomeWatcher.stopWatch();
		super.onPause();
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// warn when the window loses focus without a known cause (possible overlay)
		isLogin = !isLogin;
		if(!isLogin){
			if(!spe){
				showToast("您当前应用正在切换，请谨慎输入敏感内容");
			}
		}
	}	
}
