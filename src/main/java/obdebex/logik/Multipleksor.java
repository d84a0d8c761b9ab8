/*
 * Models a multiplexer with one output. Slot 0 is a lower left input, slots 1 to inM are data, the
 * next inN are select lines, and the last slot is a spare. activ reads the select lines as a
 * binary number and copies the chosen data input to the output, or drives the output false while
 * slot 0 is on. Connecting the spare through the indexed addIn adds a select line and doubles the
 * data slots. It also shifts indexR on the later wires so they keep matching their slots.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Multipleksor extends Struct {

	int inN = 0; // количество S
	int inM = 1; // количество D

	public Multipleksor(Point p) {
		position = p;
		width = 45;
		hight = 40 + inN * 15 + inM * 15;
		// Creates inM+inN+2 slots, which is three at the start: slot 0, data slot 1 and the spare.
		for (int i = 0; i <= inM + inN + 1; i++) {
			inputs.add(null);
		}
		outputs.add(null);
	}

	public String getName() {
		return "мультиплексор";
	}

	public ConnectDat isOut(Point p) {
		if (p.x >= position.x + width + 5 && p.x <= position.x + width + 15) {
			if (p.y >= position.y + 5 && p.y <= position.y + 15) {
				return new ConnectDat(0, getConnectPoint(true, 0));
			}
		}
		return null;
	}

	public ConnectDat isIn(Point p) {
		if (p.x >= position.x - 15 && p.x <= position.x - 5) {
			for (int i = 0; i <= inN + inM; i++) {
				int y = position.y + 15 * i;
				// Data pins sit in 15-pixel rows from the top. Select pins and the spare start 10
				// pixels lower, leaving a gap under the data block that getConnectPoint and paint
				// also keep.
				if (i < inM) {
					if (p.y >= y + 5 && p.y <= y + 15)
						return new ConnectDat(i + 1, getConnectPoint(false,
								i + 1));
				} else if (i >= inM) {
					if (p.y >= y + 15 && p.y <= y + 25)
						return new ConnectDat(i + 1, getConnectPoint(false,
								i + 1));
				}

			}
			if (p.y >= position.y + hight - 15 && p.y <= position.y + hight - 5)
				return new ConnectDat(0, getConnectPoint(false, 0));
		}
		return null;
	}

	@Override
	public void paint(Graphics2D g) {
		// Height is recomputed on every paint. While sostCon is set it grows by 15 so that the
		// spare pin drawn below fits beside the body.
		hight = 40 + inN * 15 + inM * 15;
		if (sostCon)
			hight += 15;
		int h = hight;
		g.setColor(Color.BLACK);
		int otstup;
		// Widens the label column once data indices reach two digits.
		if (inM < 10)
			otstup = 15;
		else
			otstup = 20;

		g.drawRect(position.x, position.y, width, h);
		g.drawLine(position.x + otstup, position.y, position.x + otstup,
				position.y + h);
		for (int i = 0; i <= inM + inN; i++)
			if (i < inM) {
				g.drawLine(position.x - 10, position.y + 10 + 15 * i, position.x,
						position.y + 10 + 15 * i);
				g.drawString(Integer.toString(i), position.x + 2, position.y + 15
						+ 15 * i);
			} else if (i < inN + inM) {
				g.drawLine(position.x - 10, position.y + 20 + 15 * i, position.x,
						position.y + 20 + 15 * i);
				g.drawString(Integer.toString(i - inM + 1), position.x + 2,
						position.y + 25 + 15 * i);
			} else
				g.drawLine(position.x - 10, position.y + h - 10, position.x,
						position.y + h - 10);
		g.drawLine(position.x, position.y + 10 + inM * 15, position.x + otstup,
				position.y + 10 + inM * 15);
		g.drawLine(position.x + width, position.y + 10, position.x + width + 10,
				position.y + 10);
		g.drawLine(position.x, position.y + h - 15, position.x + otstup,
				position.y + h - 15);
		g.drawString("MX", position.x + 23, position.y + 15);
		g.drawString("S", position.x + 3, position.y + h - 2);

		if (sostCon || sostOut) {
			if (sostCon) {
				g.drawLine(position.x - 10, position.y + 20 + 15 * (inN + inM),
						position.x, position.y + 20 + 15 * (inN + inM));
				g.setColor(Color.RED);
				g
						.drawRect(position.x - 15, position.y + 15 + 15
								* (inN + inM), 10, 10);
			} else {
				g.setColor(Color.GREEN);
				g
						.drawRect(position.x + width + 5, position.y + 5, 10,
								10);
				g.setColor(Color.BLUE);
			}

			for (int i = 0; i <= inM + inN; i++)
				if (i < inM) {
					g.drawRect(position.x - 15,
							position.y + 5 + 15 * i, 10, 10);
				} else if (i < inN + inM) {
					g.drawRect(position.x - 15, position.y + 15 + 15 * i, 10,
							10);
				} else
					g.drawRect(position.x - 15, position.y + h - 15, 10, 10);

		}
	}

	@Override
	public void activ() {
		if (outputs.getFirst() == null) return;
		if (inputs.getFirst() != null && inputs.getFirst().getTip()) // active input 0 blocks the output
		{
			outputs.getFirst().setTip(false);
		} else if (inN == 0 && inputs.get(1) != null) {
			outputs.getFirst().setTip(inputs.get(1).getTip());
		} else {
			int n = 0;
			// Select line i adds 2^i. With inN 2 and only the first select on, n is 1 and the
			// output follows data slot 2.
			for (int i = 0; i < inN; i++) {
				if (inputs.get(inM + i + 1) != null
						&& inputs.get(inM + i + 1).getTip())
					n += Math.pow(2, i);
			}
			// An unconnected chosen data slot gives false. This is also the path taken when inN is
			// 0 and slot 1 is empty.
			if (inputs.get(n + 1) != null)
				outputs.getFirst().setTip(inputs.get(n + 1).getTip());
			else
				outputs.getFirst().setTip(false);
		}
	}

	@Override
	public Point getConnectPoint(boolean tip, int index) {
		if (tip)
			return new Point(position.x + width + 10, position.y + 10);
		else {
			int x = position.x - 10;
			if (index == 0)
				return new Point(x, position.y + hight - 10);
			else if ((index - 1) < inM)
				return new Point(x, position.y + 10 + 15 * (index - 1));
			else
				return new Point(x, position.y + 20 + 15 * (index - 1));
		}
	}

	@Override
	public boolean mouseClicked(Point p) {
		return false;
	}

	@Override
	public boolean isOutPole(Point p) {
		return (p.x >= position.x - 15 && p.x <= position.x + width + 15
				&& p.y >= position.y && p.y <= position.y + hight + 15);
	}

	public static String getNameStruct() {
		return "Мультиплексор";
	}

	@Override
	public void removIn(Connect c) {
		int ind;
		ind = inputs.indexOf(c);
		inputs.set(ind, null);
	}

	@Override
	public void addIn(Connect c, int ind) {
		inputs.set(ind, c);
		// Connecting the last slot adds a select line, appends a new spare, and inserts data slots
		// after the last data slot (inM) so inM becomes 2^inN.
		if (ind == inputs.size() - 1) {
			inputs.add(null);
			inN++;
			// Example from the start: inN goes from 0 to 1 and nM is 2. One null is inserted at
			// slot 2, so the wire just connected moves from slot 2 to 3 and its indexR grows by 1.
			int nM = (int) Math.pow(2, inN);
			for (int i = 0; i < nM - inM; i++)
				inputs.add(inM + 1, null);
			for (int i = 0; i < inputs.size(); i++)
				if (i > nM && inputs.get(i) != null)
					inputs.get(i).indexR += nM - inM;
			inM = nM;
		}
	}

	@Override
	public void addIn(Connect c) {
		super.addIn(c);
		// This method grows inN and inM when the list outgrows the current layout, but it inserts
		// no data slots itself.
		if (inputs.size() > 2 + inN + inM) {
			inN++;
			inM = (int) Math.pow(2, inN);
		}
	}
}
