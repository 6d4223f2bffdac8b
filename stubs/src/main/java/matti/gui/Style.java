/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui;

import java.awt.Color;
import java.awt.Graphics;

/** How a pane or a label is framed. */
public enum Style {
    /** Text alone, no frame. */
    TEXT(0),
    /** A thin frame. */
    FRAMED(1),
    /** A panel that lies over the pane: a wide frame. */
    PANEL(3);

    private final int frameWidth;

    Style(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void paint(Graphics g, int width, int height) {
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < frameWidth; i++) {
            g.drawRect(i, i, width - 1 - 2 * i, height - 1 - 2 * i);
        }
    }
}
