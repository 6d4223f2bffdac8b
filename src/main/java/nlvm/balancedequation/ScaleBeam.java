/*
 * Draws a scale beam with a pseudo-3D look. The constructor sets an eight-point outline: a long
 * thin bar with a post standing on its middle, in units multiplied by the scene scale. draw
 * converts the transformed outline to screen points and stacks nine offset copies to give it
 * depth. It then fills the faces that join the first and last copies at the right end and at the
 * post.
 */
package nlvm.balancedequation;

import matti.geom.IntPoint;
import matti.geom.IntPolygon;
import matti.geom.Point;
import matti.geom.Polygon;
import matti.gui.Colors;
import matti.gui.Painter;
import matti.scene.Figure;
import matti.scene.Scene;

public class ScaleBeam extends Figure 
{
	public void draw (Painter g)
	{
		IntPoint[] zpts = new IntPoint[4];
		IntPoint[] lpts = new IntPoint[2];
		IntPoint [] rpts = new IntPoint[4];
		
		IntPolygon poly = getScene ().toScreen (getTransformedOutline ());
		IntPolygon polyv;
		
		// Vertices 0, 4, 5, 6 and 7 are read before the extrusion loop replaces poly with shifted
		// copies.
		lpts [0] = poly.getPoint (0);
		zpts [0] = poly.getPoint (6);
		zpts [1] = poly.getPoint (7);
		rpts [0] = poly.getPoint (4);
		rpts [1] = poly.getPoint (5);
		
		
		g.setColor (Colors.BLACK);
		g.drawPolygon (poly);
		
		// extrude the beam diagonally to give it depth
		g.setColor (Colors.GRAY);
		// Each pass shifts by (-1,1), so after nine passes poly sits at (-9,9) from the original.
		for (int i = 0; i < 9; i++)
		{
			poly = poly.translate (new IntPoint (-1,1));
			g.drawPolygon (poly);
			g.fillPolygon (poly);
		}
		g.setColor (Colors.LIGHT_GRAY);
		g.fillPolygon (poly);
		
		g.setColor (Colors.BLACK);
		g.drawPolygon (poly);
	
		lpts [1] = poly.getPoint (0);
		g.drawScreenLine(lpts [0],lpts [1]);
	
		zpts [2] = poly.getPoint (7);
		zpts [3] = poly.getPoint (6);
	
		// The shifted points are added in reverse order (7, 6), so the four-sided face runs around
		// its edge instead of crossing itself.
		polyv = new IntPolygon (zpts,4);

		g.setColor (Colors.LIGHT_GRAY);
		g.fillPolygon (polyv);
		
		g.setColor (Colors.BLACK);
		g.drawPolygon (polyv);
	
		rpts [2] = poly.getPoint (5);
		rpts [3] = poly.getPoint (4);
		
		
		// rpts[1] takes the shifted y: for vertex 5 at screen (x, y), it becomes (x, y+9), level
		// with (x-9, y+9).
		rpts [1].y = rpts [2].y;
		poly = new IntPolygon (rpts,4);
		
		g.setColor (Colors.LIGHT_GRAY);
		g.fillPolygon (poly);
		
		g.setColor (Colors.BLACK);
		g.drawPolygon (poly);
		
	}

	public ScaleBeam (Scene context)
	{
		super (context);
		
		double scale = context.getScale ();
		
		Point[] circumference = new Point[8];
		circumference [0] = new Point (0,18 * scale);
		
		circumference [1] = new Point (0,16 * scale);		
		circumference [2] = new Point (17 * scale,16 * scale);
	
		circumference [3] = new Point (17 * scale,0);
		circumference [4] = new Point (27 * scale,0);
		circumference [5] = new Point (27 * scale,16 * scale);		
		circumference [6] = new Point (45 * scale,16 * scale);
		circumference [7] = new Point (45 * scale,18 * scale);
	
		super.outline = new Polygon (circumference);
	}
}
