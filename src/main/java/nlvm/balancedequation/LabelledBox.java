package nlvm.balancedequation;

import matti.a.Figure;
import matti.a.Scene;
import matti.d.Box;
import matti.d.Point;
import matti.d.Polygon;
import matti.gui.Label;
import matti.gui.ScaledView;

/**
 * A figure sized from its label, which may belong to one BalloonHandler parent.
 */
public abstract class LabelledBox extends Figure
{

	public BalloonHandler getParent ()
	{
		return parent;
	}
	
	public Box getBoundingBox ()
	{
		Point center = getPosition ();
		// The box is centred on the position and uses separate x and y scales. The outline uses a
		// single scale measured from its corner, so the two can differ.
		double wth = ((ScaledView)getScene ()).getScaleX() * text.getWidth();
		double hth = ((ScaledView) getScene ()).getScaleY() * text.getHeight();
		Box box = new Box (center.x - wth/2, center.x + wth/2, center.y - hth/2, center.y + hth/2);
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
	
	Label text;


	
	protected LabelledBox (Scene context, Label text, boolean selected)
	{
		super (context);
		
		this.text = text;
		this.selected = selected;
		
		// The label size is read once, so the outline does not follow later changes to the label.
		int w = text.getWidth();
		int h = text.getHeight();
		
		double scale = ((ScaledView) context).getScale ();
			
		// Corners go clockwise from the origin; TextElement draws its text at index 3, the (0, h)
		// corner.
		Point[] orientations = 
		new Point[4];
		orientations [0] = new Point(0,0);
		orientations [1] = new Point(w * scale,0);
		orientations [2] = new Point(w * scale, h * scale);
		orientations [3] = new Point(0, h * scale);
	
		super.outline = new Polygon (orientations, 4);
	}

}
