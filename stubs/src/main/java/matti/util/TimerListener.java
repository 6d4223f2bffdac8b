/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.util;

public interface TimerListener {
    void timerFired(Timer timer);
}
