/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.transform;

import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import matti.geom.IntPoint;
import matti.geom.IntPolygon;
import matti.geom.Point;
import matti.geom.Polygon;
import matti.geometry.Rect;
import matti.gui.MApplet;
import matti.gui.Painter;
import matti.gui.Pane;
import matti.scene.Figure;
import matti.scene.Scene;

/**
 * A pane that shows figures in model coordinates (x to the right, y upward from the pane's
 * bottom-left corner, one unit a pixel) and lets the user drag them. A press picks the topmost
 * figure under the pointer; the listeners hear of the drag's start, moves and end.
 */
public abstract class TransformPane extends Pane implements Scene {
    private final List<Figure> elements = new ArrayList<>();
    private final List<TransformListener> transformListeners = new ArrayList<>();
    private final Drag drag = new Drag();
    private boolean draggingEnabled;
    private Figure active;
    private Point grip;

    /** The drag under way. */
    public static class Drag {
        private Point dropPoint;

        /** Where the pointer is, or was let go. */
        public Point getDropPoint() {
            return dropPoint;
        }
    }

    public TransformPane(MApplet applet) {
        super(applet);
        MouseAdapter pointer = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (draggingEnabled) {
                    TransformPane.this.mousePressed(toModel(e));
                }
            }

            public void mouseDragged(MouseEvent e) {
                if (active != null) {
                    pointerDragged(toModel(e));
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (active != null) {
                    for (TransformListener listener : transformListeners) {
                        listener.endTransformation(active);
                    }
                    active = null;
                    repaint();
                }
            }
        };
        addMouseListener(pointer);
        addMouseMotionListener(pointer);
    }

    private Point toModel(MouseEvent e) {
        return new Point(e.getX(), getHeight() - e.getY());
    }

    /** Starts dragging the topmost figure under p, if there is one. */
    public void mousePressed(Point p) {
        for (int i = elements.size() - 1; i >= 0; i--) {
            Figure figure = elements.get(i);
            if (figure.getOutline().contains(p)) {
                active = figure;
                Point center = figure.getCenter();
                grip = new Point(center.x - p.x, center.y - p.y);
                drag.dropPoint = p;
                for (TransformListener listener : transformListeners) {
                    listener.beginTransformation(figure);
                }
                return;
            }
        }
    }

    /** Moves the dragged figure with the pointer, now at p. */
    public void pointerDragged(Point p) {
        active.setCenter(p.offset(grip.x, grip.y));
        drag.dropPoint = p;
        for (TransformListener listener : transformListeners) {
            listener.transforming(active);
        }
        repaint();
    }

    public void addTransformListener(TransformListener listener) {
        transformListeners.add(listener);
    }

    public void setDraggingEnabled(boolean enabled) {
        draggingEnabled = enabled;
    }

    /** The stand-in keeps no undo history; the project only ever turns undo off. */
    public void setUndoEnabled(boolean enabled) {
    }

    /** The stand-in draws the scene flat, without perspective, so the point is not needed. */
    public void setVanishingPoint(double x, double y, double z) {
    }

    public Figure getActiveElement() {
        return active;
    }

    public Figure getDraggedElement() {
        return getActiveElement();
    }

    public void setActiveElement(Figure figure) {
        active = figure;
    }

    public Drag getCurrentDrag() {
        return drag;
    }

    public void addElement(Figure figure) {
        elements.add(figure);
    }

    public void removeElement(Figure figure) {
        elements.remove(figure);
    }

    /** Draws the figures, the last added on top. */
    public void drawElements(Painter g) {
        for (Figure figure : elements) {
            figure.draw(g);
        }
    }

    public void setArea(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
    }

    public double getScale() {
        return 1;
    }

    /** The model area of a rectangle in the pane's pixels. */
    public Rect toModel(matti.geom.Rect r) {
        return new Rect(r.x, r.x + r.width, getHeight() - r.y - r.height, getHeight() - r.y);
    }

    public Rect toRegion(matti.geom.Rect r) {
        return toModel(r);
    }

    /** The rectangle in the pane's pixels of a model area. */
    public matti.geom.Rect toScreen(Rect area) {
        return new matti.geom.Rect((int) Math.round(area.getMinX()), (int) Math.round(getHeight() - area.getMaxY()),
                (int) Math.round(area.getWidth()), (int) Math.round(area.getHeight()));
    }

    public matti.geom.Rect toRect(Rect area) {
        return toScreen(area);
    }

    public IntPolygon toScreen(Polygon outline) {
        List<IntPoint> vertices = new ArrayList<>();
        double[] c = new double[6];
        for (java.awt.geom.PathIterator i = outline.getPathIterator(null); !i.isDone(); i.next()) {
            if (i.currentSegment(c) != java.awt.geom.PathIterator.SEG_CLOSE) {
                vertices.add(new IntPoint((int) Math.round(c[0]), (int) Math.round(getHeight() - c[1])));
            }
        }
        return new IntPolygon(vertices.toArray(new IntPoint[0]), vertices.size());
    }

    /** Paints the pane at once, for steps that the event thread shows one after another. */
    public void repaintNow() {
        Graphics g = getGraphics();
        paint(g);
        g.dispose();
        Toolkit.getDefaultToolkit().sync();
    }
}
