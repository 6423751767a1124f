/*
 * Lets the user choose the liveness action order, verification level and timeout, then saves the
 * choices to PreferenceStore and passes them to LivenessPrepareActivity.applyOrder. The static
 * fields set through setParams prefill the views when onCreate calls populateViews. Committing
 * writes degree and timeOut back to those statics, so every instance shares them. Action labels in
 * the multi-select spinner are mapped to and from the integer codes 115, 116, 113, 114 and 112,
 * and the level text to 2, 3 or 4. Touching outside the panel or pressing back dismisses without
 * saving.
 */
package cn.com.teltator.livesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.teltator.livesdk.R;
import cn.com.teltator.livesdk.activity.LivenessPrepareActivity;
import cn.com.teltator.livesdk.entry.LivenessEntry;
import cn.com.teltator.livesdk.liveness.LogUtil2;
import cn.com.teltator.livesdk.order.OrderHelper;
import cn.com.teltator.livesdk.prefs.PreferenceStore;
import cn.com.teltator.livesdk.spiner.MultOrderSpinner;
import cn.com.teltator.livesdk.spiner.SpinnerController;

import java.util.ArrayList;
import java.util.List;

/**
 * 活体检测过程参数设置页面
 */
public class LivenessParamsDialog extends Dialog
{
    /**
     * These are static, so values from setParams or an earlier commit carry over to later dialog
     * instances. Only populateViews reads them to fill the views.
     */
    private static List<Integer> orderList;
    private static int degree;
    private static String timeOut;
    private LivenessPrepareActivity activity;
    private Button commitButton, defaultButton;
    private MultOrderSpinner orderSpinner;
    private TextView verifyLevelText, timeoutText;
    private LinearLayout leftLayout, bottomLayout;
    private String[] timeParams = null;// 超时时间参数列表
    /**
     * Holds the timeout in seconds, parsed from the timeout text on commit. It stays 0 if that
     * text is empty.
     */
    private int timeout;
    private LivenessEntry entry = LivenessEntry.getInstance();
    private PreferenceStore store = null;
    /**
     * 触屏事件
     */
    private android.view.View.OnTouchListener touchListener = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Both layouts dismiss the dialog on finger release. Returning true consumes every
            // event, including those before ACTION_UP.
            if (v.getId() == R.id.history_parent_left_layout)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    LivenessParamsDialog.this.dismiss();// 点击空白处退出
                }
            } else
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    LivenessParamsDialog.this.dismiss();// 点击空白处退出
                }
            }
            return true;
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();// 确认修改
            if (id == R.id.btn_commit_params)
            {
                List<Integer> list = new ArrayList<Integer>();
                // Reads the current selection through a static accessor on MultOrderSpinner, not
                // through this dialog's orderSpinner field.
                List<String> items = MultOrderSpinner.getSpinnerOptionParams();// 获取Spinner多选列表
                if (null != items && items.size() > 0)
                {// Spinner多选非空
                    // Each selected label is matched against the localized action strings, keeping
                    // the selection order. A label that matches none of them adds no code. For
                    // example, selecting blink and then slide up gives [116, 112].
                    for (String item : items)
                    {
                        if (item.equals(activity.getString(R.string.order_mouth)))
                        {// 张嘴选项
                            list.add(115);
                        } else if (item.equals(activity.getString(R.string.order_blink)))
                        {// 眨眼选项
                            list.add(116);
                        } else if (item.equals(activity.getString(R.string.order_sliped_left)))
                        {// 向左滑选项
                            list.add(113);
                        } else if (item.equals(activity.getString(R.string.order_sliped_right)))
                        {// 向右滑选项
                            list.add(114);
                        } else if (item.equals(activity.getString(R.string.order_sliped_up)))
                        {// 向上滑选项
                            list.add(112);
                        }
                    }
                    // 存入sp
                    if (list != null && list.size() > 0)
                    {
                        // The order is saved only when at least one label matched; otherwise the
                        // earlier stored order is kept.
                        store.putIntList("orderParams", list);
                    }
                } else
                {// 未选择时使用随机顺序
                    // With nothing selected, a shuffled three-action order is applied and the
                    // stored order is removed, so no fixed order remains saved.
                    list = OrderHelper.randomOrderAll();
                    store.remove2("orderParams");
                }
                // Unrecognized level text yields 0. That value is not stored, but it is still
                // passed to applyOrder.
                degree = getVerifyLevel();
                if (degree > 0)
                {
                    store.putInt2("degree", degree);
                }
                timeOut = getTimeoutText();
                if (!TextUtils.isEmpty(timeOut))
                {
                    // Drops the trailing unit character. For example, "30s" becomes "30" and then
                    // 30 seconds, which is stored under "timeOut".
                    timeOut = timeOut.substring(0, timeOut.length() - 1);
                    timeout = Integer.valueOf(timeOut);
                    store.putInt2("timeOut", timeout);
                }
                // The dialog closes only after the activity has received the order, level and
                // timeout.
                activity.applyOrder(list, degree, timeout);
                LivenessParamsDialog.this.dismiss();
            } else if (id == R.id.btn_default_params)
            {
                // 还原活体检测顺序设置为页面第一次启动顺序
                LivenessPrepareActivity.firstLaunch = true;
                // This only resets the displayed values to the three-action order, standard level
                // and "20s". Nothing is saved until commit is pressed, and the dialog stays open.
                StringBuilder sb = OrderHelper.buildOrderText(activity);
                orderSpinner.setText(sb);
                verifyLevelText.setText(activity.getString(R.string.standard_param));
                timeoutText.setText("20s");
            }
        }
    };

    public LivenessParamsDialog(Activity context, int theme)
    {
        super(context, theme);
        // The context must be a LivenessPrepareActivity, because it is cast. The store is created
        // later, in onCreate.
        this.activity = (LivenessPrepareActivity) context;
    }

    private String getTrimmedText(TextView tv)
    {
        return tv.getText().toString().trim();
    }

    /**
     * @param list
     *            检测顺序
     * @param deg
     *            验证级别
     * @param out
     *            超时时间（秒）
     */
    public static void setParams(List<Integer> list, int deg, int out)
    {
        // These values prefill the dialog only if this is called before the dialog is created. The
        // timeout is kept with an "s" suffix; for example, 20 becomes "20s".
        orderList = list;
        degree = deg;
        timeOut = out + "s";
    }

    private int getVerifyLevel()
    {
        // Maps the displayed level text back to its code: fluency gives 2, standard 3 and strict
        // 4. Empty or unknown text gives 0.
        int level = 0;
        String ori = getTrimmedText(verifyLevelText);
        if (!ori.equals(""))
        {
            LogUtil2.debug("HistoryMasterActivity", "验证级别非空");
            if (ori.equals(activity.getString(R.string.fluency_param)))
            {
                level = 2;
            } else if (ori.equals(activity.getString(R.string.standard_param)))
            {
                level = 3;
            } else if (ori.equals(activity.getString(R.string.strict_param)))
            {
                level = 4;
            }
        }
        return level;
    }

    private String getTimeoutText()
    {
        return getTrimmedText(timeoutText);
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. The two
     * outside layouts get the dismiss-on-touch listener.
     */
    private void bindButtons()
    {
        // 确定修改按钮初始化
        commitButton = (Button) findViewById(R.id.btn_commit_params);
        commitButton.setOnClickListener(clickListener);
        // 设置为默认按钮初始化
        defaultButton = (Button) findViewById(R.id.btn_default_params);
        defaultButton.setOnClickListener(clickListener);
        leftLayout = (LinearLayout) findViewById(R.id.history_parent_left_layout);
        leftLayout.setOnTouchListener(touchListener);
        bottomLayout = (LinearLayout) findViewById(R.id.history_parent_bottom_layout);
        bottomLayout.setOnTouchListener(touchListener);
    }

    private void populateViews()
    {
        // 活体检测顺序spinner初始化
        orderSpinner = (MultOrderSpinner) findViewById(R.id.select_order_group_tv);
        StringBuilder sb;
        // With a saved order, each known code becomes its label plus a comma, and unknown codes
        // are skipped. For example, [116, 112] produces the blink and slide-up labels followed by
        // a comma, which is trimmed below.
        if (null != orderList && orderList.size() > 0)
        {
            sb = new StringBuilder();
            for (Integer order : orderList)
            {
                if (order == 115)
                {
                    sb.append(activity.getString(R.string.order_mouth)).append(",");
                } else if (order == 116)
                {
                    sb.append(activity.getString(R.string.order_blink)).append(",");
                } else if (order == 113)
                {
                    sb.append(activity.getString(R.string.order_sliped_left)).append(",");
                } else if (order == 114)
                {
                    sb.append(activity.getString(R.string.order_sliped_right)).append(",");
                } else if (order == 112)
                {
                    sb.append(activity.getString(R.string.order_sliped_up)).append(",");
                }
            }
            // Removes the trailing comma left by the loop. The comma is absent only when no code
            // matched, leaving an empty text.
            if (sb.toString().endsWith(","))
            {
                orderSpinner.setText(sb.subSequence(0, sb.length() - 1));
            } else
            {
                orderSpinner.setText(sb);
            }
        } else
        {
            // With no saved order, the spinner falls back to the default three-action text, which
            // also sets firstLaunch.
            sb = OrderHelper.buildOrderText(activity);
            orderSpinner.setText(sb);
        }
        String[] orderParams = activity.getResources().getStringArray(R.array.order_params_lists_arr);
        orderSpinner.showOptions(this, orderParams, orderSpinner);
        // 验证级别Spinner初始化
        String[] levelParams = activity.getResources().getStringArray(R.array.verify_level_arr);
        verifyLevelText = (TextView) findViewById(R.id.select_verify_level_tv);
        // Degree 1 and any value outside 1 to 4 both show the standard level, the same as the
        // default button.
        if (degree > 0 && degree < 5)
        {
            if (degree == 2)
            {
                verifyLevelText.setText(activity.getString(R.string.fluency_param));
            } else if (degree == 3)
            {
                verifyLevelText.setText(activity.getString(R.string.standard_param));
            } else if (degree == 4)
            {
                verifyLevelText.setText(activity.getString(R.string.strict_param));
            } else
            {
                verifyLevelText.setText(activity.getString(R.string.standard_param));
            }
        } else
        {
            verifyLevelText.setText(activity.getString(R.string.standard_param));
        }

        verifyLevelText.setOnClickListener(new SpinnerController(activity, verifyLevelText, levelParams));
        // 超时时间Spinner初始化
        timeParams = activity.getResources().getStringArray(R.array.action_time_params_lists_arr);
        timeoutText = (TextView) findViewById(R.id.select_order_timeout_tv);
        // A null timeOut, which happens when neither setParams nor a commit has run, shows "20s".
        timeoutText.setText(timeOut != null ? timeOut : "20s");
        timeoutText.setOnClickListener(new SpinnerController(activity, timeoutText, timeParams));
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Back closes the dialog without saving any of the displayed changes.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setting_liveness_params_select);
        // The store is created before the listeners are bound, so it exists by the time any click
        // is handled.
        store = new PreferenceStore(activity);

        // 添加按钮监听
        bindButtons();
        populateViews();
    }
}
