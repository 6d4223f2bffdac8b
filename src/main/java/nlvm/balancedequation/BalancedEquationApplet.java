package nlvm.balancedequation;

import matti.gui.Colors;
import matti.gui.MApplet;
import matti.util.Timer;
import matti.util.TimerListener;

public class BalancedEquationApplet extends MApplet implements TimerListener {
	public final static int GRID_COLUMNS = 10;
	public final static int GRID_ROWS = 10;

	boolean problemStarted;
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
		String usen = getParameter("use-negatives");
		if ((usen != null) 
		  && (usen.equalsIgnoreCase("yes") || usen.equalsIgnoreCase("true")))  {
			useNegatives = true;
		} else {
			useNegatives = false;
		}
		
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
		if( (event == timer) && view.canSubmit()) {
			timer.stop();
		} 
	}
//-----------------------------------------------------------------------
	public void startTimer() {
		timer = createTimer(this, 100);
		view.reset();
	}
//-----------------------------------------------------------------------
	public BalancedEquationApplet() {
		setAppletColor(Colors.APPLET_BACKGROUND);
	}
//-----------------------------------------------------------------------
}
