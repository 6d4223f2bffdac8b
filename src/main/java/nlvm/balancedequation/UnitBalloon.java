/*
 * A unit balloon that draws its label text inset by 3 inside its outline.
 */
package nlvm.balancedequation;

import matti.gui.Painter;
import matti.gui.Picture;
import matti.scene.Scene;

public class UnitBalloon extends LabelledBox {
	public void draw(Painter g) {
		g.drawLabel(super.text, outline.inset(3));
	}
//-------------------------------------------------------------
	protected UnitBalloon(Scene parent, Picture image, boolean shadows) {
		super(parent, image, shadows);
	}
//-------------------------------------------------------------
}
