package nlvm.balancedequation;

import java.awt.Font;

import matti.gui.MApplet;
import matti.gui.Picture;

/**
 * EquationBuilder is the pane that shows an equation and a beam scale. The user first
 * drags pieces onto the beam pans to represent the equation, then solves it by applying
 * operations (add, subtract, multiply, divide) to both sides of the beam.
 */
public class EquationBuilder extends matti.transform.TransformPane implements matti.gui.button.ButtonListener, matti.transform.TransformListener, matti.text.TextFieldListener  {

	/**
	 * equationApplet is a reference to the main applet that uses the equation builder.
	 */
	protected BalancedEquationApplet equationApplet;

	/**
	 * phase is 1 when the user is setting up the beam and 2 when solving the equation by
	 * using operations.
	 */
	protected int phase = 1;

	/**
	 * Problem control panel.
	 */
	protected ControlPanel problemPanel;

	/**
	 * equation is the equation to be solved.
	 */
	protected Equation equation;
	
	/**
	 * workingEquation reflects the pieces that are currently on the beam.
	 */
	protected Equation workingEquation;

	/**
	 * equationView shows the working equation.
	 */
	protected EquationView equationView;

	/**
	 * defaultColor is the default background color.
	 */
	protected java.awt.Color defaultColor = matti.gui.Colors.PANE_BACKGROUND;
	
	/**
	 * variableImage and unitImage are the images of the pieces that are dragged from
	 * the bins onto the beam.
	 */
	protected Picture variableImage;
	
	/**
	 * variableBox is the bin that new variable pieces are dragged from.
	 */
	protected ElementFactory variableBox;
	protected Picture unitImage;
	
	/**
	 * unitBox is the bin that new unit pieces are dragged from.
	 */
	protected UnitBox unitBox; 

	protected matti.gui.button.ImageButton addButton;
	protected matti.gui.button.ImageButton subtractButton;
	protected matti.gui.button.ImageButton multiplyButton;
	protected matti.gui.button.ImageButton divideButton;
	protected matti.text.TextField quantityField;
	protected matti.gui.button.ImageButton goButton;

	/** 
	 * operationLabel is a label of the form "Add to both sides:" 
	 * where what follows the colon is the entry field.
	 */
	protected matti.gui.CaptionLabel operationLabel = null; 
	protected Beam beam;

	protected matti.gui.button.ImageButton newProblemButton;
	protected matti.gui.button.ImageButton createProblemButton;
	protected matti.gui.button.ImageButton continueButton;
	protected matti.gui.button.ImageButton clearButton;
	protected matti.text.TextLabel equationLabel;
	protected matti.text.TextLabel solutionLabel;
	protected matti.text.TextLabel instructionLabel;
	protected matti.text.TextLabel messageLabel;
	protected matti.gui.graphic.HighlightBox balanceView;

	/**
	 * selectedObject is the group of pieces being dragged, if any.
	 */
	protected matti.transform.group.ElementGroup selectedObject = null;

	protected String introText = "Click and drag quantities from bins to balance beam pans to represent the equation.";
	protected String solveText = "Solve for x using the operations below, keeping the beam balanced.";
	protected java.awt.Color successColor = matti.gui.Colors.SUCCESS;
	protected java.awt.Color errorColor = matti.gui.Colors.ERROR;
	
	////////////////////////////////////////////////////////////
	//------------- METHODS -----------------------------------
	////////////////////////////////////////////////////////////

	/**
	 * addSinglePiece puts one variable or unit piece on the given pan,
	 * as long as that pan still has room for it.
	 *
	 * @param isVariable true for a variable piece, false for a unit piece
	 * @param toLeft true for the left pan, false for the right pan
	 */
	private final void addSinglePiece( boolean isVariable, boolean toLeft ){
		messageLabel.setShown( false );
		this.refreshView();
		// The && parts bind tighter than the ||. A piece is added if there is no working equation
		// yet, or if the chosen pan holds fewer than MAX_PIECES pieces. When a pan is full the
		// call does nothing, with no message.
		if( workingEquation == null || toLeft && this.countLeftPieces() < BalancedEquationApplet.MAX_PIECES
				|| !toLeft && this.countRightPieces() < BalancedEquationApplet.MAX_PIECES ){
			LabelledBox piece;
			if( isVariable ){
				piece = new TextElement( this, variableImage, true );
			} else{
				piece = new UnitBalloon( this, unitImage, true );
			}
			this.addElement( piece );
			beam.attachBlock( piece, toLeft );
			// The working equation is rebuilt from the pan counts rather than incremented, so it
			// always matches what the beam actually holds.
			this.workingEquation = new Equation( beam.leftTray.getVariableCount(), beam.leftTray.getUnitCount(), 
					beam.rightTray.getVariableCount(), beam.rightTray.getUnitCount(), equation.solution );
			equationApplet.startTimer();
		}
	}

	/////////////////////////////////////////////////
	//-------------- ALL BUTTON LISTENERS ---------
	/////////////////////////////////////////////////
	/**
	 * buttonPressed is required by ButtonListener but does nothing;
	 * the button release event determines what to do.
	 *
	 * @param button button
	 */
	public void buttonPressed( matti.gui.button.Button button ){

	}
	/**
	 * buttonReleased(button)
	 */
	public void buttonReleased( matti.gui.button.Button button ){

		// check for balance and continue lesson
		if( button == this.continueButton ){
			this.checkBalance();

			//user clicked "New Problem" - replace problem & reset status
		} else if( button == newProblemButton ){
			//clear any answer or error messages that are currently displayed
			if( operationLabel != null ){
				operationLabel.setCaption( "" );
			}
			equationApplet.startProblem();


			// user clicked "Create Problem" - show problem panel,
			// hide all others temporarily
		} else if( button == this.createProblemButton ){ 

			// deactivate buttons
			createProblemButton.setActive( false );
			continueButton.setActive( false );
			clearButton.setActive( false );
			newProblemButton.setActive( false );

			//hide text field
			this.quantityField.setShown( false );

			this.problemPanel.setShown( true );

			//remove any message that's currently displayed
			this.messageLabel.setLabelText( "" );

			//go clicked: apply selected operation to the quantity entered in the quantity box
        }else if( button == goButton ){
            this.applyChosenOperation();

            //clear beam
		}else if( button == this.clearButton ){
			this.clearBeam();

			//select add button
		}else if( button == addButton ){
			this.selectOperation( "add" );

			//select subtract button
		}else if( button == subtractButton ){
			this.selectOperation( "sub" );

			//select multiply button
		}else if( button == multiplyButton ){
			this.selectOperation( "mult" );

			//select divide button
		}else if( button == divideButton ){
			this.selectOperation( "div" );
		}
	}

	/////////////////////////////////////////////
	//----------typed (used by quantityField)------
	////////////////////////////////////////////
	public void typed( matti.text.TextField field, char key ){  

	}
	////////////////////////////////////////////////////////////
	//--------------- balance checking ----------------------
	////////////////////////////////////////////////////////////
	/**
	 * checkBalance compares the variables and units in the left and right pans
	 * with the equation (either way round). If they match, the solve phase starts;
	 * otherwise an error message is displayed and the user
	 * gets another chance to drag correct amounts to the beam.
	 */
	public void checkBalance(){
		int vL = 0, uL = 0; //vars and units on the left

		int vR = 0, uR = 0; //same for right side
		boolean isBalanced = false;

		LabelledBox[] angLeft = beam.getPieces( true ); 
		if( angLeft != null ){
			//for each piece...
			for( int ct = 0; ct < BalancedEquationApplet.MAX_PIECES; ct++ ){
				if( angLeft[ct] != null ){
					if( angLeft[ct] instanceof UnitBalloon ){ //unit balloon 
						uL++; 
					} else{ //variable balloon
						vL++; 
					}
				} else{
					break; //no more pieces found
				}
			}
		}
		LabelledBox[] angRight = beam.getPieces( false );
		if( angRight != null ){
			//for each piece...
			for( int ct = 0; ct < BalancedEquationApplet.MAX_PIECES; ct++ ){
				if( angRight[ct] != null ){
					if( angRight[ct] instanceof UnitBalloon ){
						uR++; //...is a unit balloon
					} else{ //else variable
						vR++;
					}
				} else{
					break; //no more pieces found
				}
			}
		}
		//the pans must match the equation as written or with its sides swapped
		if( (uL == equation.leftUnits && vL == equation.leftVariables && uR == equation.rightUnits && vR == equation.rightVariables) || 
				// OR
				(uL == equation.rightUnits && vL == equation.rightVariables && uR == equation.leftUnits && vR == equation.leftVariables) ){
			isBalanced = true;
		} else{
			isBalanced = false;
		}

		//if balanced, go on to solving; otherwise show error message
		if( isBalanced ){
			this.switchToSolvePhase();

		} else{
			messageLabel.setTextColor( this.errorColor );
			messageLabel.setLabelText( "The two sides don\'t match the equation." );
			messageLabel.setShown( true );

		} //end if
	}

	/** 
	 * clearBeam is called when the clear button is pushed, or whenever a
	 * problem starts over, to empty the beam.
	 */
	public void clearBeam(){
		beam.returnAllPieces();
		messageLabel.setShown( false ); //in case error msg was displayed  
		this.redraw();
	}


	//////////////////////////////////////////////////
	//----------- counting methods ----------
	////////////////////////////////////////////////

	protected int countLeftPieces(){
		int pieceCount = 0;
		LabelledBox[] angLeft = beam.getPieces( true ); 
		if( angLeft != null ){
			//for each piece...
			for( int ct = 0; ct < BalancedEquationApplet.MAX_PIECES; ct++ ){
				if( angLeft[ct] != null ){ //a piece was found
					pieceCount++;
				} else{
					break; //no more pieces found
				}
			}
		}
		return pieceCount;
	}
	protected int countLeftUnits(){
		int unitCount = 0;
		LabelledBox[] angLeft = beam.getPieces( true );
		if( angLeft != null ){
			//for each piece...
			for( int ct = 0; ct < BalancedEquationApplet.MAX_PIECES; ct++ ){
				if( angLeft[ct] != null ){
					if( angLeft[ct] instanceof UnitBalloon ){
						unitCount++; //...is a unit balloon
					}
				} else{
					break; //no more pieces found
				}
			}
		}
		return unitCount;
	}
	protected int countLeftVariables(){
		int varCount = 0;
		LabelledBox[] angLeft = beam.getPieces( true ); 
		if( angLeft != null ){
			//for each piece...
			for( int ct = 0; ct < BalancedEquationApplet.MAX_PIECES; ct++ ){
				if( angLeft[ct] != null ){
					if( angLeft[ct] instanceof TextElement ){ //var balloon
						varCount++;
					}
				} else{
					break; //no more pieces found
				}
			}
		}
		return varCount;
	}
	protected int countRightPieces(){
		int pieceCount = 0;
		LabelledBox[] angRight = beam.getPieces( false );
		if( angRight != null ){
			//for each piece...
			for( int ct = 0; ct < BalancedEquationApplet.MAX_PIECES; ct++ ){
				if( angRight[ct] != null ){ 
					pieceCount++;
				} else{
					break; //no more pieces found
				}
			}
		}
		return pieceCount;
	}
	protected int countRightUnits(){
		int unitCount = 0;
		LabelledBox[] angRight = beam.getPieces( false ); 
		if( angRight != null ){
			//for each piece...
			for( int ct = 0; ct < BalancedEquationApplet.MAX_PIECES; ct++ ){
				if( angRight[ct] != null ){
					if( angRight[ct] instanceof UnitBalloon ){
						unitCount++; //...is a unit balloon
					}
				} else{
					break; //no more pieces found
				}
			}
		}
		return unitCount;
	}
	protected int countRightVariables(){
		int varCount = 0;
		LabelledBox[] angRight = beam.getPieces( false ); 
		if( angRight != null ){
			//for each piece...
			for( int ct = 0; ct < BalancedEquationApplet.MAX_PIECES; ct++ ){
				if( angRight[ct] != null ){
					if( angRight[ct] instanceof TextElement ){ //var balloon
						varCount++;
					}
				} else{
					break; //no more pieces found
				}
			}
		}
		return varCount;
	}

	////////////////////////////////////////////////
	//----------- MISC METHODS -----------------------
	////////////////////////////////////////////////

	/**
	 * addTerms adds the given number of variables or units to both sides of the beam.
	 *
	 * @return hasError true if the pieces did not fit on the scale
	 */
	private final boolean addTerms( boolean isAdding_variables, int numVars, int qty ){
		boolean hasError = false;

		int leftPieceCount = this.countLeftPieces();
		int rightPieceCount = this.countRightPieces();

		//if adding variables
		if( isAdding_variables ){

			//if there is room on both sides
			if( (leftPieceCount + numVars <= BalancedEquationApplet.MAX_PIECES) && (rightPieceCount + numVars <= BalancedEquationApplet.MAX_PIECES) ){
				//create as many vars as specified:
				for( int j = 0; j < numVars; j++ ){ 
					TextElement anObj = new TextElement( this, variableImage, true );
					this.addElement( anObj );
					//put on left and right of beam
					beam.attachBlock( anObj, true );
					TextElement bnObj = new TextElement( this, variableImage, true );
					this.addElement( bnObj );
					beam.attachBlock( bnObj, false );

					//update working equation: +1 var
					this.workingEquation.leftVariables++;
					this.workingEquation.rightVariables++;

					//animate
					this.redraw();

					try{
						// The 200 ms pause lets each pair be seen landing before the next one. An
						// interrupt is ignored and the loop goes on.
						Thread.sleep( 200 );
					} catch( Exception e ){	}
				} //end for


			} else{//can't add more
				hasError = true;
				messageLabel.setTextColor( this.errorColor );
				messageLabel.setFormattedText("You can't add {p0}X because it is too big for the scale.", numVars);

			}

			//if adding units
		} else{

			//if there is room on both sides
			if( (leftPieceCount + qty <= BalancedEquationApplet.MAX_PIECES) && (rightPieceCount + qty <= BalancedEquationApplet.MAX_PIECES) ){
				//create as many units as specified:
				for( int j = 0; j < qty; j++ ){
					UnitBalloon aCube = new UnitBalloon( this, unitImage, true );
					this.addElement( aCube );
					beam.attachBlock( aCube, true );
					UnitBalloon bCube = new UnitBalloon( this, unitImage, true );
					this.addElement( bCube );
					beam.attachBlock( bCube, false );

					//animate
					this.redraw();
					//give a little time to see it move:
					try{
						Thread.sleep( 200 );
					} catch( Exception e ){	}

					this.workingEquation.leftUnits++;
					this.workingEquation.rightUnits++;
				}

			} else{//can't add more
				hasError = true;
				messageLabel.setTextColor( this.errorColor );
				messageLabel.setFormattedText( "You can't add {p0} because it is too big for the scale.",qty);

			}
		}

		return hasError;
	}
	
	/**
	 * divideEquation divides both sides of the equation by pieces, removing
	 * variables and units from each pan. Every count on the beam must be
	 * evenly divisible by pieces.
	 *
	 * @param and_x if true, the divisor was given as X, which is not allowed
	 * @param vars not used
	 * @param pieces the divisor
	 * @return hasError if the divide didn't work and this method
	 * handled the error.
	 */
	private final boolean divideEquation( boolean and_x, int vars, int pieces ){
		boolean hasError = false;
		// The sign is dropped for the checks, so a divisor such as -2 is tested as 2.
		int divisor = Math.abs( pieces );
		//if x's selected and not a units selection, can't divide	
		if( and_x ){
			hasError = true;
			messageLabel.setTextColor( this.errorColor );
			messageLabel.setLabelText( "You can\'t divide this equation by X." );

			//if dividing by zero, show error
		} else if( pieces == 0 ){
			hasError = true;
			messageLabel.setTextColor( this.errorColor );
			messageLabel.setLabelText( "You can\'t divide by 0." );

			//else if not evenly divisible, show error
		} else if( this.workingEquation.leftVariables % divisor != 0 || 
				this.workingEquation.leftUnits % divisor != 0 ||
				this.workingEquation.rightVariables % divisor != 0 ||
				this.workingEquation.rightUnits % divisor != 0 ){
			hasError = true;
			messageLabel.setTextColor( this.errorColor );
			messageLabel.setFormattedText("Dividing both sides by {p0} won\'t simplify the equation.", divisor);
		}

		//no errors found above, do the divide... 
		if( !hasError ){
			int delta = 0;

			//remove vars from left pan
			delta = Math.abs( this.workingEquation.leftVariables - (this.workingEquation.leftVariables / divisor) );
			this.workingEquation.leftVariables /= pieces;
			// Each beam.releaseBlock call here removes one piece of the named kind from the pan.
			for( int i = 0; i < delta; i++ ){
				//animate removal of var
				beam.releaseBlock( "variable", true );

			}

			//remove units from left pan
			delta = Math.abs( this.workingEquation.leftUnits - (this.workingEquation.leftUnits / divisor) );
			this.workingEquation.leftUnits /= pieces;
			for( int i = 0; i < delta; i++ ){
				//animate removal of unit
				beam.releaseBlock( "constant", true );
			}

			//remove vars from right pan
			delta = Math.abs( this.workingEquation.rightVariables - (this.workingEquation.rightVariables / pieces) );
			this.workingEquation.rightVariables /= pieces;
			for( int i = 0; i < delta; i++ ){
				beam.releaseBlock( "variable", false );
			}

			//remove units from right pan
			delta = Math.abs( this.workingEquation.rightUnits - (this.workingEquation.rightUnits / divisor) );
			this.workingEquation.rightUnits /= pieces;
			for( int i = 0; i < delta; i++ ){
				beam.releaseBlock( "constant", false );

			}

			//update display
			this.redraw();

		}
		return hasError;
	}

	/**
	 * multiplyEquation multiplies both sides of the equation by pieces.
	 * Variables and units are added to both the left and right side of the beam.
	 *
	 * @param and_x if true, the factor was given as X, which is not allowed
	 * @param vars not used
	 * @param pieces the factor
	 * @return hasError if the multiply could not be completed, hasError is true
	 */ 
	private final boolean multiplyEquation( boolean and_x, int vars, int pieces ){
		boolean hasError = false;
		int factor = Math.abs( pieces );
		//if x's selected and not a units selection, can't multiply	
		if( and_x ){
			hasError = true;
			messageLabel.setTextColor( this.errorColor );
			messageLabel.setLabelText( "You can\'t multiply by X." );

			//if the result would not fit on the scale, error
		} else{

			int leftPieceCount = this.countLeftPieces();
			int rightPieceCount = this.countRightPieces();
			// The check uses the current piece total of each pan times the factor. For example, 4
			// pieces times 3 is 12, which must stay within MAX_PIECES. A failure leaves the beam
			// untouched.
			if( leftPieceCount * factor > BalancedEquationApplet.MAX_PIECES || rightPieceCount * factor > BalancedEquationApplet.MAX_PIECES ){
				hasError = true;
				messageLabel.setTextColor( this.errorColor );
				messageLabel.setFormattedText("You can\'t multiply by {p0} because it is too big for the scale.", pieces);

			} //end if

		}

		//no errors found above, proceed with adding...
		if( !hasError ){
			int delta = 0;

			//add vars to left pan
			delta = (this.workingEquation.leftVariables * factor) - this.workingEquation.leftVariables;
			this.workingEquation.leftVariables *= pieces;
			for( int i = 0; i < delta; i++ ){
				TextElement aCube = new TextElement( this, variableImage, true );
				beam.attachBlock( aCube, true );
				this.addElement( aCube );

			}

			//add units to left pan
			delta = (this.workingEquation.leftUnits * factor) - this.workingEquation.leftUnits;
			this.workingEquation.leftUnits *= pieces;
			for( int i = 0; i < delta; i++ ){
				UnitBalloon aCube = new UnitBalloon( this, unitImage, true );
				beam.attachBlock( aCube, true );
				this.addElement( aCube );
			}

			//add vars to right pan
			delta = (this.workingEquation.rightVariables * factor) - this.workingEquation.rightVariables;
			this.workingEquation.rightVariables *= pieces;
			for( int i = 0; i < delta; i++ ){
				TextElement aCube = new TextElement( this, variableImage, true );
				beam.attachBlock( aCube, false );
				this.addElement( aCube );

			}

			//add units to right pan
			delta = (this.workingEquation.rightUnits * factor) - this.workingEquation.rightUnits;
			this.workingEquation.rightUnits *= pieces;
			for( int i = 0; i < delta; i++ ){
				UnitBalloon aCube = new UnitBalloon( this, unitImage, true );
				beam.attachBlock( aCube, false );
				this.addElement( aCube );
			}

			//update display
			this.redraw();

		}
		return hasError;
	}

	/**
	 * applyOperation applies an operation (add, subtract, multiply or divide)
	 * to both sides of the equation, using the quantity entered in the quantity field.
	 *
	 * In the case of errors applying a value, error messages are displayed and the
	 * scale is left in its original form.
	 *
	 * @param operation type of Operation
	 */
	public void applyOperation( String operation ){
		//read the quantity entered: x, 1x, 2x, or a number
		boolean withError = false;
		int quantity = 0;
		boolean isVariable = false;
		int numVars = 0;

		//hide any error message that's currently displayed
		messageLabel.setShown( false );


		try{  
			String enteredText = quantityField.getText();

			enteredText.toLowerCase();
			// The quantity is parsed by hand. "x" gives one variable, and "3x" gives xpos 1, so
			// the prefix "3" means three variables. A prefix that is not a number throws and lands
			// in the catch below.
			int xpos = enteredText.indexOf( "x" ); 
			if( xpos == -1 ){ xpos = enteredText.indexOf( "X" ); } //found capital? 

			//if something like  x 1x 3x found
			if( xpos != -1 ){ 
				isVariable = true;
				numVars = 1; //number of x's 
				if( xpos > 0 ){ //not just x by itself, specified # of x's
					numVars = Integer.parseInt( enteredText.substring( 0, xpos ) ); 

				} 
				// text after the x, as in "xabc", is refused in the catch below
				if( enteredText.substring( xpos + 1 ).trim().length() > 0 ){
					throw new NumberFormatException( enteredText );
				}

				//else likely some number
			} else{
				isVariable = false;
				// Input without an x is read as a whole number through the field. Zero and
				// negative values are refused for every operation.
				quantity = quantityField.getIntValue();
				if( !isVariable && quantity <= 0){
					withError = true;
					messageLabel.setTextColor( this.errorColor );
					messageLabel.setLabelText( "The quantity must be \'x\' or a value greater than zero." );

				}
				if( !isVariable && quantity == Double.NaN ){
					withError = true;
					messageLabel.setTextColor( this.errorColor );
					messageLabel.setLabelText( "The quantity must be \'x\' or a value." );
				}

			} //end special check

		} catch( Exception e ){  // if "xabc" or "x1.1" etc entered

			withError = true;
			messageLabel.setTextColor( this.errorColor );

			// isVariable is set before the prefix is parsed. That is why a bad "abcx" gets the
			// '2x' hint, while bad plain input gets the value hint.
			if( !isVariable ){
				messageLabel.setLabelText( "The quantity must be \'x\' or a value." );
			} else{
				messageLabel.setLabelText( "The quantity must be \'x\' or look like \'2x.\'" );
			}
		} //end try-catch


		// Each operation returns true when it refused the input and set its own message. In that
		// case the beam and working equation are left as they were.
		if( !withError ){
			if( operation.equals( "add" ) ){
				withError = addTerms( isVariable, numVars, quantity );

			} else if( operation.equals( "sub" ) ){
				withError = subtractTerms( isVariable, numVars, quantity );

			} else if( operation.equals( "mult" ) ){
				withError = multiplyEquation( isVariable, numVars, quantity );

				//divide pieces
			} else if( operation.equals( "div" ) ){
				withError = divideEquation( isVariable, numVars, quantity );

			}

			this.redraw();

		} //end if (no errors found)  

		//if there is an error to be displayed, we do it here.
		//otherwise (no error), update the equation text field
		if( withError ){
			messageLabel.setShown( true );

		} else{

			// After a successful operation, the solution label shows the working equation rather
			// than the original one.
			this.solutionLabel.setLabelText( this.workingEquation.describe() );
			this.solutionLabel.setShown( true );

			//update the display of the working equation
			this.equationView.showEquation( this.workingEquation );

			//if the equation is solved, tell the user
			if( this.workingEquation.isSolvedForm() ){
				this.messageLabel.setTextColor( matti.gui.Colors.SUCCESS );
				this.messageLabel.setLabelText( "Correct!" );
				this.messageLabel.setShown( true );

			} else{
				messageLabel.setShown( false );
			}
		}
	}

	/**
	 * subtractTerms removes the specified number of vars or units from both
	 * sides of the scale.
	 *
	 * @param and_x if true, vars are removed, if false, units
	 * @param vars the number of vars to remove from each side if and_x is true
	 * @param pieces the number of units to remove from each side if and_x is false
	 * @return hasError if the subtract could not be performed boolean true,
	 * otherwise the method returns false as the default value of hasError.
	 */
	private final boolean subtractTerms( boolean and_x, int vars, int pieces ){
		boolean hasError = false;
		if( and_x ){
			// Variables are subtracted only if both pans hold at least that many. For 3x+2 = x+6,
			// subtracting 2x is refused because the right side has one x.
			if( this.workingEquation.leftVariables >= vars && this.workingEquation.rightVariables >= vars ){
				for( int j = 0; j < vars; j++ ){
					beam.releaseBlock( "variable", true );
					beam.releaseBlock( "variable", false );
					this.workingEquation.leftVariables--;
					this.workingEquation.rightVariables--;
					this.redraw();
					try{
						Thread.sleep( 100 ); //.1 sec
					} catch( Exception ex ){	}
				} //end for
			} else{ //not enough vars on at least one side
				messageLabel.setTextColor( this.errorColor );
				if( vars == 1 ){
					messageLabel.setLabelText( "You can\'t subtract X unless there is at least one X on each side." );
					hasError = true;
				} else{
					messageLabel.setFormattedText( "You can\'t subtract {p0}X unless there is at least {p0} Xs on each side.", vars);
					hasError = true;
				}
			}
			//else remove units from right and left pan
		} else{
			if( this.workingEquation.leftUnits >= pieces && this.workingEquation.rightUnits >= pieces ){
				//visibly remove from left and right pan
				for( int j = 0; j < pieces; j++ ){ 
					beam.releaseBlock( "constant", true );
					beam.releaseBlock( "constant", false );
					this.redraw();
				}
				//update values
				this.workingEquation.leftUnits -= pieces;
				this.workingEquation.rightUnits -= pieces;

			} else{
				messageLabel.setTextColor( this.errorColor );
				messageLabel.setFormattedText( "You can\'t subtract {p0} unless there are at least {p0} constant(s) on each side.",pieces);
				hasError = true;

			}
		}
		return hasError;
	}

	public void draw( matti.gui.Painter g ) {
		beam.paint( g );

		//draw the bins while pieces can be dragged
		if( equationApplet.draggable == true ){
			variableBox.draw( g );
			unitBox.draw( g );
		}

		this.drawElements( g );

		if( balanceView.isVisible() ){
			balanceView.draw( g );
		}//end if balanceView.visible

	}

	
	/**
	 * endTransformation drops the dragged group of pieces (if there is one)
	 * or the single dragged piece, then updates the working equation.
	 */
    public void endTransformation( matti.scene.Figure transform ){
		// A group drag is dropped as a whole at the drag's drop point. Otherwise the single active
		// element is handled by dropPiece.
		if( this.selectedObject != null ){
			this.dragSelectedPieces( this.getCurrentDrag().getDropPoint() );
		} else{
			this.dropPiece();	
		}

		//remove the dragged group once its pieces have been dropped
		if( this.selectedObject != null ){
			selectedObject.releaseElements(); 

			this.removeElement( selectedObject );
			selectedObject = null;
			this.setActiveElement( null );

		}

		//update equation
		this.workingEquation = new Equation( beam.leftTray.getVariableCount(), beam.leftTray.getUnitCount(), 
				beam.rightTray.getVariableCount(), beam.rightTray.getUnitCount(), equation.solution );

		this.balanceView.setHighlighted( false );
		
		equationApplet.startTimer();


	} 

	/**
	 * textEntered applies the selected operation when a quantity is entered.
	 */
	public void textEntered( matti.text.TextField field ){
		if( field == quantityField ){
			this.applyChosenOperation();
		}
	}

	/**
	 * applyChosenOperation applies the operation whose button is selected
	 * and empties the quantity field.
	 */
	private final void applyChosenOperation(){
		if( addButton.isSelected() ){
			this.applyOperation( "add" );
		} else if( subtractButton.isSelected() ){
			this.applyOperation( "sub" );
		} else if( multiplyButton.isSelected() ){
			this.applyOperation( "mult" );
		} else if( divideButton.isSelected() ){
			this.applyOperation( "div" );
		}
		// The field is emptied after every attempt, including ones refused with an error.
		quantityField.setText( "" );
	}
	
	/**
	 * mousePressed creates a new piece when a bin is clicked.
	 */
	public void mousePressed( matti.geom.Point point ){

		// A press on a bin creates a new piece under the pointer before the press is passed to
		// super. The new piece is then on the stack when the pane handles the press.
		if( variableBox.contains( point ) ){//its in the variable bin
			//1. instantiate
			matti.scene.Figure tb = variableBox.createElement( this, variableImage, true );
			//2. position
			tb.setPosition( point );
			//3. place in the stack
			this.addElement( tb );
		} else if( unitBox.contains( point ) ){//its in the unit bin
			//1. instantiate
			matti.scene.Figure tb = unitBox.createElement( this, unitImage, true );
			//2. position
			tb.setPosition( point );
			//3. place in the stack
			this.addElement( tb );
		}
		//forward it to super
		super.mousePressed(point);
	}

	public void pointerDragged( matti.geom.Point point ){
		super.pointerDragged(point);
	}

	/** 
	 * dropPiece is called when a single piece is let go. If it was dropped
	 * on the beam and the beam accepts it, the working equation is updated;
	 * otherwise the piece is removed.
	 */
	public void dropPiece(){	
		LabelledBox obj = ( LabelledBox ) this.getActiveElement();
		if( obj != null ){

			//get the point where the piece was dropped
			matti.geom.Point to = obj.getPosition();

			boolean dropedOnTarget = false;

			BalloonHandler parent = obj.getParent();
			// A piece dropped on a bin is discarded. A piece dropped elsewhere on the pane but off
			// the beam is also discarded below, because dropedOnTarget stays false.
			if( !variableBox.contains( to ) && !unitBox.contains( to ) ){
				//if dropped somewhere on beam
				if( beam.contains( to ) ){
					//if it was attached to a pan earlier, detach it
					if( parent != null ){
						// The piece is detached from its former pan before beam.dropAt, so it
						// never counts on two pans at once.
						parent.removePiece( obj );
					}
					dropedOnTarget = beam.dropAt( obj, to );

				}
			} else{ //dropped on variable or unit bin
				if( parent != null ){
					parent.removePiece( obj );
				}
				this.removeElement( obj );

			}

			//if not added
			if( !dropedOnTarget ){
				if( parent != null ){
					parent.removePiece( obj );
				}
				this.removeElement( obj );

			} else{ //obj is on the beam; update the working equation
				this.workingEquation = new Equation( beam.leftTray.getVariableCount(), beam.leftTray.getUnitCount(), 
						beam.rightTray.getVariableCount(), beam.rightTray.getUnitCount(), equation.solution );		

			} //end if not added 
		}
	} //end method

	/**
	 * dragSelectedPieces drops every piece of the dragged group on the beam
	 * if the drop point is on the beam.
	 *
	 * @param to the point where the group was dropped
	 */
	public void dragSelectedPieces( matti.geom.Point to ){
		// Every piece of the group is dropped at the same point and the beam decides where each
		// one lands.

		int count = selectedObject.getCount();

		//the parent of the first piece is used for all pieces of the group
		BalloonHandler parent = ((LabelledBox)selectedObject.getElement( 0 )).getParent();

		for( int i = 0; i < count; i++ ){
			LabelledBox obj = ( LabelledBox ) selectedObject.getElement( i );

			if( beam.contains( to ) ){
				if( parent != null ){ 
					parent.removePiece( obj );

					obj.setParent( null ); 
				}

				beam.dropAt( obj, to );
			} 		

		} //end for each selected piece
	}
	
	/////////////////////////////////////////////////////////
	//----------------- operations code -----------------
	//////////////////////////////////////////////////////////
	/** 
	 * switchToSolvePhase is used to disable the beam and activate the operations.
	 */
	public void switchToSolvePhase(){
		// Phase 2 turns off dragging and the bins, and shows the operation controls. setEquation
		// is the only way back to phase 1.
		this.phase = 2;

		//disable dragging pieces
		equationApplet.draggable = false;
		this.setDraggingEnabled( false );

		instructionLabel.setLabelText( this.solveText );
		solutionLabel.setLabelText( equation.describe() );
		solutionLabel.setShown( true );
		//display working equation
		equationView.setShown( true );

		continueButton.setShown( false );
		clearButton.setShown( false );
		balanceView.setVisible( false );
		//show operations box
		addButton.setShown( true ); 
		subtractButton.setShown( true); 
		multiplyButton.setShown( true ); 
		divideButton.setShown( true ); 
		goButton.setShown( true );
		operationLabel.setShown( true );
		quantityField.setText( "" );
		quantityField.setShown( true );
		quantityField.focus();
		//select the add button by default
		this.selectOperation( "add" );

		this.redraw();

	}
	/**
	 * selectOperation selects one of the operation buttons and sets the
	 * label in front of the quantity field to describe the operation
	 * (e.g. "Add to both sides:").
	 */
	public void selectOperation( String opCode ){ 

		//make sure error msg (if present) is hidden
		messageLabel.setShown( false );

		if( opCode.equals( "add" ) ){
			addButton.setSelected( true ); //go to selected mode
			subtractButton.setSelected( false ); 
			divideButton.setSelected( false ); 
			multiplyButton.setSelected( false ); 
			operationLabel.setCaption( "Add to both sides:" );

		} else if( opCode.equals( "sub" ) ){
			addButton.setSelected( false );
			subtractButton.setSelected( true ); //go to selected mode
			divideButton.setSelected( false ); 
			multiplyButton.setSelected( false ); 
			operationLabel.setCaption( "Subtract from both sides:" );

		} else if( opCode.equals( "mult" ) ){
			addButton.setSelected( false );
			subtractButton.setSelected( false ); 
			multiplyButton.setSelected( true ); //go to selected mode
			divideButton.setSelected( false ); 
			operationLabel.setCaption( "Multiply both sides by:" );

		} else if( opCode.equals( "div" ) ){
			addButton.setSelected( false );
			subtractButton.setSelected( false ); 
			multiplyButton.setSelected( false ); 
			divideButton.setSelected( true ); //go to selected mode
			operationLabel.setCaption( "Divide both sides by:" );

		}

		quantityField.setText( "" );
		quantityField.focus();
		this.redraw();

	}
	/**
	 * updateButtons re-activates the buttons of the current phase.
	 */
	public void updateButtons(){
		// Only phase 1 brings back Clear and Continue. In phase 2 just the quantity field is made
		// usable again. The problem buttons are re-enabled in both phases, which undoes the
		// deactivation done by Create Problem.
		if( this.phase == 1 ){
			clearButton.setShown( true );
			continueButton.setShown( true );

			clearButton.setActive( true );
			continueButton.setActive( true );
	
		} else if( this.phase == 2 ){
			this.quantityField.setShown( true );
			this.quantityField.setEditable( true );
		}

		// these buttons are always active
		createProblemButton.setActive( true );
		newProblemButton.setActive( true );
	} 

	/**
	 * setEquation is called to give an equation to the equation builder.  It is 
	 * called when the problem to be solved changes.
	 * 
	 * @param equation the equation to be solved
	 */
	public void setEquation( Equation equation ){
		// Setting an equation always returns to phase 1 and restores the setup controls, whatever
		// phase was active.
		this.phase = 1;
		try{
			this.equation = equation;
			//enable dragging pieces
			equationApplet.draggable = true;
			this.setDraggingEnabled( true );

			messageLabel.setShown( false );
			instructionLabel.setLabelText( this.introText );

			clearButton.setShown( true );

			clearButton.setActive( true );
			continueButton.setActive( true );

			createProblemButton.setActive( true );
			newProblemButton.setActive( true );

			balanceView.setVisible( true );

			//hide operations box
			addButton.setShown( false ); 
			subtractButton.setShown( false ); 
			multiplyButton.setShown( false ); 
			divideButton.setShown( false ); 
			goButton.setShown( false );
			operationLabel.setShown( false );
			operationLabel.setCaption( "" );
			quantityField.setShown( false );

			//hide solution and working equation display
			solutionLabel.setShown( false );
			equationView.setShown( false ); 
			equationView.clear();

			continueButton.setShown( true );

			//display the equation to solve
			equationLabel.setLabelText( this.equation.describe() );

			//set up beam for the equation's scale
			beam.shiftBy( equation.solution );
			this.clearBeam();
			this.redraw();

		}catch( Exception e ){
			System.out.println("Exception while setting equation in equation builder: ");
			e.printStackTrace();
		}
	}
	
	////////////////////////////////////////////////
	//-------------- INITIALIZATION -----------------
	///////////////////////////////////////////////

	protected void createControls(){ 
		//init fonts
		Font buttonFont = new Font( "Sans Serif", Font.BOLD, 15 );
		Font instructionFont = new Font( "Sans Serif", Font.PLAIN, 18 );
		Font equationFont = new Font( "Serif", Font.BOLD, 24 );
		Font messageFont = new Font( "Sans Serif", Font.BOLD, 15 );

		//get screen for positioning
		matti.geom.Rect screen = this.getRect();
		int bw = 150; 	//button width
		int bh = 25;	//button height
		int padX = 15; 	//horizontal gap

		//user instruction message
		instructionLabel = new matti.text.TextLabel( this );
		instructionLabel.setRect( 15, 2, this.getWidth() - 30, 60 );
		instructionLabel.setFont( instructionFont );
		instructionLabel.setTextColor( matti.gui.Colors.TEXT );
		instructionLabel.setWordWrap( true );

		instructionLabel.setOpaque( false );
		instructionLabel.setAlignment( matti.gui.Alignment.CENTER );
		instructionLabel.setBackgroundColor( defaultColor );
		instructionLabel.setLabelText( this.introText );

		//equation label
		equationLabel = new matti.text.TextLabel( this );
		equationLabel.setRect( (screen.width / 2) - 125, instructionLabel.getRect().y +  instructionLabel.getRect().height , 250, 35 );
		equationLabel.setFont( equationFont );
		equationLabel.setTextColor( matti.gui.Colors.TEXT );
		equationLabel.setWordWrap( true );

		equationLabel.setAlignment( matti.gui.Alignment.CENTER );
		equationLabel.setOpaque( false );
		equationLabel.setBackgroundColor( defaultColor );

		int beamWidth = 500;
		// The beam is 500 pixels wide and centered, starting 65 pixels down and leaving 150 pixels
		// below it. The screen rectangle is converted to model coordinates.
		matti.geometry.Rect beamArea = this.toModel( new matti.geom.Rect( (this.getWidth() / 2) - (beamWidth / 2), 65, beamWidth, this.getHeight() - 150 ) );

		//set up the beam
		beam = new Beam( this, beamArea,
				BalancedEquationApplet.MAX_PIECES, 
				40, 
				32,
				BalancedEquationApplet.PIECES_PER_ROW,
				30,
				30 );


		//continue button, just below the beam
		matti.geom.Rect beamRect = this.toScreen( beam.getBounds() ); 
		continueButton = new matti.gui.button.ImageButton( this, "Continue" ); 
		// The Continue button overlaps the bottom of the beam bounds by 4 pixels.
		continueButton.setRect( this.getWidth() / 2 - bw / 2, //center on screen 
				beamRect.y + beamRect.height - 4,
				bw, bh );
		continueButton.setImages( this.loadImage( "BlankBtn_150_N.gif" ), this.loadImage( "BlankBtn_150_D.gif" ) );
		continueButton.setBackgroundColor( this.getBackgroundColor() );
		continueButton.setFont( buttonFont );
		continueButton.addButtonListener( this );

		//message label
		messageLabel = new matti.text.TextLabel( this );
		messageLabel.setRect( 40, screen.height - 64, screen.width - 80, 36 );
		messageLabel.setFont( messageFont );
		messageLabel.setOpaque( false );
		messageLabel.setMargin( new matti.geom.Margin( 5, 13 ) );

		messageLabel.setWordWrap( true );
		
		messageLabel.setAlignment( matti.gui.Alignment.CENTER );

		messageLabel.setBackgroundColor( defaultColor );
		messageLabel.setShown( false );

		//buttons at the bottom
		int numBtns = 3;
		// This centers three 150-pixel buttons with 15-pixel gaps. On an 800-pixel pane, (800 -
		// 450 - 30) / 2 = 160.
		int startX = ( this.getWidth() - ( numBtns * bw ) - ( ( numBtns - 1 ) * padX ) ) / 2; 
		int y = this.getHeight() - bh - 3; //3 pixels above bottom 

		//clear button
		clearButton = new matti.gui.button.ImageButton( this, "Clear" ); 
		clearButton.setRect( startX, y, bw, bh);
		clearButton.setImages( this.loadImage( "BlankBtn_150_N.gif" ), this.loadImage( "BlankBtn_150_D.gif" ) );
		clearButton.setBackgroundColor( this.getBackgroundColor() );
		clearButton.setFont( buttonFont );
		clearButton.addButtonListener( this );

		//create problem button
		startX += bw + padX;
		createProblemButton = new matti.gui.button.ImageButton( this, "Create Problem" );
		createProblemButton.setRect( startX, y, bw, bh );
		createProblemButton.setImages( this.loadImage( "BlankBtn_150_N.gif" ), this.loadImage( "BlankBtn_150_D.gif" ) );
		createProblemButton.setBackgroundColor( this.getBackgroundColor() );
		createProblemButton.setFont( buttonFont );
		createProblemButton.addButtonListener( this );

		//new problem button
		startX += bw + padX;
		newProblemButton = new matti.gui.button.ImageButton( this, "New Problem" ); 
		newProblemButton.setRect( startX, y, bw, bh );
		newProblemButton.setImages( this.loadImage( "BlankBtn_150_N.gif" ), this.loadImage( "BlankBtn_150_D.gif" ) );
		newProblemButton.setBackgroundColor( this.getBackgroundColor() );
		newProblemButton.setFont( buttonFont );
		newProblemButton.addButtonListener( this );

		// The highlight box sits at the pane's top-left corner and is 40 by 65 pixels.
		// transforming lights it while a dragged piece's center is inside it.
		balanceView = new matti.gui.graphic.HighlightBox( this, screen.offset( 0, 0 ).toPoint().extend( 40, 65 ) ); 
	}

	/** 
	 * setupComponent creates the controls, the bins and the problem panel
	 * and starts a problem.
	 */
	public void setupComponent(){

		this.setBackgroundColor( defaultColor );

		// Controls must come first: createBoxes reads the beam bounds and the equation label
		// position, and createOperationButtons also places itself under the equation label.
		createControls();

		//get boxes set
		createBoxes();

		//get operation controls set
		createOperationButtons();

		//init and hide the problem panel
		problemPanel = new nlvm.balancedequation.ControlPanel( this, false );
		problemPanel.setRect( 30, 70, this.getWidth() - 60, this.getHeight() - 180 );
		problemPanel.setShown( false );

		// The problem is started last because starting it reaches into the controls, bins and
		// operation widgets created above.
		equationApplet.startProblem();
	}	

	/** 
	 * createBoxes creates the bins that variables and units are dragged
	 * from onto the beam.
	 */ 
	protected void createBoxes(){
		//position boxes below the equation, centered on the beam
		matti.geom.Rect beamRect = this.toScreen( beam.getBounds() ); //beam boundaries
		int boxWidth = 62;
		int boxHeight = 41;
		int startX = beamRect.x + (beamRect.width / 2) - (boxWidth / 2);
		// The unit bin starts half a bin height below the equation label. The variable bin sits
		// directly under it, centered on the beam.
		int startY = equationLabel.getRect().y + equationLabel.getRect().height + (boxHeight / 2);

		//create unit factory
		unitBox = new nlvm.balancedequation.UnitBox( this, this.toModel( new matti.geom.Rect( startX, startY, boxWidth, boxHeight) ), "UnitBox.gif", true );

		//create variable factory below it
		matti.geometry.Rect variableArea = this.toModel( new matti.geom.Rect( startX, startY + boxHeight, boxWidth, boxHeight) ); 
		variableBox = new nlvm.balancedequation.ElementFactory( this, variableArea, "VarBox.gif", true );

	}

	/**
	 * createOperationButtons creates all of the operation widgets that are used to
	 * apply operations to the equation and to enter quantities.
	 */
	protected void createOperationButtons(){
		//get screen for positioning
		matti.geom.Rect screen = this.getRect();

		//working equation view
		equationView = new EquationView( this );
		equationView.setRect( (screen.width / 2) - 80, equationLabel.getRect().y + equationLabel.getRect().height, 160, 85 );
		equationView.setShown( false );

		//solution label
		solutionLabel = new matti.text.TextLabel( this );
		solutionLabel.setRect( (screen.width / 2) - 125, this.getHeight() - 200, 250, 35 );
		solutionLabel.setFont( new Font( "TimesRoman", Font.BOLD, 24 ) );
		solutionLabel.setTextColor( matti.gui.Colors.SUCCESS );
		solutionLabel.setWordWrap( true );
		solutionLabel.setAlignment( matti.gui.Alignment.CENTER );
		solutionLabel.setOpaque( false );
		solutionLabel.setBackgroundColor( defaultColor );

		//add operation button
		int bw = 41;
		int bh = 35;
		int gap = 0; 	//horizontal gap between buttons

		int numBtns = 4;
		// This centers four 41-pixel buttons with no gap. On an 800-pixel pane, (800 - 164) / 2 =
		// 318.
		int startX = (this.getWidth() - (numBtns * bw) - ((numBtns - 1) * gap)) / 2; 
		// The operation buttons sit two button heights above the solution label. The label, field
		// and Go row then takes the second of those heights.
		int y = solutionLabel.getRect().y - (2 * bh) + 1;

		//add button
		addButton = new matti.gui.button.ImageButton( this );
		addButton.setRect( startX, y, bw, bh );
		addButton.setImages( this.loadImage( "BtnPlus_N.gif" ), this.loadImage( "BtnPlus_D.gif" ) );
		addButton.setBackgroundColor( this.getBackgroundColor() );
		addButton.setShown( false);
		addButton.setToggle( true );
		addButton.addButtonListener( this );

		//subtract button
		startX += bw + gap;
		subtractButton = new matti.gui.button.ImageButton( this );
		subtractButton.setRect( startX, y, bw, bh );
		subtractButton.setImages( this.loadImage( "BtnMinus_N.gif" ), this.loadImage( "BtnMinus_D.gif" ) );
		subtractButton.setBackgroundColor( this.getBackgroundColor() );
		subtractButton.setShown( false );
		subtractButton.setToggle( true );
		subtractButton.addButtonListener( this );

		//multiply operation button
		startX += bw + gap;
		multiplyButton = new matti.gui.button.ImageButton( this );
		multiplyButton.setRect( startX, y, bw, bh );
		multiplyButton.setImages( this.loadImage( "BtnMult_N.gif" ), this.loadImage( "BtnMult_D.gif" ) );
		multiplyButton.setBackgroundColor( this.getBackgroundColor() );
		multiplyButton.setShown( false );
		multiplyButton.setToggle( true );
		multiplyButton.addButtonListener( this );

		//divide operation button
		startX += bw + gap; 
		divideButton = new matti.gui.button.ImageButton( this );
		divideButton.setRect( startX, y, bw, bh );
		divideButton.setImages( this.loadImage( "BtnDiv_N.gif" ), this.loadImage( "BtnDiv_D.gif" ) );
		divideButton.setBackgroundColor( this.getBackgroundColor() );
		divideButton.setShown( false );
		divideButton.setToggle( true );
		divideButton.addButtonListener( this );

		//"Add to both sides:" label, quantity field and Go! button in one row
		y += bh; //increment y pos 
		Font labelFont = new Font( "Sans Serif", Font.BOLD, 14);
		int labelWidth = 230; 		//width
		int labelHeight = 32; 		//height
		int tfWidth = 40; 	//text field width
		int tfHeight = 32; 	//text field height
		int btnWidth = 70; 	//button width
		int btnHeight = 25; //button height

		// The label, field and button row is centered as a whole by subtracting half of each width
		// from the pane's center.
		startX = (this.getWidth() / 2) - (labelWidth / 2) - (tfWidth / 2) - (btnWidth / 2);
		gap = 2;

		operationLabel = new matti.gui.CaptionLabel( this );
		operationLabel.setRect( startX, y, labelWidth, labelHeight );
		operationLabel.setFont( labelFont );
		operationLabel.setShown( false ); 
		operationLabel.showBorder();

		//quantity entry field
		startX += labelWidth + gap;
		quantityField = new matti.text.TextField( this );
		quantityField.setRect( startX, y, tfWidth, tfHeight );
		quantityField.setFont( labelFont );
		quantityField.setBackgroundColor( matti.gui.Colors.FIELD_BACKGROUND );
		quantityField.addTextFieldListener( this );
		quantityField.setShown( false );

		//Go! button
		startX += tfWidth + gap;
		labelFont = new Font( "Sans Serif", Font.BOLD, 15 );
		// This uses the operation buttons' height of 35, not the Go button's. (32 - 35) / 2
		// truncates to -1 in integer division, so the Go button moves one pixel down.
		y  = y - ((tfHeight - bh) / 2);
		goButton = new matti.gui.button.ImageButton( this, "Go!" ); 
		goButton.setRect( startX, y, btnWidth, btnHeight );
		goButton.setImages( this.loadImage( "BlankBtn_70_N.gif" ), this.loadImage( "BlankBtn_70_D.gif" ) );
		goButton.setBackgroundColor( this.getBackgroundColor() );
		goButton.setFont( labelFont );
		goButton.setShown( false );
		goButton.addButtonListener( this );

	}

	public void beginTransformation( matti.scene.Figure transformation ){
		
		//hide any error message as soon as user starts doing
		//anything
		messageLabel.setShown( false );
		
	}

	/**
	 * transforming highlights the balance view while a dragged piece is over it.
	 */
	public void transforming( matti.scene.Figure transformation ){
		if( transformation != null && transformation instanceof LabelledBox ){
			// Only the center of the dragged piece's outline decides the highlight, so a piece
			// that merely overlaps the box edge does not light it.
			if( this.balanceView.contains( transformation.getOutline().getCenter() ) ){
				this.balanceView.setHighlighted( true );
			} else{
				this.balanceView.setHighlighted( false );
			} //end if
		}
	}
	
	public boolean canSubmit(){
		
		return beam.settle();
	}
	
	public void reset(){
		
		beam.beginBalancing();
	}

	/////////////////////////////////////////////////
	//---------------- constructor ---------------
	/////////////////////////////////////////////////
	/**
	 * EquationBuilder creates a new equation builder, a component that displays
	 * an equation and a beam scale and lets the user drag quantities onto
	 * the beam pans and use operations to solve the equation.
	 *
	 * @param applet the applet
	 */
	public EquationBuilder( MApplet applet ){  
		// Undo is turned off and the pane listens to its own transforms, so the begin, end and
		// ongoing drag callbacks above arrive here.
		super( applet );

		this.setVanishingPoint( 0,100,0 );

		this.addTransformListener( this );
		this.setUndoEnabled( false );

		this.setDraggingEnabled( true );

		// The cast requires the applet to be a BalancedEquationApplet. Any other applet makes the
		// constructor throw.
		equationApplet = (BalancedEquationApplet)applet;

		//load the piece images
		unitImage = this.loadImage( "BlkUnit.gif" );
		variableImage = this.loadImage( "BlkVari.gif" );

	}

} //end class
