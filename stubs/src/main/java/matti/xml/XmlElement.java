/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** An element of a loaded XML document. */
public class XmlElement {
    private final Element element;

    XmlElement(Element element) {
        this.element = element;
    }

    /** The first child element of that name, or null. */
    public XmlElement getChild(String name) {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals(name)) {
                return new XmlElement((Element) n);
            }
        }
        return null;
    }
}
