/*
 * Models a pulse generator with one output and no inputs: each activ call advances a counter and
 * drives the output with the current level. After the first cycle the level stays low for period +
 * 1 calls and high for len + 1 calls. The +/- boxes drawn by paint change period and len through
 * mouseClicked, and getParametr and setParametr turn the two settings into and out of a "p=<n>
 * l=<n>" string.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Generator extends Struct {

    /**
     * tip is the current output level; bufp and bufl count the calls spent low and high.
     */
    boolean tip = false;
    int period = 10, len = 0;
    int bufp = 0, bufl = 0;

    public Generator(Point p) {
        position = p;
        outputs.add(null);
        width = 70;
        hight = 80;
    }

    @Override
    public String getName() {
        return "Генератор";
    }

    @Override
    public ConnectDat isOut(Point p) {
        if (p.x >= position.x + width + 5 && p.x <= position.x + width + 15) {
            if (p.y >= position.y + 20 && p.y <= position.y + 30) {
                return new ConnectDat(0, getConnectPoint(true, 0));
            }
        }
        return null;
    }

    @Override
    public ConnectDat isIn(Point p) {
        // There are no input pins, so no point ever hits one.
        return null;
    }

    @Override
    public void paint(Graphics2D g) {

        g.setColor(Color.BLACK);
        g.drawRect(position.x, position.y, width, hight);

        g.drawLine(position.x + width, position.y + 25, position.x + width + 10, position.y + 25);

        g.drawRect(position.x + 3, position.y + 40, 15, 15);
        g.drawRect(position.x + 3, position.y + 60, 15, 15);
        g.drawRect(position.x + width - 18, position.y + 40, 15, 15);
        g.drawRect(position.x + width - 18, position.y + 60, 15, 15);
        g.drawString("+", position.x + 7, position.y + 51);
        g.drawString("+", position.x + 7, position.y + 71);
        g.drawString("-", position.x + width - 12, position.y + 51);
        g.drawString("-", position.x + width - 12, position.y + 71);

        // Current period and len, shown between the + and - boxes of their rows.
        g.drawString(Integer.toString(period), position.x + 23, position.y + 51);
        g.drawString(Integer.toString(len), position.x + 23, position.y + 71);

        if (tip) {
            g.setColor(Color.RED);
        } else {
            g.setColor(Color.GRAY);
        }
        // The lamp is red while the output is high and grey while it is low.
        g.fillOval(position.x + width - 25, position.y + 15, 15, 15);
        g.setColor(Color.BLACK);
        g.drawOval(position.x + width - 25, position.y + 15, 15, 15);

        if (sostOut) {
            g.setColor(Color.GREEN);
            g.drawRect(position.x + width + 5, position.y + 20, 10, 10);
        }

    }

    @Override
    public void activ() {

        // Trace with period 10, len 0: the first 10 calls stay low, the 11th goes high, the 12th
        // back low, and from then each cycle is 11 low calls and 1 high.
        if (tip) {
            if (bufl < len) {
                bufl++;
            } else {
                tip = false;
                bufl = 0;
            }
        } else {
            if (bufp < period) {
                bufp++;
            } else {
                tip = true;
                bufp = 0;
            }
        }
        if (outputs.getFirst() != null) {
            outputs.getFirst().setTip(tip);
        }
    }

    @Override
    public Point getConnectPoint(boolean tip, int index) {
        // The single output pin, whatever tip and index are passed.
        return new Point(position.x + width + 10, position.y + 25);
    }

    @Override
    public boolean mouseClicked(Point p) {
        // A click anywhere in the period row or the len row is consumed even when it misses both
        // boxes; decrements stop at 0.
        if (p.y >= position.y + 40 && p.y <= position.y + 55) {
            if (p.x >= position.x + 3 && p.x <= position.x + 18) {
                period++;
            }
            if (p.x >= position.x + width - 18 && p.x <= position.x + width - 3) {
                if (period > 0) {
                    period--;
                }
            }
            return true;
        }
        if (p.y >= position.y + 60 && p.y <= position.y + 75) {
            if (p.x >= position.x + 3 && p.x <= position.x + 18) {
                len++;
            }
            if (p.x >= position.x + width - 18 && p.x <= position.x + width - 3) {
                if (len > 0) {
                    len--;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isOutPole(Point p) {
        // No left margin, since there are no input pins.
        if (p.x >= position.x && p.x <= position.x + width + 15 && p.y >= position.y && p.y <= position.y + hight) {
            return true;
        }
        return false;
    }

    public static String getNameStruct() {
        return "Генератор";
    }

    @Override
    public String getParametr() {
        // e.g. period 10 and len 3 give "p=10 l=3".
        return "p=" + period + " l=" + len;
    }

    @Override
    public void setParametr(String s) {
        // Expects the "p=<n> l=<n>" form written by getParametr, with one character between the
        // period digits and "l="; other text makes parseInt throw.
        int periodIdx = s.indexOf("p="), lenIdx = s.indexOf("l=");
        period = Integer.parseInt(s.substring(periodIdx + 2, lenIdx - 1));
        len = Integer.parseInt(s.substring(lenIdx + 2, s.length()));
    }
}
