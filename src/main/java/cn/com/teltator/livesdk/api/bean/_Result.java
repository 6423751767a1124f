/*
 * Generic response envelope that Gson fills from the JSON keys data, list, message and success. A
 * single payload lands in data and a collection of the same type in list. The fields are
 * protected, so subclasses can read message, which has no getter here.
 */
package cn.com.teltator.livesdk.api.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class _Result<T> implements Serializable {
    @Expose
    @SerializedName("data")
    protected T data;
    @Expose
    @SerializedName("list")
    protected List<T> list;
    @Expose
    @SerializedName("message")
    protected String message;
    @Expose
    @SerializedName("success")
    protected boolean success;

    public T getData() {
        return this.data;
    }

    public List<T> getList() {
        return this.list;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
