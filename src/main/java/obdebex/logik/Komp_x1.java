/*
 * Models a one-bit comparator with inputs a (index 0) and b (index 1) and outputs <, = and >
 * (indexes 0 to 2). activ sets one of the three values true when both inputs are wired and all of
 * them false otherwise, then drives each connected output. paint and the hit tests place the
 * inputs 30 pixels apart and the outputs 15 apart.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Komp_x1 extends Struct {

    /**
     * The loop runs three times, adding three outputs and, on the first two passes, two inputs.
     */
    public Komp_x1(Point p) {
        position = p;
        for (int i = 0; i < 3; i++) {
            outputs.add(null);
            if (i < 2) {
                inputs.add(null);
            }
        }
        width = 54;
        hight = 60;
    }

    public static String getNameStruct() {
        return "Компаратор_x1";
    }

    @Override
    public String getName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ConnectDat isOut(Point p) {
        if (p.x >= position.x + width + 5 && p.x <= position.x + width + 15) {

            for (int i = 0; i < outputs.size(); i++) {
                // Each output hover box spans 10 pixels around its stub at y + 15 + 15i.
                if (p.y >= position.y + 10 + 15 * i && p.y <= position.y + 20 + 15 * i) {
                    return new ConnectDat(i, getConnectPoint(true, i));
                }
            }
        }
        return null;
    }

    @Override
    public ConnectDat isIn(Point p) {
        if (p.x >= position.x - 15 && p.x <= position.x - 5) {
            for (int i = 0; i < inputs.size(); i++) {
                if (p.y >= position.y + 10 + 30 * i && p.y <= position.y + 20 + 30 * i) {
                    return new ConnectDat(i, getConnectPoint(false, i));
                }
            }
        }
        return null;
    }

    @Override
    public void paint(Graphics2D g) {
        g.setColor(Color.BLACK);
        g.drawRect(position.x, position.y, width, hight);
        g.drawRect(position.x + 15, position.y, 0, hight);
        g.drawRect(position.x + width - 15, position.y, 0, hight);
        g.drawString("==", position.x + 21, position.y + 15);
        // Output labels come from entries 0 to 2; input labels are read at i + 3, so i = 0 gives a
        // and i = 2 gives b, while i = 1 (the null entry) is skipped because the inputs sit on the
        // first and third rows.
        String[] nam = {"<", "=", ">", "a", null, "b"};
        for (int i = 0; i < outputs.size(); i++) {
            g.drawRect(position.x + width, position.y + 15 + 15 * i, 10, 0);
            g.drawString(nam[i], position.x + width - 11, position.y + 20 + 15 * i);
            if (i != 1) {
                g.drawRect(position.x - 10, position.y + 15 + 15 * i, 10, 0);
                g.drawString(nam[i + 3], position.x + 3, position.y + 20 + 15 * i);
            }
        }
        if (sostCon || sostOut) {
            if (sostOut) {
                g.setColor(Color.GREEN);
                for (int i = 0; i < outputs.size(); i++) {
                    g.drawRect(position.x + width + 5, position.y + 10 + 15 * i, 10, 10);
                }
                g.setColor(Color.BLUE);
            } else {
                g.setColor(Color.RED);
            }
            g.drawRect(position.x - 15, position.y + 10, 10, 10);
            g.drawRect(position.x - 15, position.y + 40, 10, 10);
        }
    }

    @Override
    public void activ() {
        boolean[] buf = {false, false, false};
        // If either input is unwired, all three values stay false.
        if (inputs.getFirst() != null && inputs.getLast() != null) {
            boolean a = inputs.getFirst().getTip(), b = inputs.getLast().getTip();
            // Unequal with b high means a is low and b high, which picks <; the other unequal case
            // picks >.
            if (a == b) {
                buf[1] = true;
            } else {
                if (b) {
                    buf[0] = true;
                } else {
                    buf[2] = true;
                }
            }
        }
        for (Connect c : outputs) {
            if (c != null) {
                c.setTip(buf[outputs.indexOf(c)]);
            }
        }
    }

    @Override
    public Point getConnectPoint(boolean tip, int index) {
        if (tip) {
            return new Point(position.x + width + 10, position.y + 15 + 15 * index);
        } else {
            // Input 0 sits at y + 15 and input 1 at y + 45, level with the first and third output
            // rows.
            return new Point(position.x - 10, position.y + 15 + 30 * index);
        }
    }

    @Override
    public boolean mouseClicked(Point p) {
        return false;
    }

    @Override
    public boolean isOutPole(Point p) {
        // Covers the body plus 15 pixels on each side for the pins and 15 below.
        if (p.x >= position.x - 15 && p.x <= position.x + width + 15 && p.y >= position.y && p.y <= position.y + hight + 15) {
            return true;
        }
        return false;
    }

    @Override
    public void removIn(Connect c) {
        // Nulling keeps b at index 1, which activ reads as the last slot.
        int ind = inputs.indexOf(c);
        inputs.set(ind, null);
    }
}
