/* Stand-in for the outside matti GUI framework, which no registry serves. */
package matti.gui;

import java.awt.Color;

/** The framework's colours. */
public class Colors {
    public static final Color APPLET_BACKGROUND = new Color(0xD8DDE4);
    public static final Color PANE_BACKGROUND = new Color(0xF5F2E6);
    public static final Color PANEL_BACKGROUND = Color.WHITE;
    public static final Color PANEL = new Color(0xDDE7F2);
    public static final Color FIELD_BACKGROUND = Color.WHITE;
    public static final Color TEXT = Color.BLACK;
    public static final Color MESSAGE = new Color(0xB00000);
    public static final Color ERROR = new Color(0xC00000);
    public static final Color SUCCESS = new Color(0x007A00);
    public static final Color BLACK = Color.BLACK;
    public static final Color GRAY = Color.GRAY;
    public static final Color LIGHT_GRAY = Color.LIGHT_GRAY;
    public static final Color OUTLINE = Color.BLACK;
    public static final Color SHADE = Color.GRAY;
    public static final Color FILL = Color.LIGHT_GRAY;
}
