/*
 * Holds a demo folder path under the external storage root, computed once when the interface is
 * initialized.
 */
package vehiclenum.config;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {
    public final static String demoDirPath = Environment.getExternalStorageDirectory() + File.separator + "VehicleNumDemo";
}
