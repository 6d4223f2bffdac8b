package nlvm.balancedequation;

import matti.geom.Rect;
import matti.gui.Component;
import matti.gui.Region;
import matti.scene.Scene;

/**
 * A Marker whose pieces are UnitBalloons, which BalloonHandler counts with weight 1.
 */
public class UnitBox extends Marker
  {

/* creator method used by Marker */
    public UnitBalloon createPiece(Scene board,
                                   Region omega, boolean stackDown)
      {
      return new UnitBalloon(board, omega, stackDown);
      }

  public UnitBox( Component container,
                  Rect rectangle, String label, boolean stackDown)
    {
    super( container, rectangle, label, stackDown);
    }
  }
