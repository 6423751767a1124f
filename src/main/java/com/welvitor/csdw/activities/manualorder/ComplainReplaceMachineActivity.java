/*
 * Lets the user file a terminal replacement request by entering an account number and choosing the
 * old and new terminal types from a popup list of four values. onCreate looks up the views, fills
 * the type list and defaults both type fields to its first entry. onClick sends each tap, by view
 * id, either to the shared popup menu or to the submit path. Submit checks that the account is not
 * empty, puts the three values into a map and hands it to ManualOrderInf.changeMachine, whose
 * callback closes the screen or shows a message.
 */
package com.welvitor.csdw.activities.manualorder;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.interfaces.ManualOrderInf;
import com.welvitor.csdw.interfaces.RequestCallBack;
import com.welvitor.csdw.util.StringUtils;
import com.welvitor.csdw.view.PopMenuList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplainReplaceMachineActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ComplainReplaceMachineActivity.class.getSimpleName();
    private EditText userNumTv;
    private TextView beforeReplaceTv;
    private TextView afterReplaceTv;
    private Button submitBtn;
    /**
     * Choices for both type pickers. It is filled once in onCreate, and the same list instance
     * backs the popup menu for both fields.
     */
    private List<CharSequence> terminalType = new ArrayList<>();

    private ManualOrderInf orderInf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_replace_machine);
        orderInf = new ManualOrderInf(this);

        // initView must run before the text views are set and given listeners below, because those
        // fields stay null until it has looked them up.
        initView();
        terminalType.add("FTTH_ONU");
        terminalType.add("PON_IHGW");
        terminalType.add("PON_HGW");
        terminalType.add("HGW");

        // Both fields start on the first entry, so a submit without opening either menu sends
        // "FTTH_ONU" as both the old and the new type.
        beforeReplaceTv.setText(terminalType.get(0));
        afterReplaceTv.setText(terminalType.get(0));

        beforeReplaceTv.setOnClickListener(this);
        afterReplaceTv.setOnClickListener(this);

        submitBtn.setOnClickListener(this);
    }

    private void initView() {
        userNumTv = (EditText) findViewById(R.id.user_num_tv);
        beforeReplaceTv = (TextView) findViewById(R.id.before_replace_tv);
        afterReplaceTv = (TextView) findViewById(R.id.after_replace_tv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
    }

    private void requestSubmitReplaceMachine(){
        // Only the account number is checked. The two type fields are set in this class only from
        // entries of terminalType, so they are never empty here.
        if(StringUtils.isEmpty(userNumTv.getText().toString())){
            showTipsDialog("用户账号不能为空");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // An exception thrown while the map is built or the request is started is only printed.
        // The screen stays open and the user sees nothing.
        try {
            //业务受理号码：- {businessCode}
            map.put("businessCode", userNumTv.getText().toString());
            //原终端类型：- {oldTerminalClass}
            map.put("oldTerminalClass", beforeReplaceTv.getText().toString());
            //新终端类型：- {newTerminalClass}
            map.put("newTerminalClass", afterReplaceTv.getText().toString());
            orderInf.changeMachine(map, new RequestCallBack() {
                @Override
                public void success(JsonObject jObject) {
                    Log.e(TAG, jObject.toString());
                    // The screen closes only when error_msg is exactly "Success". Any other value
                    // leaves it open and shows that value as a message.
                    if(jObject.get("error_msg").getAsString().equals("Success")){
                        Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), jObject.get("error_msg").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void fail(String msg) {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the first showMenuList call and then reused. Its list and width are set only at
     * creation, so the popup keeps the width of whichever field opened it first. Both fields pass
     * the same list, so the entries always match.
     */
    PopMenuList popMenuList;
    private void showMenuList(final View v, final List<CharSequence> list) {
        if (popMenuList == null) {
            popMenuList = new PopMenuList(mContext, false);
            popMenuList.setMenuList(list);
            popMenuList.updatePopupWidthPx(v.getWidth());
        }
        popMenuList.showWithAlpha(v);
        // The listener is replaced on every show so that the picked item goes to the view that
        // opened the menu this time. For example, opening from afterReplaceTv and picking index 3
        // writes "HGW" into afterReplaceTv.
        popMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (v instanceof TextView) {
                    ((TextView) v).setText(list.get(i));
                }
                popMenuList.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.before_replace_tv){
            showMenuList(beforeReplaceTv, terminalType);
        }else if(id == R.id.after_replace_tv){
            showMenuList(afterReplaceTv, terminalType);
        }else if(id == R.id.submit_btn){
            requestSubmitReplaceMachine();
        }
    }
}
