/*
 * Covers the negatives mode, where balloons stand for negative terms. It checks placing balloons
 * from their bins, how balloons pull a side up, and Continue matching negative terms to balloons
 * only. It also checks the four operations with signed quantities, including the messages for
 * refused ones. A fresh BalancedEquationScreen is opened before each test and closed after it. The
 * beam is read as a string of eight counts, blocks then balloons for each side, so each assertion
 * shows the whole beam at once.
 */
package nlvm.balancedequation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import matti.geometry.Rect;
import matti.gui.button.Button;

public class NegativesTest {
    private BalancedEquationScreen view;

    @Before
    public void open() {
        view = (BalancedEquationScreen) Fixture.open("use-negatives=yes");
    }

    @After
    public void close() {
        Fixture.closeAll();
    }

    /** Blocks of x, unit blocks, x balloons and unit balloons, on the left and on the right. */
    private String beam() {
        Beam b = view.beam;
        // The trays hold the blocks and the pans hold the balloons, and each is counted x first,
        // then units.
        return Fixture.onEdt(() -> b.leftTray.getVariableCount() + " " + b.leftTray.getUnitCount() + " "
                + b.leftPan.getVariableCount() + " " + b.leftPan.getUnitCount() + " | "
                + b.rightTray.getVariableCount() + " " + b.rightTray.getUnitCount() + " "
                + b.rightPan.getVariableCount() + " " + b.rightPan.getUnitCount());
    }


    /** Builds -2x + 3 = -1: two x balloons and three unit blocks, and one unit balloon. */
    private void buildAndContinue() {
        Fixture.run(() -> view.setEquation(new Equation(-2, 3, 0, -1, 2)));
        Fixture.put(view, view.varBalloonBox, true, 2);
        Fixture.put(view, view.unitBox, true, 3);
        Fixture.put(view, view.unitBalloonBox, false, 1);
        Fixture.click(view.continueButton);
        // Fails early if the built beam was not accepted, so the tests that follow start from
        // phase 2.
        assertEquals(2, view.phase);
    }


    @Test
    public void balloonsJoinTheRowsPullTheirSideUpAndLeaveThem() throws Exception {
        // The equation is -x + 2 = 1, but only balloons are placed here, so the beam need not
        // match it.
        Fixture.run(() -> view.setEquation(new Equation(-1, 2, 0, 1, 1)));
        Fixture.put(view, view.unitBalloonBox, true, 1);
        Fixture.put(view, view.varBalloonBox, true, 1);
        // Both balloons land in the left pan, and none goes to the tray.
        assertEquals("0 0 1 1 | 0 0 0 0", beam());
        Fixture.pause(1000);
        double home = view.beam.leftTray.getHomeArea().getTop();
        // The two balloons lift the left tray to home + 5.2, the opposite of the drop that blocks
        // cause.
        assertEquals(home + 5.2, view.beam.leftTray.getCurrentArea().getTop(), 1e-9);

        // The first balloon placed, the unit balloon, moves to the right pan, and the x balloon
        // that stays behind is then found at index 0 of the left pan.
        Fixture.drag(view, Fixture.at(view, view.beam.leftPan.getPieces()[0]), Fixture.side(view, false));
        assertEquals("0 0 1 0 | 0 0 0 1", beam());
        assertNotNull(view.beam.leftPan.getPieces()[0]);
        // A balloon dropped off the beam or onto a bin is removed, just as a block is.
        Fixture.drag(view, Fixture.at(view, view.beam.rightPan.getPieces()[0]), new Point(20, 300));
        Fixture.drag(view, Fixture.at(view, view.beam.leftPan.getPieces()[0]), Fixture.bin(view, view.unitBalloonBox));
        assertEquals("0 0 0 0 | 0 0 0 0", beam());
    }

    @Test
    public void balloonRowsOfOddOrSingleSizeGiveEachSlotItsOwnCell() {
        for (int slots : new int[] {1, 5}) {
            // With one slot and with five, every slot area must start at a distinct left and top,
            // so no two slots share a cell.
            RowLayoutGroup row = new RowLayoutGroup(view, new Rect(0, 100, 0, 40), slots, 10, 10);
            row.layoutSlots();
            Set<String> cells = new HashSet<>();
            for (Rect cell : row.slotAreas) {
                cells.add(cell.getLeft() + "," + cell.getTop());
            }
            assertEquals(slots, cells.size());
        }
    }

    @Test
    public void continueMatchesNegativeTermsToBalloonsOnly() {
        Fixture.run(() -> view.setEquation(new Equation(-2, 3, 0, -1, 2)));
        Fixture.put(view, view.varBalloonBox, true, 2);
        Fixture.put(view, view.unitBox, true, 3);
        // A unit block on the right is +1, while the equation's right side is -1, so Continue
        // refuses.
        Fixture.put(view, view.unitBox, false, 1);
        Fixture.click(view.continueButton);
        assertEquals(1, view.phase);
        assertEquals("The two sides don't match the equation.", view.messageLabel.getText());

        // Replacing the block with a unit balloon makes the right side -1, and the beam is
        // accepted.
        Fixture.drag(view, Fixture.at(view, view.beam.rightTray.getPieces()[0]), new Point(20, 300));
        Fixture.put(view, view.unitBalloonBox, false, 1);
        Fixture.click(view.continueButton);
        assertEquals(2, view.phase);
        assertEquals("-2x + 3 = -1", view.solutionLabel.getText());
    }

    @Test
    public void signedOperationsCancelBalloonsAndFlipSides() {
        buildAndContinue();
        // Adding -3 adds unit balloons, which cancel blocks one for one. The left loses its three
        // unit blocks, and the right's one balloon becomes four.
        Fixture.apply(view, view.addButton, "-3");
        assertEquals("-2x = -4", view.solutionLabel.getText());
        assertEquals("0 0 2 0 | 0 0 0 4", beam());
        // Dividing by -2 flips every sign. Two x balloons become one x block, and four unit
        // balloons become two unit blocks.
        Fixture.apply(view, view.divideButton, "-2");
        assertEquals("x = 2", view.solutionLabel.getText());
        assertEquals("1 0 0 0 | 0 2 0 0", beam());
        // Multiplying by -1 turns the blocks back into balloons.
        Fixture.apply(view, view.multiplyButton, "-1");
        assertEquals("-x = -2", view.solutionLabel.getText());
        assertEquals("0 0 1 0 | 0 0 0 2", beam());
        // Subtracting -2 adds two unit blocks to each side, and on the right they cancel the two
        // balloons, leaving 0.
        Fixture.apply(view, view.subtractButton, "-2");
        assertEquals("-x + 2 = 0", view.solutionLabel.getText());
        assertEquals("0 2 1 0 | 0 0 0 0", beam());
        // Adding x cancels the left x balloon and puts an x block on the right, giving 2 = x.
        Fixture.apply(view, view.addButton, "x");
        assertEquals("2 = x", view.solutionLabel.getText());
        assertEquals("0 2 0 0 | 1 0 0 0", beam());
        Fixture.apply(view, view.multiplyButton, "2");
        assertEquals("4 = 2x", view.solutionLabel.getText());
        assertEquals("0 4 0 0 | 2 0 0 0", beam());
        assertEquals("4 = 2x", view.workingEquation.describe());
        // Subtracting 6 from the left's four unit blocks leaves two unit balloons there, while the
        // right, which has no units, gets six balloons.
        Fixture.apply(view, view.subtractButton, "6");
        assertEquals("-2 = 2x - 6", view.solutionLabel.getText());
        assertEquals("0 0 0 2 | 2 0 0 6", beam());
        // Adding 1 cancels one unit balloon on each side.
        Fixture.apply(view, view.addButton, "1");
        assertEquals("-1 = 2x - 5", view.solutionLabel.getText());
        assertEquals("0 0 0 1 | 2 0 0 5", beam());
    }

    @Test
    public void refusedOperationsShowTheirMessageAndLeaveTheBeamAsItWas() {
        buildAndContinue();
        // Each refusal is tried on -2x + 3 = -1. Adding 8 would put 11 unit blocks on the left,
        // and subtracting 10 would leave 11 unit balloons on the right. Dividing by 2 would leave
        // -x + 1.5.
        Object[][] refusals = {
            {view.addButton, "abc", "The quantity must be 'x' or a value."},
            {view.addButton, "ax", "The quantity must be 'x' or look like '2x.'"},
            {view.divideButton, "x", "You can't divide this equation by X."},
            {view.divideButton, "0", "You can't divide by 0."},
            {view.divideButton, "2", "Dividing both sides by 2 won't simplify the equation."},
            {view.multiplyButton, "x", "You can't multiply by X."},
            {view.multiplyButton, "0", "You can't multiply by 0."},
            {view.multiplyButton, "4", "You can't multiply by 4 because it is too big for the scale."},
            {view.addButton, "8", "You can't add 8 because it is too big for the scale."},
            {view.addButton, "11x", "You can't add 11X because it is too big for the scale."},
            {view.subtractButton, "10", "You can't subtract 10 because it won't fit on the scale."},
            {view.subtractButton, "9x", "You can't subtract 9X because it won't fit on the scale."},
        };
        for (Object[] refusal : refusals) {
            Fixture.apply(view, (Button) refusal[0], (String) refusal[1]);
            assertTrue(refusal[1] + "", view.messageLabel.isVisible());
            assertEquals(refusal[2], view.messageLabel.getText());
            assertEquals("0 3 2 0 | 0 0 0 1", beam());
        }
    }
}
