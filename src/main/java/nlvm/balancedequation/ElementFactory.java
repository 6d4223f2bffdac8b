/*
 * Combines a Marker, which draws a label inside a fixed box, with a factory method that wraps a
 * scene and picture in a new TextElement.
 */
package nlvm.balancedequation;

import matti.geometry.Rect;
import matti.gui.Picture;
import matti.scene.Scene;

	public class ElementFactory extends Marker 
	{

		public TextElement createElement (Scene context, Picture image, boolean selected)
		{
			return new TextElement (context, image, selected);
		}

		public ElementFactory (Scene labelSource, Rect boundingBox, String text, boolean highlight)
		{
			super (labelSource, boundingBox, text, highlight);
		}
	}
