/*
 * Declares six address kinds as enum constants; no behaviour is attached.
 */
package com.lanrotro.helper;

public enum AddressType
{
    None, LSPP, SPP, BLE, WiFi, Dual
}
