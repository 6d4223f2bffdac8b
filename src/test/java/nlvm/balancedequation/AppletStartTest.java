/*
 * Checks the state the applet opens in, in the plain mode and with use-negatives=yes. The equation
 * label shows the current equation, and only the building controls are visible. Pieces can be
 * dragged, and the bins stand in a column under the equation label, centred on the beam. Each test
 * opens a frame through Fixture, and the @After method disposes every frame, so no window carries
 * over to the next test.
 */
package nlvm.balancedequation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;

import matti.geom.Rect;

public class AppletStartTest {
    @After
    public void close() {
        Fixture.closeAll();
    }

    /** Each bin's top edge sits on the bottom edge of the one before, centred on the beam. */
    private static void assertStacked(EquationBuilder view, List<Marker> bins) {
        // The beam and each bin are converted through toScreen so they can be compared with the
        // label's component coordinates.
        Rect beam = view.toScreen(view.beam.getBounds());
        // The first bin must start at or below the bottom edge of the equation label.
        int top = view.equationLabel.getY() + view.equationLabel.getHeight();
        for (Marker bin : bins) {
            Rect r = view.toScreen(bin.bounds);
            assertTrue(r.y >= top);
            // The centres must agree within one pixel, which allows for the integer halving of
            // each width. For example, a beam at x 100 with width 601 has centre 400, and a bin at
            // 370 with width 61 also has centre 400.
            assertEquals(beam.x + beam.width / 2, r.x + r.width / 2, 1);
            // The next bin must begin at or below this one's bottom edge, so an overlap fails and
            // a gap passes.
            top = r.y + r.height;
        }
    }

    private static void assertBuilding(EquationBuilder view) {
        assertEquals(view.equation.describe(), view.equationLabel.getText());
        assertEquals(view.introText, view.instructionLabel.getText());
        assertTrue(view.continueButton.isVisible() && view.clearButton.isVisible()
                && view.createProblemButton.isVisible() && view.newProblemButton.isVisible());
        assertFalse(view.addButton.isVisible() || view.problemPanel.isVisible());
        assertTrue(view.equationApplet.draggable);
    }

    @Test
    public void blocksModeOpensWithAnUnsignedEquationAndTwoBins() {
        EquationBuilder view = Fixture.open();
        // The plain mode gives the base EquationBuilder, not the negatives subclass.
        assertFalse(view instanceof BalancedEquationScreen);
        assertBuilding(view);
        // The plain mode has no negative terms, so no minus sign may appear.
        assertFalse(view.equationLabel.getText().contains("-"));
        assertStacked(view, List.of(view.unitBox, view.variableBox));
        assertEquals(800, view.equationApplet.getWidth());
    }

    @Test
    public void negativesModeOpensWithFourBins() {
        // The cast itself checks that the negatives argument produces a BalancedEquationScreen.
        BalancedEquationScreen view = (BalancedEquationScreen) Fixture.open("use-negatives=yes");
        assertBuilding(view);
        // From top to bottom the bins are unit balloons, x balloons, unit blocks and x blocks.
        assertStacked(view, List.of(view.unitBalloonBox, view.varBalloonBox, view.unitBox, view.variableBox));
    }
}
