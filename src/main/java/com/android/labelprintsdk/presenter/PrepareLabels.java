/*
 * Turns print input into ready-to-print label models and picks a bonded Bluetooth printer.
 * prepareModels gets a data source from ModelFactory and builds one LabelModel per DataEntity. It
 * then renders every label and bitmap before reporting a RESULT_STATUS, keeping any failure
 * message in m_reason. getPrintParam packs the optional settings into a Bundle. getDefaultPrinter
 * returns the chosen printer's type, address and name, blocking on a selection dialog when several
 * printers are paired.
 */
package com.android.labelprintsdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.android.labelprintsdk.entity.DataEntity;
import com.android.labelprintsdk.factory.ModelFactory;
import com.android.labelprintsdk.model.LabelModel;
import com.android.labelprintsdk.model.dataModel.BaseDataModel;
import com.android.labelprintsdk.utils.NoFindFileException;
import com.android.labelprintsdk.utils.Printers;
import com.lanrotro.bluetooth.BluetoothUtils;
import com.lanrotro.utils.Global;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PrepareLabels {
    /**
     * Must be an Activity when prepareModels gets an empty string, because it is cast there.
     */
    Context mActivity;
    PrintHelper m_ph;
    /**
     * Set only when prepareModels returns NOFILE or PRINTEXCEPTION; it is not cleared on success.
     */
    String m_reason;
    /**
     * Replaced by a fresh list whenever data is found; a NODATA result leaves the previous list in
     * place.
     */
    public List<LabelModel> m_models;
    public PrepareLabels(Context activity, PrintHelper ph){
        mActivity = activity;
        m_ph = ph;
        m_models = new ArrayList<LabelModel>();
    }

    public PrintHelper.RESULT_STATUS prepareModels(String print_info){
        BaseDataModel model = ModelFactory.getModel(mActivity, BaseDataModel.class);
        List<DataEntity> dataEntityList = null;
        // Only the empty string selects the Activity source; null goes to getData(String), since
        // "".equals(null) is false.
        if ("".equals(print_info)) {
            dataEntityList = model.getData((Activity) mActivity);
        } else {
            dataEntityList = model.getData(print_info);
        }
        if (dataEntityList == null || dataEntityList.size() == 0) {
            return PrintHelper.RESULT_STATUS.NODATA;
        }
        m_models = new ArrayList<LabelModel>();
        for (int i = 0;i<dataEntityList.size();i++){
            LabelModel labelModel = new LabelModel(m_ph);
            labelModel.setPrintData(dataEntityList.get(i));
            m_models.add(labelModel);
        }
        // Rendering stops at the first failing model, but m_models still holds every model,
        // including any not yet rendered.
        try{
            //先准备好图象数据, 再开始打印
            for (int i = 0; i < m_models.size(); i++) {
                LabelModel model1 = m_models.get(i);
                model1.getLabels(mActivity);
                model1.getLabelBitmaps(true);
            }
        }catch (NoFindFileException nofile){
            m_reason = nofile.getMessage();
            return PrintHelper.RESULT_STATUS.NOFILE;
        }catch (Exception e){
            m_reason = e.getMessage();
            return PrintHelper.RESULT_STATUS.PRINTEXCEPTION;
        }
        return PrintHelper.RESULT_STATUS.SUCCESS;
    }

    /**
     * A value of -1 means unset, and getPrintParam leaves out any negative setting.
     */
    int printQuality = -1;
    int printDensity = -1;
    int printSpeed = -1;
    int gapType = -1;

    /**
     * Example: copies 1, type 0 and all settings at -1 give an empty Bundle. Copies 3 and type 2
     * add PRINT_DIRECTION=2 and PRINT_COPIES=3. A setting of 0 is included, because the check is
     * >= 0.
     */
    public Bundle getPrintParam(int copies, int type){

        Bundle args = new Bundle();
        if (printQuality >= 0) {
            args.putInt("PRINT_QUALITY", printQuality);

        }
        if (printDensity >= 0) {
            args.putInt("PRINT_DENSITY", printDensity);
        }
        if (printSpeed >= 0) {
            args.putInt("PRINT_SPEED", printSpeed);
        }
        if (gapType >= 0) {
            args.putInt("GAP_TYPE", gapType);
        }
        if (type != 0) {
            args.putInt("PRINT_DIRECTION", type);
        }
        if (copies > 1) {
            args.putInt("PRINT_COPIES", copies);
        }
        return args;
    }


    // picks a bonded printer; asks the user when more than one is paired
    public String[] getDefaultPrinter(Printers snap_printers) throws RuntimeException {

        // Slot 0 holds the printer type or a status text, slot 1 the address, and slot 2 the
        // upper-cased name. On error, no pairing or cancel, only slot 0 is set.
        final String[] selected_printer_type = new String[3];

        final List<String[]> printerlist = new ArrayList<String[]>();
        try{

            final Set<BluetoothDevice> possible_printer = BluetoothUtils.getBondedDevices();
            // A null bonded set is reported as Global.g_error rather than as having no pairing.
            if (possible_printer == null) {
                selected_printer_type[0]= Global.g_error;
                return selected_printer_type;
            } else {
                for (BluetoothDevice bdevice : possible_printer) {
                    String bluetoothAddress = bdevice.getAddress();
                    String bluetoothName = bdevice.getName();
                    // A null name becomes "" so checkPrinterType2 can call contains. Upper-casing
                    // lets a name like "t10" match "T10".
                    printerlist.add(new String[]{bluetoothName == null ? "" : bluetoothName.toUpperCase(), bluetoothAddress});
                }
                if (printerlist.size() == 0) {
                    selected_printer_type[0] = "无配对";
                    return selected_printer_type;
                } else if (printerlist.size() == 1) {
                    String pt = checkPrinterType2(printerlist.get(0)[0], printerlist.get(0)[1]);
                    selected_printer_type[0]=pt;
                    selected_printer_type[1]=printerlist.get(0)[1];
                    selected_printer_type[2]=printerlist.get(0)[0];
                    return selected_printer_type;
                }

                String[] prs = new String[printerlist.size()];
                for (int p=0;p<prs.length;p++){
                    prs[p]=printerlist.get(p)[0]+"\n"+printerlist.get(p)[1];
                }
                // The dialog needs a Looper on this thread, so one is prepared only if the thread
                // has none.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // the listeners throw SelectviewException to leave Looper.loop()
                AlertDialog.Builder ab = new AlertDialog.Builder(mActivity).setTitle("选择打印机").setCancelable(true)
                        .setSingleChoiceItems(prs, 0, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // i indexes prs, which was built in printerlist order, so the same
                                // index selects the device.
                                dialogInterface.dismiss();
                                String pt = checkPrinterType2(printerlist.get(i)[0], printerlist.get(i)[1]);
                                selected_printer_type[0] = pt;
                                selected_printer_type[1]=printerlist.get(i)[1];
                                selected_printer_type[2]=printerlist.get(i)[0];
                                throw new PrintProgress.SelectviewException();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                selected_printer_type[0] = "取消";
                                dialogInterface.dismiss();
                                throw new PrintProgress.SelectviewException();
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                selected_printer_type[0] = "取消";
                                throw new PrintProgress.SelectviewException();
                            }
                        });
                ab.show();
                // Blocks here until a listener's SelectviewException unwinds out of loop into the
                // catch below. Only then is selected_printer_type returned.
                Looper.loop();
            }
        }catch (PrintProgress.SelectviewException e){
            //do nothing
        }catch (Exception e){
            // Any other failure, such as one from BluetoothUtils, becomes a RuntimeException with
            // no message.
            throw new RuntimeException();
        }
        return selected_printer_type;
    }

    /**
     * Any name containing "T10" maps to T10; for example, "MYT10-A" and "T100" both do. Everything
     * else, including an empty name, maps to T20.
     */
    private String checkPrinterType2(String devname, String pr_ssid){
        String printerType ;
        if (devname.contains("T10")) {
            printerType = "T10";
        } else {
            printerType = "T20";
        }
        return printerType;
    }

}
