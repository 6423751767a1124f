/*
 * Turns an image path into a drawable id by cutting off directories and extension, then reading
 * the matching static field of R.drawable by reflection; -1 means not found.
 */
package com.welvitor.csdw.util.workorder;

import com.welvitor.csdw.R;
import com.welvitor.csdw.util.ViewUtils;

/**
 * 资源助手类:提供根据资源路径获取资源ID
 */
public class ResHelper {

    private static final String TAG = "ResHelper";

    /**
     * 获取资源图片ID
     * 如:/icon-w-rea/icon_vibrate.png ---> icon_vibrate ---> R.drawable.icon_vibrate
     *
     * @param path 资源图片名
     * @return 返回资源图片ID
     */
    public static int getDrawableId(String path) {
        // A path that ViewUtils.isBlank reports as blank gives -1 before any reflection.
        if (ViewUtils.isBlank(path)) return -1;
        int i = path.lastIndexOf('/');
        int j = path.lastIndexOf('.');
        try {
            // Example: "/icon-w-rea/icon_vibrate.png" gives i=11 and j=24, so the field name is
            // "icon_vibrate".
            if (-1 != i && -1 != j) {
                return R.drawable.class.getField(path.substring(i + 1, j)).getInt(new R.drawable());
            } else if (-1 == i && -1 != j) {
                // With no slash, "b_sl.png" gives j=4, so the field name is "b_sl".
                return R.drawable.class.getField(path.substring(0, j)).getInt(new R.drawable());
            } else if (-1 != i) {
                // A slash with no dot keeps everything after the slash; a path with neither falls
                // through to -1.
                return R.drawable.class.getField(path.substring(i + 1, path.length())).getInt(new R.drawable());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


}
