/*
 * Shows a framed, scrollable list of equation descriptions, one per line. showEquation appends a
 * line and grows the content height when needed, clear empties the list, and draw paints each line
 * below the previous one. setupComponent must run before lines are added, since it sets lineHeight
 * from the font.
 */
package nlvm.balancedequation;

import java.awt.Font;

import matti.geometry.Extent;
import matti.gui.Colors;
import matti.gui.Painter;
import matti.gui.Pane;
import matti.gui.Style;
import matti.util.ItemList;

public class EquationView extends Pane {
	private ItemList lines;
	private Font font;
	private int lineHeight;
//-----------------------------------------------------------------------
	public void showEquation(Equation e) {
		lines.add(e.describe());
		
		// Leaves one spare line; for example, 3 lines at lineHeight 17 need 68. The content only
		// grows here, never shrinks.
		int newHeight = lines.size() * lineHeight + lineHeight;
		Extent presentSize = getContentSize();
		if( newHeight > presentSize.height) {
			setContentSize(presentSize.width, newHeight);
			relayout();
		}
		redraw();
	}
//-----------------------------------------------------------------------
	public void clear() {
		lines.clearItems();
		
		// Shrinks the content back to the visible area, which ends any scrolling.
		setContentSize(getVisibleWidth(), getVisibleHeight());
	}
//-----------------------------------------------------------------------
	public void draw(Painter g) {
		super.draw(g);
		// The first baseline sits one line height below a 2-unit top margin, and text starts 6 in
		// from the left.
		int y = 2 + lineHeight;
		
		g.setColor(Colors.TEXT);
		for(int i = 0; i < lines.size(); i++) {
			g.drawString((String) lines.itemAt(i), 6, y);
			y += lineHeight;
		}
	}
//-----------------------------------------------------------------------
	public void setupComponent() {
		setFont(font);
		lineHeight = getFontHeight();
	}
//-----------------------------------------------------------------------
	public EquationView(Pane parent) {
		super(parent);
		lines = new ItemList();
		font = new Font("Sans Serif", Font.PLAIN, 14);
		
		setBackgroundColor(Colors.PANEL_BACKGROUND);
		setStyle(Style.FRAMED);
	}
//-----------------------------------------------------------------------
}
