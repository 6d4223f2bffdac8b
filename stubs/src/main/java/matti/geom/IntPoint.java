/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.geom;

/** A point in a pane's pixels: y downward. */
public class IntPoint extends java.awt.Point {
    public IntPoint(int x, int y) {
        super(x, y);
    }

    /** The rectangle of that size whose top-left corner is this point. */
    public Rect extend(int width, int height) {
        return new Rect(x, y, width, height);
    }
}
