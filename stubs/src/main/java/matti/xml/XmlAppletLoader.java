/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.xml;

import java.io.Reader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import matti.gui.MApplet;

/** Loads an applet's content from XML: load parses it, then the subclass reads it in parseContent. */
public abstract class XmlAppletLoader {
    private Document document;

    /** The applet is the one whose content this loads; the subclass keeps it. */
    protected XmlAppletLoader(MApplet applet) {
    }

    protected abstract void parseContent();

    public void load(Reader reader) {
        document = new XmlParser().parse(reader);
        parseContent();
    }

    /** The first element of that name in the document, or null. */
    protected XmlElement findElement(String name) {
        Element found = (Element) document.getElementsByTagName(name).item(0);
        return found == null ? null : new XmlElement(found);
    }
}
