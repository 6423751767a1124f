package cn.com.teltator.livesdk.liveness;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockManager {
    PowerManager.WakeLock wakeLock;
    private static WakeLockManager instance;

    private WakeLockManager(){
    }

    public static WakeLockManager getInstance(){
        if(instance == null){
            instance = new WakeLockManager();
        }
        return instance;
    }
    /**
     * Acquired once, with no timeout, and keeps the screen on and bright. Later calls do nothing
     * until releaseWakeLock, which the capture screens call in onPause.
     */
    public void  acquireWakeLock(Context context){
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
            wakeLock.acquire();
        }
    }

    public void releaseWakeLock(){
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

}
