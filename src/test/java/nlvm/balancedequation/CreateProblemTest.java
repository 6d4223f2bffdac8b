/*
 * Exercises the panel where the user types an equation of their own. The boxes filter what can be
 * typed. Begin either replaces the pane's equation or keeps the panel open with a message, while
 * Clear resets the boxes and Cancel closes the panel. The open method finds the panel's text boxes
 * and buttons by their left-to-right order and only then clicks Create Problem, so the tests
 * depend on that ordering. While the panel is open the main buttons are disabled, and closing it
 * enables them again.
 */
package nlvm.balancedequation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import matti.gui.button.ImageButton;
import matti.text.TextArea;
import matti.text.TextField;

public class CreateProblemTest {
    private EquationBuilder view;
    private ControlPanel panel;
    /** The boxes from left to right: A, B, C, D, with the two sign boxes in the negatives mode. */
    private List<TextField> boxes;
    /**
     * The panel's buttons, in left-to-right order, are clear, begin and cancel, as assigned in
     * open.
     */
    private ImageButton clear;
    private ImageButton begin;
    private ImageButton cancel;

    private void open(String... args) {
        view = Fixture.open(args);
        panel = view.problemPanel;
        // Fixture.parts sorts the boxes by x. In the negatives mode the order is A, the sign of B,
        // B, C, the sign of D, and D, which makes six boxes.
        boxes = Fixture.parts(panel, TextField.class);
        List<ImageButton> buttons = Fixture.parts(panel, ImageButton.class);
        clear = buttons.get(0);
        begin = buttons.get(1);
        cancel = buttons.get(2);
        // The panel is opened last, after its parts have been collected.
        Fixture.click(view.createProblemButton);
    }

    @After
    public void close() {
        Fixture.closeAll();
    }

    /** Types each character with a key event to the box, which puts it in at the caret and tells the panel. */
    private void type(int box, String characters) {
        TextField field = boxes.get(box);
        for (char c : characters.toCharArray()) {
            // The character is sent as a KEY_TYPED event so that the box's own key handling
            // filters it, as it would for a real keystroke.
            Fixture.run(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c)));
            // An empty task queued behind the key event waits until anything that event posted has
            // run.
            Fixture.run(() -> { });
        }
    }

    private void fill(String... entries) {
        for (int i = 0; i < entries.length; i++) {
            TextField box = boxes.get(i);
            // Each box is emptied first, so that earlier text does not stay around the newly typed
            // characters.
            Fixture.run(() -> box.setText(""));
            type(i, entries[i]);
        }
    }

    private String message() {
        // The text area with the largest y, the lowest on the panel, is taken as the message area.
        return Fixture.parts(panel, TextArea.class).stream().max(Comparator.comparingInt(Component::getY)).get().getText();
    }

    @Test
    public void beginSetsTheTypedEquationOnThePane() {
        open();
        assertTrue(panel.isVisible());
        assertFalse(view.createProblemButton.isEnabled() || view.continueButton.isEnabled()
                || view.clearButton.isEnabled() || view.newProblemButton.isEnabled());
        // This is 3x + 2 = x + 6, which has solution 2.
        fill("3", "2", "1", "6");
        Fixture.click(begin);
        assertFalse(panel.isVisible());
        assertEquals("3x + 2 = x + 6", view.equationLabel.getText());
        assertEquals(2, view.equation.solution);
        assertTrue(view.createProblemButton.isEnabled() && view.continueButton.isEnabled()
                && view.clearButton.isEnabled() && view.newProblemButton.isEnabled());
        Fixture.put(view, view.variableBox, true, 3);
        Fixture.put(view, view.unitBox, true, 2);
        Fixture.put(view, view.variableBox, false, 1);
        Fixture.put(view, view.unitBox, false, 6);
        Fixture.click(view.continueButton);
        assertEquals(2, view.phase);
    }

    @Test
    public void aRejectedEquationKeepsThePanelOpenWithTheLastFailingCheck() {
        open();
        Equation before = view.equation;
        // Each row gives boxes A, B, C and D, followed by the expected message. Several rows fail
        // more than one check, and the message shown is the last check that fails. For example, 9x
        // + 9 = 1 has a non-integer solution and also A+B = 18, yet it shows the negative-solution
        // message. Likewise 9x + 5 = x + 9 gives x = 0.5 but shows the message about fitting on
        // the scale.
        String[][] rejected = {
            {"2", "1", "0", "4", "This equation doesn't have an integer value for its solution, so it cannot be solved using this manipulative."},
            {"9", "5", "1", "9", "This equation won't fit on the scale! Make sure that A+B is not more than 10 and C+D is not more than 10."},
            {"0", "3", "0", "5", "You need to enter an equation with a variable x in it."},
            {"", "", "", "", "You need to enter an equation with a variable x in it."},
            {"9", "9", "0", "1", "This equation has a negative value for its solution, so it cannot be solved using this manipulative."},
        };
        for (String[] r : rejected) {
            fill(r[0], r[1], r[2], r[3]);
            Fixture.click(begin);
            assertTrue(panel.isVisible());
            assertEquals(r[4], message());
            // A refused equation leaves the pane's equation object untouched.
            assertSame(before, view.equation);
        }
    }

    @Test
    public void theNegativesModeTakesSignsAndNegativeSolutions() {
        open("use-negatives=yes");
        // The two sign boxes start as +.
        assertEquals(6, boxes.size());
        assertEquals("+", boxes.get(1).getText());
        // A blank sign box counts as plus, so 1, blank, 5, 0, -, 2 gives x + 5 = -2, whose
        // solution is -7.
        fill("1", "", "5", "0", "-", "2");
        Fixture.click(begin);
        assertEquals("x + 5 = -2", view.equationLabel.getText());
        assertEquals(-7, view.equation.solution);

        Fixture.click(view.createProblemButton);
        // A minus typed into A's own box makes the x coefficient negative. This gives -3x - 2 = x
        // + 6, which reduces to -4x = 8, so x = -2.
        fill("-3", "-", "2", "1", "+", "6");
        Fixture.click(begin);
        assertEquals("-3x - 2 = x + 6", view.equationLabel.getText());
        assertEquals(-2, view.equation.solution);

        Fixture.click(view.createProblemButton);
        // An empty B counts as 0, so the equation is 9x = -9x + 1, which gives 18x = 1 and has no
        // integer solution, and the previous equation stays in place.
        fill("9", "+", "", "-9", "+", "1");
        Fixture.click(begin);
        assertTrue(message().startsWith("This equation doesn't have an integer value"));
        assertEquals("-3x - 2 = x + 6", view.equationLabel.getText());
    }

    @Test
    public void theBoxesKeepOnlyWhatTheirModeAllows() {
        open();
        // In the plain mode each box keeps one digit, so 3a7 leaves 3 and 2ab leaves 2. A minus or
        // an x is refused.
        type(0, "3a7");
        type(1, "2ab");
        type(2, "-");
        type(3, "x4");
        assertEquals("3 | 2 |  | 4", Fixture.onEdt(() -> boxes.get(0).getText() + " | " + boxes.get(1).getText()
                + " | " + boxes.get(2).getText() + " | " + boxes.get(3).getText()));
        Fixture.closeAll();

        open("use-negatives=yes");
        // In the negatives mode A takes a leading minus and then one digit, giving -7. A minus
        // after a digit, an x and a letter are all refused. The sign box, emptied first, ends up
        // holding only -.
        type(0, "-725");
        type(2, "4-");
        type(3, "x");
        Fixture.run(() -> boxes.get(1).setText(""));
        type(1, "-+");
        type(4, "a");
        assertEquals("-7 | - | 4 |  |  | ", Fixture.onEdt(() -> boxes.get(0).getText() + " | " + boxes.get(1).getText()
                + " | " + boxes.get(2).getText() + " | " + boxes.get(3).getText() + " | " + boxes.get(4).getText()
                + " | " + boxes.get(5).getText()));
        // The boxes now read -7x - 4 = 0, which has no integer solution. Typing another character
        // then clears the message.
        Fixture.click(begin);
        assertTrue(message().startsWith("This equation doesn't have an integer value"));
        type(5, "1");
        assertEquals("", message());
    }

    @Test
    public void clearEmptiesTheBoxesAndCancelClosesThePanel() {
        open("use-negatives=yes");
        // Begin is pressed first to put up a message, so the test can see Clear empty it.
        fill("0", "-", "1", "0", "-", "2");
        Fixture.click(begin);
        Fixture.click(clear);
        // Clear empties every box and puts + back into the two sign boxes.
        assertEquals("|+|||+|", Fixture.onEdt(() -> String.join("|", boxes.stream().map(TextField::getText).toList())));
        assertEquals("", message());
        assertTrue(panel.isVisible());

        Fixture.click(cancel);
        assertFalse(panel.isVisible());
        assertTrue(view.createProblemButton.isEnabled() && view.continueButton.isEnabled()
                && view.clearButton.isEnabled() && view.newProblemButton.isEnabled());
    }
}
