/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui;

import java.awt.Color;
import java.awt.Rectangle;

import matti.geom.Rect;

/** The framework's names for what every AWT widget can do. */
public interface Widget {
    void setVisible(boolean visible);

    void setBounds(int x, int y, int width, int height);

    Rectangle getBounds();

    void setEnabled(boolean enabled);

    void setBackground(Color color);

    Color getBackground();

    default void setShown(boolean shown) {
        setVisible(shown);
    }

    default void setRect(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
    }

    default Rect getRect() {
        Rectangle b = getBounds();
        return new Rect(b.x, b.y, b.width, b.height);
    }

    default void setActive(boolean active) {
        setEnabled(active);
    }

    default void setBackgroundColor(Color color) {
        setBackground(color);
    }

    default Color getBackgroundColor() {
        return getBackground();
    }

    /** Loads an image that ships beside the widget's class. */
    default Picture loadImage(String name) {
        return new Picture(getClass().getResource(name));
    }

    default Picture getImage(String name) {
        return loadImage(name);
    }
}
