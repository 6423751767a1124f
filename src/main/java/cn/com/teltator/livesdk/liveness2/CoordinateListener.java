/*
 * Callback that receives an x and y coordinate pair as doubles.
 */
package cn.com.teltator.livesdk.liveness2;

public interface CoordinateListener {
    // 返回坐标回调
    void onCoordinate(double x, double y);
}
