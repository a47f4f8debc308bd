/*
 * A Canvas button that draws one centred text label, shows the second label while the mouse is
 * over it, and on a press posts an action event carrying the first label.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class QuickCoolButton extends Canvas {
	String firstlabel, secondlabel, label;
	Font font;
	Color color;

	public QuickCoolButton(String first, String second, String fontname, int fontsize, Color c) {
		firstlabel = first;
		secondlabel = second;
		label = first;
		font = new Font(fontname, Font.PLAIN, fontsize);
		color = c;
	}
	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics(font);
		g.setFont(font);
		g.setColor(color);
		// Baseline sits at (height + ascent) / 2 - 2; for height 20 and ascent 12 that is 14.
		g.drawString(label, (size().width - fm.stringWidth(label))/2, (size().height + fm.getAscent())/2 - 2);
	}
	public boolean mouseEnter(Event evt, int x, int y) {
		label = secondlabel;
		repaint();
		return true;
	}
	public boolean mouseExit(Event evt, int x, int y) {
		label = firstlabel;
		repaint();
		return true;
	}
	public boolean mouseDown(Event evt, int x, int y) {
		// The event's argument is always the first label, even while the second one is showing.
		postEvent(new Event(this, Event.ACTION_EVENT, firstlabel));
		return true;
	}
}
