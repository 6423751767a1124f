/*
 * Base activity that, on creation, hides the title bar, records itself in
 * ActivityTransition.activities, builds a click listener that forwards view IDs to onViewClick,
 * and then hands off to the subclass's initData. onDestroy removes the entry again. Permission
 * results are passed to PermissionsManager after the framework has handled them.
 */
package cn.com.teltator.livesdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.com.teltator.livesdk.api.bean.BuildConfig;
import cn.com.teltator.livesdk.entry.AppEntry;
import cn.com.teltator.livesdk.permission.PermissionsManager;

public abstract class BaseActivity2 extends Activity {
    /**
     * 在Toast不需要连续显示时，作为一个中间变量取代每次都new Toast()的实现。
     */
    private Toast toast = null;
    protected AppEntry entry = AppEntry.getInstance();
    protected Activity host = this;
    protected View.OnClickListener clickListener;
    /**
     * API的基地址。
     */
    protected String baseUrl = BuildConfig.API_BASE_URL;

    protected void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the view ID is passed on, so subclasses that share clickListener across
                // several views tell the sources apart by ID in onViewClick.
                onViewClick(v.getId());
            }
        };
    }

    protected void onViewClick(int vid) {

    }

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * One Toast is reused: the first call creates it and later calls only swap the text, while the
     * duration is reset on every call so a short message after a long one still shows short.
     */
    protected void showToast(String msg, boolean longDuration) {
        if (toast == null) {
            toast = Toast.makeText(longDuration ? getApplicationContext() : getApplicationContext(), msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else
            toast.setText(msg);
        toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }

    protected void checkBuildConfig() {
        if (!BuildConfig.isJK) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initData so the no-title feature is already requested when a subclass sets
        // its content view there.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ActivityTransition.pushActivity(this);

        initClickListener();

        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ActivityTransition.activities.remove(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
