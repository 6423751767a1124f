/*
 * Shows the device's bonded Bluetooth devices in a list and hands the one the user taps to a
 * listener. onCreate inflates the layout, then fills deviceList from the adapter's bonded set. It
 * binds that list to the ListView through a BluetoothCommonAdapter whose convert sets a printer
 * icon, the name and the address on each row. Last, it wires up the tap handler. The bonded set is
 * read only in initData, so a device bonded while the dialog is open does not appear.
 */
package com.welvitor.csdw.util.tabprint;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvitor.csdw.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @描述: <p> 蓝牙设备选择</p>
 */
public class BluetoothUtilDialog extends Dialog {
    private Context context;

    public BluetoothUtilDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BluetoothUtilDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private ListView deviceListview;
    private List<BluetoothDevice> deviceList;
    /**
     * This field is static, so the adapter fetched by the first dialog is reused by every later
     * instance.
     */
    private static BluetoothAdapter bluetoothAdapter;

    public interface OnMenuClickListener {
        void onItemClick(BluetoothDevice device);
    }

    private OnMenuClickListener onMenuClickListener;

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_dialog);
        setCanceledOnTouchOutside(true);
        // The order matters. initData sets the adapter on the ListView that initView looks up, and
        // the tap handler indexes the deviceList that initData builds.
        initView();
        initData();

        initListener();
    }

    private int getPrintMachine() {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
        // The list is cleared and refilled from the bonded set, so the rows follow the set's
        // iteration order.
        deviceList.clear();
        for (BluetoothDevice dev : devices) {
            deviceList.add(dev);
        }
        return 0;
    }

    private void initView() {
        deviceListview = (ListView) findViewById(R.id.device_list);
    }

    private void initData() {
        deviceList = new ArrayList<>();
        getPrintMachine();
        BluetoothCommonAdapter<BluetoothDevice> adapter = new BluetoothCommonAdapter<BluetoothDevice>(context, deviceList, R.layout.bluetooth_item) {
            @Override
            public void convert(BluetoothViewHolder helper, BluetoothDevice item) {
                helper.setImageRes(R.id.icon, R.drawable.printer);
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.mac, item.getAddress());
            }

        };
        deviceListview.setAdapter(adapter);
    }

    private void initListener() {
        deviceListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onMenuClickListener != null) {
                    // position maps straight into deviceList because the adapter was built on that
                    // same list. The dialog closes after a tap even when no listener is set.
                    onMenuClickListener.onItemClick(deviceList.get(position));
                }
                dismiss();

            }
        });

    }


}
