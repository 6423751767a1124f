// Stand-in for the wintone plate engine (native, not served): a plain engine that reads no characters. For a
// non-empty image file it reports one blue plate whose number is derived from the file's bytes (CRC32), so the
// same picture always gives the same plate; an empty or missing file gives no plate.
package com.wintone.plateid;

import com.wintone.plate.Package;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class PlateIDAPI {
    private static boolean initialized;

    public static int TH_InitPlateIDSDK(TH_PlateIDCfg cfg, Package pkg) {
        initialized = cfg != null && pkg != null;
        return initialized ? 0 : -1;
    }

    public static String TH_GetVersion() {
        return "stand-in";
    }

    public static int TH_UninitPlateIDSDK() {
        initialized = false;
        return 0;
    }

    public static int TH_SetImageFormat(int format, int bVertFlip, int bDwordAligned) {
        return 0;
    }

    public static int TH_SetEnabledPlateFormat(int format) {
        return 0;
    }

    public static int TH_SetRecogThreshold(int plateLocate, int recognition) {
        return 0;
    }

    public static int TH_SetContrast(int contrast) {
        return 0;
    }

    public static TH_PlateIDResult[] TH_RecogImage(String path, int width, int height, TH_PlateIDResult result,
                                                   int[] count, int left, int top, int right, int bottom, int[] remain) {
        File file = new File(path);
        if (!initialized || !file.isFile() || file.length() == 0) return new TH_PlateIDResult[0];
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) crc.update(buffer, 0, n);
        } catch (IOException e) {
            return new TH_PlateIDResult[0];
        }
        long v = crc.getValue();
        result.license = "京" + (char) ('A' + v % 26) + String.format("%05d", (v / 26) % 100000);
        result.color = "蓝";
        return new TH_PlateIDResult[]{result};
    }
}
