/*
 * Outcome reported per permission: granted, denied, or absent from the platform's list.
 */
package cn.com.teltator.livesdk.permission;

enum PermissionState {
    GRANTED,
    DENIED,
    NOT_FOUND

}
