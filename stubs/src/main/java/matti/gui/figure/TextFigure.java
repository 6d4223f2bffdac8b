/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui.figure;

import matti.gui.Alignment;
import matti.text.TextLabel;

/** A short fixed text that its container adds and places. */
public class TextFigure extends TextLabel {
    public TextFigure(String text) {
        setText(text);
    }

    public void place(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
    }

    public void alignRight() {
        setAlignment(Alignment.RIGHT);
    }
}
