/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.geometry;

import matti.geom.Point;

/**
 * An area in model coordinates, where y points upward: the top is the smaller y, which is the
 * bottom edge on screen.
 */
public class Rect extends java.awt.geom.Rectangle2D.Double {
    public Rect(double left, double right, double top, double bottom) {
        super(left, top, right - left, bottom - top);
    }

    public Rect(Rect r) {
        super(r.x, r.y, r.width, r.height);
    }

    public Point getCenter() {
        return new Point(getCenterX(), getCenterY());
    }

    public double getLeft() {
        return x;
    }

    public double getTop() {
        return y;
    }

    /** The corner at the left and the larger y: the top-left corner on screen. */
    public Point getBottomLeft() {
        return new Point(x, y + height);
    }

    /** A copy grown by dx on the left and right and by dy at the top and bottom. */
    public Rect expand(double dx, double dy) {
        return new Rect(x - dx, x + width + dx, y - dy, y + height + dy);
    }

    /** A copy moved by d. */
    public Rect translate(Point d) {
        return new Rect(x + d.x, x + width + d.x, y + d.y, y + height + d.y);
    }

    /** Swaps the edges that were given the wrong way round, so width and height are positive. */
    public void normalize() {
        if (width < 0) {
            x += width;
            width = -width;
        }
        if (height < 0) {
            y += height;
            height = -height;
        }
    }
}
