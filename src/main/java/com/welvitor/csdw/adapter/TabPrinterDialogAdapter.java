/*
 * Lists Bluetooth devices as rows showing each device's name and address, and turns a tap on a row
 * into a print job for that device. getView binds the row and attaches a click listener. That
 * listener builds a one-item PrintBean list with fixed text, sets this adapter's context and a
 * logging callback on the manager from TabPrintManager.getInstance, and then calls
 * printByWuXiChangMu for the tapped device. createBond starts pairing through reflection.
 */
package com.welvitor.csdw.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvitor.appcore.util.LogUtil;
import com.welvitor.csdw.R;
import com.welvitor.csdw.entity.print.PrintBean;
import com.welvitor.csdw.util.tabprint.BasePrinter;
import com.welvitor.csdw.util.tabprint.PrinterCallBack;
import com.welvitor.csdw.util.tabprint.TabPrintManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 : 平板蓝牙打印时使用的适配器
 */
public class TabPrinterDialogAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to hand to TabPrintManager on each tap.
     */
    private Context context;
    /**
     * May be null; getCount then reports 0, so getView is not asked for any row.
     */
    private List<BluetoothDevice> blueToothBeanList;

    public TabPrinterDialogAdapter(Context context, List<BluetoothDevice> blueToothBeanList) {
        this.context = context;
        this.blueToothBeanList = blueToothBeanList;
    }

    @Override
    public int getCount() {
        if (blueToothBeanList != null) {
            return blueToothBeanList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (blueToothBeanList != null) {
            return blueToothBeanList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Caches the row's views in the row's tag so recycled rows skip the findViewById lookups.
     */
    public final class ViewHolder {
        public TextView tv_printer_name;
        public TextView tv_mac;
        public LinearLayout ll_printer;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final BluetoothDevice bluetoothDevice = blueToothBeanList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout_ attributes on the row root in the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tab_printer, null);
            holder.ll_printer = (LinearLayout) convertView
                    .findViewById(R.id.ll_printer);
            holder.tv_printer_name = (TextView) convertView
                    .findViewById(R.id.tv_printer_name);
            holder.tv_mac = (TextView) convertView
                    .findViewById(R.id.tv_mac);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        int type = bluetoothDevice.getType();
        holder.tv_printer_name.setText(bluetoothDevice.getName());
        holder.tv_mac.setText(bluetoothDevice.getAddress());
        // The listener is replaced on every bind and captures the final bluetoothDevice, so a
        // recycled row always prints to the device it currently shows.
        holder.ll_printer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<PrintBean> list = new ArrayList<>();
                PrintBean printBean = new PrintBean();
                printBean.setPrintType(BasePrinter.TYPE_ONE);
                printBean.setCode("sdfasdzvsd");
                printBean.setTextOne("A-9-11 <-> POS002 / 7");
                String textTwo = "TO 示例花园FTTH（贝尔）（农村）9栋9单元909室";
                printBean.setTextTwo(textTwo);

                list.add(printBean);

                // The manager's context and callback are set right before each print, so the
                // values set by this tap are the ones in effect when printByWuXiChangMu runs.
                TabPrintManager tabPrintManager = TabPrintManager.getInstance();
                tabPrintManager.setContext(context);
                tabPrintManager.setPrinterCallBack(new PrinterCallBack() {
                    @Override
                    public void onResult(String result) {
                        // The print result is only logged at error level; nothing is shown to the
                        // user.
                        LogUtil.e("TabPrinter", "=====PrinterCallBack====" + result);
                    }
                });
                tabPrintManager.printByWuXiChangMu(list, bluetoothDevice, false);

            }
        });
        return convertView;

    }

    /**
     * Looks up createBond on btClass and invokes it on btDevice, then unboxes the Boolean it
     * returns. A missing method or a failed invocation reaches the caller as the declared
     * exception.
     */
    public boolean createBond(Class btClass, BluetoothDevice btDevice) throws Exception {
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

}
