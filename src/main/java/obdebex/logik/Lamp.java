/*
 * Shows one logic signal as a round indicator. activ copies the tip of its only input connection
 * into the tip field, and paint fills the circle red when that field is set and gray when it is
 * not. The lamp adds no output slots, so isOut never reports a pin, and isIn only matches the
 * 10x10 square left of the body at its vertical centre.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Lamp extends Struct {

	public Lamp(Point p) {
		position = p;
		// Creates input slot 0, the only one. removIn later resets it to null instead of removing
		// it.
		inputs.addFirst(null);
		width = 22;
		hight = 22;		
	}

	public ConnectDat isOut(Point p) {
		return null;
	}

	public ConnectDat isIn(Point p) {
		if (p.x >= position.x - 15 && p.x <= position.x - 5) {
			if (p.y >= position.y + hight / 2 - 5
					&& p.y <= position.y + hight / 2 + 5)
				return new ConnectDat(0, getConnectPoint(false, 0));
		}
		return null;
	}

	@Override
	public void paint(Graphics2D g) {
		if (tip)
			g.setColor(Color.RED);
		else
			g.setColor(Color.GRAY);
		g.fillOval(position.x, position.y, width, hight);
		g.setColor(Color.BLACK);
		g.drawOval(position.x, position.y, width, hight);
		if (inputs.getFirst() != null)
			g.drawLine(position.x, position.y + hight / 2, position.x - 10,
					position.y + hight / 2);
		if (sostOut && inputs.getFirst() != null) {
			g.setColor(Color.BLUE);
			g
					.drawRect(position.x - 15, position.y + hight / 2 - 5, 10,
							10);
		}
		if (sostCon) {
			g.setColor(Color.BLACK);
			g.drawLine(position.x, position.y + hight / 2, position.x - 10,
					position.y + hight / 2);
			g.setColor(Color.RED);
			g.drawRect(position.x - 15, position.y + hight / 2 - 5, 10, 10);
		}
	}

	boolean tip = false;

	@Override
	public void activ() {
		// An unconnected input reads as off, so the lamp turns gray once its wire is removed.
		if (inputs.getFirst() != null)
			tip = inputs.getFirst().getTip();
		else
			tip = false;
	}

	public Point getConnectPoint(boolean tip, int index) {
		return new Point(position.x - 10, position.y + hight / 2);
	}

	@Override
	public boolean mouseClicked(Point p) {
		return false;
	}

	@Override
	public boolean isOutPole(Point p) {
		return (p.x >= position.x - 15 && p.x <= position.x + width
				&& p.y >= position.y && p.y <= position.y + hight);
	}

	@Override
	public void removIn(Connect c) {
		inputs.set(0, null);
	}

	@Override
	public String getName() {
		return "Светодиод";
	}

	public static String getNameStruct() {
		return "Светодиод";
	}
}
