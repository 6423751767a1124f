// Stand-in for com.snatik.polygon (point-in-polygon library): a plain 2-D point.
package com.snatik.polygon;

public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
