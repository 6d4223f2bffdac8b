package nlvm.balancedequation;

import matti.board.Board;
import matti.gui.Painter;
import matti.gui.Picture;

public class UnitBalloon extends LabelledBox {
	public void draw(Painter g) {
		g.drawLabel(super.text, outline.inset(3));
	}
//-------------------------------------------------------------
	protected UnitBalloon(Board parent, Picture image, boolean shadows) {
		super(parent, image, shadows);
	}
//-------------------------------------------------------------
}
