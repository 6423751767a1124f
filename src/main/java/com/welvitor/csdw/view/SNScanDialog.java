/*
 * A dialog for entering or scanning a serial number, with an optional spinner for choosing a
 * terminal type. The views are bound in onCreate, and the three buttons share one click listener.
 * Scan starts the barcode CaptureActivity for a result on the host Activity. Confirm passes the
 * text and the chosen type to a ClickListenerData callback and closes the dialog. Any result from
 * the scanner reaches the host Activity, which can put it in the field with setSN.
 */
package com.welvitor.csdw.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.library.zxing.client.android.CaptureActivity;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.jiake.KeyValueBean;

import java.util.List;

public class SNScanDialog extends Dialog {
    /**
     * Request code the host Activity receives in onActivityResult after the scanner finishes.
     */
    public static final int REQUEST_CODE_SCAN = 1212;

    private Context context;
    private List<KeyValueBean> typeList;

    private ClickListenerData clickListenerData;


    public void setClickListener(ClickListenerData clickListener) {
        this.clickListenerData = clickListener;
    }


    public SNScanDialog(Context context, int themeResId, List<KeyValueBean> typeList) {
        super(context, themeResId);
        this.context = context;
        this.typeList = typeList;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sn_scan);

        setCanceledOnTouchOutside(true);

        initView();
        initListener();
    }

    private Spinner sp_terminal_type;
    private LinearLayout ll_terminal_type;
    private EditText et_searchValue;
    private Button btnScan, btn_sure, btn_cancel;

    private void initView() {
        sp_terminal_type = (Spinner) findViewById(R.id.sp_terminal_type);
        ll_terminal_type = (LinearLayout) findViewById(R.id.ll_terminal_type);
        et_searchValue = (EditText) findViewById(R.id.et_searchValue);
        btnScan = (Button) findViewById(R.id.btnScan);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        // A null typeList hides the type row, and confirm then reports a null type.
        if (typeList == null) {
            ll_terminal_type.setVisibility(View.GONE);
        } else {
            ll_terminal_type.setVisibility(View.VISIBLE);
            ArrayAdapter<KeyValueBean> myAdapter = new ArrayAdapter(context, R.layout.jiake_spinner_item, typeList);
            sp_terminal_type.setAdapter(myAdapter);
        }
    }

    private void initListener() {
        btnScan.setOnClickListener(clickListener);
        btn_sure.setOnClickListener(clickListener);
        btn_cancel.setOnClickListener(clickListener);
    }

    /**
     * Only valid after onCreate has run, since et_searchValue is bound there.
     */
    public void setSN(String sn) {
        et_searchValue.setText(sn);
    }

    /**
     * A field initializer, so it is set at construction, before onCreate wires the buttons to it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnScan) {
                // Scanning is possible only when the dialog was built with an Activity context;
                // otherwise the tap does nothing.
                if (context instanceof Activity) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    intent.putExtra("barType", true);
                    ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
            } else if (v == btn_sure) {
                if (clickListenerData != null) {
                    if (typeList == null || sp_terminal_type.getSelectedItemPosition() < 0) {
                        clickListenerData.sureClick(et_searchValue.getText().toString(), null);
                    } else {
                        // The spinner position indexes typeList; an empty list gives position
                        // -1, which is sent as a null type above.
                        clickListenerData.sureClick(et_searchValue.getText().toString(), typeList.get(sp_terminal_type.getSelectedItemPosition()));
                    }
                }
                // The dialog closes on confirm even when no callback was set.
                dismiss();
            } else if (v == btn_cancel) {
                dismiss();
            }

        }
    };


    public interface ClickListenerData {
        void sureClick(String sn, KeyValueBean typeKeyValue);
    }


}
