/*
 * Models the balance scale as two trays and two balloon rows (pans) around a beam drawn from one
 * of five step images. Pieces are added through the drop and attach methods, which split left and
 * right either by the horizontal center of the bounds or by a flag. settle and settleBalance
 * compare each side's tray weight minus its pan weight and move currentStep one step per call
 * through tilt, which also shifts every group and both pan anchors so the pieces follow the beam.
 * The constructor runs layoutTrays first because the four groups are created there.
 */
package nlvm.balancedequation;

import matti.geom.Point;
import matti.geometry.Rect;
import matti.gui.Painter;
import matti.gui.Picture;
import matti.scene.Scene;

public class Beam {

	private double height, width;
	private Scene board;
	private Rect bounds;

	private int stepCount = 5; // # steps bw extremes
	/**
	 * One picture per beam step, so the array length must match stepCount; index 0 is reached by
	 * tilting down, index stepCount-1 by tilting up.
	 */
	private Picture images[] = new Picture[stepCount];
	private int centerStep = 2; // where the beam is just steady
	private int currentStep = 0;

	public BalloonHandler leftTray, rightTray;
	public RowLayoutGroup leftPan, rightPan;

	private int traySlots, panSlots, trayHeight, trayWidth, panHeight, panWidth;
	private int animSteps;
	private boolean animating, done, dragging;

	private final int trayTop = 20;
	private final int panTop = 15;
	/**
	 * Unscaled vertical offset from the top of the bounds to the top of both trays.
	 */
	private final int beamY = 83;

//-Public Methods---------------------------------------------------------------
//-Drop and Can-------------------------------------------------------------------
	public boolean canDropAt(LabelledBox b, Point where) {
		// Despite the name, this adds b to a pan: points left of the bounds center go to the left
		// pan, and points at or right of the center go to the right pan. The result is whatever
		// addPiece reports.
		boolean can = false;
		
		if( where.x < bounds.getCenter().x) {
			can = leftPan.addPiece(b);
		} else {
			can = rightPan.addPiece(b);
		}
		
		return can;		
	}
	public boolean attachBalloon(LabelledBox b, boolean onLeft) {
		boolean can = false;
		
		if( onLeft) {
			can = leftPan.addPiece(b);
		} else {
			can = rightPan.addPiece(b);
		}
		
		return can;		
	}
	/**
	 * Same left/right split as canDropAt, but the piece goes into a tray instead of a pan.
	 */
	public boolean dropAt(LabelledBox b, Point where) {
		boolean rv = false;
		
		if( where.x < bounds.getCenter().x) {
			rv = leftTray.addPiece(b);
		} else {
			rv = rightTray.addPiece(b);
		}
		
		return rv;		
	}
	public boolean attachBlock(LabelledBox b, boolean onLeft) {
		boolean rv = false;
		
		if( onLeft) {
			rv = leftTray.addPiece(b);
		} else {
			rv = rightTray.addPiece(b);
		}
		
		return rv;		
	}
//------------------------------------------------------------------------
	public boolean settle() { // returns true iff animation is done 
		boolean rv = false;
		
		int ltw = leftTray.getTotalWeight(),
				lpw = leftPan.getTotalWeight(),
				rtw = rightTray.getTotalWeight(),
				rpw = rightPan.getTotalWeight();
		int ldiff = ltw-lpw,
			  rdiff = rtw-rpw;
		
		if( ldiff == rdiff) {
			if( currentStep == centerStep) 
				rv = true;
			else if ( currentStep > centerStep)
				tilt(true);
			else 
				tilt(false);
		} else if( ( rdiff > ldiff)) {
				if(currentStep == (stepCount-1)) 
					rv = true;
				else
					tilt(false);
		} else if( ( ldiff > rdiff)) {
					if(currentStep == 0) 
						rv = true;
					else 
						tilt(true);
		}
		
		board.redraw();
		
		return rv;
	}
//------------------------------------------------------------------------
	public boolean contains(Point point) {
		/* _ The area is slightly larger than the bounds */
		return bounds.expand(6d, 0d).contains(point);
	}
//------------------------------------------------------------------------
	public void paint(Painter g) {
		// paint each to the side
		leftTray.paintStack(g);
		rightTray.paintStack(g);

		leftPan.paintStack(g);
		rightPan.paintStack(g);
		
		// paint the beam image

		double scale = board.getScale();
		if( images[currentStep] != null) {
			int w, h;
			
			h = images[currentStep].getHeight();
			w = images[currentStep].getWidth();
			
			// Draws the beam last so it sits over the stacks; it is centered on the bounds, with
			// integer-halved image width, and a step whose picture is null is skipped.
			g.drawPicture( images[currentStep], new Point( bounds.getCenter().x - ((w / 2 ) * scale), bounds.getMinY() + (h * scale)));
		}
		
	}
//------------------------------------------------------------------------
	public Rect getBounds() {
		return bounds;
	}
//------------------------------------------------------------------------
	public LabelledBox[] getBalloons(boolean whichSide) {
		LabelledBox[] rv;
		
		if( whichSide) 
			rv = leftPan.getPieces();
		else 
			rv = rightPan.getPieces();
		
		return rv;
	}
//------------------------------------------------------------------------
	public LabelledBox[] getPieces(boolean whichSide) {
		LabelledBox[] rv;
		
		if( whichSide) 
			rv = leftTray.getPieces();
		else 
			rv = rightTray.getPieces();
		
		return rv;
	}
//------------------------------------------------------------------------
	public void layoutTrays() {
		/* _ compute the positions of the sub elements (trays and hangpoints)
		 * _ hang each element in place
		 */
		double scale = board.getScale();
		// All sizes are unscaled and multiplied by the scene scale. The tray height term
		// trayHeight*3*traySlots/4 uses integer division; for example, trayHeight 20 and traySlots
		// 10 give 150.
		Rect leftTrayRect, rightTrayRect, leftHangRect, rightHangRect;

		// The left tray starts 225 left of center and is trayWidth wide, while the right tray ends
		// 230 right of center. Both run from beamY down to the tray height term.
		leftTrayRect = new Rect(
			bounds.getCenter().x - (225 * scale), 
			bounds.getCenter().x - (225 * scale) + (trayWidth * scale),
			bounds.getMinY() + (beamY * scale), 
			bounds.getMinY() + ( (trayHeight * 3 * traySlots / 4) * scale)
		);
		// The pan is panWidth*panSlots/2 wide, centered under its tray, starting at the tray's
		// bottom edge and 2*panHeight tall; for example, panWidth 30 and panSlots 10 give a width
		// of 150 that starts 75 left of the tray center at scale 1.
		leftHangRect = new Rect(
			leftTrayRect.getCenter().x - ((panWidth*panSlots/2) * scale) / 2,
			leftTrayRect.getCenter().x - ((panWidth*panSlots/2) * scale) / 2 + 
				(((panWidth*panSlots/2) * scale)),
			bounds.getMinY() + ( (trayHeight * 3 * traySlots / 4) * scale),
			bounds.getMinY() + ( (trayHeight * 3 * traySlots / 4) * scale) +
				(2 * (panHeight)*scale)
		);
		rightTrayRect = new Rect(
			bounds.getCenter().x + (230 * scale) - (trayWidth * scale),
			bounds.getCenter().x + (230 * scale),
			bounds.getMinY() + (beamY * scale),
			bounds.getMinY() + ( (trayHeight * 3 * traySlots / 4) * scale)
		);
		rightHangRect = new Rect(
			rightTrayRect.getCenter().x - ((panWidth*panSlots/2) * scale) / 2,
			rightTrayRect.getCenter().x - ((panWidth * panSlots/2) * scale) / 2 + (((panWidth*panSlots/2) * scale)),
			bounds.getMinY() + ( (trayHeight * 3 * traySlots / 4) * scale),
			bounds.getMinY() + ( (trayHeight * 3 * traySlots / 4) * scale) + ( 2 * (panHeight)*scale)
		);

		try {
			if( images[currentStep] != null)
				images[currentStep].getHeight();

			// The rectangles are used only when a group is first created; later calls re-lay the
			// existing slots in place, and only the anchors take the new tray positions.
			if( leftTray == null) {
				leftTray = new BalloonHandler( board, leftTrayRect, traySlots, trayWidth, trayHeight);
			} else 
				leftTray.layoutSlots();
			
			if( leftPan == null)
				leftPan = new RowLayoutGroup( board, leftHangRect, panSlots, panWidth, panHeight);
			else 
				leftPan.layoutSlots();
			// establish binding				
			leftPan.setAnchor(new Point( leftTrayRect.getCenter().x, leftTrayRect.getMinY()));

			if( rightTray == null)
				rightTray = new BalloonHandler(board, rightTrayRect, traySlots, trayWidth, trayHeight);
			else 
				rightTray.layoutSlots();
			
			if( rightPan == null)
				rightPan = new RowLayoutGroup( board, rightHangRect, panSlots, panWidth, panHeight);
			else 
				rightPan.layoutSlots();
			// establish binding				
			rightPan.setAnchor(new Point( rightTrayRect.getCenter().x, rightTrayRect.getMinY()));
		} catch(Exception ex) {
			System.out.println("Exception while initing trays: " + ex.toString());
		}
	}
//------------------------------------------------------------------------
	public boolean isDone() {
		return done;
	}
//------------------------------------------------------------------------
	public void releaseBalloon(String type, boolean onLeft) {
		// type "constant" removes the last UnitBalloon in the chosen pan, and any other type
		// removes the last TextElement. At most one piece goes, and none if nothing matches. type
		// must not be null.
		LabelledBox p[] = null;
		// This local done only stops the scan; it hides the field of the same name, which stays
		// unchanged.
		boolean done = false;
		RowLayoutGroup fromPan = null;

		if( onLeft) {
			p = this.leftPan.getPieces();
			fromPan = this.leftPan;
		} else {
			p = this.rightPan.getPieces();
			fromPan = this.rightPan;
		}
		if(type.equals("constant")) {
			for( int x = p.length -1; (x >= 0) && !done; x--) {
				if( p[x] instanceof UnitBalloon) {
					LabelledBox dp = p[x]; 
					fromPan.removePiece(dp);
					board.removeElement(dp);
					done = true;
				}
			}
		} else {
			for( int x = p.length -1; (x >= 0) && !done; x--) {
				if( p[x] instanceof TextElement) {
					LabelledBox dp = p[x]; 
					fromPan.removePiece(dp);
					board.removeElement(dp);
					done = true;
				}
			}
		}
		
	}
//------------------------------------------------------------------------
	public void releaseBlock(String type, boolean onLeft) 
	{ // moves the last matching piece from the tray back to the board
		LabelledBox p[] = null;
		boolean done = false;
		// Works like releaseBalloon on the chosen tray, and removes the piece from the scene as
		// well as from the tray.
		BalloonHandler fromTray = null;

		if( onLeft) {
			p = this.leftTray.getPieces();
			fromTray = this.leftTray;
		} else {
			p = this.rightTray.getPieces();
			fromTray = this.rightTray;
		}
		if(type.equals("constant")) {
			for( int x = p.length -1; (x >= 0) && !done; x--) {
				if( p[x] instanceof UnitBalloon) {
					LabelledBox dp = p[x]; 
					fromTray.removePiece(dp);
					board.removeElement(dp);
					done = true;
				}
			}
		} else {
			for( int x = p.length -1; (x >= 0) && !done; x--) {
				if( p[x] instanceof TextElement) {
					LabelledBox dp = p[x]; 
					fromTray.removePiece(dp);
					board.removeElement(dp);
					done = true;
				}
			}
		}
		
	}
//------------------------------------------------------------------------
	public void compact(boolean redraw) 
	{ // closes the empty slots that RowLayoutGroup.removeElement leaves in both balloon rows
		RowLayoutGroup pans[] = { leftPan, rightPan };

		for( int s = 0; s < pans.length; s++) {
			// Packs the non-null pieces to the front of the array getPieces returned and
			// re-centers each one on its new slot. Example: [A, null, B] keeps A on slot 0 and
			// moves B to slot 1.
			LabelledBox p[] = pans[s].getPieces();
			int free = 0;
			for( int x = 0; x < p.length; x++) {
				LabelledBox obj = p[x];
				if( obj != null) {
					// Clearing before storing matters when x equals free; in the reverse order the
					// piece would be erased from its own slot.
					p[x] = null;
					p[free] = obj;
					obj.setCenter( pans[s].slotAreas[free++].getCenter());
				}
			}
		}
		if( redraw)
			board.redraw();
	}
//------------------------------------------------------------------------
	public void returnAllPieces() {
		// The step is reset without calling tilt, so groups are not translated back; the
		// layoutTrays call at the end re-lays their slots.
		currentStep = centerStep;
		done = true;
		LabelledBox p[];
		
		p = this.leftTray.getPieces();
		// Each loop repeats while slot 0 of the array fetched before it still holds a piece, so it
		// ends only once removal leaves that slot empty.
		do {
			LabelledBox obj = p[0];
			if( obj != null) {
				leftTray.removePiece(obj);
				board.removeElement(obj);
			}
		} while( p[0] != null);
		
		p = this.leftPan.getPieces();
		do {
			LabelledBox obj = p[0];
			if( obj != null) {
				leftPan.removePiece(obj);
				board.removeElement(obj);
			}
		} while( p[0] != null);
		
		p = this.rightTray.getPieces();
		do {
			LabelledBox obj = p[0];
			if( obj != null) {
				rightTray.removePiece(obj);
				board.removeElement(obj);
			}
		} while( p[0] != null);

		p = this.rightPan.getPieces();
		do {
			LabelledBox obj = p[0];
			if( obj != null) {
				rightPan.removePiece(obj);
				board.removeElement(obj);
			}
		} while( p[0] != null);
		
		layoutTrays();
	}
//------------------------------------------------------------------------
	public void beginBalancing() {
		animSteps = 5;
		animating = true;
	}
//------------------------------------------------------------------------
	public void shiftBy(int steps) {
		// The same steps value is passed to all four groups.
		leftTray.setStackedPieceWeight(steps);
		leftPan.setStackedPieceWeight(steps);
		rightTray.setStackedPieceWeight(steps);
		rightPan.setStackedPieceWeight(steps);
	}
//------------------------------------------------------------------------
	public void settleBalance() {
		// Unlike settle, this takes at most one step and reports nothing: toward the heavier side,
		// or back toward centerStep when the sides are equal. It also clears done and animating.
		animSteps = 3;
		animating = false;
		done = false;

		int ltw = leftTray.getTotalWeight(),
			  lpw = leftPan.getTotalWeight(),
			  rtw = rightTray.getTotalWeight(),
			  rpw = rightPan.getTotalWeight();
		int ldiff = ltw-lpw,
			  rdiff = rtw-rpw;
		
		if( ldiff < rdiff) {
			tilt(false);
		} else if( rdiff < ldiff) {
			tilt(true);
		} else if( currentStep < centerStep) {
			tilt(false);
		} else if( currentStep > centerStep) {
			tilt(true);
		}
		board.redraw();
	}
//------------------------------------------------------------------------
	public void tilt(boolean down) {
		/* - if tilt down and not at down most, then move down one 
		 * - if tilt up and not at up most, then move up one
		 */
		Point unit = new Point( 0d, 2.6d);
		
		
		if( down && (currentStep > 0)) {
			currentStep--;
			// shift down balls
			leftTray.translate(unit.x, -unit.y);
			// shift down beam balls and beam
			leftPan.translate(unit.x, -unit.y);
			// shift down beam anchor
			leftPan.setAnchor(leftPan.getAnchor().offset(unit.x, -unit.y));
			// right
			rightTray.translate(unit.x, unit.y);
			rightPan.translate(unit.x, unit.y);
			rightPan.setAnchor(rightPan.getAnchor().offset(unit.x, unit.y));
		} else if(( !down) && (currentStep < (stepCount-1))) {
			currentStep++;
			// shift up and vice versa
			// shift down balls
			leftTray.translate(unit.x, unit.y);
			// shift down beam balls and beam
			leftPan.translate(unit.x, unit.y);
			// shift down beam anchor
			leftPan.setAnchor(leftPan.getAnchor().offset(unit.x, unit.y));
			// right
			rightTray.translate(unit.x, -unit.y);
			rightPan.translate(unit.x, -unit.y);
			rightPan.setAnchor(rightPan.getAnchor().offset(unit.x, -unit.y));
		}
	
		return;
	}
//------------------------------------------------------------------------//
//-Meta-Public Methods----------------------------------------------------------
	public Beam(Scene board, Rect bounds, int traySlots, int trayWidth, int trayHeight, int panSlots, int panWidth, int panHeight) {
		this.traySlots = traySlots;
		this.trayWidth = trayWidth;
		this.trayHeight = trayHeight;
		this.panSlots = panSlots;
		this.panWidth = panWidth;
		this.panHeight = panHeight;

		/* _ set bounds */
		this.bounds = new Rect(bounds);

		/* _ determine characteristics */
		width = this.bounds.getMaxX() - this.bounds.getMinX();
		height = this.bounds.getMaxY() - this.bounds.getMinY();

		/* _ load images */
		this.board = board;

		// Pictures are loaded in step order from 0 to 4, so their index matches currentStep.
		images[0] = board.loadPicture("BalAnim_L2.gif");
		images[1] = board.loadPicture("BalAnim_L1.gif");
		images[2] = board.loadPicture("BalAnim_N.gif");
		images[3] = board.loadPicture("BalAnim_R1.gif");
		images[4] = board.loadPicture("BalAnim_R2.gif");

		// The step is set before layoutTrays because layoutTrays reads images[currentStep].
		currentStep = centerStep;

		layoutTrays();

		animating = false;
		done = true;
		dragging = false;
	}
//------------------------------------------------------------------------
}
