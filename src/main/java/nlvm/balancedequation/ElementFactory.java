package nlvm.balancedequation;

import matti.a.Scene;
import matti.d.Box;
import matti.gui.Label;
import matti.gui.LabelFactory;

	/**
	 * Creates text elements for the equation on top of a labelled marker.
	 */
	public class ElementFactory extends Marker 
	{

		public TextElement createElement (Scene context, Label formula, boolean pf)
		{
			return new TextElement (context, formula, pf);
		}

		public ElementFactory (LabelFactory ls, Box boundingBox, String text, boolean s)
		{
			super (ls, boundingBox, text, s);
		}
	}
