/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.text;

import java.awt.Container;

/** A block of text for reading, wrapped at the area's width. */
public class TextArea extends TextLabel {
    public TextArea(Container parent) {
        this(parent, "");
    }

    public TextArea(Container parent, String text) {
        super(parent);
        setText(text);
        setWordWrap(true);
    }

    /** The stand-in's text area only shows text, so there is nothing to lock for false. */
    public void setEditable(boolean editable) {
    }
}
