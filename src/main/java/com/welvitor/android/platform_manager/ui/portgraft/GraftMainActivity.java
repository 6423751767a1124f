/*
 * Lets the user pick an old and a new device port, then moves the broadband link from one to the
 * other through three chained server calls. Two picker launches return through onActivityResult,
 * which stores the chosen ids in fields that every request reads. The commit button starts the
 * chain. Each reply, handled in parseResponse, either stops with a toast or dialog or sends the
 * next request: the port check, then the PON check, then the graft itself. Only a successful graft
 * closes the screen with RESULT_OK.
 */
package com.welvitor.android.platform_manager.ui.portgraft;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.frameworkbaseproject.res.Res;
import com.welvitor.android.frameworkbaseproject.widget.CommonDialog;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraftMainActivity extends MyManagerActivity
{

    /**
     * Request codes for the two ChoicePortActivity launches. They are matched only in
     * onActivityResult, so sharing a value with the server message ids below does not mix the two
     * paths.
     */
    public static final int REQ_CODE_CHOICE_OLD = 0;
    public static final int REQ_CODE_CHOICE_NEW = 1;
    /**
     * Server message ids, passed to sendRequest and switched on in getRequestContent, getJson and
     * parseResponse. They are sent in the order 1, 2, 3, and each is sent only after the previous
     * one passes.
     */
    private static final int REQ_CHECKED_PORT = 1;
    private static final int REQ_IS_SAME_PON = 2;
    private static final int REQ_GRAFT_EQP = 3;
    /**
     * Labels for the side picked with REQ_CODE_CHOICE_OLD, the broadband account and the side
     * picked with REQ_CODE_CHOICE_NEW. Each is filled from the matching picker result.
     */
    private TextView choiceYDevPort;
    private TextView tvYPort;
    private TextView account;
    private TextView choiceXDevPort;
    private TextView tvXPort;
    /**
     * Selection state written by onActivityResult and read by getJson. teleNo and linkId come only
     * from the old-side pick, so they stay null until that pick returns RESULT_OK.
     */
    private String teleNo;
    private String oldEqpId;
    private String oldEqpNo;
    private String oldPortId;
    private String oldPortNo;
    private String newEqpId;
    private String newEqpNo;
    private String newPortId;
    private String newPortNo;
    private String linkId;

    /**
     * Shared source of the staff name, session id, user id and area id that getJson adds to every
     * request.
     */
    private DataSource mDataSource = DataSource.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_port_graft_main);
        initView();
    }

    /**
     * Wires the title bar, both pickers and the commit button. It runs after setContentView so
     * that findViewById can resolve the layout's views.
     */
    private void initView()
    {
        View navBack = findViewById(R.id.navBack);
        navBack.setVisibility(View.VISIBLE);
        navBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }

        });
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText("端口变更");
        choiceYDevPort = (TextView) findViewById(R.id.tv_choice_y_dev_port);
        tvYPort = ((TextView) findViewById(R.id.tv_y_port));
        account = ((TextView) findViewById(R.id.account));
        choiceXDevPort = (TextView) findViewById(R.id.tv_choice_x_dev_port);
        tvXPort = ((TextView) findViewById(R.id.tv_x_port));

        // Both pickers open ChoicePortActivity. They differ only in searchType (0 for the old
        // side, 1 for the new side) and in the request code that routes the result back.
        choiceYDevPort.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Intent intent = new Intent(GraftMainActivity.this,
                        ChoicePortActivity.class);
                intent.putExtra("searchType", 0);
                startActivityForResult(intent, GraftMainActivity.REQ_CODE_CHOICE_OLD);
            }
        });
        choiceXDevPort.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Intent intent = new Intent(GraftMainActivity.this,
                        ChoicePortActivity.class);
                intent.putExtra("searchType", 1);
                startActivityForResult(intent, GraftMainActivity.REQ_CODE_CHOICE_NEW);
            }
        });
        View commitBtn = findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Only the two port ids are checked. TextUtils.isEmpty treats null and "" alike,
                // so committing before either pick stops here with a toast.
                if (TextUtils.isEmpty(oldPortId))
                {
                    showToast("请选择老的设备和端口");
                    return;
                }
                if (TextUtils.isEmpty(newPortId))
                {
                    showToast("请选择新的设备和端口");
                    return;
                }
                // Starts the chain with the port check; every later request is sent from
                // parseResponse once the previous reply passes.
                showProgress(null, "验证数据...", null, null, true);
                sendRequest(GraftMainActivity.this, GraftMainActivity.REQ_CHECKED_PORT, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case REQ_CODE_CHOICE_OLD:
                // A cancelled pick leaves the earlier selection and its labels unchanged.
                if (resultCode == RESULT_OK)
                {
                    oldEqpId = data.getStringExtra("devId");
                    oldEqpNo = data.getStringExtra("devNo");
                    String devName = data.getStringExtra("devName");
                    oldPortId = data.getStringExtra("portId");
                    oldPortNo = data.getStringExtra("portNo");
                    String portName = data.getStringExtra("portName");
                    // Only the old-side result carries the account and link id; a later new-side
                    // pick leaves them as they are.
                    teleNo = data.getStringExtra("teleNo");
                    account.setText("宽带账号：" + teleNo);
                    linkId = data.getStringExtra("linkId");
                    choiceYDevPort.setText(devName);
                    tvYPort.setText(portName);
                }
                break;
            case REQ_CODE_CHOICE_NEW:
                // The new side fills only its own ids and labels.
                if (resultCode == RESULT_OK)
                {
                    newEqpId = data.getStringExtra("devId");
                    newEqpNo = data.getStringExtra("devNo");
                    String devName = data.getStringExtra("devName");
                    newPortId = data.getStringExtra("portId");
                    newPortNo = data.getStringExtra("portNo");
                    String portName = data.getStringExtra("portName");
                    choiceXDevPort.setText(devName);
                    tvXPort.setText(portName);
                }
                break;
        }

    }

    /**
     * Builds the outgoing string as a per-step prefix from MobliePlatform_GlobalVariable followed
     * by the JSON from getJson. An unknown id returns an empty string.
     */
    @Override
    public String getRequestContent(int msgId)
    {
        String where = "";
        switch (msgId)
        {
            case REQ_CHECKED_PORT:
                where = MobliePlatform_GlobalVariable.CHECKED_PORT + getJson(msgId);
                break;
            case REQ_IS_SAME_PON:
                where = MobliePlatform_GlobalVariable.IS_SAME_PON + getJson(msgId);
                break;
            case REQ_GRAFT_EQP:
                where = MobliePlatform_GlobalVariable.GRAFT_EQP + getJson(msgId);
                break;
        }
        return where;
    }

    /**
     * All three steps send the same payload: the current old and new selection as a one-element
     * array under body.data, plus the user and session fields at the top level. After both picks
     * the result looks like
     * {"body":{"data":[{"oldEqpId":…,"newPortId":…}]},"userName":…,"session_id":…,"userId":…,"areaId":…}.
     * An unknown id leaves body as an empty object.
     */
    public String getJson(int msgId)
    {
        try
        {
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            switch (msgId)
            {
                case REQ_CHECKED_PORT:
                case REQ_IS_SAME_PON:
                case REQ_GRAFT_EQP:
                    JSONArray array = new JSONArray();
                    JSONObject content = new JSONObject();
                    // org.json's put removes the key when the value is null, so an extra that the
                    // picker did not return is left out of the payload rather than sent as null.
                    content.put("oldEqpId", this.oldEqpId);
                    content.put("oldPortId", oldPortId);
                    content.put("oldPortNo", oldPortNo);
                    content.put("oldEqpNo", oldEqpNo);
                    content.put("newPortId", newPortId);
                    content.put("newPortNo", newPortNo);
                    content.put("newEqpNo", newEqpNo);
                    content.put("newEqpId", newEqpId);
                    content.put("teleNo", teleNo);
                    content.put("linkId", linkId);
                    array.put(content);
                    body.put("data", array);
                    break;
            }
            request.put("body", body);
            request.put("userName", mDataSource.getStaffName());
            request.put("session_id", mDataSource.getSessionId());
            request.put("userId", mDataSource.getSuserId());
            request.put("areaId", mDataSource.getAreaID());// 区域编码
            return request.toString();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached only when building the JSON threw. getRequestContent then sends the prefix with
        // nothing after it.
        return "";
    }

    /**
     * Handles the reply for each step. A reply passes when body.resp_state.code is "1000"; the
     * step's outcome is then read from body.body.errorcode. Any other code goes to dealError. The
     * method returns true on every path, including after an exception.
     */
    public boolean parseResponse(int msgId, String responseContent)
    {
        // Runs before the base-class check, so dialog id 2 is removed for every reply, even one
        // the base class consumes.
        removeDialog(2);
        // A true result means the base class has taken the reply, and none of the step handling
        // below runs.
        if (super.parseResponse(msgId, responseContent))
        {
            return true;
        }
        try
        {
            JSONObject jsonObjectReps = new JSONObject(responseContent);
            switch (msgId)
            {
                case REQ_CHECKED_PORT:
                {
                    // optJSONObject returns null when the key is missing. A reply without body or
                    // resp_state therefore throws a NullPointerException on the next call. The
                    // outer catch only logs it, so no dialog appears and no next request is sent.
                    JSONObject bodyObject = jsonObjectReps.optJSONObject("body");
                    JSONObject resState = bodyObject.optJSONObject("resp_state");
                    if ("1000".equals(resState.getString("code")))
                    {
                        JSONObject body = bodyObject.optJSONObject("body");
                        String errorcode = body.optString("errorcode");
                        // "F" means no port was selected. "Y" reports the port id from error as
                        // having an open order. "NULL" shows the server's own error text. Any
                        // other value counts as a pass and sends the next request.
                        if ("F".equals(errorcode))
                        {
                            showToast("没有选中要移植的端口");
                        } else if ("Y".equals(errorcode))
                        {
                            String error = body.optString("error");
                            String msg = "选中端口ID[" + error + "]存在在途单，请重新选择";
                            CommonDialog.Builder builder = new CommonDialog.Builder(
                                    GraftMainActivity.this);
                            builder.setMessage(msg);
                            builder.setTitle("提示");
                            builder.setPositiveButton(Res.UIString.STR_OK,
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setCancelable(false);
                            builder.create().show();
                        } else if ("NULL".equals(errorcode))
                        {
                            String error = body.optString("error");
                            CommonDialog.Builder builder = new CommonDialog.Builder(
                                    GraftMainActivity.this);
                            builder.setMessage(error);
                            builder.setTitle("提示");
                            builder.setPositiveButton(Res.UIString.STR_OK,
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setCancelable(false);
                            builder.create().show();
                        } else
                        {
                            // Passing the port check sends the PON check with the same payload,
                            // built again from the current fields.
                            showProgress(null, "验证数据...", null, null, true);
                            sendRequest(this, REQ_IS_SAME_PON, 0);
                        }
                    } else
                    {
                        dealError(resState);
                    }
                    break;
                }
                // Same reply shape and codes as the port check, except that "Y" reports the port
                // id as being on a different PON. Any other value sends the graft request.
                case REQ_IS_SAME_PON:
                {
                    JSONObject bodyObject = jsonObjectReps.optJSONObject("body");
                    JSONObject resState = bodyObject.optJSONObject("resp_state");
                    if ("1000".equals(resState.getString("code")))
                    {
                        JSONObject body = bodyObject.optJSONObject("body");
                        String errorcode = body.optString("errorcode");
                        if ("F".equals(errorcode))
                        {
                            showToast("没有选中要移植的端口");
                        } else if ("Y".equals(errorcode))
                        {
                            String error = body.optString("error");
                            String msg = "选中端口ID[" + error + "]的PON不一致，请重新选择";
                            CommonDialog.Builder builder = new CommonDialog.Builder(
                                    GraftMainActivity.this);
                            builder.setMessage(msg);
                            builder.setTitle("提示");
                            builder.setPositiveButton(Res.UIString.STR_OK,
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setCancelable(false);
                            builder.create().show();
                        } else if ("NULL".equals(errorcode))
                        {
                            String error = body.optString("error");
                            CommonDialog.Builder builder = new CommonDialog.Builder(
                                    GraftMainActivity.this);
                            builder.setMessage(error);
                            builder.setTitle("提示");
                            builder.setPositiveButton(Res.UIString.STR_OK,
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setCancelable(false);
                            builder.create().show();
                        } else
                        {
                            showProgress(null, "验证数据...", null, null, true);
                            sendRequest(this, REQ_GRAFT_EQP, 0);
                        }
                    } else
                    {
                        dealError(resState);
                    }
                    break;
                }
                // For the graft itself "Y" means success. The activity sets RESULT_OK and
                // finishes, so the caller learns that the change was made. Any errorcode other
                // than F, Y or NULL leaves the screen as it is, with no message.
                case REQ_GRAFT_EQP:
                {
                    JSONObject bodyObject = jsonObjectReps.optJSONObject("body");
                    JSONObject resState = bodyObject.optJSONObject("resp_state");
                    if ("1000".equals(resState.getString("code")))
                    {
                        JSONObject body = bodyObject.optJSONObject("body");
                        String errorcode = body.optString("errorcode");
                        if ("F".equals(errorcode))
                        {
                            showToast("移植失败, 请选中所要移植的数据");
                        } else if ("Y".equals(errorcode))
                        {
                            showToast("移植成功");
                            setResult(RESULT_OK);
                            finish();
                        } else if ("NULL".equals(errorcode))
                        {
                            String error = body.optString("error");
                            CommonDialog.Builder builder = new CommonDialog.Builder(
                                    GraftMainActivity.this);
                            builder.setMessage(error);
                            builder.setTitle("提示");
                            builder.setPositiveButton(Res.UIString.STR_OK,
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.setCancelable(false);
                            builder.create().show();
                        }
                    } else
                    {
                        dealError(resState);
                    }
                    break;
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Shows the server's errorMessage in a dialog. optString returns "" for a missing key, so a
     * missing or empty message falls back to a generic text that says the server failed.
     */
    private void dealError(JSONObject resState) throws JSONException
    {
        String errormessage = resState.optString("errorMessage");
        if (TextUtils.isEmpty(errormessage))
        {
            errormessage = "服务器错误，请检查接口";
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(GraftMainActivity.this);
        builder.setMessage(errormessage);
        builder.setTitle("提示");
        builder.setPositiveButton(Res.UIString.STR_OK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

}
