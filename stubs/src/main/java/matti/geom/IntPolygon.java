/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.geom;

/** A polygon in a pane's pixels. */
public class IntPolygon extends java.awt.Polygon {
    public IntPolygon(IntPoint[] vertices, int count) {
        for (int i = 0; i < count; i++) {
            addPoint(vertices[i].x, vertices[i].y);
        }
    }

    public IntPoint getVertex(int i) {
        return new IntPoint(xpoints[i], ypoints[i]);
    }

    public IntPoint getPoint(int i) {
        return getVertex(i);
    }

    /** A copy moved by d. */
    public IntPolygon offset(IntPoint d) {
        IntPoint[] moved = new IntPoint[npoints];
        for (int i = 0; i < npoints; i++) {
            moved[i] = new IntPoint(xpoints[i] + d.x, ypoints[i] + d.y);
        }
        return new IntPolygon(moved, npoints);
    }

    public IntPolygon translate(IntPoint d) {
        return offset(d);
    }
}
