/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import matti.geom.Margin;
import matti.gui.Alignment;
import matti.gui.Style;
import matti.gui.Widget;

/** Text shown on a pane: one line, or wrapped at the label's width, centred from top to bottom. */
public class TextLabel extends Component implements Widget {
    private String text = "";
    private boolean wordWrap;
    private boolean opaque = true;
    private Alignment alignment = Alignment.LEFT;
    private Margin margin = new Margin(0, 0);
    private Style style = Style.TEXT;

    protected TextLabel() {
    }

    public TextLabel(Container parent) {
        parent.add(this, 0);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public void setLabelText(String text) {
        setText(text);
    }

    /** Sets the pattern as the text, with n in place of every {p0}. */
    public void setFormattedText(String pattern, int n) {
        setText(pattern.replace("{p0}", String.valueOf(n)));
    }

    public void setTextColor(Color color) {
        setForeground(color);
    }

    public void setWordWrap(boolean wordWrap) {
        this.wordWrap = wordWrap;
        repaint();
    }

    /** An opaque label fills its background; a clear one shows what lies beneath. */
    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
        repaint();
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
        repaint();
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
        repaint();
    }

    public void setStyle(Style style) {
        this.style = style;
        repaint();
    }

    public void paint(Graphics g) {
        if (opaque) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        style.paint(g, getWidth(), getHeight());
        g.setColor(getForeground());
        FontMetrics metrics = g.getFontMetrics();
        int width = getWidth() - 2 * margin.horizontal;
        List<String> lines = wordWrap ? wrap(metrics, width) : List.of(text);
        int y = margin.vertical
                + Math.max(0, (getHeight() - 2 * margin.vertical - lines.size() * metrics.getHeight()) / 2)
                + metrics.getAscent();
        for (String line : lines) {
            int free = width - metrics.stringWidth(line);
            int x = margin.horizontal + (alignment == Alignment.LEFT ? 0 : alignment == Alignment.CENTER ? free / 2 : free);
            g.drawString(line, x, y);
            y += metrics.getHeight();
        }
    }

    /** The text broken into lines at spaces, each line as long as fits in the width. */
    private List<String> wrap(FontMetrics metrics, int width) {
        List<String> lines = new ArrayList<>();
        String line = "";
        for (String word : text.split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && metrics.stringWidth(longer) > width) {
                lines.add(line);
                line = word;
            } else {
                line = longer;
            }
        }
        lines.add(line);
        return lines;
    }
}
