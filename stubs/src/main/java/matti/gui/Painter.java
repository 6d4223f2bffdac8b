/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui;

import java.awt.Color;
import java.awt.Graphics;

import matti.geom.IntPoint;
import matti.geom.IntPolygon;
import matti.geom.Point;
import matti.geometry.Rect;

/**
 * Draws on a pane. Points and areas are in model coordinates (y upward, flipped about the pane's
 * height); IntPoints, IntPolygons and drawString are in the pane's pixels.
 */
public class Painter {
    private final Graphics graphics;
    private final int height;

    Painter(Graphics graphics, int height) {
        this.graphics = graphics;
        this.height = height;
    }

    private static int x(double modelX) {
        return (int) Math.round(modelX);
    }

    private int y(double modelY) {
        return (int) Math.round(height - modelY);
    }

    public void setColor(Color color) {
        graphics.setColor(color);
    }

    /** Draws the picture with its top-left corner at p. */
    public void drawPicture(Picture picture, Point p) {
        graphics.drawImage(picture, x(p.x), y(p.y), null);
    }

    public void drawText(Picture picture, Point p) {
        drawPicture(picture, p);
    }

    /** Draws the picture stretched over the area. */
    public void drawLabel(Picture picture, Rect area) {
        graphics.drawImage(picture, x(area.getMinX()), y(area.getMaxY()),
                (int) Math.round(area.getWidth()), (int) Math.round(area.getHeight()), null);
    }

    public void drawLine(Point a, Point b) {
        graphics.drawLine(x(a.x), y(a.y), x(b.x), y(b.y));
    }

    public void drawLine(IntPoint a, IntPoint b) {
        graphics.drawLine(a.x, a.y, b.x, b.y);
    }

    public void drawScreenLine(IntPoint a, IntPoint b) {
        drawLine(a, b);
    }

    public void drawPolygon(IntPolygon polygon) {
        graphics.drawPolygon(polygon);
    }

    public void fillPolygon(IntPolygon polygon) {
        graphics.fillPolygon(polygon);
    }

    public void drawString(String text, int x, int y) {
        graphics.drawString(text, x, y);
    }
}
