// Stand-in for the Pgyer update SDK: there is no update service here, so every check answers "no update".
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {

	public static void register(Activity activity, UpdateManagerListener listener) {
		listener.onNoUpdateAvailable();
	}
}
