/*
 * Uses the same frame and label as an OR gate plus an inversion bubble. The first output is false
 * when any connected input is on and true otherwise.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class OrNot extends Ramka {
	public OrNot(Point p) {
		super(p);
		outputs.addFirst(null);		
	}
	public OrNot() {
		this(new Point(100,100));
	}
	public void paint(Graphics2D g) {
		super.paint(g);
		g.setColor(Color.BLACK);
		g.drawString("1", position.x+6, position.y+13);
		g.setColor(Color.WHITE);
		g.fillOval(position.x + width - 3, position.y + hight / 2 - 3, 6, 6);
		g.setColor(Color.BLACK);
		g.drawOval(position.x + width - 3, position.y + hight / 2 - 3, 6, 6);
			
	}

	public void activ() {
		if (outputs.getFirst() == null) return;
		// With one slot or fewer the result is false rather than inverted. Otherwise, inputs that
		// are all off or all empty give true.
		if (inputs.size() > 1) {
			for (Connect c : inputs)
				if (c != null && c.getTip()) {
					outputs.getFirst().setTip(false);
					return;
				}
			outputs.getFirst().setTip(true);
		} else
			outputs.getFirst().setTip(false);
	}
	@Override
	public String getName() {
		return "ИЛИ_НЕ";
	}
	public static String getNameStruct() {
		return "ИЛИ_НЕ";
	}
}
