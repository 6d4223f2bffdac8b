/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui.button;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;

import matti.gui.Picture;

/** A button drawn from two pictures, one for up and one for down or selected, with its label on top. */
public class ImageButton extends Button {
    private Picture up;
    private Picture down;

    public ImageButton(Container parent) {
        this(parent, "");
    }

    public ImageButton(Container parent, String label) {
        super(parent, label);
    }

    public void setImages(Picture up, Picture down) {
        this.up = up;
        this.down = down;
        repaint();
    }

    public void paint(Graphics g) {
        g.drawImage(pressed || isSelected() ? down : up, 0, 0, getWidth(), getHeight(), null);
        g.setColor(isEnabled() ? getForeground() : Color.GRAY);
        FontMetrics metrics = g.getFontMetrics();
        g.drawString(label, (getWidth() - metrics.stringWidth(label)) / 2,
                (getHeight() + metrics.getAscent() - metrics.getDescent()) / 2);
    }
}
