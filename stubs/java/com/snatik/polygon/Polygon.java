// Stand-in for com.snatik.polygon (point-in-polygon library): builds a polygon from vertices and tests containment by ray casting.
package com.snatik.polygon;

import java.util.ArrayList;
import java.util.List;

public class Polygon {

    private final List<Point> vertices;

    private Polygon(List<Point> vertices) {
        this.vertices = vertices;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {
        private final List<Point> vertices = new ArrayList<>();

        public Builder addVertex(Point point) {
            vertices.add(point);
            return this;
        }

        public Polygon build() {
            if (vertices.size() < 3) {
                throw new RuntimeException("Polygon must have at least 3 points");
            }
            return new Polygon(new ArrayList<>(vertices));
        }
    }

    /**
     * Even-odd rule: a ray from the point crosses the edges an odd number of times when inside.
     */
    public boolean contains(Point point) {
        boolean inside = false;
        int n = vertices.size();
        for (int i = 0, j = n - 1; i < n; j = i++) {
            Point a = vertices.get(i);
            Point b = vertices.get(j);
            if ((a.y > point.y) != (b.y > point.y)
                    && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }
}
