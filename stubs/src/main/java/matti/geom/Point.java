/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.geom;

/** A point in model coordinates: x to the right, y upward. */
public class Point extends java.awt.geom.Point2D.Double {
    public Point(double x, double y) {
        super(x, y);
    }

    /** Adds p to this point, in place. */
    public void add(Point p) {
        x += p.x;
        y += p.y;
    }

    /** A new point moved by dx and dy. */
    public Point offset(double dx, double dy) {
        return new Point(x + dx, y + dy);
    }
}
