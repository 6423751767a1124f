/*
 * Holds one entry of an option dialog: a title, an icon URI, a launch target given either as a
 * Class or as package and activity name strings, an int actionType whose values the class comment
 * lists, an optional click listener and an enabled flag. All of it is plain state with getters and
 * setters.
 */
package com.welvitor.csdw.entity;

import android.view.View;

/**
 * OptDialog 中的一个功能项
 * actionType 0：按类启动页面 1：按包名启动 2：自定义点击事件 3：资源信息页面
 */
public class OptDialogInfo {

    private String title;
    private String iconUri;
    private Class<?> activity;
    private String packName;
    private String activityName;
    /**
     * An int, so it is 0 when never set, which the class comment lists as the start-by-class case.
     */
    private int actionType;
    private View.OnClickListener onClickListener;
    private boolean isUse = true;//不可用时置灰

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public Class<?> getActivity() {
        return activity;
    }

    public void setActivity(Class<?> activity) {
        this.activity = activity;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public boolean isUse() {
        return isUse;
    }
}
