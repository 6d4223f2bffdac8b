/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui;

import java.applet.Applet;
import java.awt.Color;

import matti.util.Timer;
import matti.util.TimerListener;

/** An applet whose parts are placed by hand: init() runs initialize(), start() runs begin(). */
public abstract class MApplet extends Applet {
    protected MApplet() {
        setLayout(null);
    }

    protected abstract void initialize();

    protected abstract void begin();

    public void init() {
        initialize();
    }

    public void start() {
        begin();
    }

    /** A started timer that calls the listener every period on the event thread until stopped. */
    public Timer createTimer(TimerListener listener, int milliseconds) {
        return new Timer(listener, milliseconds);
    }

    public void setAppletColor(Color color) {
        setBackground(color);
    }
}
