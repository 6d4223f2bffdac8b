package nlvm.balancedequation;

import matti.d.Box;
import matti.d.Point;
import matti.gui.Label;
import matti.gui.LabelFactory;
import matti.gui.Painter;

public class Marker
{
	public boolean containsPoint (Point p)
	{
		return bounds.contains (p);
	}
	
	public void drawLabel (Painter g)
	{
		// The label's baseline sits at the bottom-left corner of the bounds.
		g.drawText (label, bounds.getBottomLeft());
	
	}

	boolean highlighted;

	Label label;
	Box bounds;
	
	/**
	 * The label is created once from the text here; bounds is stored as given.
	 */
	public Marker (LabelFactory labelSource, Box bounds, String text, boolean highlight)
	{
		label = labelSource.createLabel(text);
		
		this.bounds = bounds;
		this.highlighted = highlight;
	}
}
