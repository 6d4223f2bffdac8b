/* Stand-in for the applet host (a browser or an applet viewer), which these machines lack. */
package host;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import nlvm.balancedequation.BalancedEquationApplet;

/** Shows the applet in a window, with the name=value arguments as its parameters. */
public class AppletHost implements AppletStub {
    private final Map<String, String> parameters = new HashMap<>();
    private final BalancedEquationApplet applet;

    private AppletHost(BalancedEquationApplet applet, String[] arguments) {
        this.applet = applet;
        for (String argument : arguments) {
            String[] pair = argument.split("=", 2);
            parameters.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
    }

    public static void main(String[] args) {
        EventQueue.invokeLater(() -> open(args));
    }

    /** Opens the applet as the host does: sized 800 by 600, initialised, started, shown. */
    public static Frame open(String... args) {
        Frame frame = new Frame("Balanced Equation");
        BalancedEquationApplet applet = new BalancedEquationApplet();
        applet.setStub(new AppletHost(applet, args));
        applet.setPreferredSize(new Dimension(800, 600));
        frame.add(applet);
        frame.pack();
        applet.init();
        applet.start();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.setVisible(true);
        return frame;
    }

    /**
     * Always true here; a real host reports active only between start and stop.
     */
    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return getCodeBase();
    }

    public URL getCodeBase() {
        return AppletHost.class.getResource("/");
    }

    /**
     * Names match case-sensitively here, unlike Applet.getParameter, whose name is
     * case-insensitive.
     */
    public String getParameter(String name) {
        return parameters.get(name);
    }

    /** This host offers the applet no browser context. */
    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
        applet.setSize(width, height);
    }
}
