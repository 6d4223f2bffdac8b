/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Scrollbar;

import matti.geometry.Extent;

/**
 * A widget that holds other widgets, placed by hand. It adds itself to its parent, over the
 * parent's earlier parts, and takes the pointer events over it. Its content may be taller than
 * the pane, and then a scroll bar shows.
 */
public abstract class Pane extends Container implements Widget {
    private boolean setUp;
    private Style style = Style.TEXT;
    private Extent contentSize;
    private Scrollbar scrollbar;

    public Pane(Container parent) {
        setLayout(null);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        parent.add(this, 0);
    }

    /** Builds the pane's parts; runs once, when the pane first gets its bounds. */
    public abstract void setupComponent();

    /** The paint hook: the pane has filled its background, and subclasses draw on it here. */
    public void draw(Painter g) {
    }

    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        if (!setUp) {
            setUp = true;
            contentSize = new Extent(width, height);
            setupComponent();
        }
    }

    public void paint(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        Graphics content = g.create();
        if (scrollbar != null && scrollbar.isVisible()) {
            content.translate(0, -scrollbar.getValue());
        }
        draw(new Painter(content, getHeight()));
        content.dispose();
        style.paint(g, getWidth(), getHeight());
        super.paint(g);
    }

    public void setStyle(Style style) {
        this.style = style;
        repaint();
    }

    /** Opens the pane, or closes it. */
    public void setActive(boolean active) {
        setVisible(active);
    }

    public void redraw() {
        repaint();
    }

    public void refreshView() {
        redraw();
    }

    public int getFontHeight() {
        return getFontMetrics(getFont()).getHeight();
    }

    public Extent getContentSize() {
        return contentSize;
    }

    public void setContentSize(int width, int height) {
        contentSize = new Extent(width, height);
        relayout();
    }

    public int getVisibleWidth() {
        return getWidth();
    }

    public int getVisibleHeight() {
        return getHeight();
    }

    /** Shows the scroll bar, scrolled to the end, while the content is taller than the pane. */
    public void relayout() {
        if (scrollbar == null) {
            scrollbar = new Scrollbar(Scrollbar.VERTICAL);
            scrollbar.addAdjustmentListener(e -> repaint());
            add(scrollbar);
        }
        int hidden = contentSize.height - getHeight();
        scrollbar.setBounds(getWidth() - 16, 0, 16, getHeight());
        scrollbar.setValues(Math.max(hidden, 0), getHeight(), 0, Math.max(contentSize.height, getHeight()));
        scrollbar.setVisible(hidden > 0);
        repaint();
    }

    public void clearFocus() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().clearFocusOwner();
    }
}
