/*
 * Runs the balanced-equation activity: initialize reads the use-negatives parameter and picks the
 * screen, then begin calls startProblem, which generates an Equation and hands it to that screen.
 * A timer started through startTimer stops itself once the screen reports it can submit.
 */
package nlvm.balancedequation;

import matti.gui.Colors;
import matti.gui.MApplet;
import matti.util.Timer;
import matti.util.TimerListener;

public class BalancedEquationApplet extends MApplet implements TimerListener {
	public final static int MAX_PIECES = 10;
	public final static int PIECES_PER_ROW = 10;
	public final static int maxPieces = MAX_PIECES;
	public final static int maxBalloons = PIECES_PER_ROW;

	boolean problemStarted;
	boolean draggable;
	Equation problem = null;
	EquationBuilder view;
	Timer timer;

	boolean useNegatives = true;
//-----------------------------------------------------------------------
	public void startProblem() {
		problemStarted = true;
		problem = Equation.generate(useNegatives);
		view.setEquation(problem);
	}
//-----------------------------------------------------------------------
	protected void initialize() {
		// Only "yes" or "true", in any letter case, turns negatives on; a missing or any other
		// value turns them off.
		String usen = getParameter("use-negatives");
		if ((usen != null) 
		  && (usen.equalsIgnoreCase("yes") || usen.equalsIgnoreCase("true")))  {
			useNegatives = true;
		} else {
			useNegatives = false;
		}
		
		// With negatives the BalancedEquationScreen is used, otherwise the plain EquationBuilder;
		// either one is then inset by 2 on every side of the applet.
		if (useNegatives) {
			view = new BalancedEquationScreen(this);
		} else {
			view = new EquationBuilder(this);
		}
		view.setArea(2, 2, getWidth()-4, getHeight()-4);
	}
//-----------------------------------------------------------------------
	protected void begin() {
		startProblem();
	}
//-----------------------------------------------------------------------
	public void timerFired(Timer event) {
		// Events from any timer other than the current one are ignored, and the current one keeps
		// firing until the view can submit.
		if( (event == timer) && view.canSubmit()) {
			timer.stop();
		} 
	}
//-----------------------------------------------------------------------
	public void startTimer() {
		// Each call creates a new timer and replaces the reference, so timerFired only reacts to
		// the newest one.
		timer = createTimer(this, 100);
		view.reset();
	}
//-----------------------------------------------------------------------
	public BalancedEquationApplet() {
		setAppletColor(Colors.APPLET_BACKGROUND);
	}
//-----------------------------------------------------------------------
}
