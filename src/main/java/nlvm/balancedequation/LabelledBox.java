/*
 * Base figure for a rectangle sized to a picture. The constructor builds a scaled outline from the
 * picture's size, and getBoundingBox recomputes a box centred on the figure's position. The
 * selected flag and the BalloonHandler parent are plain state that callers set.
 */
package nlvm.balancedequation;

import matti.geom.Point;
import matti.geom.Polygon;
import matti.geometry.Rect;
import matti.gui.Picture;
import matti.scene.Figure;
import matti.scene.Scene;

public abstract class LabelledBox extends Figure
{

	public BalloonHandler getParent ()
	{
		return parent;
	}
	
	public Rect getBoundingBox ()
	{
		// The box is centred on the position and scaled by the scene's X and Y scales; a 40 by 20
		// picture at scale 1 spans x-20 to x+20.
		Point center = getPosition ();
		double wth = getScene ().getScaleX() * text.getWidth();
		double hth = getScene ().getScaleY() * text.getHeight();
		Rect box = new Rect (center.x - wth/2, center.x + wth/2, center.y - hth/2, center.y + hth/2);
		return box;
	}
	
	public boolean isSelected ()
	{
		return selected;
	}
	
	public void setSelected ( boolean select )
	{
		this.selected = select;
	}
	
	public void setParent (BalloonHandler p)
	{
		this.parent = p;
	}
	
	BalloonHandler parent = null;
	boolean selected = false;
	
	Picture text;


	
	protected LabelledBox (Scene context, Picture text, boolean selected)
	{
		super (context);
		
		this.text = text;
		this.selected = selected;
		
		int w = text.getWidth();
		int h = text.getHeight();
		
		double scale = context.getScale ();
			
		// Corners run in order from the origin, so corner 3 is (0, h*scale), the point where
		// TextElement draws its text.
		Point[] corners = 
		new Point[4];
		corners [0] = new Point(0,0);
		corners [1] = new Point(w * scale,0);
		corners [2] = new Point(w * scale, h * scale);
		corners [3] = new Point(0, h * scale);
	
		super.outline = new Polygon (corners, 4);
	}

}
