/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui.button;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import matti.gui.Widget;

/**
 * A push button: a press and a release over it call the listeners. A toggle button flips its
 * selection on each release and keeps it.
 */
public abstract class Button extends Component implements Widget {
    protected final String label;
    protected boolean pressed;
    private boolean toggle;
    private boolean selected;
    private final List<ButtonListener> listeners = new ArrayList<>();

    protected Button(Container parent, String label) {
        this.label = label;
        parent.add(this, 0);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (isEnabled()) {
                    pressed = true;
                    repaint();
                    for (ButtonListener listener : listeners) {
                        listener.buttonPressed(Button.this);
                    }
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (pressed) {
                    pressed = false;
                    repaint();
                    if (contains(e.getPoint())) {
                        if (toggle) {
                            selected = !selected;
                        }
                        for (ButtonListener listener : listeners) {
                            listener.buttonReleased(Button.this);
                        }
                    }
                }
            }
        });
    }

    /** AWT does not redraw a lightweight component that is enabled or disabled, so the button does. */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        repaint();
    }

    public void addButtonListener(ButtonListener listener) {
        listeners.add(listener);
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }
}
