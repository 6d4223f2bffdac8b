/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.geom;

import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

import matti.geometry.Rect;

/** A closed polygon in model coordinates. */
public class Polygon extends Path2D.Double {
    public Polygon(Point[] vertices) {
        this(vertices, vertices.length);
    }

    public Polygon(Point[] vertices, int count) {
        moveTo(vertices[0].x, vertices[0].y);
        for (int i = 1; i < count; i++) {
            lineTo(vertices[i].x, vertices[i].y);
        }
        closePath();
    }

    /** Vertex i, in the order the polygon was built. */
    public Point getPoint(int i) {
        PathIterator vertices = getPathIterator(null);
        for (int k = 0; k < i; k++) {
            vertices.next();
        }
        double[] c = new double[6];
        vertices.currentSegment(c);
        return new Point(c[0], c[1]);
    }

    /** The centre of the polygon's bounds. */
    public Point getCenter() {
        Rectangle2D b = getBounds2D();
        return new Point(b.getCenterX(), b.getCenterY());
    }

    /** The polygon's bounds, shrunk by d on every side. */
    public Rect inset(double d) {
        Rectangle2D b = getBounds2D();
        return new Rect(b.getMinX() + d, b.getMaxX() - d, b.getMinY() + d, b.getMaxY() - d);
    }
}
