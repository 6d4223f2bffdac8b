/*
 * A panel where the user types an equation Ax + B = Cx + D and starts a problem with it. Each
 * keystroke goes through typed, which trims or blanks the field so it holds a legal entry. Begin
 * runs buildEquation, which reads the fields, checks them with isValidEquation and passes a valid
 * Equation to the controller. The text fields, labels, message area and buttons are created only
 * in setupComponent, so buildEquation and typed depend on it having run first. The subtractMode
 * flag chooses the help text, the layout, the keystroke rules and whether negative solutions are
 * allowed.
 */
package nlvm.balancedequation;

import java.awt.Font;

import matti.gui.Colors;
import matti.gui.Pane;
import matti.gui.Style;
import matti.gui.button.Button;
import matti.gui.button.ButtonListener;
import matti.gui.button.ImageButton;
import matti.gui.figure.TextFigure;
import matti.text.TextArea;
import matti.text.TextField;
import matti.text.TextFieldListener;

/** Control panel of the balanced equation manipulative.  In the
  * Plus mode, the user can type an equation into the panel, and in
  * Minus mode the user can both enter an equation and choose the
  * operator appearing between the terms on each side of the equation.
*/

public class ControlPanel extends Pane implements
  ButtonListener, TextFieldListener
  {
  /**
   * Fixed at construction; the plain layout never creates the two sign fields, so they stay null
   * when this is false.
   */
  private boolean subtractMode;

  /** Prompts the user to type an equation in plus mode. */
  private String plusHelpText =
    "Enter an equation of the form Ax + B = Cx + D, "
    + "where"
    + " A, B, C, and D are non-negative integers. "
    + "For a single x, type 1 as the coefficient.";

  /** Prompts the user to type an equation in minus mode, including the sign boxes. */
  private String minusHelpText =
    "Enter an equation of the form Ax + B = Cx + D, "
    + "where"
    + " A, B, C, and D are integers. "
    + "You can also change the operator on either side of the equation to minus. "
    + "For a single x, type 1 as the coefficient.";

  /**
   * Both areas are read-only; messageField carries validation errors, is emptied on every
   * keystroke and by clearFields, and so shows only the latest problem.
   */
  private TextArea instructionField, messageField;

/* public methods */

/* methods required by the ButtonListener interface */

  public void buttonPressed(Button button)
    {
    }

  public void buttonReleased(Button button)
    {
    // The panel is deactivated only when a valid equation was built; otherwise it stays open with
    // the message that isValidEquation wrote.
    if( button == beginButton)
      {
      Equation equation = buildEquation();
      if( equation != null)
        {
        controller.setEquation( equation );
        setActive(false);
        }
      }
    else if( button == cancelButton)
      {
      // setActive(false) also clears every field, so a cancelled entry is not kept for the next
      // time the panel opens.
      controller.updateButtons();
      setActive(false);
      }
    else if( button == clearButton)
      {
      clearFields();
      }
    }

  /**
   * The code treats the field text as already holding the typed character at its end: an illegal
   * key is undone by dropping the last character, and an extra legal key is undone by keeping only
   * the leading characters.
   */
  public void typed(TextField field, char typedCharacter)
    {
    messageField.setText("");
    String text = field.getText();
    if( subtractMode)
      {
      if( field == leftCoefficient || field == leftConstant
          || field == rightCoefficient || field == rightConstant)
        {
        // In subtract mode a number field accepts digits and signs but keeps at most a sign and
        // one digit: typing 7 into "-3" gives "-37", which is cut back to "-3", and typing + after
        // "3" gives "3+", which is cut back to "3".
        if( (typedCharacter >= '0' && typedCharacter <= '9')
            || typedCharacter == '+' || typedCharacter == '-')
          {
          if( text.length() > 1)
            {
            if( ( text.startsWith("-") || text.startsWith("+"))
                && text.length() > 1)
              {
              text = text.substring(0,2);
              field.setText(text);
              }
            else
              {
              text = text.substring( 0,1);
              field.setText(text);
              }
            }
          }
        else
          {
          text = text.substring(0, text.length()-1);
          field.setText(text);
          }
        }
      // A sign field keeps a single + or -; any other key empties it, and buildEquation then reads
      // the empty field as plus because only "-" negates.
      if( field == leftSign || field == rightSign)
        {
        if( typedCharacter == '+' || typedCharacter == '-')
          {
          if( text.length() > 1)
            {
            text = text.substring( 0,1);
            field.setText( text );
            }
          }
        else
          {
          field.setText("");
          }
        }
      }
    else
      {
      // In plus mode only single digits are kept, so every entry is from 0 to 9 and no sign can be
      // typed.
      if( field == leftCoefficient || field == leftConstant
          || field == rightCoefficient || field == rightConstant)
        {
        if( (typedCharacter >= '0' && typedCharacter <= '9'))
          {
          if( text.length() > 1)
            {
            text = text.substring( 0,1);
            field.setText( text );
            }
          }
        else
          {
          text = text.substring( 0, text.length()-1);
          field.setText( text );
          }
        }
      }
    repaint();
    }

  /**
   * The null checks let this run before setupComponent has built the fields, and in plus mode,
   * where the sign fields never exist; the signs are reset to "+", not emptied.
   */
  private final void clearFields()
    {
    if( leftSign != null)
      {
      leftSign.setText("+");
      }
    if( rightSign != null)
      {
      rightSign.setText("+");
      }
    if( leftCoefficient != null)
      {
      leftCoefficient.setText("");
      }
    if( leftConstant != null)
      {
      leftConstant.setText("");
      }
    if( rightCoefficient != null)
      {
      rightCoefficient.setText("");
      }
    if( rightConstant != null)
      {
      rightConstant.setText("");
      }
    if( messageField != null)
      {
      messageField.setText("");
      }
    repaint();
    }

  public void textEntered(TextField field)
    {
    }

  /** Read the equation from the fields; null if it is not valid. */
  private final Equation buildEquation()
    {
    // A field whose getInteger gives null, such as an empty one, counts as 0, so a blank constant
    // means no constant.
    Equation equation = null;

    int leftCoefficient = 0;
    int leftConstant = 0;
    int rightCoefficient = 0;
    int rightConstant = 0;
    Integer number;
    number = this.leftCoefficient.getInteger();
    if( number != null)
      {
      leftCoefficient = number.intValue();
      }
    number = this.leftConstant.getInteger();
    if( number != null)
      {
      leftConstant = number.intValue();
      }
    number = this.rightCoefficient.getInteger();
    if( number != null)
      {
      rightCoefficient = number.intValue();
      }
    number = this.rightConstant.getInteger();
    if( number != null)
      {
      rightConstant = number.intValue();
      }
    // The sign fields negate only the constants; a coefficient keeps whatever sign was typed into
    // it. For example, 2, "-", 3 on the left reads as 2x - 3.
    if( subtractMode)
      {
      if( leftSign.getText().equals("-"))
        {
        leftConstant = -leftConstant;
        }
      if( rightSign.getText().equals("-"))
        {
        rightConstant = -rightConstant;
        }
      }
    // The solution is (D - B) / (A - C), computed in double and truncated toward zero; for 3x + 2
    // = x + 8 it is (8 - 2) / (3 - 1) = 3. With equal coefficients it stays 0, and isValidEquation
    // decides separately whether the quotient is a whole number.
    int solution = 0;
    if( leftCoefficient - rightCoefficient != 0)
      {
      solution = (int)(
                   (rightConstant - leftConstant)
                   / ((double)leftCoefficient - rightCoefficient));
      }

    // When the check fails the method returns null, and the reason is already in messageField.
    if( isValidEquation(
        leftCoefficient, leftConstant,
        rightCoefficient, rightConstant))
      {
      equation = new Equation(
        leftCoefficient, leftConstant,
        rightCoefficient, rightConstant,
        solution);
      }
    repaint();
    return equation;
    }

  /**
   * Every check runs even after one fails, and each failure overwrites messageField, so the
   * message shown belongs to the last failing check. Dividing in double means equal coefficients
   * give no exception.
   */
  private final boolean isValidEquation(
    int leftCoefficient, int leftConstant,
    int rightCoefficient, int rightConstant)
    {
    boolean isValid = true;
    int multiplier = 10;
    double number = ((double)(rightConstant - leftConstant))
                    / (leftCoefficient-rightCoefficient);
    // 2.5 becomes 25, and 25 % 10 = 5, so it is rejected; 3.0 becomes 30 and passes. A smaller
    // fractional part, as in 1/18, is caught by number % 1.
    if( (int)(number * multiplier) % multiplier != 0 || Math.abs(number % 1) > 0)
      {
      messageField.setText("This equation doesn't have an integer value for its solution, so it cannot be solved using this manipulative.");
      isValid = false;
      }
    // each side has to fit on the scale
    if( leftCoefficient + leftConstant > 10
        || rightCoefficient + rightConstant > 10)
      {
      messageField.setText("This equation"
                        + " won't fit on the scale! Make sure that A+B is not more than 10"
                        + " and C+D is not more than 10.");
      isValid = false;
      }
    if( leftCoefficient == 0 && rightCoefficient == 0)
      {
      messageField.setText("You need to enter an equation with a variable x in it.");
      isValid = false;
      }
    // Only plus mode rejects a negative solution; 2x + 5 = x + 3 gives (3 - 5) / (2 - 1) = -2 and
    // fails here even though every field holds a digit.
    if( number < 0 && ! subtractMode)
      {
      messageField.setText("This equation has a negative value for its solution, so it cannot be solved using this manipulative.");
      isValid = false;
      }
    return isValid;
    }

/* methods inherited from Pane */

  /** Arrange the components in the panel. */
  public void setupComponent()
    {
    // The parts are stacked from the top using the panel's current width and height: help text,
    // then the equation row, then the message area, with buttons along the bottom edge.
    int leftIndent = 10;
    int topIndent = 2;
    int halfTextHeight = 15;
    Font textFont = new Font("Sans Serif", Font.PLAIN, 18);
    Font messageFont = new Font("Sans Serif", Font.BOLD, 15);
    int helpTextHeight = 130;
    instructionField = new TextArea( this);
    instructionField.setBounds( leftIndent, topIndent, getWidth()-20, helpTextHeight);
    instructionField.setFont( textFont);
    instructionField.setStyle( Style.TEXT);
    instructionField.setBackground( getBackground());
    instructionField.setEditable( false);
    if( subtractMode)
      {
      instructionField.setText( minusHelpText);
      }
    else
      {
      instructionField.setText( plusHelpText);
      }
    // With these constants the equation row starts at 2 + 130 + 15 = 147.
    int y0 = topIndent + helpTextHeight + halfTextHeight;
    int equationHeight = 40;
    if( subtractMode)
      {
      layoutSignedEquation( y0);
      }
    else
      {
      layoutPlainEquation( y0);
      }
    // The message area starts at 147 + 40 + 15 = 202.
    int y1 = y0 + equationHeight + halfTextHeight;

    int messageFieldHeight = 70;
    messageField = new TextArea( this, "");
    messageField.setBounds( leftIndent, y1, getWidth()-20, messageFieldHeight);
    messageField.setFont( messageFont);
    messageField.setStyle( Style.TEXT);
    messageField.setBackground( getBackground());
    messageField.setEditable( false);
    messageField.setWordWrap( true);
    messageField.setTextColor( Colors.MESSAGE);
    addButtons();
    }

  /**
   * The three buttons are centred as a group: x0 = (width - 3·125 - 2·15) / 2, so a 500-pixel
   * panel gives (500 - 405) / 2 = 47 with integer division. Their top is 31 pixels above the
   * bottom edge.
   */
  private final void addButtons()
    {
    Font buttonFont = new Font( "Sans Serif", Font.BOLD, 14);
    int buttonWidth = 125;
    int buttonHeight = 25;
    int horizontalGap = 15;
    int buttonCount = 3;
    int x0 = (getWidth() - (buttonCount * buttonWidth)
              - ((buttonCount-1) * horizontalGap)) / 2;
    int y = getHeight() - buttonHeight - 6;
    clearButton
        = new ImageButton(this, "Clear");
    clearButton.setBounds( x0, y, buttonWidth, buttonHeight);
    clearButton.setImages( getImage("BlankBtn_120_N.gif"),
        getImage("BlankBtn_120_D.gif") );
    clearButton.setFont( buttonFont);
    clearButton.addButtonListener( this );
    int x1 = x0 + buttonWidth + horizontalGap;
    beginButton = new ImageButton( this, "Begin");
    beginButton.setBounds( x1, y, buttonWidth, buttonHeight);
    beginButton.setImages( getImage("BlankBtn_120_N.gif"),
        getImage("BlankBtn_120_D.gif"));
    beginButton.setFont( buttonFont);
    beginButton.addButtonListener( this );
    int x2 = x1 + buttonWidth + horizontalGap;
    cancelButton = new ImageButton(this, "Cancel");
    cancelButton.setBounds( x2, y, buttonWidth, buttonHeight);
    cancelButton.setImages( getImage("BlankBtn_120_N.gif"),
        getImage("BlankBtn_120_D.gif") );
    cancelButton.setFont( buttonFont);
    cancelButton.addButtonListener( this );
    }

  /** Player fills in a non-negative equation of the form Ax+B=Cx+D.  No sign
    * choosers are displayed and we don't allow negative coefficients and constants.
  */
  private final void layoutPlainEquation( int y0)
    {
    // The row is centred using the width 4·(50+5) + 5·(25+5) = 370, so a 500-pixel panel starts at
    // 65. Each constant box gets an extra 10 pixels of space after the plus label before it.
    Font expressionFont = new Font("Serif", Font.BOLD | Font.ITALIC, 24);
    int boxes = 4, operators = 5;
    int expressionHeight = 40;
    int boxHeight = expressionHeight;
    int boxWidth = 50;
    int operatorWidth = 25;
    int horizontalGap = 5;

    int totalWidth = boxes * (boxWidth + horizontalGap)
                     + operators * (operatorWidth + horizontalGap);
    int x0 = (getWidth() - totalWidth) / 2;
    int x = x0;
    int y = y0;

    leftCoefficient = new TextField( this);
    leftCoefficient.setBounds( x, y, boxWidth, boxHeight);
    leftCoefficient.centerText();
    leftCoefficient.setListener( this);
    x += boxWidth + horizontalGap;
    leftVariableLabel = new TextFigure("x");
    leftVariableLabel.place( x, y, operatorWidth, expressionHeight);
    leftVariableLabel.setFont( expressionFont);
    add( leftVariableLabel);
    x += operatorWidth + horizontalGap;
    leftPlusLabel = new TextFigure("+");
    leftPlusLabel.place( x, y, operatorWidth, expressionHeight);
    leftPlusLabel.setFont( expressionFont);
    add( leftPlusLabel);

    x += operatorWidth + 3 * horizontalGap;
    leftConstant = new TextField( this);
    leftConstant.setBounds( x, y, boxWidth, boxHeight);
    leftConstant.centerText();
    leftConstant.setListener( this);
    x += boxWidth + horizontalGap;
    equalsLabel = new TextFigure("=");
    equalsLabel.place( x, y, operatorWidth, expressionHeight);
    equalsLabel.setFont( expressionFont);
    add( equalsLabel);

    x += operatorWidth + horizontalGap;
    rightCoefficient = new TextField( this);
    rightCoefficient.setBounds( x, y, boxWidth, boxHeight);
    rightCoefficient.centerText();
    rightCoefficient.setListener( this);
    x += boxWidth + horizontalGap;
    rightVariableLabel = new TextFigure("x");
    rightVariableLabel.place( x, y, operatorWidth, expressionHeight);
    rightVariableLabel.setFont( expressionFont);
    add( rightVariableLabel);
    x += operatorWidth + horizontalGap;
    rightPlusLabel = new TextFigure("+");
    rightPlusLabel.place( x, y, operatorWidth, expressionHeight);
    rightPlusLabel.setFont( expressionFont);
    add( rightPlusLabel);

    x += operatorWidth + 3 * horizontalGap;
    rightConstant = new TextField( this);
    rightConstant.setBounds( x, y, boxWidth, boxHeight);
    rightConstant.centerText();
    rightConstant.setListener( this);
    x += boxWidth + horizontalGap;
    }

  /** Allow player to choose plus or minus signs within the equation. */
  private final void layoutSignedEquation( int y0)
    {
    // Here the sign fields take the place of the plus labels and are counted as boxes, giving
    // 6·(45+5) + 3·(25+5) = 390 pixels. The x labels are right-aligned so they sit against the
    // coefficient boxes.
    Font expressionFont = new Font("Serif", Font.BOLD | Font.ITALIC, 24);
    int boxes = 6, operators = 3;
    int expressionHeight = 40;
    int boxHeight = expressionHeight;
    int boxWidth = 45;
    int operatorWidth = 25;
    int horizontalGap = 5;

    int totalWidth = boxes * (boxWidth + horizontalGap)
                     + operators * (operatorWidth + horizontalGap);
    int x0 = (getWidth() - totalWidth) / 2;
    int x = x0;
    int y = y0;

    leftCoefficient = new TextField( this);
    leftCoefficient.setBounds( x, y, boxWidth, boxHeight);
    leftCoefficient.centerText();
    leftCoefficient.setListener( this);
    x += boxWidth + horizontalGap;
    leftVariableLabel = new TextFigure("x");
    leftVariableLabel.place( x, y, operatorWidth, expressionHeight);
    leftVariableLabel.setFont( expressionFont);
    leftVariableLabel.alignRight();
    add( leftVariableLabel);
    x += operatorWidth + horizontalGap;
    // The sign fields start as "+", so an untouched field leaves the constant positive.
    leftSign = new TextField( this, "+");
    leftSign.setBounds( x, y, boxWidth, boxHeight);
    leftSign.centerText();
    leftSign.setListener( this);

    x += boxWidth + 3 * horizontalGap;
    leftConstant = new TextField( this);
    leftConstant.setBounds( x, y, boxWidth, boxHeight);
    leftConstant.centerText();
    leftConstant.setListener( this);
    x += boxWidth + horizontalGap;
    equalsLabel = new TextFigure("=");
    equalsLabel.place( x, y, operatorWidth, expressionHeight);
    equalsLabel.setFont( expressionFont);
    add( equalsLabel);

    x += operatorWidth + horizontalGap;
    rightCoefficient = new TextField( this);
    rightCoefficient.setBounds( x, y, boxWidth, boxHeight);
    rightCoefficient.centerText();
    rightCoefficient.setListener( this);
    x += boxWidth + horizontalGap;
    rightVariableLabel = new TextFigure("x");
    rightVariableLabel.place( x, y, operatorWidth, expressionHeight);
    rightVariableLabel.setFont( expressionFont);
    rightVariableLabel.alignRight();
    add( rightVariableLabel);
    x += operatorWidth + horizontalGap;
    rightSign = new TextField( this, "+");
    rightSign.setBounds( x, y, boxWidth, boxHeight);
    rightSign.centerText();
    rightSign.setListener( this);

    x += boxWidth + 3 * horizontalGap;
    rightConstant = new TextField( this);
    rightConstant.setBounds( x, y, boxWidth, boxHeight);
    rightConstant.centerText();
    rightConstant.setListener( this);
    x += boxWidth + horizontalGap;
    }

  /** Get the panel ready for the next problem to be entered. */
  public void setActive(boolean active)
    {
    // The fields are cleared on both activation and deactivation, so each new problem starts from
    // blank numbers and plus signs.
    super.setActive( active);
    clearFields();
    }

/* public constructor */

  /** Create a new control panel for the given controller, in plus or minus mode. */
  public ControlPanel(EquationBuilder controller, boolean subtractMode)
    {
    // Only the mode and look are stored here; the child components are built later, in
    // setupComponent.
    super( controller);
    this.controller = controller;
    this.subtractMode = subtractMode;
    setBackground( Colors.PANEL);
    setStyle( Style.PANEL);
    }

/* private variables */

  private EquationBuilder controller;

/* sub-container components */
  private TextField leftCoefficient, leftConstant, leftSign, rightCoefficient,
    rightConstant, rightSign;
  private TextFigure leftVariableLabel, leftPlusLabel, equalsLabel,
    rightVariableLabel, rightPlusLabel;
  /**
   * buttonReleased tells these apart by reference, so each must be the same object that
   * setupComponent registered as a listener.
   */
  private ImageButton beginButton, cancelButton, clearButton;
  }
