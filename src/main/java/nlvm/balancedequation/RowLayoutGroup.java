package nlvm.balancedequation;

import matti.geom.Point;
import matti.geometry.Rect;
import matti.gui.Colors;
import matti.gui.Painter;
import matti.scene.Scene;

public class RowLayoutGroup extends BalloonHandler
{
	public void paintStack (Painter g)
	{
		g.setColor (Colors.BLACK);
		for (int i = 0; i < pieces.length; i++)
			if (pieces [i]!=null)
			{
				Rect b = pieces [i].getBoundingBox();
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
		// Only the first matching slot below slotCount is cleared; paintStack skips null slots.
		for (int i = 0; i < slotCount && removing; i++)
			if (pieces [i] == n)
			{
				pieces [i]= null;
				removing = false;
			}
	}	

	public void layoutSlots ()
	{
		// currentArea refers to the same Rect as homeArea, so the normalize call below also affects
		// currentArea.
		currentArea = homeArea;

		double scale = board.getScale ();
		homeArea.normalize ();

		double cx = currentArea.getLeft() + currentArea.getWidth () / 2;
		double current = cx - slotWidthUnits * scale / 2;
		double h = currentArea.getTop ();
		
		// two rows; within a row the cells alternate right and left of the centre
		int t = Math.max(1, slotCount/2);
		// At least 1, so i % t never divides by zero. Example, slotCount 6 (t 3): cells at c, c+w,
		// c-w, then row two restarts at c.
		for (int i =0; i < slotCount; i++)
		{
			// The first cell of the second row starts back at the centre column, giving two rows
			// of slotCount/2 and slotCount - slotCount/2 cells.
			if (i == t)
			{
				h += slotHeightUnits * scale;
				current  = cx - slotWidthUnits * scale / 2;
			}
			slotAreas [i] = new Rect (current, current + slotWidthUnits * scale, h, h + slotHeightUnits * scale);
			
			// The step counts from the row's first cell, so an odd second row of t+1 cells keeps
			// alternating.
			if (i % 2 == 0)
				current += (i % t + 1) * slotWidthUnits * scale;
			else
				current -= (i % t + 1) * slotWidthUnits * scale;
		}	
	}
	Point anchor;

	public RowLayoutGroup (Scene context, Rect region, int slotCount, int slotWidthUnits, int slotHeightUnits)	
	{
		super (context, region, slotCount, slotWidthUnits, slotHeightUnits);
	}
	
}
