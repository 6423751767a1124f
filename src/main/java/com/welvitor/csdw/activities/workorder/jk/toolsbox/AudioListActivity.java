/*
 * Shows the call recordings of one order as a list and plays the one the user taps. onCreate reads
 * the order id from the launching intent's extras and builds the list adapter. It then asks the
 * server for the recording URLs, and the reply fills the adapter. A tap opens an AudioPlayDialog
 * for that item's URL; the single dialog field is replaced on each tap and dismissed when the
 * activity is destroyed.
 */
package com.welvitor.csdw.activities.workorder.jk.toolsbox;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.welvitor.appcore.BaseActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.BaseListAdapter;
import com.welvitor.csdw.adapter.BaseViewHolder;
import com.welvitor.csdw.entity.AudioBean;
import com.welvitor.csdw.interfaces.JiaKeWorkOrderInf;
import com.welvitor.csdw.util.CDConstants;
import com.welvitor.csdw.view.AudioPlayDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 录音列表
 */

public class AudioListActivity extends BaseActivity {

    /**
     * Defaults to an empty string, so the request still sends an orderId key when the intent has
     * no extras or no "orderId" entry.
     */
    private String orderId = "";
    private ListView mListView;
    private BaseListAdapter<AudioBean> mAdapter;
    private JiaKeWorkOrderInf workOrderInf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);

        // Created before loadData runs, because the request is sent through it.
        workOrderInf = new JiaKeWorkOrderInf(this);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                orderId = bundle.getString("orderId", "");
            }
        }
        // initView must run before loadData, since the server callback writes into the adapter
        // that initView creates.
        initView();
        loadData();
    }

    private void initView() {
        mListView = findViewById(R.id.lv_list);
        mAdapter = new BaseListAdapter<AudioBean>(mContext, R.layout.item_download_audio) {

            @Override
            public void convert(BaseViewHolder holder, AudioBean item) {
                TextView tv_time = holder.getView(R.id.tv_time);
                // Each row shows only the recording's call time; the URL stays on the bean for the
                // click handler.
                tv_time.setText(item.getCallTime());
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AudioBean item = (AudioBean) mAdapter.getItem(position);
                // A dialog from an earlier tap is dismissed and dropped first, so this activity
                // holds at most one playback dialog at a time.
                if (audioPlayDialog != null) {
                    if (audioPlayDialog.isShowing()) {
                        audioPlayDialog.dismiss();
                    }
                    audioPlayDialog = null;
                }
                audioPlayDialog = new AudioPlayDialog(mContext, item.getUrl());
                audioPlayDialog.show();
            }
        });
    }

    private void loadData() {
        String url = "https://203.0.113.10:8901/isa-service-interface/CallCenter/getRecordURL";
        Map<String, Object> params = new HashMap<>();
        params.put("event", "getRecordURL");
        params.put("orderId", orderId);

        // The callback reads resultCode, resultData and resultMsg without null checks, so the
        // reply is expected to carry all three.
        workOrderInf.requestServer(url, params, new callBackListener() {
            @Override
            public void updateData(JsonObject json) {
                int resultCode = json.get("resultCode").getAsInt();
                if (resultCode == CDConstants.OptCode.OPT_SUCCESS) {
                    JsonObject dataObj = json.get("resultData").getAsJsonObject();
                    JsonArray array = dataObj.getAsJsonArray("urlResultBody");
                    // When urlResultBody is missing or empty, the adapter keeps whatever data it
                    // already had.
                    if (array != null && array.size() > 0) {
                        List<AudioBean> list = new Gson().fromJson(
                                array.toString(), new TypeToken<List<AudioBean>>() {
                                }.getType());
                        mAdapter.setData(list);
                    }
                }
                // The server message is shown after every reply, whether or not the call
                // succeeded.
                showToast(json.get("resultMsg").getAsString());
            }
        });
    }

    AudioPlayDialog audioPlayDialog;

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so a dialog that is still open does not
        // outlive the activity window.
        if (audioPlayDialog != null && audioPlayDialog.isShowing()) {
            audioPlayDialog.dismiss();
        }
        audioPlayDialog = null;
        super.onDestroy();
    }

}
