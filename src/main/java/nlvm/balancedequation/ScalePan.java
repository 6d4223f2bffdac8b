package nlvm.balancedequation;

import matti.geom.IntPoint;
import matti.geom.IntPolygon;
import matti.geom.Point;
import matti.geom.Polygon;
import matti.gui.Colors;
import matti.gui.Painter;
import matti.scene.Figure;
import matti.scene.Scene;

public class ScalePan extends Figure
  {
/* public methods */
  public void draw(Painter g)
      {
           final int EDGE_COUNT = 4;
           final int INSET_COUNT = 2;
           IntPolygon arc;
           IntPoint p[] = new IntPoint[EDGE_COUNT];
           IntPoint q[] = new IntPoint[ INSET_COUNT];
           final int BEVEL_STEPS = 8;

           // Draws the outline, then eight copies each shifted one pixel left and down. The last
           // copy ends 8 pixels left of and 8 below the first.
           g.setColor( Colors.SHADE );
           arc = getScene().toScreen( getOutline());
           q[0] = arc.getVertex(0);
           // remember two corners of the first copy of the outline
           p[0] = arc.getVertex(2);
           p[1] = arc.getVertex(3);
           g.setColor( Colors.OUTLINE );
           g.drawPolygon( arc);

           // draw and fill copies shifted one pixel left and down each step
           for( int i=0; i<BEVEL_STEPS; i++)
               {
               arc = arc.offset( new IntPoint( -1, 1));
               g.drawPolygon( arc);
               g.setColor( Colors.SHADE);
               g.fillPolygon( arc);
               }

           // fill and outline the last copy
           g.setColor( Colors.FILL );
           g.fillPolygon( arc);
           g.setColor( Colors.OUTLINE );
           g.drawPolygon( arc);
           q[1] = arc.getVertex(0);

           // Joins vertex 0 of the first and last copies to outline that edge of the slab.
           g.drawLine( q[0], q[1]);

           // fill the polygon joining the first and the last copy
           p[2] = arc.getVertex(3);
           p[3] = arc.getVertex(2);
           arc = new IntPolygon( p, EDGE_COUNT);
           g.setColor( Colors.FILL );
           g.fillPolygon( arc);
           g.setColor( Colors.OUTLINE );
           g.drawPolygon( arc);

           } // end draw

    public double getTravelled()
      {
      return travelled;
      }

    public void moveBy( double x)
      {
      shift( getCenter(), x);
      }

    public void shift( Point p, double x)
      {
      super.shift( p, x);
      // travelled sums every shift, including those made through moveBy.
      travelled += x;
      }

/* protected methods */

    /** Build the outline of the pan from its width and the unit size. */
    protected void buildOutline()
      {
      // Example: width 200 and unit 10 give a 100 by 50 rectangle, with vertex 0 at (0, 50).
      double unit = getScene().getUnitSize();
      Point[] vertex = new Point[4];
      vertex[0] = new Point( 0,     5 * unit);
      vertex[1] = new Point( 0,     0);
      vertex[2] = new Point( width - 10 * unit, 0);
      vertex[3] = new Point( width - 10 * unit, 5 * unit);
      super.outline = new Polygon( vertex);
      }

/* public constructor */

    public ScalePan(Scene board, int initialWidth)
      {
      super( board);
      width = initialWidth;
      buildOutline();
      }

/* private instance variables */

    int width;    // needed for building the outline to draw
    private double travelled = 0;

  }
