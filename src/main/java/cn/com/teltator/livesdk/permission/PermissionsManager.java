/*
 * Checks runtime permissions for an activity, asks the system for the ones still missing, and
 * hands each outcome to registered PermissionsResultAction callbacks. checkPermissions first
 * registers the callback. Before Android 6.0 it reports every state at once. Otherwise it reports
 * granted and unknown permissions immediately and requests the ungranted ones not already pending.
 * The activity's onRequestPermissionsResult must pass the answer to notifyPermissionsChange, which
 * feeds each live callback until it reports itself done and then clears the pending marks.
 */
package cn.com.teltator.livesdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import cn.com.teltator.livesdk.liveness.LogUtil2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 权限管理器
 */
public class PermissionsManager {
    private static PermissionsManager instance;

    /**
     * Weak references, so a registered callback does not keep its owner alive; entries whose
     * target is gone are dropped by removeCallback and notifyPermissionsChange.
     */
    private final List<WeakReference<PermissionsResultAction>> callbacks;
    /**
     * Permissions already passed to requestPermissions; getUnrequestedPermissions neither reports
     * nor requests these again until notifyPermissionsChange brings their result.
     */
    private final Set<String> pendingPermissions;
    /**
     * Names read from Manifest.permission; any name outside this set is reported as NOT_FOUND
     * rather than checked.
     */
    private final Set<String> knownPermissions;
    /**
     * 移除回调函数（同时移除已被回收的回调）
     */
    private synchronized void removeCallback(@Nullable PermissionsResultAction callback) {
        // Passing null removes only the cleared references, since a cleared one also returns null.
        Iterator<WeakReference<PermissionsResultAction>> iterator =
                callbacks.iterator();
        while (iterator.hasNext()) {
            WeakReference<PermissionsResultAction> weak = iterator.next();
            if (weak.get() == callback || weak.get() == null) {
                iterator.remove();
            }
        }
    }

    /**
     * 注册回调函数
     */
    private synchronized void registerCallback(@NonNull String[] permission,
                                               @Nullable PermissionsResultAction callback) {
        // Recording the names in the callback before any result arrives lets it tell when the last
        // one has been answered.
        if (callback == null) {
            return;
        }
        callback.addPermissions(permission);
        callbacks.add(new WeakReference<>(callback));
    }

    /**
     * 加载权限清单
     */
    private synchronized void loadManifestPermissions() {
        // Each permission constant is a public static String, so the object given to get is
        // ignored.
        Field[] fields = Manifest.permission.class.getFields();
        for (Field field : fields) {
            String name = null;
            try {
                name = (String)field.get("");
            } catch (IllegalAccessException e) {
                LogUtil2.debug("PermissionsManager", e.toString());
            }
            knownPermissions.add(name);
        }
    }

    private PermissionsManager() {
        //private constructor
        callbacks = new ArrayList<>(1);
        pendingPermissions = new HashSet<>(1);
        knownPermissions = new HashSet<>(1);
        // Runs once, because getInstance creates the manager only once.
        loadManifestPermissions();
    }

    public static PermissionsManager getInstance() {
        // Created on the first call; later calls get the same manager.
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * Reports the current state of each name without requesting anything. Unknown names come back
     * as NOT_FOUND; known ones come back as GRANTED or DENIED according to checkSelfPermission.
     * Nothing is reported when callback is null.
     */
    private void notifyLegacyResults(@NonNull Activity activity,
                                     @NonNull String[] permissions,
                                     @Nullable PermissionsResultAction callback) {
        for (String perm : permissions) {
            if (callback != null) {
                PermissionState state = PermissionState.GRANTED;
                if (!knownPermissions.contains(perm)){
                    state = PermissionState.NOT_FOUND;
                } else if (ActivityCompat.checkSelfPermission(activity, perm) !=
                        PackageManager.PERMISSION_GRANTED) {
                    state = PermissionState.DENIED;
                }
                callback.onPermissionResult(perm, state);
            }
        }
    }

    /**
     * 检查权限并返回未授权的权限列表
     */
    @NonNull
    private List<String> getUnrequestedPermissions(@NonNull Activity activity,
                                                   @NonNull String[] permissions,
                                                   @Nullable PermissionsResultAction callback) {
        // Known names that are neither granted nor pending are returned for request. Granted and
        // unknown names are answered at once. Ungranted names that are already pending are neither
        // answered nor returned. For a granted camera permission, an unknown name and a denied
        // audio permission not yet pending, the callback hears GRANTED and NOT_FOUND, and the list
        // holds only the audio permission.
        List<String> permList = new ArrayList<>(permissions.length);

        for (String perm : permissions) {
            PermissionState state;
            if (!knownPermissions.contains(perm)) {
                state = PermissionState.NOT_FOUND;

                if (callback != null) {
                    callback.onPermissionResult(perm, state);
                }
            } else if (ActivityCompat.checkSelfPermission(activity, perm) !=
                    PackageManager.PERMISSION_GRANTED){
                if (!pendingPermissions.contains(perm)) {
                    permList.add(perm);
                }
            } else {
                state = PermissionState.GRANTED;

                if (callback!= null) {
                    callback.onPermissionResult(perm, state);
                }
            }
        }
        return permList;
    }

    /**
     * 检查权限
     */
    public synchronized void checkPermissions(@Nullable Activity activity,
                                              @NonNull String[] permissions,
                                              @Nullable PermissionsResultAction callback) {
        // Without an activity the callback is not even registered, so it never hears back.
        if (activity == null) {
            // We need a activity to check or request permissions
            return;
        }

        // Registering first fills the callback's set with every name before any result removes
        // one, so a GRANTED result only completes it once the set is empty.
        registerCallback(permissions, callback);

        // Below API 23 permissions are granted at install time, so current states are reported and
        // nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            notifyLegacyResults(activity, permissions, callback);
        } else {
            List<String> permList = getUnrequestedPermissions(activity, permissions, callback);

            if (permList.isEmpty()) {
                // 没有权限可检查,或者回调已经执行完毕
                removeCallback(callback);
                return;
            } else {
                // Request permissions
                String[] permsToRequest = permList.toArray(new String[permList.size()]);

                // Marking the names pending first keeps a second checkPermissions call, made while
                // the system dialog is open, from requesting them again. The request code is
                // always 1.
                pendingPermissions.addAll(permList);
                ActivityCompat.requestPermissions(activity, permsToRequest, 1);
            }
        }
    }

    /**
     * 把权限请求结果交给等待的回调（由Activity的onRequestPermissionsResult调用）
     */
    public synchronized void notifyPermissionsChange(@NonNull String[] permissions, @NonNull int[] results) {
        // Only the first size pairs are read, so extra entries in the longer array are ignored.
        int size = Math.min(permissions.length, results.length);
        Iterator<WeakReference<PermissionsResultAction>> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction callback = iterator.next().get();
            for (int i = 0; i < size; i++) {
                // Each callback hears the results in order until onPermissionResult returns true
                // to say it is done; it is then removed and hears nothing more. A cleared
                // reference is removed at the first result.
                if (callback == null || callback.onPermissionResult(permissions[i], results[i] ==
                        PackageManager.PERMISSION_GRANTED ? PermissionState.GRANTED : PermissionState.DENIED)) {
                    iterator.remove();
                    break;
                }
            }
        }
        // Pending marks are dropped only after delivery, so a later check can request these names
        // again.
        for (int i = 0; i < size; i++) {
            pendingPermissions.remove(permissions[i]);
        }
    }
}
