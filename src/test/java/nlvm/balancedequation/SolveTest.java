/*
 * Works the solve phase on 3x + 2 = x + 6, which is built fresh before each test. It chooses an
 * operation, enters a quantity with Enter or the Go button, and then checks the beam counts, the
 * shown equation and the history of lines in the equation view. Each accepted step updates the
 * beam and the working equation and clears the quantity field. Each refused step shows a message
 * and leaves all three unchanged.
 */
package nlvm.balancedequation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import matti.gui.button.Button;

public class SolveTest {
    private EquationBuilder view;

    /** Builds 3x + 2 = x + 6 on the beam and continues to the solve phase. */
    @Before
    public void build() {
        view = Fixture.open();
        Fixture.run(() -> view.setEquation(new Equation(3, 2, 1, 6, 2)));
        Fixture.put(view, view.variableBox, true, 3);
        Fixture.put(view, view.unitBox, true, 2);
        Fixture.put(view, view.variableBox, false, 1);
        Fixture.put(view, view.unitBox, false, 6);
        Fixture.click(view.continueButton);
    }

    @After
    public void close() {
        Fixture.closeAll();
    }


    /**
     * Counts are read in the order left x, left units, right x, right units, separated by commas.
     */
    private String beam() {
        return Fixture.onEdt(() -> view.countLeftVariables() + "," + view.countLeftUnits() + ","
                + view.countRightVariables() + "," + view.countRightUnits());
    }

    @Test
    public void operationsOnBothSidesReachTheSolution() throws Exception {
        // Clicking an operation selects it alone and sets the wording of the operation label.
        Fixture.click(view.divideButton);
        assertEquals("Divide both sides by:", view.operationLabel.getText());
        assertTrue(view.divideButton.isSelected());
        assertFalse(view.addButton.isSelected() || view.subtractButton.isSelected() || view.multiplyButton.isSelected());

        // The apply method clicks the button and presses Enter with the quantity, so adding 1
        // gives 3x + 3 = x + 7.
        Fixture.apply(view, view.addButton, "1");
        assertEquals("Add to both sides:", view.operationLabel.getText());
        assertEquals("3x + 3 = x + 7", view.solutionLabel.getText());
        Fixture.apply(view, view.subtractButton, "1");
        assertEquals("Subtract from both sides:", view.operationLabel.getText());
        // Subtract stays selected after 1 is taken away, so entering x alone takes one x from each
        // side.
        Fixture.enter(view.quantityField, "x");
        assertEquals("2x + 2 = 6", view.solutionLabel.getText());
        assertEquals("", view.quantityField.getText());
        assertFalse(view.messageLabel.isVisible());
        // Entering 2, still under subtract, gives 2x = 4. Divide by 2 is then sent with the Go
        // button instead of Enter.
        Fixture.enter(view.quantityField, "2");
        Fixture.click(view.divideButton);
        Fixture.run(() -> view.quantityField.setText("2"));
        Fixture.click(view.goButton);

        assertEquals("x = 2", view.solutionLabel.getText());
        assertEquals("1,0,0,2", beam());
        assertTrue(view.messageLabel.isVisible());
        // Reaching x = 2 shows Correct!, but further operations are still accepted afterwards.
        assertEquals("Correct!", view.messageLabel.getText());
        Fixture.apply(view, view.multiplyButton, "3");
        assertEquals("3x = 6", view.solutionLabel.getText());
        assertEquals("3,0,0,6", beam());
        Fixture.apply(view, view.addButton, "x");
        assertEquals("4x = x + 6", view.solutionLabel.getText());
        assertEquals("4,0,1,6", beam());
        // The counts 4 + 6 + 1 make 11 pieces, so no removed piece is left behind on the pane.
        assertEquals(11, Fixture.piecesOnPane(view));
        // The lines list holds each equation reached, in order, and is read by reflection. The
        // starting equation appears only where subtract returned to it, not at the top.
        java.lang.reflect.Field lines = EquationView.class.getDeclaredField("lines");
        lines.setAccessible(true);
        assertEquals(List.of("3x + 3 = x + 7", "3x + 2 = x + 6", "2x + 2 = 6", "2x = 4", "x = 2", "3x = 6",
                "4x = x + 6"), lines.get(view.equationView));
        // Seven lines overflow the view, so its content is taller than the view itself.
        assertTrue(view.equationView.getContentSize().height > view.equationView.getHeight());
    }

    @Test
    public void refusedQuantitiesShowTheirMessageAndLeaveTheBeamAsItWas() {
        // Each refusal is tried on 3x + 2 = x + 6. Adding 5 would put 7 units on the left, and
        // multiplying by 2 would make the left side weigh 6·2 + 4 = 16. Subtracting 2x fails
        // because the right has only one x, and dividing by 2 would leave 1.5x.
        Object[][] refusals = {
            {view.addButton, "", "The quantity must be 'x' or a value."},
            {view.addButton, "ax", "The quantity must be 'x' or look like '2x.'"},
            {view.addButton, "0", "The quantity must be 'x' or a value greater than zero."},
            {view.addButton, "5", "You can't add 5 because it is too big for the scale."},
            {view.addButton, "4x", "You can't add 4X because it is too big for the scale."},
            {view.subtractButton, "2x", "You can't subtract 2X unless there is at least 2 Xs on each side."},
            {view.subtractButton, "3", "You can't subtract 3 unless there are at least 3 constant(s) on each side."},
            {view.divideButton, "x", "You can't divide this equation by X."},
            {view.divideButton, "2", "Dividing both sides by 2 won't simplify the equation."},
            {view.multiplyButton, "x", "You can't multiply by X."},
            {view.multiplyButton, "2", "You can't multiply by 2 because it is too big for the scale."},
        };
        for (Object[] refusal : refusals) {
            Fixture.apply(view, (Button) refusal[0], (String) refusal[1]);
            assertTrue(refusal[1] + "", view.messageLabel.isVisible());
            assertEquals(refusal[2], view.messageLabel.getText());
            assertEquals("3,2,1,6", beam());
            assertEquals("3x + 2 = x + 6", view.workingEquation.describe());
            assertEquals("", view.quantityField.getText());
        }
        // After subtract x the equation is 2x + 2 = 6, with no x left on the right. A second
        // subtract x is therefore refused with the singular message, and the beam stays at
        // 2,2,0,6.
        Fixture.click(view.subtractButton);
        Fixture.enter(view.quantityField, "x");
        Fixture.apply(view, view.subtractButton, "x");
        assertEquals("You can't subtract X unless there is at least one X on each side.", view.messageLabel.getText());
        assertEquals("2,2,0,6", beam());
    }
}
