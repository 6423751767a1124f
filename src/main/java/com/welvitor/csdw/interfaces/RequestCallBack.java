/*
 * Receives AddressInf's results: the parsed response object on success, or a message on failure.
 */
package com.welvitor.csdw.interfaces;

import com.google.gson.JsonObject;

public interface RequestCallBack {

    void success(JsonObject data);

    void fail(String msg);

}
