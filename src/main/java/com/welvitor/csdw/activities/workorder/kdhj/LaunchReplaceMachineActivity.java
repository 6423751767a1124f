/*
 * Screen for sending a terminal replacement request. The user enters an account and picks the old
 * and new terminal class from a shared popup list of four classes. Submit sends the account and
 * both chosen classes through JiaKeWorkOrderInf. The screen finishes when the server reports
 * success and toasts the server message in either case. All clicks go through the activity's own
 * onClick, which dispatches by view id.
 */
package com.welvitor.csdw.activities.workorder.kdhj;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.view.PopMenuList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchReplaceMachineActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.user_num_tv)
    EditText userNumTv;
    @BindView(R.id.before_replace_tv)
    TextView beforeReplaceTv;
    /**
     * Found with findViewById in onCreate rather than by ButterKnife, so it is not cleared by the
     * binding's unbind.
     */
    private TextView after_tv;
    @BindView(R.id.after_replace_tv)
    TextView afterReplaceTv;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    private JiaKeWorkOrderInf workOrderInf;
    /**
     * The four terminal classes offered by both selectors; onCreate presets both selectors to
     * index 0, "FTTH_ONU".
     */
    private List<CharSequence> terminalType = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_replace_machine);
        ButterKnife.bind(this);

        workOrderInf = new JiaKeWorkOrderInf(this);

        terminalType.add("FTTH_ONU");
        terminalType.add("PON_IHGW");
        terminalType.add("PON_HGW");
        terminalType.add("HGW");

        after_tv = (TextView)findViewById(R.id.after_tv);
        beforeReplaceTv.setText(terminalType.get(0));
        afterReplaceTv.setText(terminalType.get(0));
        beforeReplaceTv.setOnClickListener(this);
        afterReplaceTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    //发起换机指令
    private void requestSubmitReplaceMachine(){
        // An empty account stops submission with a tips dialog; no request is sent.
        if(StringUtils.isEmpty(userNumTv.getText().toString())){
            showTipsDialog("用户账号不能为空");
            return;
        }
        Map<String, Object> requestBody = new HashMap<String, Object>();
        try {
            requestBody.put("businessCode", userNumTv.getText().toString());
            // Both classes are read from the selector text, so they default to "FTTH_ONU" unless
            // the user picked another entry.
            requestBody.put("oldTerminalClass",beforeReplaceTv.getText().toString());
            requestBody.put("newTerminalClass",afterReplaceTv.getText().toString());
            requestBody.put("QueryMethod","changeTerminalNotifyCrm");

            workOrderInf.requestServer("https://203.0.113.10:8901/isa-service-interface/CRMService/changeTerminalNotifyCrm", requestBody, new callBackListener() {
                @Override
                public void updateData(JsonObject jsonObject) {
                    LogUtil.e("dza","========"+jsonObject.toString());
                    // Only OPT_SUCCESS closes the screen; the resultMsg toast below is shown on
                    // success and on failure.
                    if(jsonObject.get("resultCode").getAsInt() == CDConstants.OptCode.OPT_SUCCESS.intValue()){
                          finish();
                    }
                    ToastUtils.showShort(jsonObject.get("resultMsg").getAsString());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    PopMenuList popMenuList;

    /**
     * The popup is built once, with the list and width from the first anchor tapped, and reused
     * afterward. The item listener is replaced on every call, so a pick writes to the view that
     * opened the popup. For example, tapping the before selector and then the after selector makes
     * the next pick set the after text only.
     */
    private void showMenuList(final View v, final List<CharSequence> list){
        if(popMenuList == null){
            popMenuList = new PopMenuList(mContext,false);
            popMenuList.setMenuList(list);
            popMenuList.updatePopupWidthPx(v.getWidth());
        }
        popMenuList.showWithAlpha(v);
        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(v instanceof TextView){
                    ((TextView)v).setText(list.get(position));
                }
                popMenuList.dismiss();
            }
        });
    }
    /**
     * Both selectors and the submit button share this handler; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.before_replace_tv) {
            showMenuList(beforeReplaceTv,terminalType);
        } else if (id == R.id.after_replace_tv) {
            showMenuList(afterReplaceTv,terminalType);
        } else if (id == R.id.submit_btn) {
            requestSubmitReplaceMachine();
        }
    }
}
