/*
 * Binds an Android app to a remote printer service over AIDL and reports the outcome to a listener
 * supplied by the caller. doBindService fires the start callback, checks that the service can be
 * reached, then asks the platform to bind. Success arrives later through the ServiceConnection
 * once the binder is delivered, while a failure before binding reports false at once. The
 * connection callbacks fill the shared fields iService, isServiceConnected and printerName, which
 * isSerialPortWorking and the getters read. unBindService clears that state and undoes the bind
 * only when one was started.
 */
package com.ixvodor.wewinprinter_connect.serial;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.ixvodor.wewinprinter2015_interface.IPrinterClient;
import com.ixvodor.wewinprinter2015_interface.IPrinterService;
import com.ixvodor.wewinprinter_utils.ixvodorPrinterMessageBox;

import java.util.List;

public class SerialPortConnect {
    /**
     * Stays null until onServiceConnected succeeds, and is reset by unBindService and
     * onServiceDisconnected.
     */
    private IPrinterService iService = null;
    private Context mContext;

    /**
     * isServiceConnected tracks a live binder, while isServiceBound records that bindService
     * returned true, which happens before any connection arrives.
     */
    private boolean isServiceConnected = false;
    private boolean isServiceBound = false;
    private String printerName = "";

    private ISerialPortConnectionInterface iSerialPortConnectionInterface;

    private Context getContext() {
        return mContext;
    }

    /**
     * Keeps the application context rather than the one passed in, so an activity given here is
     * not held by this object; a null context makes later binding and unbinding print a failure
     * and stop.
     */
    public void setContext(Context context) {
        if (context != null && context instanceof Context) {
            mContext = context.getApplicationContext();
        } else {
            mContext = null;
        }
    }

    public SerialPortConnect(Context context) {
        this.setContext(context);
    }

    public IPrinterService getService() {
        return iService;
    }

    public String getPrinterName() {
        return printerName;
    }


    /**
     * 绑定服务
     */
    public void doBindService(ISerialPortConnectionInterface iISerialPortConnectionInterface) {
        // Stored before binding so the ServiceConnection can report the asynchronous result to
        // this same listener.
        this.iSerialPortConnectionInterface = iISerialPortConnectionInterface;
        if (iISerialPortConnectionInterface != null) {
            iISerialPortConnectionInterface.OnSerialPortConnectStart();
        }

        try {
            if (getContext() != null) {
                String ACTION_IXVODOR_PRINTER = "com.ixvodor.wewinprinter.service.ixvodorPrinterService";
                if (hasBoundedService(ACTION_IXVODOR_PRINTER)) {
                    // The ACTION_SEND_MULTIPLE given here is replaced straight away by setAction;
                    // setPackage makes the intent explicit, which bindService requires from
                    // Android 5.0 on.
                    Intent service = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    service.setAction(ACTION_IXVODOR_PRINTER);
                    service.setPackage("com.ixvodor.wewinprinter.service");
                    // BIND_AUTO_CREATE starts the service if it is not running; a true return only
                    // means the bind is pending, so the method returns without a final callback
                    // and waits for onServiceConnected.
                    if (getContext().getApplicationContext().bindService(service, serviceConnection, Context.BIND_AUTO_CREATE)) {
                        isServiceBound = true;
                        System.out.println("获取串口服务成功！");
                        return;
                    } else {
                        System.out.println("获取串口服务失败！");
                    }
                } else {
                    System.out.println("获取串口服务失败，原因：服务未启动或不存在！");
                }
            } else {
                System.out.println("获取串口服务失败，原因：Context为null！");
            }
        } catch (Exception e) {
            System.out.println("获取串口服务失败，原因：" + e.getMessage());
        }

        // Reached on each path where no bind was started (null context, service not found,
        // bindService returning false, or an exception), so the listener hears false without
        // waiting.
        if (iISerialPortConnectionInterface != null) {
            iISerialPortConnectionInterface.OnSerialPortConnectOver(false);
        }
    }

    /**
     * 解除绑定
     */
    public void unBindService() {
        if (getContext() == null) {
            System.out.println("断开串口打印服务失败，Context为null！");
            return;
        }

        try {
            // unbindService throws when nothing is bound, so the unbind runs only after
            // bindService has started a bind.
            if (isServiceBound) {
                isServiceBound = false;
                isServiceConnected = false;
                iService = null;
                getContext().unbindService(serviceConnection);
            }
        } catch (Exception e) {
            System.out.println("断开打印服务异常，原因：" + e.getMessage());
        }
    }

    /**
     * 判断串口是否正在被使用
     */
    public boolean isSerialPortWorking() {
        try {
            if (iService != null && isServiceConnected) {
                // Any value other than -1 from queryWorkingDev counts as a device in use; a remote
                // failure is printed and treated as not working.
                if (iService.queryWorkingDev() != -1) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //判断某个服务是否正在运行
    private boolean hasBoundedService(String ServiceName) {
        if (getContext() == null) {
            System.out.println("判断服务是否存在失败，Context为null！");
            return false;
        }

        // From Android 8.0 only the caller's own services are listed, so the bind itself decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        }

        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are scanned, each matched on a class name equal to
        // the action string passed in.
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(100);
        for (int i = 0; i < serviceInfos.size(); i++) {
            if (ServiceName.equals(serviceInfos.get(i).service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                iService = IPrinterService.Stub.asInterface(service);
                if (iService != null) {
                    try {
                        // A failure reading the name falls back to a fixed default, so a
                        // connection still succeeds when the name query fails.
                        printerName = iService.getPrinterName();
                    } catch (Exception ex) {
                        printerName = "H50_SerialPort";
                    }

                    isServiceConnected = true;
                    // The registered client receives text messages from the service and shows them
                    // as long toasts on the application context.
                    iService.register(new myClient(getContext()));
                    System.out.println("连接串口成功！");
                    if (iSerialPortConnectionInterface != null) {
                        iSerialPortConnectionInterface.OnSerialPortConnectOver(true);
                    }
                    return;
                } else {
                    System.out.println("连接串口失败，未获取到串口服务！");
                }
            } catch (RemoteException e) {
                System.out.println("连接串口失败，原因：" + e.getMessage());
            }

            if (iSerialPortConnectionInterface != null) {
                iSerialPortConnectionInterface.OnSerialPortConnectOver(false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the service process is lost; isServiceBound is left set, so the bind stays
            // in place and the platform can call onServiceConnected again when the service
            // returns.
            iService = null;
            isServiceConnected = false;

            if (iSerialPortConnectionInterface != null) {
                iSerialPortConnectionInterface.OnSerialPortConnectOver(false);
            }
        }
    };

    /**
     * 接收打印服务消息
     */
    class myClient extends IPrinterClient.Stub {
        private Context context;

        private myClient(Context context) {
            this.context = context;
        }

        @Override
        public void callIxvodorPrinterClient(String msg) throws RemoteException {
            // Empty messages and a missing context are ignored rather than shown.
            if (context != null && msg.length() > 0) {
                ixvodorPrinterMessageBox.ToastMessage(msg, context, ixvodorPrinterMessageBox.timeType.longTime);
            }
        }
    }

    /**
     * Start fires once per doBindService call; over fires with true after a connection, or with
     * false after a failed bind or a lost service, and can fire again on later disconnects.
     */
    public interface ISerialPortConnectionInterface {
        void OnSerialPortConnectStart();
        void OnSerialPortConnectOver(boolean success);
    }
}
