/*
 * Collects a user name and password in a dialog that cannot be cancelled by touch or back-cancel,
 * prefilled from the PreferenceStore passed in, and hands control back to the hosting
 * LivenessPrepareActivity. Commit saves whichever of the two values changed and asks the activity
 * to start its license check. Cancel verifies the given license key with LivenessEngine and
 * finishes the activity if verification fails. The prefilled values are read in onCreate, so the
 * click handling depends on onCreate having run first.
 */
package cn.com.teltator.livesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.activity.LivenessPrepareActivity;
import cn.com.teltator.livesdk.prefs.PreferenceStore;

import com.brimero.baihe.LivenessEngine;

/**
 * 
 * License输入页面
 *
 */
public class LicenseLoginDialog extends Dialog
{

    private EditText userNameEdit, passwordEdit;

    private Button cancelButton, commitButton;

    private LivenessPrepareActivity activity;

    private PreferenceStore store = null;

    private String defaultUserName, defaultPassword;

    private String licenseKey;

    /**
     * Shared by both buttons. Commit returns early on an empty field, so the dialog stays open.
     * Any other view id returns without dismissing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (R.id.commit_btn == id)
            {
                // Both values are trimmed, so input made only of spaces counts as empty and
                // triggers the toast below.
                String userName = userNameEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(userName))
                {
                    Toast.makeText(activity, activity.getString(R.string.user_name_not_empty_text), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(password))
                {
                    Toast.makeText(activity, activity.getString(R.string.password_not_empty_text), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Comparing with the prefilled value skips the write when nothing changed. For
                // example, editing only the password writes just the "password" key.
                if(!defaultUserName.equals(userName)){
                    store.putString2("userName", userName);
                }
                
                if(!defaultPassword.equals(password)){
                    store.putString2("password", password);
                }
                
                // putString2 uses commit(), so both writes have finished before the license check
                // starts.
                activity.startLicenseCheck();
            } else if (R.id.cancel_btn == id)
            {
                // Cancel
                boolean result = LivenessEngine.verifyLicense(activity, licenseKey);
                // A successful verification closes only the dialog and leaves the activity open.
                if (!result)
                {// licenseCheck检验失败
                    activity.finish(); // 则关闭页面
                }
            } else
            {
                return;
            }

            dismiss();
        }
    };

    private void bindViews()
    {
        userNameEdit = (EditText) this.findViewById(R.id.input_username_et);
        passwordEdit = (EditText) this.findViewById(R.id.input_passwd_et);
        commitButton = (Button) this.findViewById(R.id.commit_btn);
        commitButton.setOnClickListener(clickListener);
        cancelButton = (Button) this.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(clickListener);

    }

    /**
     * The context must be a LivenessPrepareActivity, because it is cast here and any other
     * Activity fails with ClassCastException.
     */
    public LicenseLoginDialog(Activity context, String key, int theme, PreferenceStore store)
    {
        super(context, theme);
        this.store = store;
        this.activity = (LivenessPrepareActivity) context;
        this.licenseKey = key;
    }

    @Override
    public void onBackPressed()
    {
        // With setCancelable(false), the base call does not close the dialog, so dismiss is called
        // explicitly. Back also finishes the host activity, unlike cancel.
        super.onBackPressed();
        dismiss();
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_license_login);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        bindViews();

        // A missing key fills in the default text. A stored empty string leaves the field blank.
        defaultUserName = store.getString("userName", "YOUR_USER_NAME");
        if (!TextUtils.isEmpty(defaultUserName)){
            userNameEdit.setText(defaultUserName);
        }

        defaultPassword = store.getString("password", "YOUR_PASSWORD");
        if (!TextUtils.isEmpty(defaultPassword)){
            passwordEdit.setText(defaultPassword);
        }
        
    }

}
