/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.scene;

import java.awt.geom.AffineTransform;

import matti.geom.Point;
import matti.geom.Polygon;
import matti.gui.Painter;

/**
 * A shape that a pane shows and the user can drag. Its outline is in model coordinates, and its
 * position is the centre of the outline.
 */
public abstract class Figure {
    protected Polygon outline;
    private final Scene scene;

    protected Figure(Scene scene) {
        this.scene = scene;
    }

    public abstract void draw(Painter g);

    public Scene getScene() {
        return scene;
    }

    public Polygon getOutline() {
        return outline;
    }

    public Polygon getTransformedOutline() {
        return getOutline();
    }

    public Point getCenter() {
        return outline.getCenter();
    }

    public Point getPosition() {
        return getCenter();
    }

    public Point getLocation() {
        return getCenter();
    }

    /** Moves the figure so that its centre is at p. */
    public void setCenter(Point p) {
        Point c = getCenter();
        outline.transform(AffineTransform.getTranslateInstance(p.x - c.x, p.y - c.y));
    }

    public void setPosition(Point p) {
        setCenter(p);
    }

    public void setLocation(Point p) {
        setCenter(p);
    }

    /** Centres the figure dx to the right of p. */
    public void shift(Point p, double dx) {
        setCenter(p.offset(dx, 0));
    }
}
