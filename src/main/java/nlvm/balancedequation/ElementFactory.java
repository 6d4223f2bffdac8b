package nlvm.balancedequation;

import matti.geometry.Rect;
import matti.gui.Picture;
import matti.scene.Scene;

	/**
	 * Creates text elements for the equation on top of a labelled marker.
	 */
	public class ElementFactory extends Marker 
	{

		public TextElement createElement (Scene context, Picture formula, boolean pf)
		{
			return new TextElement (context, formula, pf);
		}

		public ElementFactory (Scene ls, Rect boundingBox, String text, boolean s)
		{
			super (ls, boundingBox, text, s);
		}
	}
