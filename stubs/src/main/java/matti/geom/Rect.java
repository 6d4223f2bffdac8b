/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.geom;

/** A rectangle in a pane's pixels: x, y is the top-left corner, y downward. */
public class Rect extends java.awt.Rectangle {
    public Rect(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public Rect offset(int dx, int dy) {
        return new Rect(x + dx, y + dy, width, height);
    }

    /** The top-left corner. */
    public IntPoint toPoint() {
        return new IntPoint(x, y);
    }
}
