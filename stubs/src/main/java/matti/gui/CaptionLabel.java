/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui;

import java.awt.Container;

import matti.text.TextLabel;

/** A one-line caption, framed when asked. */
public class CaptionLabel extends TextLabel {
    public CaptionLabel(Container parent) {
        super(parent);
    }

    public void setCaption(String caption) {
        setText(caption);
    }

    public void showBorder() {
        setStyle(Style.FRAMED);
    }
}
