/*
 * Draws a label picture, created once by the scene in the constructor, at the bottom-left corner
 * of a fixed rectangle, and tests points for hits against that same rectangle.
 */
package nlvm.balancedequation;

import matti.geom.Point;
import matti.geometry.Rect;
import matti.gui.Painter;
import matti.gui.Picture;
import matti.scene.Scene;

public class Marker
{
	public boolean contains (Point p)
	{
		return bounds.contains (p);
	}
	
	public void draw (Painter g)
	{
		g.drawText (label, bounds.getBottomLeft());
	
	}

	boolean highlighted;

	Picture label;
	Rect bounds;
	
	public Marker (Scene labelSource, Rect bounds, String text, boolean highlight)
	{
		label = labelSource.createLabel(text);
		
		this.bounds = bounds;
		this.highlighted = highlight;
	}
}
