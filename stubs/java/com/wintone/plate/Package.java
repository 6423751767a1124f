// Stand-in for the wintone plate engine (native, not served): the caller's package token handed to init.
package com.wintone.plate;

public class Package {
}
