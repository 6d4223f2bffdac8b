package nlvm.balancedequation;

import matti.util.RandomNumbers;

public class Equation
  {
  public int solution;

  /** Make a new random equation that fits on the scale.  With
    * variableRightSide set, the coefficients and constants may also
    * be negative.
  */
  public static Equation generate(boolean variableRightSide)
    {
    int solution;
    int rightCoefficient;
    int leftCoefficient;
    int rightHandSide;
    int leftConstant;
    int leftHandSide;

    if (variableRightSide)
      { // terms may be negative
      do  // make up equations till we find a simple one
        {
        solution = RandomNumbers.between(1,4);
        leftCoefficient = RandomNumbers.between(2,4);
        // negative coefficient of the x's on left side 1/2 the time
        if( 1 < RandomNumbers.between( 1, 2))
          leftCoefficient = -leftCoefficient;
        leftConstant = RandomNumbers.between( 1, 5);  // don't want the constant to be zero
        if( 1 < RandomNumbers.between( 1, 2))
          leftConstant = -leftConstant;
        rightCoefficient = RandomNumbers.between( 0, 2);
        if( 1 < RandomNumbers.between( 1, 2))
          {
          rightCoefficient = -rightCoefficient;
          }// sometimes negative
        // The right constant is chosen so that solution satisfies the equation. From A*s + B = C*s
        // + D we get D = (A - C)*s + B. Example: A=3, B=2, C=1, s=2 gives D=6, so 3x + 2 = x + 6.
        rightHandSide
          = (leftCoefficient - rightCoefficient) * solution
            + leftConstant;
        } // end of loop

        // Retries until the values stay within 10 in absolute value and the two sides are not
        // identical.
        while( Math.abs( leftCoefficient * solution + leftConstant) > 10
                || (Math.abs( rightCoefficient * solution + rightHandSide) > 10)
                || (Math.abs( leftCoefficient) + Math.abs( leftConstant) > 10)
                || (Math.abs( rightCoefficient) + Math.abs( rightHandSide) > 10)
                || ((Math.abs( rightHandSide) > 10))
                || (leftCoefficient == rightCoefficient && leftConstant == rightHandSide));
      }
    else
      { // only non-negative terms
      do  // make up equations till we find a simple one
        {
        solution = RandomNumbers.between(1,4);
        leftCoefficient = RandomNumbers.between(2,4);
        leftConstant = RandomNumbers.between( 1, 5);
        rightCoefficient = RandomNumbers.between( 0, 2);
        rightHandSide
          = (leftCoefficient - rightCoefficient) * solution
            + leftConstant;
        } // end of loop

        // Retries until each side's total stays at most 10 and the two sides differ.
        while( (leftCoefficient * solution + leftConstant > 10)
               || (rightCoefficient * solution + rightHandSide > 10)
               || (Math.abs( rightHandSide) > 10)
               || (leftCoefficient == rightCoefficient && leftConstant == rightHandSide));
        }  // end of 'only non-negative terms'
    return new Equation(
      leftCoefficient, leftConstant,
      rightCoefficient, rightHandSide,
      solution);
    }

  /** True when the equation reads x = n or n = x. */
  public boolean isSolvedForm()
    {
    if( leftVariables == 1
        && leftUnits == 0
        && rightVariables == 0)
      {
      return true;
      }
    else if( rightVariables == 1
             && rightUnits == 0
             && leftVariables == 0)
      {
      return true;
      }
    return false;
    }

  /**
   * A zero coefficient drops the x term and prints the constant alone, even 0. A zero constant
   * next to an x term is left out. Example: -2, -3, 0, 5 gives "-2x - 3 = 5".
   */
  public String describe()
    {
    String expr = "";
    if( leftVariables > 1)
      {
      expr += "" + leftVariables + "x";
      }
    else if( leftVariables == 1)
      {
      expr += "x";
      }
    else if( leftVariables == -1)
      {
      expr += "-x";
      }
    else if( leftVariables < -1)
      {
      expr += "" + leftVariables + "x";
      }
    if( leftVariables != 0)
      {
      if( leftUnits > 0)
        expr += " + " + leftUnits;
      if( leftUnits < 0)
        expr += " - " + (-leftUnits);
      }
    else
      {
      expr += "" + leftUnits;
      }
    expr += " = ";
    if( rightVariables > 1)
      {
      expr += "" + rightVariables + "x";
      }
    else if( rightVariables > 0)
      {
      expr += "x";
      }
    else if( rightVariables == -1)
      {
      expr += "-x";
      }
    else if( rightVariables < -1)
      {
      expr += "" + rightVariables + "x";
      }
    if( rightVariables != 0)
      {
      if( rightUnits > 0)
        {
        expr += " + " + rightUnits;
        }
      if( rightUnits < 0)
        {
        expr += " - " + (-rightUnits);
        }
      }
    else
      {
      expr += "" + rightUnits;
      }
    return expr;
    }

  public int leftVariables;
  public int leftUnits;
  public int rightVariables;
  public int rightUnits;

  /**
   * solution is stored as given and not checked against the terms.
   */
  public Equation( int leftCoefficient, int leftConstant,
                   int rightCoefficient, int rightConstant, int solution)
    {
    this.leftVariables = leftCoefficient;
    this.leftUnits = leftConstant;
    this.rightVariables = rightCoefficient;
    this.solution = solution;
    this.rightUnits = rightConstant;
    }
  }
