/*
 * Started service that finds a plate in a saved picture off the main thread and reports back by
 * broadcast. Each start reads the path extra, runs recognizePlate on a new thread, and sends the
 * result string, or null, with the action that CaptureActivity's receiver registers, limited to
 * this package. The service then stops itself. Binding is not supported and throws.
 */
package vehiclenum.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.wintone.plateid.ConfigArgument;
import com.wintone.plateid.PlateIDAPI;
import com.wintone.plateid.TH_PlateIDResult;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import vehiclenum.config.StoragePaths;

public class MyService extends Service {
    /**
     * Path from the most recent start command, read by recognizePlate.
     */
    private String imagePath;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no path, so no recognition is started.
        if(intent == null){
            return super.onStartCommand(intent, flags, startId);
        }else{
            imagePath = intent.getStringExtra("path");
            // The recognition runs on its own thread, so the main thread is not blocked meanwhile.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = recognizePlate(imagePath);

                    Intent i = new Intent("cn.com.teltator.liveness.platenumber.capture");
                    // Setting the package keeps the broadcast inside this app, which the
                    // receiver's not-exported registration on newer systems requires.
                    i.setPackage(getPackageName());
                    i.putExtra("_recog_result",result);
                    i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    sendBroadcast(i);
                    // stopSelf() with no start id ends the whole service after each recognition.
                    stopSelf();
                }
            }).start();
        }
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Returns null when the image file is missing or the engine finds no plate, and deletes the
     * image in the second case. Otherwise returns the first result's text and keeps the picture
     * renamed after its license text; if the rename fails, the delete removes the picture.
     */
    private String recognizePlate(String imagePath) {
        // Recognition result holder and counters
        TH_PlateIDResult plateResult = new TH_PlateIDResult();
        int[] recogCounts = new int[] { 10 };
        int[] remainCounts = new int[] { -1 };

        File image = new File(this.imagePath);
        if (!image.exists()) {
            Logger.getLogger("VehicleNumDemo").log(Level.WARNING, "Read image [" + this.imagePath + "] failure");
            return null;
        }

        // Set config
        PlateIDAPI.TH_SetImageFormat(1, 0, 1);
        ConfigArgument cfg = new ConfigArgument();
        PlateIDAPI.TH_SetEnabledPlateFormat(cfg.individual);
        PlateIDAPI.TH_SetEnabledPlateFormat(cfg.tworowyellow);
        PlateIDAPI.TH_SetEnabledPlateFormat(cfg.armpolice);
        PlateIDAPI.TH_SetEnabledPlateFormat(cfg.tworowarmy);
        PlateIDAPI.TH_SetEnabledPlateFormat(cfg.tractor);
        PlateIDAPI.TH_SetEnabledPlateFormat(cfg.onlytworowyellow);
        PlateIDAPI.TH_SetEnabledPlateFormat(cfg.embassy);
        PlateIDAPI.TH_SetEnabledPlateFormat(cfg.onlylocation);
        PlateIDAPI.TH_SetEnabledPlateFormat(cfg.armpolice2);

        PlateIDAPI.TH_SetRecogThreshold(7, 5);
        PlateIDAPI.TH_SetContrast(9);

        // 调用识别函数

        TH_PlateIDResult[] thPlateIDResults = PlateIDAPI.TH_RecogImage(image.getAbsolutePath(),
                CaptureActivity.pictureWidth, CaptureActivity.pictureHeight, plateResult, recogCounts, 0, 0, 0, 0,
                    remainCounts);

        if (thPlateIDResults == null || thPlateIDResults.length == 0) {
            Logger.getLogger("VehicleNumDemo").log(Level.WARNING, "Image recognize failure");
            image.delete();
            return null;
        }
        // Only the first of the returned results is used.
        StringBuffer result = new StringBuffer();
        result.append(thPlateIDResults[0].toString());
        image.renameTo(new File(StoragePaths.demoDirPath + File.separatorChar + thPlateIDResults[0].getLicense() + ".jpg"));
        image.delete();
        return result.toString();

    }
}
