/*
 * Base class for a permission callback. The manager records the requested names through
 * addPermissions and passes each result to onPermissionResult, which decides whether the request
 * is settled. A settled request posts onGranted or onDenied to the main thread and returns true so
 * that the manager drops the callback.
 */
package cn.com.teltator.livesdk.permission;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import cn.com.teltator.livesdk.liveness.LogUtil2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 权限结果操作
 */
public abstract class PermissionsResultAction {
    /**
     * Names still waiting for a result.
     */
    private final Set<String> requestedPermissions = new HashSet<>(1);

    /**
     * 权限授权
     */
    abstract public void onGranted();

    /**
     * 权限拒绝
     * @param permission 被拒绝的权限
     */
    abstract public void onDenied(String permission);

    /**
     * 主线程
     */
    private Looper mainLooper = Looper.getMainLooper();

    /**
     * 记录请求的权限
     * @param permissions 请求的权限
     */
    @CallSuper
    protected final synchronized void addPermissions(@NonNull String[] permissions) {
        // A set, so asking twice for the same name leaves one entry.
        Collections.addAll(requestedPermissions, permissions);
    }

    /**
     * 处理权限结果
     * @param permission 权限结果
     * @param result 权限状态，是否授权
     */
    @CallSuper
    protected final synchronized boolean onPermissionResult(@NonNull final String permission,
                                                            PermissionState result) {
        // Removing before the checks lets the last result see an empty set. For a request of A and
        // B, GRANTED for A returns false and GRANTED for B posts onGranted and returns true.
        // DENIED for A instead posts onDenied(A) at once.
        requestedPermissions.remove(permission);
        // Posting through a Handler on the main looper runs onGranted and onDenied on the main
        // thread after this synchronized call returns.
        if (result == PermissionState.GRANTED) {
            if (requestedPermissions.isEmpty()) {
                // 所有请求的权限都已处理，返回授权
                new Handler(mainLooper).post(new Runnable() {
                    @Override
                    public void run() {
                        onGranted();
                    }
                });
                return true;
            }
        } else if (result == PermissionState.DENIED) {
            // 立即返回拒绝
            new Handler(mainLooper).post(new Runnable() {
                @Override
                public void run() {
                    onDenied(permission);
                }
            });
            return true;
        } else if (result == PermissionState.NOT_FOUND) {
            // 由onPermissionNotFound决定是否将未找到的权限当做拒绝
            if (!onPermissionNotFound(permission)) {
                // 返回权限拒绝
                new Handler(mainLooper).post(new Runnable() {
                    @Override
                    public void run() {
                        onDenied(permission);
                    }
                });
                return true;
            } else if (requestedPermissions.isEmpty()) {
                // 所有请求的权限都已处理，返回授权
                new Handler(mainLooper).post(new Runnable() {
                    @Override
                    public void run() {
                        onGranted();
                    }
                });
                return true;
            }
        }
        // false means the callback is still waiting for more results.
        return false;
    }


    /**
     * 当请求的权限未找到时调用
     * @param permission 权限未找到
     * @return 是将缺失权限当做授权(true)还是拒绝(false)
     */
    public synchronized boolean onPermissionNotFound(String permission) {
        // The default treats a missing permission as granted; a subclass that returns false turns
        // it into a denial.
        LogUtil2.debug("PermissionsResultAction", "Permission not found: " + permission);
        return true;
    }
}
