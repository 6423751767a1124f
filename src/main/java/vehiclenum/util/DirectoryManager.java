/*
 * Eagerly created singleton that creates the demo storage directory when it is missing; mkdir
 * makes only the last path level, so its parent must already exist.
 */
package vehiclenum.util;

import java.io.File;

import vehiclenum.config.StoragePaths;

public class DirectoryManager {
    private static DirectoryManager instance = new DirectoryManager();

    private DirectoryManager() {
    }

    public static DirectoryManager getInstance() {
        return instance;
    }

    public void ensureDirectoryExists() {
        File demoDir = new File(StoragePaths.demoDirPath);
        if (!demoDir.exists()) {
            demoDir.mkdir();
        }
    }
}
