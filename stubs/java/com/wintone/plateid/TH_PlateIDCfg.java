// Stand-in for the wintone plate engine (native, not served): the engine configuration handed to init.
package com.wintone.plateid;

public class TH_PlateIDCfg {
}
