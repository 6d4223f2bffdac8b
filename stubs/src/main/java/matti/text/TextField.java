/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.text;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import matti.gui.Widget;

/** A one-line entry field that tells its listener of each typed character and of Enter. */
public class TextField extends java.awt.TextField implements Widget {
    private TextFieldListener listener;

    public TextField(Container parent) {
        this(parent, "");
    }

    public TextField(Container parent, String text) {
        super(text);
        parent.add(this, 0);
        addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (!Character.isISOControl(c)) {
                    // AWT puts the character into the text after its key listeners have run.
                    EventQueue.invokeLater(() -> listener.typed(TextField.this, c));
                }
            }
        });
        addActionListener(e -> listener.textEntered(this));
    }

    public void setListener(TextFieldListener listener) {
        this.listener = listener;
    }

    public void addTextFieldListener(TextFieldListener listener) {
        setListener(listener);
    }

    /** AWT's X11 peer puts the caret at the front after setText; it goes to the end, where typing goes on. */
    public void setText(String text) {
        super.setText(text);
        setCaretPosition(getText().length());
    }

    /** AWT's text field has no text alignment, so the stand-in leaves the text at the left. */
    public void centerText() {
    }

    /** The text as a whole number, or null when it is empty or not a number. */
    public Integer getInteger() {
        try {
            return getIntValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The text as a whole number; throws NumberFormatException when it is not one. */
    public int getIntValue() {
        return Integer.parseInt(getText().trim());
    }

    public void focus() {
        requestFocus();
    }
}
