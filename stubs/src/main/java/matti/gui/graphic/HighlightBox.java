/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui.graphic;

import matti.geom.IntPoint;
import matti.geom.IntPolygon;
import matti.geom.Point;
import matti.geom.Rect;
import matti.gui.Colors;
import matti.gui.Painter;
import matti.transform.TransformPane;

/** A box on a pane, shown or hidden, that lights up while it is highlighted. */
public class HighlightBox {
    private final TransformPane pane;
    private final Rect area;
    private boolean highlighted;
    private boolean visible = true;

    /** area is in the pane's pixels. */
    public HighlightBox(TransformPane pane, Rect area) {
        this.pane = pane;
        this.area = area;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /** True when the model point p lies in the box. */
    public boolean contains(Point p) {
        return pane.toModel(area).contains(p);
    }

    public void draw(Painter g) {
        if (highlighted) {
            IntPoint[] corners = {area.toPoint(), new IntPoint(area.x + area.width, area.y),
                    new IntPoint(area.x + area.width, area.y + area.height), new IntPoint(area.x, area.y + area.height)};
            g.setColor(Colors.SHADE);
            g.fillPolygon(new IntPolygon(corners, corners.length));
        }
    }
}
