// Stand-in for the wintone plate engine (native, not served): one recognised plate, "number;colour".
package com.wintone.plateid;

public class TH_PlateIDResult {
    String license;
    String color;

    public String getLicense() {
        return license;
    }

    @Override
    public String toString() {
        return license + ";" + color;
    }
}
