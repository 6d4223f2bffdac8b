/*
 * Runs the interactive balance-scale screen, where an equation is modelled with blocks and
 * balloons of two kinds, variables and units, on the left and right trays of a beam. Pieces arrive
 * in two ways: by dragging from four palette boxes, ending in dropPiece, or by typed operations.
 * applyOperation parses the quantity field and hands the amount to routines that add, subtract,
 * multiply or divide both sides by releasing and attaching pieces, often pausing and repainting
 * between steps. Balloons count as negative terms, so after each successful operation
 * syncSideCounts writes block count minus balloon count into workingEquation. checkBalance
 * compares the scale with the target equation before the solve phase is entered.
 */
package nlvm.balancedequation;

import matti.gui.MApplet;
import matti.gui.Picture;

/**
 * Controls drawing and interaction for a BalancedEquation applet.
 */
public class BalancedEquationScreen extends EquationBuilder {

    //--------------------------------------------------------------------------------
    // Operations on local pieces
    //--------------------------------------------------------------------------------

    /**
     * Adds unit or variable elements on the given side.
     * 
     * @param isVariable  whether adding variable or unit balloons
     * @param onLeft  whether adding to the left or right side of the beam
     */
    private final void addBalloon(boolean isVariable, boolean onLeft) {
        messageLabel.setVisible(false);
        clearFocus();        
        // Balloon counts come from the beam's balloon arrays. The add goes ahead only when no
        // working equation exists yet or the chosen side holds fewer than maxBalloons balloons, so
        // a request for a full side is silently ignored.
        int numLeft = countLeftBalloons();
        int numRight = countRightBalloons();
        if (workingEquation == null ||
                 onLeft && numLeft < BalancedEquationApplet.maxBalloons ||
                !onLeft && numRight < BalancedEquationApplet.maxBalloons) {
            LabelledBox box = null;
            // The false flag is the one every balloon creation in this class passes; blocks are
            // always created with true and the block images.
            if (isVariable) {
                box = new TextElement(this, varBalloonImage, false);
            }
            else {
                box = new UnitBalloon(this, unitBalloonImage, false);
            }
            // Only a piece the beam accepted is added to the scene, so a refused attach leaves no
            // loose figure behind.
            if ( beam.attachBalloon(box, onLeft)) { 
                addElement(box);
            }
            // Rebuilt from the four tray counts even when the attach was refused, carrying over
            // the target equation's solution.
            workingEquation = new Equation(beam.leftTray.getVariableCount(), beam.leftTray.getUnitCount(), beam.rightTray.getVariableCount(), beam.rightTray.getUnitCount(), equation.solution);
            equationApplet.startTimer();
        }        
    }

    public void beginTransformation(matti.scene.Figure element) {
        messageLabel.setVisible(false);
        // A drag that starts on a piece which is not selected but still has a parent detaches it
        // from that parent first. The cast assumes the parent is a RowLayoutGroup and throws
        // ClassCastException for any other parent; selected pieces and pieces with no parent are
        // left in place.
        if ( element instanceof LabelledBox ) {            
            if ( !((LabelledBox)element).isSelected() && ((LabelledBox)element).getParent() != null ) {                 
                ((RowLayoutGroup)((LabelledBox)element).getParent()).removeElement( (LabelledBox)element);
            }
        }
    }

    public void buttonReleased(matti.gui.button.Button button) {
        // The create-problem button locks the four main buttons and hides the quantity field while
        // the problem panel is shown; every other button goes to the superclass handler.
        if ( button == createProblemButton ) {
            createProblemButton.setEnabled(false);
            continueButton.setEnabled(false);
            clearButton.setEnabled(false);
            newProblemButton.setEnabled(false);
            quantityField.setVisible(false);            
            problemPanel.setVisible(true);
        }
        else {
            super.buttonReleased( button );
        }
    }

    /**
     * Checks that the two sides of the scale match the equation.
     */
    public void checkBalance() {

        // Block counts are read before the beam is compacted and the balloon counts after it, so
        // the balloon figures reflect the compacted beam.
        int lU = countLeftUnits();
        int lV = countLeftVariables();

        beam.compact(true);

        int lUPieces = countLeftUnitPieces();
        int lVPieces = countLeftVariablePieces();
        int rU = countRightUnits();
        int rV = countRightVariables();
        int rUPieces = countRightUnitPieces();
        int rVPieces = countRightVariablePieces();

        // One side has to match the left side of the equation.
        boolean matchedPattern = false;
        // A coefficient of 0 or more must be met by exactly that many blocks and no balloons of
        // that kind, and a negative one by exactly that many balloons and no blocks. For 2x - 3 a
        // scale side needs 2 variable blocks, no variable balloons, no unit blocks and 3 unit
        // balloons.
        if (((equation.leftVariables >= 0 && lV == equation.leftVariables && lVPieces == 0) ||
                 (equation.leftVariables < 0 && -lVPieces == equation.leftVariables && lV == 0)) &&
                ((equation.leftUnits >= 0 && lU == equation.leftUnits && lUPieces == 0) ||
                 (equation.leftUnits < 0 && -lUPieces == equation.leftUnits && lU == 0))) {
            matchedPattern = true;

        }
        // The left scale side is tried first and the right side only if it failed, so either side
        // may carry the equation's left side.
        if (!matchedPattern &&
                ((equation.leftVariables >= 0 && rV == equation.leftVariables && rVPieces == 0) ||
                 (equation.leftVariables < 0 && -rVPieces == equation.leftVariables && rV == 0)) &&
                ((equation.leftUnits >= 0 && rU == equation.leftUnits && rUPieces == 0) ||
                 (equation.leftUnits < 0 && -rUPieces == equation.leftUnits && rU == 0)) ) {
            matchedPattern = true;

        }
        if (matchedPattern) {
            // One side has to match the right side of the equation.
            matchedPattern = false;
            // The equation's right side is tested against both scale sides the same way,
            // independently of which scale side matched the left side.
            if (((equation.rightVariables >= 0 && lV == equation.rightVariables && lVPieces == 0) ||
                     (equation.rightVariables < 0 && -lVPieces == equation.rightVariables && lV == 0)) &&
                    ((equation.rightUnits >= 0 && lU == equation.rightUnits && lUPieces == 0) ||
                     (equation.rightUnits < 0 && -lUPieces == equation.rightUnits && lU == 0))  ) {
                matchedPattern = true;
            }
            if (!matchedPattern &&
                    ((equation.rightVariables >= 0 && rV == equation.rightVariables && rVPieces == 0) ||
                     (equation.rightVariables < 0 && -rVPieces == equation.rightVariables && rV == 0)) &&
                    ((equation.rightUnits >= 0 && rU == equation.rightUnits && rUPieces == 0) ||
                     (equation.rightUnits < 0 && -rUPieces == equation.rightUnits && rU == 0)) ) {
                matchedPattern = true;
            }
        }
        // On a mismatch the phase stays as it is and only the error message is shown.
        if (matchedPattern) {
            switchToSolvePhase();
        }
        else {
            messageLabel.setForeground( errorColor );
            messageLabel.setText( "The two sides don't match the equation." );
            messageLabel.setVisible(true);
        }
    }

    // Count pieces on left side of balance to determine
    // whether adding fits.
    private final int countLeftBalloons() {
        // Counting stops at the first null slot or at maxPieces, so the array is read as packed
        // from index 0; a null array counts as 0.
        int num = 0;
        LabelledBox[] boxes = beam.getBalloons(true);
        if ( boxes != null ) {
            for ( int i = 0; i < BalancedEquationApplet.maxPieces && boxes[i] != null; i++ ) {
                num++;
            }
        }
        return num;
    }

    // Count pieces on left side of balance.
    private final int countLeftUnitPieces() {
        int num = 0;
        // Only UnitBalloon entries among the left balloons are counted, which gives the number of
        // negative units on that side.
        LabelledBox[] boxes = beam.getBalloons(true);
        if ( boxes != null ) {
            for ( int i = 0; i < BalancedEquationApplet.maxPieces && boxes[i] != null; i++ ) {
                if ( boxes[i] instanceof UnitBalloon ) {
                    num++;
                }
            }
        }
        return num;
    }

    private final int countLeftVariablePieces() {
        int num = 0;
        // TextElement entries among the left balloons are the negative variables on that side.
        LabelledBox[] boxes = beam.getBalloons(true);
        if ( boxes != null ) {
            for ( int i = 0; i < BalancedEquationApplet.maxPieces && boxes[i] != null; i++ ) {
                if ( boxes[i] instanceof TextElement ) {
                    num++;
                }
            }
        }
        return num;
    }

    // Count pieces on right side of balance to determine
    // whether adding fits.
    private final int countRightBalloons() {
        int num = 0;
        // Same packed-array reading as the left count, on the right side.
        LabelledBox[] boxes = beam.getBalloons(false);
        if ( boxes != null ) {
            for ( int i = 0; i < BalancedEquationApplet.maxPieces && boxes[i] != null; i++ ) {
                num++;
            }
        }
        return num;
    }

    // Count pieces on right side of balance.
    private final int countRightUnitPieces() {
        int num = 0;
        // Right-side UnitBalloon balloons, the negative units on that side.
        LabelledBox[] boxes = beam.getBalloons(false);
        if ( boxes != null ) {
            for ( int i = 0; i < BalancedEquationApplet.maxPieces && boxes[i] != null; i++ ) {
                if ( boxes[i] instanceof UnitBalloon ) {
                    num++;
                }
            }
        }
        return num;
    }

    private final int countRightVariablePieces() {
        int num = 0;
        // Right-side TextElement balloons, the negative variables on that side.
        LabelledBox[] boxes = beam.getBalloons(false);
        if ( boxes != null ) {
            for ( int i = 0; i < BalancedEquationApplet.maxPieces && boxes[i] != null; i++ ) {
                if ( boxes[i] instanceof TextElement ) {
                    num++;
                }
            }
        }
        return num;
    }

    // Returns true if the operation fails.
    private final boolean addToSides(boolean isVariable, int v, int q) {
        boolean error = false;       
        // Current counts on both sides.
        int lV = countLeftVariables();
        int lU = countLeftUnits();
        int rV = countRightVariables();
        int rU = countRightUnits();
        int lVPieces = countLeftVariablePieces();
        int lUPieces = countLeftUnitPieces();
        int rVPieces = countRightVariablePieces();
        int rUPieces = countRightUnitPieces();
        if ( isVariable ) {
            // Each added variable first cancels one variable balloon, and only the surplus v -
            // lVPieces becomes new blocks, so newLeftPieces is the block total afterwards and
            // newLeftU the balloons left. Example: v = 3 with one variable balloon releases 1
            // balloon and adds 2 blocks.
            int newLeftPieces = lV + lU + Math.max(0, v-lVPieces);
            int newLeftU = lUPieces + lVPieces - Math.min(v,lVPieces);
            int newRightPieces = rV + rU + Math.max(0, v-rVPieces);
            int newRightU = rUPieces + rVPieces - Math.min(v,rVPieces); 
            // Blocks and balloons on both sides must all stay within maxPieces, or no piece is
            // touched and only the error message is set.
            if ( newLeftPieces <= BalancedEquationApplet.maxPieces && newLeftU <= BalancedEquationApplet.maxPieces &&
                    newRightPieces <= BalancedEquationApplet.maxPieces && newRightU <= BalancedEquationApplet.maxPieces ) {
                
                // Remove matching balloons first.
                for ( int i = 0; i < Math.min(v,lVPieces); i++ ) {
                    beam.releaseBalloon("variable",true);
                    // Each step repaints at once and pauses 200 ms so the change is seen one piece
                    // at a time; an interrupted sleep is ignored and the loop carries on.
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                    
                }
                for ( int i = 0; i < Math.min(v,rVPieces); i++ ) {
                    beam.releaseBalloon("variable",false);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                    
                }              
                // Add the remaining blocks.
                for ( int i = 0; i < v-lVPieces; i++) {
                    TextElement element = new TextElement(this,variableImage,true);                                        
                    addElement(element);
                    beam.attachBlock(element,true);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }                   
                }
                for ( int i = 0; i < v-rVPieces; i++) {
                    TextElement element = new TextElement(this,variableImage,true);                    
                    addElement(element);
                    beam.attachBlock(element,false);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }                   
                }
                
            }
            else {                
                // The message is set but not shown here; applyOperation makes it visible when true
                // comes back.
                error = true;
                messageLabel.setForeground( errorColor );
                messageLabel.setFormattedText( "You can't add {p0}X because it is too big for the scale.", v );                              
            }
        }
        else {            
            // Units follow the same arithmetic: the q new units cancel unit balloons first. With q
            // = 2 and 5 unit balloons on a side, 2 balloons go and no blocks are added.
            int newLeftPieces = lV + lU  + Math.max(0, q-lUPieces);
            int newLeftU = lVPieces + lUPieces - Math.min(q,lUPieces);
            int newRightPieces = rV + rU + Math.max(0, q-rUPieces);
            int newRightU = rVPieces + rUPieces - Math.min(q,rUPieces);
            if ( newLeftPieces <= BalancedEquationApplet.maxPieces && newLeftU <= BalancedEquationApplet.maxPieces &&
                    newRightPieces <= BalancedEquationApplet.maxPieces && newRightU <= BalancedEquationApplet.maxPieces ) {                
                // Remove matching balloons first.
                for ( int i = 0; i < Math.min(q,lUPieces); i++ ) {
                    // Left-side balloons are released before the right side's, and all releases
                    // come before any blocks are attached.
                    beam.releaseBalloon("constant",true);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                }
                for ( int i = 0; i < Math.min(q,rUPieces); i++ ) {
                    beam.releaseBalloon("constant",false);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                }
                // Add the remaining blocks.
                for ( int i = 0; i < q-lUPieces; i++) {
                    UnitBalloon unit = new UnitBalloon(this,unitImage,true);    
                    addElement(unit);
                    beam.attachBlock(unit,true);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                }
                for ( int i = 0; i < q-rUPieces; i++) {
                    UnitBalloon unit = new UnitBalloon(this,unitImage,true);
                    addElement(unit);
                    beam.attachBlock(unit,false);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                }
            }
            else {                
                error = true;
                messageLabel.setForeground( errorColor );
                messageLabel.setFormattedText( "You can't add {p0} because it is too big for the scale.", q );                
            }
        }
        return error;
    }

    private final boolean divideSides(boolean isVariable, int v, int q) {
        boolean error = false;
        // qAbs lets the divisibility test and the drop counts work on the size of the divisor; the
        // sign is handled by divideSidesByNegative.
        int qAbs = Math.abs(q);

        int lV = countLeftVariables();
        int rV = countRightVariables();
        int lVPieces = countLeftVariablePieces();
        int rVPieces = countRightVariablePieces();
        int lU = countLeftUnits();
        int rU = countRightUnits();
        int lUPieces = countLeftUnitPieces();
        int rUPieces = countRightUnitPieces();

        // Variables and 0 are refused before any remainder is taken, so qAbs is never 0 in the
        // modulo tests below.
        if ( isVariable ) {
            error = true;
            messageLabel.setForeground( errorColor );
            messageLabel.setText( "You can't divide this equation by X." );
        }
        else if ( q == 0 ) {
            error = true;
            messageLabel.setForeground( errorColor );
            messageLabel.setText( "You can't divide by 0." );
        }
        else if ( lV % qAbs != 0 || rV % qAbs != 0 || lVPieces % qAbs != 0 || rVPieces % qAbs != 0 ||
                     lU % qAbs != 0 || rU % qAbs != 0 || lUPieces % qAbs != 0 || rUPieces % qAbs != 0) {
            error = true;
            messageLabel.setForeground( errorColor );
            messageLabel.setFormattedText( "Dividing both sides by {p0} won't simplify the equation.", qAbs );
        }
        if ( error == false ) {
            // Keep only the divided share of every kind of piece.
            int toDropL = Math.abs(lUPieces-lUPieces/qAbs);
            for ( int i = 0; i < toDropL; i++ ) {                
                beam.releaseBalloon("constant",true);
            }
            toDropL = Math.abs(lVPieces-lVPieces/qAbs);
            for ( int i = 0; i < toDropL; i++ ) {
                beam.releaseBalloon("variable",true);
            }            
            // Blocks go through releaseBlock and balloons through releaseBalloon, each with the
            // kind name and the side.
            toDropL = Math.abs(lU-lU/qAbs);
            for ( int i = 0; i < toDropL; i++ ) {                
                beam.releaseBlock("constant",true);
            }
            toDropL = Math.abs(lV-lV/qAbs);
            for ( int i = 0; i < toDropL; i++ ) {                
                beam.releaseBlock("variable",true);
            }
            // The right side gets the same four reductions; unlike add and subtract, no repaint or
            // pause happens between releases.
            int toDropR = Math.abs(rUPieces-rUPieces/qAbs);
            for ( int i = 0; i < toDropR; i++ ) {
                beam.releaseBalloon("constant",false);
            }
            toDropR = Math.abs(rVPieces-rVPieces/qAbs);
            for ( int i = 0; i < toDropR; i++ ) {
                beam.releaseBalloon("variable", false);
            }
            toDropR = Math.abs(rU-rU/qAbs);
            for ( int i = 0; i < toDropR; i++ ) {                
                beam.releaseBlock("constant",false);
            }
            toDropR = Math.abs(rV-rV/qAbs);
            for ( int i = 0; i < toDropR; i++ ) {                
                beam.releaseBlock("variable",false);
            }
        }
        return error;
    }

    /** 
     * Multiplies entire sides of the scale.
     * @param isVariable whether the factor is X
     * @param v number of v terms
     * @param q factor
     * @return true if the operation fails
     */
    private final boolean multiplySides(boolean isVariable, int v, int q) {
        boolean error = false;
        // qAbs serves only the capacity check; the copy loops below run on q itself.
        int qAbs = Math.abs(q);
        if ( isVariable ) {
            error = true;
            messageLabel.setForeground( errorColor );
            messageLabel.setText( "You can't multiply by X." );
        }
        else if ( q == 0 ) {
            error = true;
            messageLabel.setForeground( errorColor );
            messageLabel.setText( "You can't multiply by 0." );
        }
        else {
            // The piece totals from countLeftPieces and countRightPieces times qAbs must fit
            // maxPieces, and the balloon counts times qAbs must fit maxBalloons; 4 balloons times
            // 3 needs room for 12.
            int lP = countLeftPieces();
            int rP = countRightPieces();
            int limitLP = countLeftBalloons();
            int limitRP = countRightBalloons();
            if ( lP*qAbs > BalancedEquationApplet.maxPieces ||
                    rP*qAbs > BalancedEquationApplet.maxPieces ||
                    limitLP*qAbs > BalancedEquationApplet.maxBalloons  ||
                    limitRP*qAbs > BalancedEquationApplet.maxBalloons ) {
                error = true;
                messageLabel.setForeground( errorColor );
                messageLabel.setFormattedText( "You can't multiply by {p0} because it is too big for the scale.", q );
            }            
        }
        if ( error == false ) {            
            // The counts are taken once, before any copy is made, so each round adds the original
            // amounts rather than the growing ones.
            int lV = countLeftVariables();
            int rV = countRightVariables();
            int lVPieces = countLeftVariablePieces();
            int rVPieces = countRightVariablePieces();
            int lU = countLeftUnits();
            int rU = countRightUnits();
            int lUPieces = countLeftUnitPieces();
            int rUPieces = countRightUnitPieces();

            // Add extra balloons
            for ( int i = 1; i < q; i++ ) {
                for ( int j = 0; j < lVPieces; j++ ) {
                    TextElement element = new TextElement(this, varBalloonImage,false);                                        
                    beam.attachBalloon(element,true);
                    addElement(element);
                }
                for ( int j = 0; j < lUPieces; j++ ) {
                    UnitBalloon element = new UnitBalloon(this, unitBalloonImage,false);                                        
                    beam.attachBalloon(element,true);
                    addElement(element);
                }
                // One repaint and 200 ms pause per round, not per piece.
                repaintNow();
                try {
                    Thread.sleep(200);
                }
                catch (Exception e) {
                }
                
            }
            // Add extra blocks
            for ( int i = 1; i < q; i++ ) {
                for ( int j = 0; j < lV; j++ ) {
                    TextElement v1 = new TextElement(this,variableImage,true);                    
                    beam.attachBlock(v1,true);                    
                    addElement(v1);
                }
                for ( int j = 0; j < lU; j++ ) {
                    UnitBalloon u1 = new UnitBalloon(this,unitImage,true);                  
                    beam.attachBlock(u1,true);
                    addElement(u1);
                }
                repaintNow();
                try {
                    Thread.sleep(200);
                }
                catch (Exception e) {
                }
                
            }           
            // Add extra balloons
            for ( int i = 1; i < q; i++ ) {
                for ( int j = 0; j < rVPieces; j++ ) {
                    TextElement v1 = new TextElement(this,varBalloonImage,false);                                        
                    beam.attachBalloon(v1,false);
                    addElement(v1);
                }
                for ( int j = 0; j < rUPieces; j++ ) {
                    UnitBalloon u1 = new UnitBalloon(this,unitBalloonImage,false);                    
                    beam.attachBalloon(u1,false);
                    addElement(u1);
                }
                repaintNow();
                try {
                    Thread.sleep(200);
                }
                catch (Exception e) {
                }
                
            }           
            // Add extra blocks
            for ( int i = 1; i < q; i++ ) {
                for ( int j = 0; j < rV; j++ ) {
                    TextElement v1 = new TextElement(this,variableImage,true);                  
                    beam.attachBlock(v1,false);                    
                    addElement(v1);
                }
                for ( int j = 0; j < rU; j++ ) {
                    UnitBalloon u1 = new UnitBalloon(this,unitImage,true);
                    beam.attachBlock(u1,false);                    
                    addElement(u1);
                }
                repaintNow();
                try {
                    Thread.sleep(200);
                }
                catch (Exception e) {
                }
                
            }           
        }
        return error;
    }
    
    private final boolean divideSidesByNegative(boolean isVariable, int v, int q) {        
        // Passing -q gives divideSides a positive value again, since only negative q (or 0, which
        // is refused) reaches this method.
        boolean error = divideSides(isVariable,v,-q);
        // The signs are flipped only after the division succeeded; on error the scale is
        // untouched.
        if ( error == false ) {
            repaintNow();
            try {
                Thread.sleep(200);
            }
            catch (Exception e) {
            }
            
            // The counts are taken after the division and before any swap, and the swap loops run
            // on them. For example, 1 variable block and 2 variable balloons become 1 balloon and
            // 2 blocks, even if the second pass releases a balloon made in the first.
            int lV = countLeftVariables();
            int rV = countRightVariables();
            int lVPieces = countLeftVariablePieces();
            int rVPieces = countRightVariablePieces();
            int lU = countLeftUnits();
            int rU = countRightUnits();
            int lUPieces = countLeftUnitPieces();
            int rUPieces = countRightUnitPieces();
            // Replace blocks with balloons.
            for ( int i = 0; i < lV; i++ ) {
                beam.releaseBlock("variable",true);
                TextElement v1 = new TextElement(this, varBalloonImage, false );
                addElement(v1);
                beam.attachBalloon(v1,true);                        
            }
            for ( int i = 0; i < rV; i++ ) {   
                beam.releaseBlock("variable",false);
                TextElement v1 = new TextElement(this, varBalloonImage, false );
                addElement(v1);
                beam.attachBalloon(v1,false);                        
            }
            for ( int i = 0; i < lU; i++ ) {
                beam.releaseBlock("constant",true);
                UnitBalloon u1 = new UnitBalloon(this, unitBalloonImage, false );
                addElement(u1);
                beam.attachBalloon(u1,true);
            }
            for ( int i = 0; i < rU; i++ ) {
                beam.releaseBlock("constant",false);
                UnitBalloon u1 = new UnitBalloon(this, unitBalloonImage, false );
                addElement(u1);
                beam.attachBalloon(u1,false);
            }
            // Replace balloons with blocks.
            for ( int i = 0; i < lVPieces; i++ ) {
                beam.releaseBalloon("variable",true);
                TextElement v1 = new TextElement(this,variableImage,true);                 
                addElement(v1);
                beam.attachBlock(v1,true);                         
            }
            for ( int i = 0; i < rVPieces; i++ ) {
                beam.releaseBalloon("variable",false);
                TextElement v1 = new TextElement(this,variableImage,true);                 
                addElement(v1);
                beam.attachBlock(v1,false);                          
            }
            for ( int i = 0; i < lUPieces; i++ ) {
                beam.releaseBalloon("constant",true);
                UnitBalloon u1 = new UnitBalloon(this,unitImage,true); 
                addElement(u1);
                beam.attachBlock(u1,true);
            }
            for ( int i = 0; i < rUPieces; i++ ) {
                beam.releaseBalloon("constant",false);
                UnitBalloon u1 = new UnitBalloon(this,unitImage,true);                 
                addElement(u1);
                beam.attachBlock(u1,false);
            }
        }
        return error;
    }

    private final boolean multiplySidesByNegative(boolean isVariable, int v, int q) {
        // q here is zero or negative, so -q is zero or positive; multiplySides refuses 0, so no
        // flip runs for it.
        boolean error = multiplySides(isVariable,v,-q);
        // The sign flip works as in divideSidesByNegative. The counts are taken once after the
        // multiplication; every block is then swapped for a balloon, and the counted balloons are
        // swapped for blocks.
        if ( error == false ) {
            repaintNow();
            try {
                Thread.sleep(200);
            }
            catch (Exception e) {
            }
            
            int lV = countLeftVariables();
            int rV = countRightVariables();
            int lVPieces = countLeftVariablePieces();
            int rVPieces = countRightVariablePieces();
            int lU = countLeftUnits();
            int rU = countRightUnits();
            int lUPieces = countLeftUnitPieces();
            int rUPieces = countRightUnitPieces();
            // Replace blocks with balloons.
            for ( int i = 0; i < lV; i++ ) {
                beam.releaseBlock("variable",true);
                TextElement v1 = new TextElement(this, varBalloonImage, false );
                addElement(v1);
                beam.attachBalloon(v1,true);                        
            }
            for ( int i = 0; i < rV; i++ ) {   
                beam.releaseBlock("variable",false);
                TextElement v1 = new TextElement(this, varBalloonImage, false );
                addElement(v1);
                beam.attachBalloon(v1,false);                        
            }
            for ( int i = 0; i < lU; i++ ) {
                beam.releaseBlock("constant",true);
                UnitBalloon u1 = new UnitBalloon(this, unitBalloonImage, false );
                addElement(u1);
                beam.attachBalloon(u1,true);
            }
            for ( int i = 0; i < rU; i++ ) {
                beam.releaseBlock("constant",false);
                UnitBalloon u1 = new UnitBalloon(this, unitBalloonImage, false );
                addElement(u1);
                beam.attachBalloon(u1,false);
            }
            // Replace balloons with blocks.
            for ( int i = 0; i < lVPieces; i++ ) {
                beam.releaseBalloon("variable",true);
                TextElement v1 = new TextElement(this, variableImage, true );                 
                addElement(v1);
                beam.attachBlock(v1,true);                         
            }
            for ( int i = 0; i < rVPieces; i++ ) {
                beam.releaseBalloon("variable",false);
                TextElement v1 = new TextElement(this, variableImage, true );                 
                addElement(v1);
                beam.attachBlock(v1,false);                          
            }
            for ( int i = 0; i < lUPieces; i++ ) {
                beam.releaseBalloon("constant",true);
                UnitBalloon u1 = new UnitBalloon(this, unitImage, true );    
                addElement(u1);
                beam.attachBlock(u1,true);
            }
            for ( int i = 0; i < rUPieces; i++ ) {
                beam.releaseBalloon("constant",false);
                UnitBalloon u1 = new UnitBalloon(this, unitImage, true );                 
                addElement(u1);
                beam.attachBlock(u1,false);
            }
        }
        return error;
    }

    public void applyOperation( String operationName ) {
        
        // Check for quantity form
        boolean error = false;
        // Until parsing sets them, q and v stay 0 and isVariable false; the mult and div dispatch
        // reads only q.
        int q = 0;
        boolean isVariable = false;
        int v = 0;     

        messageLabel.setVisible(false);
        try {
            // Determine if operation is on variables
            String qString = quantityField.getText();            
            // Lower-casing lets both 'X' and 'x' mark a variable.
            qString = qString.toLowerCase();
            int indexV = qString.indexOf("x");
            if ( indexV != -1 ) {
                isVariable = true;
                v = 1;
                // Text before the x is parsed as the coefficient: '3x' gives 3 and '-2x' gives -2.
                // A bare 'x' keeps v = 1, and '-x' fails in parseInt and ends in the catch.
                if (indexV > 0 ) {                    
                    v = Integer.parseInt(qString.substring(0,indexV));
                }                
                // Text after the x, as in "xabc", is refused in the catch below.
                if ( qString.substring(indexV+1).trim().length() > 0 ) {
                    throw new NumberFormatException(qString);
                }
            }
            else {
                isVariable = false;
                // Without an x, the field's integer value is the quantity.
                q = quantityField.getIntValue();                
                if (isVariable == false && q == Double.NaN) {
                    error = true;
                    messageLabel.setForeground( errorColor );
                    messageLabel.setText( "The quantity must be 'x' or a value." );
                }
                
            }
        }
        catch (Exception e) {
            error = true;
            messageLabel.setForeground( errorColor );
            // isVariable is already true when a variable parse fails, so this choice of message
            // tells the two kinds of bad input apart.
            if ( isVariable == false ) {
                messageLabel.setText( "The quantity must be 'x' or a value." );
            }
            else {
                messageLabel.setText( "The quantity must be 'x' or look like '2x.'" );
            }
        }
        if (!error) {
            if (operationName.equals("add")) {
                // A positive amount is added as typed; zero or negative turns into a subtraction
                // of the negated amount. So 'add -3' runs subtractFromSides with q = 3, and 'add
                // 0' subtracts 0, which changes nothing.
                if ( isVariable && v > 0 || isVariable == false && q > 0 ) {                    
                    error = addToSides(isVariable,v,q);
                }
                else {                    
                    error = subtractFromSides(isVariable,-v,-q);
                }
            } else if (operationName.equals("sub")) {
                // Subtraction mirrors addition: 'sub -2x' becomes addToSides with v = 2.
                if ( isVariable && v > 0 || !isVariable && q > 0) {
                    error = subtractFromSides(isVariable,v,q);
                }
                else {
                    error = addToSides(isVariable,-v,-q);
                }
            } else if (operationName.equals("mult")) {
                // Multiplying and dividing a variable pass q = 0 here, so they go to the
                // ByNegative methods, which then report the X error.
                if ( q > 0 ) {                    
                    error = multiplySides(isVariable,v,q);
                }
                else {
                    error = multiplySidesByNegative(isVariable,v,q);
                }

            } else if (operationName.equals("div")) {                
                if ( q > 0 ) {                    
                    error = divideSides(isVariable,v,q);
                }
                else {                    
                    error = divideSidesByNegative(isVariable,v,q);
                }
            }
            // Repainted after any recognised or unrecognised operation name; an unknown name
            // changes no piece.
            repaintNow();
        }
        // Every routine decides on its error before changing any piece, so an error leaves the
        // scale as it was and only shows the message.
        if (error) {
            messageLabel.setVisible(true);            
        }
        else {            
            // On success the net counts are written into workingEquation, which must exist by this
            // point; its description and the equation view are refreshed afterwards.
            syncSideCounts();
            solutionLabel.setText( workingEquation.describe() );
            solutionLabel.setVisible(true);            
            equationView.showEquation( workingEquation );
            messageLabel.setVisible(false);
        }
    }

    private final boolean subtractFromSides(boolean isVariable, int v, int q) {
        boolean error = false;
        // Current counts on both sides.
        int lV = countLeftVariables();
        int lU = countLeftUnits();
        int rV = countRightVariables();
        int rU = countRightUnits();
        int lVPieces = countLeftVariablePieces();
        int lUPieces = countLeftUnitPieces();
        int rVPieces = countRightVariablePieces();
        int rUPieces = countRightUnitPieces();
        if ( isVariable ) {
            // Subtracting removes variable blocks first and turns any surplus into balloons.
            // newLeftPieces is the block total after removing min(v, lV), and newLeftU is the
            // balloons after adding v - lV. With v = 3 and 1 variable block, 1 block goes and 2
            // variable balloons come.
            int newLeftPieces = lU + lV - Math.min(v,lV);
            int newLeftU = lUPieces + lVPieces + Math.max(0, v-lV);
            int newRightPieces = rU + rV - Math.min(v,rV);
            int newRightU = rUPieces + rVPieces + Math.max(0, v-rV);
            if ( newLeftPieces <= BalancedEquationApplet.maxPieces && newLeftU <= BalancedEquationApplet.maxPieces &&
                    newRightPieces <= BalancedEquationApplet.maxPieces && newRightU <= BalancedEquationApplet.maxPieces ) {                
                // Remove matching blocks first.
                for ( int i = 0; i < Math.min(v,lV); i++ ) {
                    beam.releaseBlock("variable",true);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                    
                }
                // Runs zero times when v is not above lV; the left side is finished before the
                // right side is touched.
                for ( int i = 0; i < v-lV; i++ ) {
                    TextElement t1 = new TextElement(this, varBalloonImage, false );
                    addElement(t1);                    
                    beam.attachBalloon(t1,true);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                    
                }
                for ( int i = 0; i < Math.min(v,rV); i++ ) {
                    beam.releaseBlock("variable",false);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                    
                }
                for ( int i = 0; i < v-rV; i++ ) {
                    TextElement t1 = new TextElement(this, varBalloonImage, false );
                    addElement(t1);                    
                    beam.attachBalloon(t1,false);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                    
                }
            }
            else {
                error = true;
                messageLabel.setForeground( errorColor );
                messageLabel.setFormattedText( "You can't subtract {p0}X because it won't fit on the scale.", v );                
            }
        }
        else {
            // Units use the same rule: q = 2 with 5 unit blocks removes 2 blocks and adds no
            // balloons, while q = 4 with 1 unit block removes 1 and adds 3 unit balloons.
            int newLeftPieces = lV + lU - Math.min(q,lU);
            int newLeftU = lVPieces  + lUPieces + Math.max(0, q-lU);
            int newRightPieces = rV + rU - Math.min(q,rU);
            int newRightU = rVPieces + rUPieces + Math.max(0, q-rU);
            if ( newLeftPieces <= BalancedEquationApplet.maxPieces && newLeftU <= BalancedEquationApplet.maxPieces &&
                    newRightPieces <= BalancedEquationApplet.maxPieces && newRightU <= BalancedEquationApplet.maxPieces ) {                
                // Remove matching blocks first.
                for ( int i = 0; i < Math.min(q,lU); i++ ) {
                    beam.releaseBlock("constant",true);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                    
                }
                // Surplus units become unit balloons on the left before any right-side change.
                for ( int i = 0; i < q-lU; i++ ) {
                    UnitBalloon u1 = new UnitBalloon(this, unitBalloonImage, false );
                    addElement(u1);                    
                    beam.attachBalloon(u1,true);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                    
                }
                for ( int i = 0; i < Math.min(q,rU); i++ ) {
                    beam.releaseBlock("constant",false);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                    
                }
                for ( int i = 0; i < q-rU; i++ ) {
                    UnitBalloon u1 = new UnitBalloon(this, unitBalloonImage, false );
                    addElement(u1);
                    beam.attachBalloon(u1,false);
                    repaintNow();
                    try {
                        Thread.sleep(200);
                    }
                    catch (Exception e) {
                    }
                }
            }
            else {
                // As in addToSides, the message is only set here and applyOperation shows it.
                error = true;
                messageLabel.setForeground( errorColor );
                messageLabel.setFormattedText( "You can't subtract {p0} because it won't fit on the scale.", q );                
            }
        }
        return error;
    }

    public void draw( matti.gui.Painter c ) {
        // The superclass is drawn first. The two balloon palette boxes follow, but only when the
        // applet allows dragging. The pieces come next so they appear over the boxes, and the
        // balance view is drawn last when it is visible.
        super.draw(c);       
        if ( equationApplet.draggable ) {
            varBalloonBox.draw(c);
            unitBalloonBox.draw(c);                      
        }
          
        drawElements(c);
        if ( balanceView.isVisible() ) {
            balanceView.draw( c );
        }    
         
    }

    public void mousePressed( matti.geom.Point p ) {
        // A press inside a balloon palette box creates a new balloon at the press point and adds
        // it to the scene, using variableBox or unitBox as factory with the balloon image and the
        // false flag.
        if ( varBalloonBox.contains(p) ) {
            matti.scene.Figure box = variableBox.createElement(this,varBalloonImage,false);
            box.setLocation(p);
            addElement(box);
        }
        else if ( unitBalloonBox.contains(p) ) {
            matti.scene.Figure box = unitBox.createElement(this, unitBalloonImage, false);
            box.setLocation(p);
            addElement(box);
        }
        // Every press, inside a box or not, reaches the superclass handler, and any new balloon is
        // already in the scene by then.
        super.mousePressed(p);
    } 

    public void dropPiece() {
        // The cast expects the dragged element to be a LabelledBox and throws ClassCastException
        // for any other type.
        LabelledBox draggingBox = (LabelledBox) getDraggedElement();
        if (draggingBox != null ) {
                matti.geom.Point dragPnt = draggingBox.getLocation();
                boolean placedOnBeam = false;            
                BalloonHandler oldGroup = draggingBox.getParent();               
                
                // A drop onto any of the four palette boxes discards the piece, taking it out of
                // its old group and out of the scene.
                if ( variableBox.contains(dragPnt) ||
                        unitBox.contains(dragPnt) || 
                        varBalloonBox.contains(dragPnt) || 
                        unitBalloonBox.contains(dragPnt) ) {               
                    // Dropped over a box: discard the piece.
                    if (oldGroup != null) {
                        oldGroup.removePiece(draggingBox);
                    }
                    removeElement(draggingBox);
                }
                else if ( beam.contains(dragPnt) ) {  
                    if (oldGroup != null) {
                        oldGroup.removePiece( draggingBox );
                    }                    
                    if (draggingBox.isSelected()) {
                        placedOnBeam = beam.dropAt(draggingBox, dragPnt);
                    }
                    else {
                        placedOnBeam = beam.canDropAt(draggingBox, dragPnt);
                    }                    
                                      
                }
                // placedOnBeam stays false for a drop over a box or anywhere off the beam, so this
                // discard also runs after the box branch.
                if ( placedOnBeam == false ) {
                    // Not placed on the beam: discard the piece.
                    if (oldGroup != null) {
                        oldGroup.removePiece(draggingBox);
                    }
                    removeElement(draggingBox);
                }
                else {
                    // A kept piece refreshes workingEquation from the tray counts, carrying over
                    // the target's solution.
                    workingEquation = new Equation(beam.leftTray.getVariableCount(), beam.leftTray.getUnitCount(), beam.rightTray.getVariableCount(), beam.rightTray.getUnitCount(), equation.solution);
                }            
            
        }        
    }

    public void switchToSolvePhase() {
        // Forwards to the superclass; checkBalance calls this once both sides of the scale match.
        super.switchToSolvePhase();
        
    }

    public void setEquation( Equation equation ) {
        super.setEquation(equation);
    }

    /**
     * Sets up component for applet.
     */
    public void setupComponent() {

        // Default colors.
        setBackground( defaultColor );

        // createBoxes reads the bounds of beam and equationLabel, so these must be set up before
        // it is called; the operation buttons come after the boxes.
        createControls();

        createBoxes();

        createOperationButtons();

        // The problem panel is inset 30 px on each side, starts 70 px down and is 180 px shorter
        // than the screen; it stays hidden until the create-problem button shows it.
        problemPanel = new ControlPanel(this,true);
        problemPanel.setBounds(30,70,getWidth()-60,getHeight()-180);
        problemPanel.setVisible(false);        
        // The first problem is started only once every control, box and panel exists.
        equationApplet.startProblem();
    }

    protected void createBoxes() {
        matti.geom.Rect beamRect = toRect(beam.getBounds());
        // Add boxes with blocks, stacked below the equation label.
        int w = 62;
        int h = 41;
        // x centres the 62-px-wide boxes on the beam: a beam from 100 to 500 wide gives x = 300 -
        // 31 = 269.
        int x = beamRect.x + beamRect.width/2 - w/2;
        int currentY = equationLabel.getBounds().y+equationLabel.getBounds().height;
        // The first box starts half a box (20 px after integer division) below the label, and each
        // following box sits one height lower. With the label ending at 100, the unit balloon,
        // variable balloon, unit block and variable block boxes start at 120, 161, 202 and 243.
        int y = currentY + h/2;
        unitBalloonBox = new UnitBox(this,toRegion(new matti.geom.Rect(x,y,w,h)),"UnitBalloonBox.gif",true);
        y += h;
        varBalloonBox = new ElementFactory(this,toRegion(new matti.geom.Rect(x,y,w,h)),"VarBalloonBox.gif",true);
        y += h;
        this.unitBox = new UnitBox(this,toRegion(new matti.geom.Rect(x,y,w,h)),"UnitBox.gif",true);
        matti.geometry.Rect variableArea = toRegion(new matti.geom.Rect(x,y+h,w,h));
        variableBox = new ElementFactory(this,variableArea,"VarBox.gif",true);
    }

    private final void syncSideCounts() {
        // Store the net count of each kind on each side.
        int lV = countLeftVariables();
        int rV = countRightVariables();
        int lVP = countLeftVariablePieces();
        int rVP = countRightVariablePieces();
        int lU = countLeftUnits();
        int rU = countRightUnits();
        int lUP = countLeftUnitPieces();
        int rUP = countRightUnitPieces();
        // Blocks minus balloons: 1 variable block and 3 variable balloons give leftVariables = -2,
        // the same sign rule checkBalance applies.
        workingEquation.leftVariables = lV - lVP;
        workingEquation.leftUnits = lU - lUP;
        workingEquation.rightVariables = rV - rVP;
        workingEquation.rightUnits = rU - rUP;
        
    }

    // Balloons and boxes.
    protected ElementFactory varBalloonBox;
    protected Picture varBalloonBoxImage;
    protected Picture varBalloonImage;
    /**
     * varBalloonBox and this box are built in createBoxes, so both are null until setupComponent
     * has run; draw, mousePressed and dropPiece rely on them.
     */
    protected UnitBox unitBalloonBox;
    /**
     * Loaded by the field initializer, while the other images load in the constructor body. Both
     * run only after the superclass constructor returns, so none of these images is set while it
     * runs.
     */
    protected Picture unitBalloonImage = loadImage("UnitBalloon.gif");
    protected Picture unitBalloonBoxImage;

    /**
     * Creates a BalancedEquationScreen in the given applet.
     */
    public BalancedEquationScreen(MApplet applet) {
        super(applet);        
        varBalloonImage = loadImage("VarBalloon.gif");
        unitBalloonBoxImage = loadImage("UnitBalloonBox.gif");
        varBalloonBoxImage = loadImage("VarBalloonBox.gif");        
    }   
     
}
