package nlvm.balancedequation;

import matti.a.Scene;
import matti.d.Box;
import matti.d.Point;
import matti.gui.Colors;
import matti.gui.Painter;
import matti.gui.ScaledView;

public class RowLayoutGroup extends BalloonHandler
{
	public void drawElements (Painter g)
	{
		g.setColor (Colors.BLACK);
		for (int i = 0; i < elements.length; i++)
			if (elements [i]!=null)
			{
				Box b = elements [i].getBoundingBox();
				// Draws a line from the top centre of each element to the anchor.
				g.drawLine (new Point (b.getLeft() + b.getWidth() / 2, b.getTop()), new Point (anchor.x, anchor.y));
			}
	}
	
	public Point getAnchor ()
	{
		return anchor;
	}

	public void setAnchor (Point anchor)
	{
		this.anchor = anchor;
	}

	public void removeElement (LabelledBox n)
	{
		boolean removing = true;
		// Only the first matching slot below count is cleared; drawElements skips null slots.
		for (int i = 0; i < count && removing; i++)
			if (elements [i] == n)
			{
				elements [i]= null;
				removing = false;
			}
	}	

	public void arrangeElements ()
	{
		// source refers to the same Box as area, so the normalize call below also affects source.
		source = area;

		double scale = ((ScaledView) context).getScale ();
		area.normalize ();

		double cx = source.getLeft() + source.getWidth () / 2;
		double current = cx - cellWidth * scale / 2;
		double h = source.getTop ();
		
		// two rows; within a row the cells alternate right and left of the centre
		int t = count/2;
		// Needs count of at least 2, or (i+1) % t divides by zero. Example, count 6 (t 3): cells
		// at c, c+w, c-w, then row two restarts at c.
		for (int i =0; i < count; i++)
		{
			// The first cell of the second row starts back at the centre column, giving two rows
			// of count/2 and count - count/2 cells.
			if (i == t)
			{
				h += cellHeight * scale;
				current  = cx - cellWidth * scale / 2;
			}
			boxes [i] = new Box (current, current + cellWidth * scale, h, h + cellHeight * scale);
			
			if (i % 2 == 0)
				current += (i+1) % t * cellWidth * scale;
			else
				current -= (i+1) % t * cellWidth * scale;
		}	
	}
	Point anchor;

	public RowLayoutGroup (Scene context, Box a, int n, int w, int h)	
	{
		super (context, a, n, w, h);
	}
	
}
