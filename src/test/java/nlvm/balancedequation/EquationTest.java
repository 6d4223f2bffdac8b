/*
 * Checks Equation on its own, without a window. Random problems from generate must satisfy their
 * stored solution and stay within the scale's limits in both modes. The describe method must write
 * signs and coefficients in the shown forms, and isSolvedForm must recognise x standing alone
 * against a number. The loader must accept documents with and without a problem element.
 */
package nlvm.balancedequation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import org.junit.Test;

public class EquationTest {
    /**
     * The number of random equations drawn in each test, so that a rare out-of-range draw is
     * likely to show up.
     */
    private static final int DRAWS = 2000;

    /**
     * Both sides must be equal at the solution. The sides must also not be identical term for
     * term, since such an equation would hold for every x.
     */
    private static void assertSolved(Equation e) {
        assertEquals(e.describe(), e.leftVariables * e.solution + e.leftUnits,
                e.rightVariables * e.solution + e.rightUnits);
        assertFalse(e.describe(), e.leftVariables == e.rightVariables && e.leftUnits == e.rightUnits);
    }

    @Test
    public void blocksOnlyEquationsAreSolvedByTheirSolutionAndFitTheScale() {
        for (int i = 0; i < DRAWS; i++) {
            Equation e = Equation.generate(false);
            assertSolved(e);
            // In the plain mode each side weighs at most 10 at the solution. For example, 3x + 2 =
            // x + 6 at x = 2 weighs 8 on each side.
            assertTrue(e.describe(), e.solution >= 1 && e.solution <= 4);
            assertTrue(e.describe(), e.leftVariables >= 2 && e.leftVariables <= 4);
            assertTrue(e.describe(), e.leftUnits >= 1 && e.leftUnits <= 5);
            assertTrue(e.describe(), e.rightVariables >= 0 && e.rightVariables <= 2);
            assertTrue(e.describe(), e.rightUnits >= 0);
            assertTrue(e.describe(), e.leftVariables * e.solution + e.leftUnits <= 10);
            assertTrue(e.describe(), e.rightVariables * e.solution + e.rightUnits <= 10);
        }
    }

    @Test
    public void signedEquationsAreSolvedByTheirSolutionAndFitTheScale() {
        boolean negativeSeen = false;
        for (int i = 0; i < DRAWS; i++) {
            Equation e = Equation.generate(true);
            assertSolved(e);
            assertTrue(e.describe(), e.solution >= 1 && e.solution <= 4);
            // Signed sides are bounded by absolute values. Both the left's value at the solution
            // and each side's piece count, |x| + |units|, must be at most 10.
            assertTrue(e.describe(), Math.abs(e.leftVariables * e.solution + e.leftUnits) <= 10);
            assertTrue(e.describe(), Math.abs(e.leftVariables) + Math.abs(e.leftUnits) <= 10);
            assertTrue(e.describe(), Math.abs(e.rightVariables) + Math.abs(e.rightUnits) <= 10);
            // The left side always has units and at least two x of either sign.
            assertTrue(e.describe(), e.leftUnits != 0 && Math.abs(e.leftVariables) >= 2);
            // Right units are not counted here, and at least one draw over the whole run must show
            // a negative term.
            negativeSeen |= e.leftVariables < 0 || e.leftUnits < 0 || e.rightVariables < 0;
        }
        assertTrue(negativeSeen);
    }

    @Test
    public void describeWritesCoefficientsAndConstantsWithTheirSigns() {
        assertEquals("3x + 2 = x + 6", new Equation(3, 2, 1, 6, 2).describe());
        // A zero term is left out, and a coefficient of 1 or -1 drops its digit. A side with no
        // terms is written as 0.
        assertEquals("-2x - 3 = 5", new Equation(-2, -3, 0, 5, -4).describe());
        assertEquals("-x = -x + 4", new Equation(-1, 0, -1, 4, 0).describe());
        assertEquals("0 = 2x - 4", new Equation(0, 0, 2, -4, 2).describe());
        assertEquals("x = 2", new Equation(1, 0, 0, 2, 2).describe());
    }

    @Test
    public void solvedFormIsXAloneOnOneSideAndANumberOnTheOther() {
        assertTrue(new Equation(1, 0, 0, 2, 2).isSolvedForm());
        // Equation(0, -3, 1, 0, -3) reads -3 = x, so x may stand alone on either side.
        assertTrue(new Equation(0, -3, 1, 0, -3).isSolvedForm());
        assertFalse(new Equation(2, 0, 0, 4, 2).isSolvedForm());
        assertFalse(new Equation(1, 1, 0, 3, 2).isSolvedForm());
        // x = x is not in solved form, because the other side must be a number.
        assertFalse(new Equation(1, 0, 1, 0, 0).isSolvedForm());
    }

    @Test
    public void loaderFindsTheProblemAndReturnsQuietlyWithoutIt() {
        // Passes as long as no exception escapes, whether the document has a problem element, only
        // a hint, or a different root.
        BalancedEquationLoader loader = new BalancedEquationLoader(new BalancedEquationApplet());
        loader.load(new StringReader("<balancedequation><problem/></balancedequation>"));
        loader.load(new StringReader("<balancedequation><hint/></balancedequation>"));
        loader.load(new StringReader("<lesson/>"));
    }
}
