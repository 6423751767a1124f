/*
 * Gson-mapped update descriptor with an int code and, for both the apk and weex targets, a url
 * plus a nested info object that names a file.
 */
package cn.com.teltator.livesdk.api.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    /**
     * A primitive int, so a missing code key leaves it at 0.
     */
    @Expose
    @SerializedName("code")
    int code;
    @Expose
    @SerializedName("apkUrl")
    String apkUrl;
    /**
     * Nested object read from the apkInfo key, and null when that key is absent from the JSON.
     */
    @Expose
    @SerializedName("apkInfo")
    ApkUpdateInfo apkInfo;
    @Expose
    @SerializedName("weexUrl")
    String weexUrl;
    @Expose
    @SerializedName("weexInfo")
    WeexUpdateInfo weexInfo;

    public void setCode(int code) {
        this.code = code;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setApkInfo(ApkUpdateInfo apkInfo) {
        this.apkInfo = apkInfo;
    }

    public void setWeexUrl(String weexUrl) {
        this.weexUrl = weexUrl;
    }

    public void setWeexInfo(WeexUpdateInfo weexInfo) {
        this.weexInfo = weexInfo;
    }

    public int getCode() {
        return code;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public ApkUpdateInfo getApkInfo() {
        return apkInfo;
    }

    public String getWeexUrl() {
        return weexUrl;
    }

    public WeexUpdateInfo getWeexInfo() {
        return weexInfo;
    }

    /**
     * Serializable like the outer class, so the whole UpdateInfo can pass through Java
     * serialization. It holds only the fileName key.
     */
    public static class ApkUpdateInfo implements Serializable {

        @Expose
        @SerializedName("fileName")
        String fileName;

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileName() {
            return fileName;
        }
    }

    /**
     * Same single-field shape as ApkUpdateInfo but a separate type, so apkInfo and weexInfo are
     * parsed independently.
     */
    public static class WeexUpdateInfo implements Serializable {

        @Expose
        @SerializedName("fileName")
        String fileName;

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
