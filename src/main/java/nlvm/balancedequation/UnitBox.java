/*
 * A Marker subclass whose element factory makes UnitBalloon pieces and passes the stackDown flag
 * on to them.
 */
package nlvm.balancedequation;

import matti.geometry.Rect;
import matti.gui.Picture;
import matti.scene.Scene;

public class UnitBox extends Marker
  {

/* creator method used by Marker */
    public UnitBalloon createElement(Scene board,
                                   Picture image, boolean stackDown)
      {
      return new UnitBalloon(board, image, stackDown);
      }

  public UnitBox( Scene container,
                  Rect rectangle, String label, boolean stackDown)
    {
    super( container, rectangle, label, stackDown);
    }
  }
