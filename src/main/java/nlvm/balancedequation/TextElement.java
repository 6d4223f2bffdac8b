package nlvm.balancedequation;

import java.awt.Font;

import matti.gui.Painter;
import matti.gui.Picture;
import matti.scene.Scene;

public class TextElement extends LabelledBox
{

	public void draw (Painter g)
	{
		// text is placed at the fourth corner of the outline
		g.drawText (super.text, outline.getPoint(3));
	}

	/**
	 * Protected, so instances are made through ElementFactory.createElement.
	 */
	protected TextElement (Scene context, Picture image, boolean selected)
	{
		super (context, image, selected);
	}
	Font font = new Font ("Helvetica", Font.BOLD, 16);
}
