/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.util;

/** Calls its listener on the event thread every period until it is stopped. */
public class Timer {
    private final javax.swing.Timer clock;

    public Timer(TimerListener listener, int milliseconds) {
        clock = new javax.swing.Timer(milliseconds, e -> listener.timerFired(this));
        clock.start();
    }

    public void stop() {
        clock.stop();
    }
}
