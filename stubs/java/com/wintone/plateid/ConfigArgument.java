// Stand-in for the wintone plate engine (native, not served): the plate format switches.
package com.wintone.plateid;

public class ConfigArgument {
    public int individual = 1;
    public int tworowyellow = 2;
    public int armpolice = 3;
    public int tworowarmy = 4;
    public int tractor = 5;
    public int onlytworowyellow = 6;
    public int embassy = 7;
    public int onlylocation = 8;
    public int armpolice2 = 9;
}
