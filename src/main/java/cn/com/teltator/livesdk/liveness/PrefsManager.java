/*
 * Holds one SharedPreferences instance for the application context in static fields. Only the
 * first init call stores the context and preferences; later calls keep the first values. init must
 * run before preferences is used, and getInstance creates the single instance lazily.
 */
package cn.com.teltator.livesdk.liveness;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

public class PrefsManager {
    private  static final Object LOCK = new Object();
    private static PrefsManager instance;
    @NonNull
    private static SharedPreferences preferences;
    private static Context appContext ;

    public static PrefsManager getInstance(){
        if(instance!=null){
            return instance;
        }
        instance=new PrefsManager();
        return instance;
    }

    public static void init(Context context){
        PrefsManager.getInstance();
        if(appContext==null){
            appContext = context.getApplicationContext();
            preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        }
    }
}
