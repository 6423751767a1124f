/*
 * Base for screens that declare their layout through getContentView and wire it up in initView.
 * onCreate locks portrait orientation, registers the instance in a static weak-reference map, sets
 * the content view, applies the status-bar configuration, calls initView and registers with the
 * default EventBus. onDestroy unregisters from the bus and removes the map entry.
 * adjustLayoutForScreen scales the title bar against a 750-unit-wide design.
 */
package cn.com.teltator.livesdk.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.api.bean.BuildConfig;
import cn.com.teltator.livesdk.liveness.ui.ViewConfigurator;
import cn.com.teltator.livesdk.renyuan.DensityUtils2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ParentActivity extends Activity {

    /**
     * Map of references to the Activities of this process.
     */
    private static final Map<String, WeakReference<ParentActivity>> activeActivities = Collections
            .synchronizedMap(new LinkedHashMap<String, WeakReference<ParentActivity>>());

    /**
     * API的基地址。
     */
    protected String apiBaseUrl = BuildConfig.API_BASE_URL;

    /**
     * 获取资源ID为androidResId的View对象。
     *
     * @param androidResId View控件的ResID。
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int androidResId) {
        // Unchecked cast: the type the caller assigns to decides T, so a wrong view type fails
        // with ClassCastException at the call site rather than here.
        return (T) findViewById(androidResId);
    }

    /**
     * 获取Activity的内容视图的资源ID或视图对象。
     *
     * @return 当返回值是整型时，将调用setContentView(int)函数来设置内容视图，
     *         而当返回值是View类型时，则直接调用setContentView(View)函数来设置内容视图。
     */
    protected abstract Object getContentView();

    /**
     * 初始化Activity的内容视图的View。
     *
     * @param contentView
     */
    protected abstract void initView(View contentView);

    /**
     * 供子类覆盖的空方法。
     */
    protected void initData() {
    }

    /**
     * 设置状态栏。
     */
    protected void initStatusBar() {
        ViewConfigurator.with(this).configure(true, 0.2f).apply();
    }

    /**
     * 显示提示消息。
     *
     * @param message
     */
    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 调整界面中各控件位置和大小，包括字体大小。以充分利用界面空间，适配不同大小的屏幕。
     */
    int screenWidth;
    int screenHeight;

    /**
     * Sizes scale from a 750-wide design by screen width, with integer division: at 1080 pixels
     * the bar is 88*1080/750 = 126 px and the title text 30*1080/750 = 43 px before px2sp
     * conversion. The layout must contain titlebar, title and setting, or the null from findView
     * fails on first use.
     */
    public void adjustLayoutForScreen() {
        WindowManager wm = getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // 调整标题栏
        {
            RelativeLayout l = findView(R.id.titlebar); // 获取标题栏容器对象
            ViewGroup.LayoutParams params = l.getLayoutParams();
            params.height = 88 * screenWidth / 750; // 按屏幕宽度比例设置高度
            l.setLayoutParams(params); // 将修改应用到标题栏上

            TextView tv = (TextView) findView(R.id.title);
            tv.setTextSize(DensityUtils2.px2sp(this,
                    30 * screenWidth / 750));
            TextView tv2 = (TextView) findView(R.id.setting);
            tv2.setTextSize(DensityUtils2.px2sp(this,
                    26 * screenWidth / 750));
        }
    }

    /**
     * 将Activity加入到活动的Activity池
     *
     */
    public void registerActivity() {
        synchronized (activeActivities) {
            // The key is the activity's toString, which is class name plus hash unless overridden;
            // the weak reference lets a destroyed activity be collected even while its entry
            // remains.
            activeActivities.put(String.valueOf(this),
                    new WeakReference<ParentActivity>(this));
        }
    }

    /**
     * 将Activity从活动的Activity池中移除
     *
     */
    public void unregisterActivity() {
        synchronized (activeActivities) {
            activeActivities.remove(String.valueOf(this));
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        registerActivity();

        Object vc = getContentView();
        // An Integer is used as a layout resource ID; any other value, including null, leaves the
        // content view unset, and initView still runs on the bare decor view.
        if (vc instanceof Integer)
            setContentView(Integer.parseInt(vc.toString()));
        else if (vc instanceof View)
            setContentView((View) vc);

        ViewConfigurator.with(this).configure(true, 0.2f).apply();

        initView(getWindow().getDecorView());
        // EventBus register needs at least one @Subscribe method on the class, which onEventBus
        // supplies; without one the call throws.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        unregisterActivity();
    }

    /**
     * 供EventBus注册使用的占位事件类型。
     */
    private static final class BusEvent {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BusEvent event) {

    }
}
