package nlvm.balancedequation;

import matti.geom.Point;
import matti.geometry.Rect;
import matti.gui.Painter;
import matti.scene.Scene;

/**
 * Holds up to slotCount pieces in fixed slots, packed from slot 0 with no gaps, so scans may stop
 * at the first empty slot.
 */
public class BalloonHandler
  {
/* public methods */
  public LabelledBox[] getPieces()
    {
    return pieces;
    }
  /**
   * A UnitBalloon weighs 1. Any other piece weighs stackedPieceWeight, which is 0 until
   * setStackedPieceWeight is called.
   */
  public int getTotalWeight()
    {
    int totalWeight = 0;
    for( int i=0; i<slotCount; i++)
      {
      if( pieces[i] == null)
        {
        continue;
        }
      if( pieces[i] instanceof UnitBalloon)
        {
        ++totalWeight;
        }
      else
        {
        totalWeight += stackedPieceWeight;
        }
      }
    return totalWeight;
    }
  /**
   * Puts the piece in the first free slot and centres it there. Returns false, leaving the piece
   * untouched, when every slot is full.
   */
  public boolean addPiece(LabelledBox newPiece)
    {
    int i=0;   // to iterate through slots
    boolean added = true;  // stays true until a free slot is found
    while (i < slotCount && added)
      {
      if (pieces[i] == null)
        {
        pieces[i] = newPiece;
        newPiece.setCenter( slotAreas[i].getCenter());
        newPiece.setParent( this);
        added = false;  // we're done with the loop
        }
      ++i;
      }   // end loop iterating through slots
    return ! added;
    }

  public boolean isEmpty()
    {
    boolean empty = true;
    for(int i=0; i<slotCount; i++)
      {
      if(pieces[i] != null)
        empty = false;
      }
    return empty;
    }

  /** Number of unit balloons in the stack. */
  public int getUnitCount()
    {
    int ans = 0;
    for( int i=0; i<slotCount; i++)
      {
      if( pieces[i] == null ||
          !(pieces[i] instanceof UnitBalloon))
        continue;
      ++ans;
      }
    return ans;
    }

  /** Number of balloons that contain variables. */
  public int getVariableCount()
    {
    int ans = 0;
    for( int i=0; i<slotCount; i++)
      {
      if( pieces[i] == null ||
          !(pieces[i] instanceof TextElement))
        {
        continue;
        }
      ans++;
      }
    return ans;
    }

  /**
   * The piece must be in the stack. Returns the pieces after it up to the first empty slot,
   * followed by a null entry, or null when none follow.
   */
  public LabelledBox[] piecesAfter(LabelledBox piece)
    {
    int sourceIndex=0;    // keeps track of where we are in reading from pieces[]
    while( pieces[sourceIndex] != piece)
      {// look for index of the piece
      sourceIndex++;
      }
    sourceIndex++;
    int count = 0;
    int i = sourceIndex;
    while( i < slotCount && pieces[i] != null)
      {// look for end of the piece sequence
      count++;
      i++;
      }
    if( count > 0)
      {// make a null-terminated array of the LabelledBoxes
      LabelledBox[ ] rest = new LabelledBox[ count+1];
      int destIndex = 0;
      while( destIndex < count)
                         {// copy the pieces following sourceIndex
        rest[ destIndex++] = pieces[ sourceIndex++];
        }
      rest[ destIndex] = null;
      return rest;
      }
    else
      {
      return null;
      }
    }

  public boolean containsPoint( Point p)
    {
    return currentArea.contains( p);
    }

  public Rect getCurrentArea()
    {
    return currentArea;
    }

  public Rect getHomeArea()
    {
    return homeArea;
    }

  public void paintStack( Painter g)
    {
    }

  /**
   * After the piece's slot is cleared, every slot from the first empty one on shifts down by one
   * and the moved pieces are recentred, keeping the stack packed.
   */
  public void removePiece(LabelledBox piece)
    {
    int i=0;
    boolean more = true;  // to iterate through slots and stop when we find piece
    while (i < slotCount && more)
      {
      if (pieces[i] == piece)
        {
        pieces[i] = null;
        more = false;  // we're done with the loop
        }
      ++i;
      }   // end loop iterating through slots
    // now slide the pieces down to close the gap
    more = true;
    i=0;
    while (more && i < slotCount)
      {
      if (pieces[i] == null)
        {   // slide over the pieces
        int j = i;       // this is one free space
        while (j < slotCount - 1)
          {   // move the next piece into the free slot j
          pieces[j] = pieces[j+1];
          if(pieces[j] != null)
            {
            pieces[j].setCenter( slotAreas[j].getCenter() );
            pieces[j+1] = null;
            }
          ++j;
          }
        more = false;    // we're done sliding pieces over
        }
      ++i;   // proceed with next slot
      }
    }

  /**
   * Moves the current area, the slots and the pieces together. homeArea is kept, so layoutSlots
   * can put the stack back.
   */
  public void translate(double x, double y)
    {
    Point pt = new Point(x,y);
    currentArea = currentArea.translate( pt);
    for( int i=0; i<slotCount; i++)
      {
      if( pieces[i] != null)
        {
        Point ctr = pieces[i].getCenter();
        ctr.add( pt);
        pieces[i].setCenter( ctr);
        }
      slotAreas[i] = slotAreas[i].translate( pt);
      }
    }

  /** Compute the slot areas, centered in the home area. */
  public void layoutSlots()
    {
    // Resets currentArea to homeArea, undoing any translate.
    currentArea = homeArea;
    double unitWidth = board.getUnitSize();
    int stepUnits = 1;
    int stepIndex = 0;
    double halfGap = homeArea.getWidth() / 2.0 - (slotWidthUnits * unitWidth) / 2.0;
    double halfHeight = (3 * slotHeightUnits * unitWidth) / 4.0;
    double leftX = halfGap + homeArea.getLeft();
    double bottomY = halfHeight + homeArea.getTop();
    for( int pieceIndex=0; pieceIndex<slotCount; pieceIndex++)
      {
      if( stepIndex >= stepUnits)
        {
        // start over at next stack
        // With stepUnits 1, each slot starts a new row half a slot height below the previous one,
        // so slots overlap by half. Example: with unit 10 and a 4-unit slot height, the first
        // bottom is 30 below the home top and each next one is 20 lower.
        bottomY += (slotHeightUnits*unitWidth)/2.f;
        stepIndex = 0;
        }
      double left = leftX + stepIndex*slotWidthUnits*unitWidth;
      double right = leftX + (stepIndex+1)*slotWidthUnits*unitWidth;
      double bottom = bottomY;
      double top = bottomY - slotHeightUnits*unitWidth;
      slotAreas[ pieceIndex]
        = new Rect( left, right, top, bottom);
      stepIndex++;
      }
    }

  public void setStackedPieceWeight(int stackedPieceWeight)
    {
    this.stackedPieceWeight = stackedPieceWeight;
    }

  public BalloonHandler(Scene board, Rect region,
                        int slotCount, int slotWidthUnits, int slotHeightUnits)
    {
    this.board = board;
    this.slotCount = slotCount;
    homeArea = region;
    currentArea = region;
    this.slotWidthUnits = slotWidthUnits;
    this.slotHeightUnits = slotHeightUnits;
    pieces = new LabelledBox[ this.slotCount];
    slotAreas = new Rect[ this.slotCount];
    // A layout failure is only printed, so construction still completes.
    try
      {
      layoutSlots();
      }
    catch(Exception e)
      {
      System.out.println("Exception while creating the PieceStack: " + e.toString());
      }
    }

/* protected variables */
  protected Scene board;
  protected Rect homeArea;
  protected Rect currentArea;
  protected Rect[] slotAreas = null;
  /** Pieces in the stack. */
  protected LabelledBox[] pieces = null;
  /** The number of pieces that the stack can hold. */
  protected int slotCount;
  /** Width of a slot in units. */
  protected int slotWidthUnits;
  /** Number of units high a piece's slot is. */
  protected int slotHeightUnits;

/* private variables */
  private int stackedPieceWeight = 0;
  }
