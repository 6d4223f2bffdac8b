/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui;

/** A shape that a pane draws as part of its own picture, shown or hidden. */
public abstract class Graphic {
    private boolean visible = true;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
