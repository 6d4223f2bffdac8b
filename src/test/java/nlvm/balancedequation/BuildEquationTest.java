/*
 * Drives the building phase as a user would, by dragging pieces from the bins onto either side of
 * the beam. It checks the counts on each side, the match check that Continue makes, and the tilt
 * of the beam. It also covers the Clear and New Problem buttons. A fresh view is opened before
 * each test, and every frame is closed after it. Each step goes through Fixture, which runs it on
 * the event thread and waits, so the assertions see finished state.
 */
package nlvm.balancedequation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BuildEquationTest {
    private EquationBuilder view;

    @Before
    public void open() {
        view = Fixture.open();
    }

    @After
    public void close() {
        Fixture.closeAll();
    }

    /**
     * Replaces the equation to be built, on the event thread, so that each test works against
     * known coefficients.
     */
    private void pose(Equation equation) {
        Fixture.run(() -> view.setEquation(equation));
    }

    /**
     * Reads the four counts on the event thread in a fixed order: left x, left units, right x,
     * right units.
     */
    private int[] counts() {
        return Fixture.onEdt(() -> new int[] {view.countLeftVariables(), view.countLeftUnits(),
                view.countRightVariables(), view.countRightUnits()});
    }

    /**
     * The arrays are compared as strings so that a failure shows both of them in full.
     */
    private void assertCounts(int... expected) {
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(counts()));
    }


    @Test
    public void draggedPiecesBuildTheEquationAndContinueStartsSolving() {
        // Equation(3, 2, 1, 6, 2) is 3x + 2 = x + 6, with solution 2.
        pose(new Equation(3, 2, 1, 6, 2));
        Fixture.put(view, view.variableBox, true, 3);
        Fixture.put(view, view.unitBox, true, 2);
        Fixture.put(view, view.variableBox, false, 1);
        Fixture.put(view, view.unitBox, false, 6);
        assertCounts(3, 2, 1, 6);
        assertEquals("3x + 2 = x + 6", view.workingEquation.describe());

        // A matching beam moves the view to phase 2. Dragging is switched off, the operation
        // controls appear, and Continue and Clear are hidden.
        Fixture.click(view.continueButton);
        assertEquals(2, view.phase);
        assertFalse(view.equationApplet.draggable);
        assertTrue(view.addButton.isVisible() && view.subtractButton.isVisible() && view.multiplyButton.isVisible()
                && view.divideButton.isVisible() && view.goButton.isVisible() && view.quantityField.isVisible()
                && view.operationLabel.isVisible() && view.equationView.isVisible());
        assertFalse(view.continueButton.isVisible() || view.clearButton.isVisible());
        assertEquals("3x + 2 = x + 6", view.solutionLabel.getText());
        assertEquals(view.solveText, view.instructionLabel.getText());
    }

    @Test
    public void aMismatchShowsTheMessageAndSwappedSidesMatch() {
        // The equation is 2x + 1 = 5, but only the five units on the left are placed, so Continue
        // must refuse.
        pose(new Equation(2, 1, 0, 5, 2));
        Fixture.put(view, view.unitBox, true, 5);
        Fixture.click(view.continueButton);
        assertEquals(1, view.phase);
        assertTrue(view.messageLabel.isVisible());
        assertEquals("The two sides don't match the equation.", view.messageLabel.getText());

        // Placing another piece hides the mismatch message.
        Fixture.put(view, view.variableBox, false, 2);
        assertFalse(view.messageLabel.isVisible());
        // The beam now reads 5 = 2x + 1, which is the equation with its sides swapped, and
        // Continue accepts it.
        Fixture.put(view, view.unitBox, false, 1);
        Fixture.click(view.continueButton);
        assertEquals(2, view.phase);
    }

    @Test
    public void aPieceMovesAcrossTheBeamAndIsRemovedOffItOrOnABin() throws Exception {
        Fixture.put(view, view.unitBox, true, 1);
        // Dragging a piece from the left tray onto the right side moves that piece rather than
        // adding a new one.
        Fixture.drag(view, Fixture.at(view, view.beam.leftTray.getPieces()[0]), Fixture.side(view, false));
        assertCounts(0, 0, 0, 1);
        // Releasing a piece at (20, 300), off the beam, removes it.
        Fixture.drag(view, Fixture.at(view, view.beam.rightTray.getPieces()[0]), new Point(20, 300));
        assertCounts(0, 0, 0, 0);
        Fixture.put(view, view.variableBox, true, 1);
        // Dropping a piece on a bin also removes it, and it leaves no piece on the pane.
        Fixture.drag(view, Fixture.at(view, view.beam.leftTray.getPieces()[0]), Fixture.bin(view, view.unitBox));
        assertCounts(0, 0, 0, 0);
        assertEquals(0, Fixture.piecesOnPane(view));
        // Dragging from a bin to empty space leaves nothing behind and no active element.
        Fixture.drag(view, Fixture.bin(view, view.unitBox), new Point(20, 300));
        assertCounts(0, 0, 0, 0);
        assertEquals(null, view.getActiveElement());
        // Eleven drags leave only ten units, so the left tray stops at ten unit blocks and the
        // pane holds exactly ten pieces.
        Fixture.put(view, view.unitBox, true, 11);
        assertCounts(0, 10, 0, 0);
        assertEquals(10, Fixture.piecesOnPane(view));
    }

    @Test
    public void theBeamTiltsTowardTheHeavierSideWithAnXWeighingTheSolution() throws Exception {
        // The equation is x = 3 with solution 3, so one x on the left weighs 3 against two units
        // on the right.
        pose(new Equation(1, 0, 0, 3, 3));
        Fixture.put(view, view.variableBox, true, 1);
        Fixture.put(view, view.unitBox, false, 2);
        // Waits for the tilt to settle before the tray positions are read.
        Fixture.pause(1000);
        double home = view.beam.leftTray.getHomeArea().getTop();
        // The heavier left side, 3 against 2, puts the left tray's top at home - 5.2 and the right
        // tray's top at home + 5.2. Both trays are measured from the left tray's home.
        assertEquals(home - 5.2, view.beam.leftTray.getCurrentArea().getTop(), 1e-9);
        assertEquals(home + 5.2, view.beam.rightTray.getCurrentArea().getTop(), 1e-9);

        // The right side now weighs 4 against 3, so the tilt reverses.
        Fixture.put(view, view.unitBox, false, 2);
        Fixture.pause(1000);
        assertEquals(home + 5.2, view.beam.leftTray.getCurrentArea().getTop(), 1e-9);

        // Removing the fourth unit leaves 3 against 3, and both trays return to home.
        Fixture.drag(view, Fixture.at(view, view.beam.rightTray.getPieces()[3]), new Point(20, 300));
        Fixture.pause(1000);
        assertEquals(home, view.beam.leftTray.getCurrentArea().getTop(), 1e-9);
        assertEquals(home, view.beam.rightTray.getCurrentArea().getTop(), 1e-9);
    }

    @Test
    public void clearEmptiesTheBeamAndNewProblemReturnsToBuilding() {
        pose(new Equation(2, 1, 0, 5, 2));
        Fixture.put(view, view.variableBox, true, 2);
        Fixture.put(view, view.unitBox, true, 1);
        Fixture.click(view.clearButton);
        assertCounts(0, 0, 0, 0);

        Fixture.put(view, view.variableBox, true, 2);
        Fixture.put(view, view.unitBox, true, 1);
        Fixture.put(view, view.unitBox, false, 5);
        Fixture.click(view.continueButton);
        // The solved equation is kept so the test can check that New Problem replaces the equation
        // object, not just its text.
        Equation solved = view.equation;
        // New Problem, pressed in phase 2, resets the view to building: phase 1, an empty beam,
        // and the solving controls hidden.
        Fixture.click(view.newProblemButton);
        assertNotSame(solved, view.equation);
        assertEquals(1, view.phase);
        assertEquals(view.equation.describe(), view.equationLabel.getText());
        assertCounts(0, 0, 0, 0);
        assertTrue(view.equationApplet.draggable && view.continueButton.isVisible());
        assertFalse(view.addButton.isVisible() || view.equationView.isVisible() || view.solutionLabel.isVisible());
    }
}
