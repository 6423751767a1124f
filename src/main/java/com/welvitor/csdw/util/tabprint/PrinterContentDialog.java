/*
 * Asks the user for a port label and a number, then passes both to a DataCallBack. The port is
 * built from a letter spinner and two text fields joined with hyphens; the number comes from a
 * second spinner. Confirm checks that both fields are filled, calls the callback if one is set and
 * closes the dialog. Cancel only closes it.
 */
package com.welvitor.csdw.util.tabprint;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.blankj.utilcode.util.ToastUtils;
import com.welvitor.csdw.R;
import com.welvitor.csdw.util.StringUtils;

public class PrinterContentDialog extends Dialog {
    /**
     * These arrays back the spinners, so a selected position indexes straight back into them.
     */
    private String[] portStr = {"A", "B"};
    private String[] numStr = {"1", "2"};
    private Spinner port_spinner;
    private Spinner num_spinner;
    private EditText port_row_et;
    private EditText port_column_et;
    private Button confirm_btn;
    private Button cancel_btn;
    private Context context;

    public PrinterContentDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public PrinterContentDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private DataCallBack dataCallBack;

    public void setDataCallBack(DataCallBack dataCallBack) {
        this.dataCallBack = dataCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_printer_content);
        setCanceledOnTouchOutside(true);
        initView();
        // initView must run first, because the listeners are attached to the buttons it looks up.
        initListener();
    }

    private void initView() {
        port_spinner = (Spinner) findViewById(R.id.port_spinner);
        num_spinner = (Spinner) findViewById(R.id.num_spinner);
        port_row_et = (EditText) findViewById(R.id.port_row_et);
        port_column_et = (EditText) findViewById(R.id.port_column_et);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        ArrayAdapter portAdapter = new ArrayAdapter<String>(context, R.layout.jiake_spinner_item, portStr);
        port_spinner.setAdapter(portAdapter);
        ArrayAdapter numAdapter = new ArrayAdapter<String>(context, R.layout.jiake_spinner_item, numStr);
        num_spinner.setAdapter(numAdapter);
    }

    private void initListener() {
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty, a toast is shown and the dialog stays open.
                if(StringUtils.isEmpty(port_row_et.getText().toString()) ||
                        StringUtils.isEmpty(port_column_et.getText().toString())){
                    ToastUtils.showShort("请填写完整的端口号");
                    return;
                }
                // For example, letter B, row 2, column 7 and number 2 give confirmData the values
                // B-2-7 and 2.
                String text = portStr[port_spinner.getSelectedItemPosition()] +"-"+port_row_et.getText()
                        .toString()+"-"+port_column_et.getText().toString();
                if(dataCallBack!=null){
                    dataCallBack.confirmData(text, numStr[num_spinner.getSelectedItemPosition()]);
                }
                // The dialog closes whether or not a callback is set, so without one the input is
                // discarded.
                dismiss();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface DataCallBack{
        void confirmData(String port,String bianhao);
    }
}
