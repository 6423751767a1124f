/*
 * Archive record: the file is fixed at construction and the other six values are filled one setter
 * at a time, so any not yet set stay null or zero. This class offers no getters.
 */
package cn.com.teltator.livesdk.network.bean;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * What ApkUtils reads from an archive: package, version, icon and signature.
 */
public class ApkInfo {
    private final File file;
    private String packageName;
    private String versionName;
    private int versionCode;
    private Drawable icon;
    private String sign;
    private String signSHA1;

    public ApkInfo(File file) {
        this.file = file;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSignSHA1(String signSHA1) {
        this.signSHA1 = signSHA1;
    }
}
