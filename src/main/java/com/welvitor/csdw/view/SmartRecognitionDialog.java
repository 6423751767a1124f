/*
 * A dialog that lists NameValueBean items in a vertical RecyclerView through NameValueAdapter.
 * Cancel closes it, and the confirm button does nothing until a listener is attached. The views
 * and the adapter are created in onCreate from the list given at construction.
 */
package com.welvitor.csdw.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.welvitor.csdw.R;
import com.welvitor.csdw.adapter.NameValueAdapter;
import com.welvitor.csdw.entity.jiake.NameValueBean;

import java.util.List;

/**
 * 描述：智能识别选择
 */
public class SmartRecognitionDialog extends Dialog {
    private Context context;
    private RecyclerView content_rv;
    private List<NameValueBean> dataList;
    private Button btn_sure, btn_cancel;
    private NameValueAdapter adapter;

    public SmartRecognitionDialog(Context context, int themeResId, List<NameValueBean> dataList) {
        super(context, themeResId);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_recognition_dialog);
        setCanceledOnTouchOutside(true);

        initView();
        initListener();
    }

    private void initListener() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        content_rv = findViewById(R.id.content_rv);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_sure = findViewById(R.id.btn_sure);

        adapter = new NameValueAdapter();
        content_rv.setLayoutManager(new LinearLayoutManager(context));
        adapter.setDatas(dataList);
        content_rv.setAdapter(adapter);
    }

    /**
     * btn_sure is bound in onCreate, so this must be called after the dialog is created. The
     * listener replaces any earlier one and does not close the dialog by itself.
     */
    public void setBtn_sure(View.OnClickListener listener) {
        btn_sure.setOnClickListener(listener);
    }
}
