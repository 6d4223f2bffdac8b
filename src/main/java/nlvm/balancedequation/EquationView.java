package nlvm.balancedequation;

import matti.geometry.Extent;
import matti.gui.Colors;
import matti.gui.FontSpec;
import matti.gui.Painter;
import matti.gui.Pane;
import matti.gui.PaneStyle;
import matti.util.ItemList;

public class EquationView extends Pane {
	private ItemList lines;
	private FontSpec font;
	private int lineHeight;
//-----------------------------------------------------------------------
	public void addLine(Equation e) {
		lines.add(e.format());
		
		int newHeight = lines.size() * lineHeight + lineHeight;
		Extent presentSize = getContentSize();
		if( newHeight > presentSize.height) {
			setContentSize(presentSize.width, newHeight);
			relayout();
		}
		redraw();
	}
//-----------------------------------------------------------------------
	public void clearLines() {
		lines.clearItems();
		
		setContentSize(getVisibleWidth(), getVisibleHeight());
	}
//-----------------------------------------------------------------------
	public void draw(Painter g) {
		super.draw(g);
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
		font = new FontSpec("Sans Serif", 0, 14);
		
		setBackgroundColor(Colors.PANEL_BACKGROUND);
		setStyle(PaneStyle.FRAMED);
	}
//-----------------------------------------------------------------------
}
