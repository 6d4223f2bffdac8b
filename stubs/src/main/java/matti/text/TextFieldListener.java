/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.text;

public interface TextFieldListener {
    /** Called after the typed character c is in the field's text. */
    void typed(TextField field, char c);

    /** Called when Enter is pressed in the field. */
    void textEntered(TextField field);
}
