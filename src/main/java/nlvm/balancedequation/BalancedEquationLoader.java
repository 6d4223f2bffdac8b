/*
 * Loads applet content from XML: parseContent looks for a balancedequation element and its problem
 * child, returns as soon as either is missing, and reads nothing further from them.
 */
package nlvm.balancedequation;

import matti.gui.MApplet;
import matti.xml.XmlAppletLoader;
import matti.xml.XmlElement;
import matti.xml.XmlParser;

public class BalancedEquationLoader extends XmlAppletLoader {
	protected XmlParser xmlParser;
	protected BalancedEquationApplet applet;
//------------------------------------------------------------------------
	protected void parseContent() {
		XmlElement problemElement, equationElement;

		equationElement = findElement("balancedequation");
		if( equationElement == null) return;
		
		problemElement = equationElement.getChild("problem");
		if( problemElement == null) return;
		
	}
//------------------------------------------------------------------------
	public BalancedEquationLoader(MApplet applet) {
		super(applet);
		xmlParser = new XmlParser();
		// The cast throws ClassCastException when the applet is not a BalancedEquationApplet.
		this.applet = (BalancedEquationApplet) applet;
	}
//------------------------------------------------------------------------
}
