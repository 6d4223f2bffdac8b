/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.scene;

import matti.geom.IntPolygon;
import matti.geom.Polygon;
import matti.gui.Picture;
import matti.gui.Widget;

/** What figures, the holders of pieces and the beam ask of the pane that shows them. */
public interface Scene extends Widget {
    /** Pixels per model unit. */
    double getScale();

    default double getScaleX() {
        return getScale();
    }

    default double getScaleY() {
        return getScale();
    }

    default double getUnitSize() {
        return getScale();
    }

    default Picture loadPicture(String name) {
        return loadImage(name);
    }

    default Picture createLabel(String name) {
        return loadImage(name);
    }

    void redraw();

    void removeElement(Figure figure);

    IntPolygon toScreen(Polygon outline);
}
