/*
 * Draws a "1" label on the inherited frame. It drives its first output slot, added by the
 * constructor, true whenever any connected input is on.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Or extends Ramka {
	public Or(Point p) {
		super(p);
		outputs.addFirst(null);		
	}
	public Or() {
		this(new Point(100,100));
	}
	public void paint(Graphics2D g) {
		super.paint(g);
		g.setColor(Color.BLACK);
		g.drawString("1", position.x+6, position.y+13);
	}

	public void activ() {
		if (outputs.getFirst() == null) return;
		// With one input slot or fewer, the output is forced false whatever that input says.
		if (inputs.size() > 1) {
			for (Connect c : inputs)
				if (c != null && c.getTip()) {
					outputs.getFirst().setTip(true);
					return;
				}
			outputs.getFirst().setTip(false);
		} else
			outputs.getFirst().setTip(false);
	}
	@Override
	public String getName() {
		return "ИЛИ";
	}
	public static String getNameStruct() {
		return "ИЛИ";
	}
}
