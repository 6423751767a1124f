/*
 * Lists call recordings for the order named by the "orderId" and "eomsFormNo" extras and plays the
 * one tapped. onCreate builds the list and adapter before loadData, so the reply always has an
 * adapter to fill. loadData fetches the URLs through JiaKeWorkOrderInf, maps the urlResultBody
 * array into AudioBean items with Gson, and hands them to the adapter. Each row shows only the
 * call time, and tapping a row opens an AudioPlayDialog for that item's URL.
 */
package com.welvitor.csdw.activities.workorder.complain;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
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

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainAudioListActivity extends BaseActivity {
    /**
     * Both default to empty strings so the request gets "" rather than null when extras are absent
     * or lack a key.
     */
    private String orderId="";
    private String eomsFormNo ="";

    private ListView mListView;
    private BaseListAdapter<AudioBean> mAdapter;

    private JiaKeWorkOrderInf workOrderInf;
    /**
     * Holds the one playback dialog that may be open; it is replaced on each tap and dismissed in
     * onDestroy.
     */
    AudioPlayDialog audioPlayDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audio_list);

        workOrderInf = new JiaKeWorkOrderInf(this);

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            orderId = mBundle.getString("orderId", "");
            eomsFormNo = mBundle.getString("eomsFormNo", "");
        }

        initView();
        loadData();
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps an open dialog from outliving its activity
        // window.
        if (audioPlayDialog != null && audioPlayDialog.isShowing()) {
            audioPlayDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initView() {
        mListView = (ListView)findViewById(R.id.lv_list);
        mAdapter = new BaseListAdapter<AudioBean>(mContext, R.layout.item_download_audio) {
            @Override
            public void convert(BaseViewHolder holder, AudioBean t) {
                TextView tv = (TextView) holder.getView(R.id.tv_time);
                tv.setText(t.getCallTime());
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AudioBean item = mAdapter.getItem(position);

                // Closing the previous dialog before making a new one keeps at most one dialog
                // open at a time.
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
        workOrderInf.getRecordURL(orderId, eomsFormNo, new callBackListener() {
            @Override
            public void updateData(JsonObject obj) {
                try {

                    JSONObject result = new JSONObject(obj.toString());

                    if(result.optInt("resultCode") == CDConstants.OptCode.OPT_SUCCESS.intValue()){

                        JSONObject resultData = result.optJSONObject("resultData");
                        // A missing resultData or urlResultBody yields null instead of an
                        // exception.
                        JSONArray array = resultData != null ? resultData.optJSONArray("urlResultBody") : null;

                        // An empty or missing array leaves the adapter's current data untouched
                        // rather than clearing it.
                        if (array!=null && array.length() > 0) {
                            Gson gson = new Gson();
                            List<AudioBean> audioList = gson.fromJson(array.toString(), new TypeToken<List<AudioBean>>(){}.getType());
                            mAdapter.setData(audioList);
                        }

                    }
                    // The server message is shown for success and failure alike; a JSON error only
                    // prints a stack trace.
                    showToast(result.optString("resultMsg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
