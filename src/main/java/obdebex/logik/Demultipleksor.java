/*
 * Models a demultiplexer that routes the data input to one of 2^inN outputs picked by inN select
 * inputs, and draws and hit-tests its pins. inputs holds data at index 0, select lines at 1..inN
 * and a trailing spare slot; wiring the spare through addIn adds a select line and doubles the
 * outputs. paint recomputes hight, which isIn and getConnectPoint then read, so pin positions
 * follow the last paint.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Demultipleksor extends Struct {

    /**
     * inN counts select lines and inM outputs; addIn keeps inM equal to 2 to the power inN.
     */
    int inN = 0, inM = 1;

    public Demultipleksor(Point p) {
        position = p;
        width = 60;
        hight = 40 + (inM * 15);
        for (int i = 0; i <= inN + 1; i++) {
            inputs.add(null);
        }
        for (int i = 0; i < inM; i++) {
            outputs.add(null);
        }
    }

    @Override
    public String getName() {
        return "Деультиплексор";
    }

    public static String getNameStruct() {
        return "Демультиплексор";
    }

    @Override
    public ConnectDat isOut(Point p) {
        if (p.x >= position.x + width + 5 && p.x <= position.x + width + 15) {
            for (int i = 0; i < inM; i++) {
                if (p.y >= position.y + 15 + 15 * i && p.y <= position.y + 25 + 15 * i) {
                    return new ConnectDat(i, getConnectPoint(true, i));
                }
            }
        }
        return null;
    }

    @Override
    public ConnectDat isIn(Point p) {
        if (p.x >= position.x - 15 && p.x <= position.x - 5) {
            // h centres the data pin above the select rows; e.g. hight 40 and inN 0 give h = 15.
            int h = (hight - (15 * inN) - 10) / 2;
            if (p.y >= position.y + h - 5 && p.y <= position.y + h + 5) {
                return new ConnectDat(0, getConnectPoint(false, 0));
            }
            // inc is the number of select rows the last paint drew: inN, or inN + 1 while a wire
            // was being made.
            int inc = inN + (hight - 25 - inM * 15) / 15;
            for (int i = 0; i < inc; i++) {
                if (p.y >= position.y + hight - 15 * i - 15 && p.y <= position.y + hight - 15 * i - 5) {
                    // Select pins are counted from the bottom, so the lowest pin (i = 0) maps to
                    // list index inc, the spare slot while a wire is being made.
                    return new ConnectDat(inc - i, getConnectPoint(false, inc - i));
                }
            }
        }
        return null;
    }

    @Override
    public void paint(Graphics2D g) {
        // Height is 25 plus 15 per output, plus one row for the spare select pin while sostCon is
        // set; e.g. inM 4 gives 85, or 100 with sostCon.
        hight = 25 + (inM * 15);
        width = 60;
        int inc = inN;
        if (sostCon) {
            hight += 15;
            inc++;
        }
        int ln = 15;
        // Output labels of 10 and up are two digits wide, so the body and the label column gain 5
        // pixels.
        if (inM > 10) {
            width += 5;
            ln += 5;
        }
        g.setColor(Color.BLACK);
        g.drawRect(position.x, position.y, width, hight);
        g.drawLine(position.x + 15, position.y, position.x + 15, position.y + hight);
        g.drawLine(position.x + width - ln, position.y, position.x + width - ln, position.y + hight);
        g.drawString("DMX", position.x + 17, position.y + 15);
        for (int i = 0; i < inc; i++) {
            g.drawLine(position.x - 10, position.y + hight - 15 * i - 10, position.x, position.y + hight - 15 * i - 10);
            g.drawString(Integer.toString(inc - i), position.x + 5, position.y + hight - 15 * i - 5);
        }
        // grn is just above the top select row; the line there closes off the select labels from
        // the data area.
        int grn = hight - (inc * 15 + 5);
        if (inc != 0) {
            g.drawLine(position.x, position.y + grn, position.x + 15, position.y + grn);
        }
        g.drawRect(position.x - 10, position.y + (hight - (15 * inN) - 10) / 2, 10, 0);
        for (int i = 0; i < inM; i++) {
            g.drawLine(position.x + width, position.y + 15 * i + 20, position.x + width + 10, position.y + 15 * i + 20);
            g.drawString(Integer.toString(i), position.x + width - (ln - 3), position.y + 15 * i + 25);
        }
        if (sostCon || sostOut) {
            if (sostCon) {
                g.setColor(Color.RED);
            } else {
                g.setColor(Color.GREEN);
                for (int i = 0; i < inM; i++) {
                    g.drawRect(position.x + width + 5, position.y + 15*i + 15, 10, 10);
                }
                g.setColor(Color.BLUE);
            }
            g.drawRect(position.x - 15, position.y + (hight - (15 * inN) - 10) / 2 - 5, 10, 10);
            for (int i = 0; i < inc; i++) {
                g.drawRect(position.x - 15, position.y + hight - 15 * i - 15, 10, 10);
            }
        }

    }

    @Override
    public void activ() {
        if (inputs.getFirst() == null) {
            return;
        }
        // With no select lines the single output copies the data input.
        if (inN == 0) {
            if (inputs.getFirst() != null && outputs.getFirst() != null) {
                outputs.getFirst().setTip(inputs.getFirst().getTip());
            }
        } else {
            int n = 0;
            for (int i = 0; i < inN; i++) {
                if (inputs.get(i + 1) != null && inputs.get(i + 1).getTip()) {
                    n += Math.pow(2, i);
                }
            }
            for (int i = 0; i < inM; i++) {
                Connect c;
                if ((c = outputs.get(i)) != null) {
                    if (i == n && inputs.getFirst() != null) {
                        c.setTip(inputs.getFirst().getTip());
                    } else {
                        c.setTip(false);
                    }
                }
            }
        }
    }

    @Override
    public Point getConnectPoint(boolean tip, int index) {
        if (tip) {
            return new Point(position.x + width + 10, position.y + 20 + 15 * index);
        } else {
            if (index == 0) {
                return new Point(position.x - 10, position.y + (hight - (15 * inN) - 10) / 2);
            } else {
                // paint's extra spare row sits at the bottom, so the index shifts down one to keep
                // each select pin on its drawn row; without sostCon index inN sits at hight - 10.
                if (sostCon) {
                    index--;
                }
                return new Point(position.x - 10, position.y + hight - 15 * (inN - index) - 10);
            }
        }
    }

    @Override
    public boolean mouseClicked(Point p) {
        return false;
    }

    @Override
    public boolean isOutPole(Point p) {
        if (p.x >= position.x - 15 && p.x <= position.x + width + 15 && p.y >= position.y && p.y <= position.y + hight + 15) {
            return true;
        }
        return false;
    }

    @Override
    public void removIn(Connect c) {
        // Nulling the slot instead of removing it keeps the other pin indexes, inN and inM
        // unchanged.
        int ind = inputs.indexOf(c);
        inputs.set(ind, null);
    }

    @Override
    public void addIn(Connect c, int ind) {
        // Wiring the spare slot turns it into a select line: a new spare is appended, inN grows
        // and outputs are padded to 2^inN; e.g. inN 1 with three slots and ind 2 gives four slots,
        // inN 2 and four outputs.
        if (ind == inputs.size() - 1) {
            inputs.add(null);
            inN++;
            inM = (int) Math.pow(2, inN);
            while (outputs.size() != inM) {
                outputs.add(null);
            }
        }
        super.addIn(c, ind);
    }

    @Override
    public void addIn(Connect c) {
        super.addIn(c);
        // Here growth follows the base call: any slot beyond inN + 2 counts as a new select line,
        // and outputs are padded to the new 2^inN.
        if (inputs.size() > 2 + inN) {
            inN++;
            inM = (int) Math.pow(2, inN);
            while (outputs.size() != inM) {
                outputs.add(null);
            }
        }
    }

}
