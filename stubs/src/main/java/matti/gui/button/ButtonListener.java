/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui.button;

public interface ButtonListener {
    void buttonPressed(Button button);

    void buttonReleased(Button button);
}
