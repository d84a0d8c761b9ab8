/*
 * Inverts its single input into its single output, and draws an inversion bubble at the output
 * edge on top of the inherited Buffer shape.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Not extends Buffer {
	public Not(Point p) {
		super(p);
	}

	public void paint(Graphics2D g) {
		super.paint(g);
		g.setColor(Color.WHITE);
		g.fillOval(position.x + width - 3, position.y + hight / 2 - 3, 6, 6);
		g.setColor(Color.BLACK);
		g.drawOval(position.x + width - 3, position.y + hight / 2 - 3, 6, 6);
	}

	public void activ() {
		if (outputs.getFirst() == null) return;
		// With no input connected the output is false, not the inverse.
		if (inputs.getFirst() != null)
			outputs.getFirst().setTip(!inputs.getFirst().getTip());
		else
			outputs.getFirst().setTip(false);
	}

	public String getName() {
		return "Не";
	}
	public static String getNameStruct() {
		return "Не";
	}

}
