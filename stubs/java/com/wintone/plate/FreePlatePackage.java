// Stand-in for the wintone plate engine (native, not served): the package name the engine is licensed to.
package com.wintone.plate;

public class FreePlatePackage {
    public static String FreePlatePackageName;
}
