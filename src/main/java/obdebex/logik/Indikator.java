/*
 * Models an eight-input seven-segment display with a dot, where each input lights one element.
 * activ copies each input's level into ind, false where no wire is attached, and paint then fills
 * every element red when set or in a pale colour when not. Input pins are stacked 12 pixels apart
 * on the left, and the block has no outputs.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Indikator extends Struct {

    /**
     * Lit state per input, index-matched to the inputs list.
     */
    boolean[] ind = new boolean[8];

    public Indikator(Point p) {
        position = p;
        for (int i = 0; i < 8; i++) {
            inputs.add(null);
        }
        width = 65;
        hight = 105;
    }

    @Override
    public String getName() {
        return "Индикатор";
    }

    @Override
    public ConnectDat isOut(Point p) {
        return null;
    }

    @Override
    public ConnectDat isIn(Point p) {
        if (p.x >= position.x - 15 && p.x <= position.x - 5) {
            for (int i = 0; i < inputs.size(); i++) {
                // Pin i's hover box spans y + 12i to y + 12i + 10, centred on its stub at y + 5 +
                // 12i.
                if (p.y >= position.y + 12 * i && p.y <= position.y + 12 * i + 10) {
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
        for (int i = 0; i < 8; i++) {
            g.drawLine(position.x - 10, position.y + 5 + 12 * i, position.x, position.y + 5 + 12 * i);
        }
        if (sostOut || sostCon) {
            if (sostOut) {
                g.setColor(Color.BLUE);
            } else {
                g.setColor(Color.RED);
            }
            for (int i = 0; i < 8; i++) {
                g.drawRect(position.x - 15, position.y + 12 * i, 10, 10);
            }
        }

        for (int i = 0; i < 8; i++) {
            if (ind[i]) {
                g.setColor(Color.RED);
            } else {
                g.setColor(new Color(209, 218, 230));
            }
            // Element order: 0 top bar, 1 upper right, 2 lower right, 3 bottom bar, 4 lower left,
            // 5 upper left, 6 middle bar, 7 the dot square.
            switch (i) {
                case 0:
                    paintPol(true, new Point(position.x + 10, position.y + 15), g);
                    break;
                case 1:
                    paintPol(false, new Point(position.x + 49, position.y + 16), g);
                    break;
                case 2:
                    paintPol(false, new Point(position.x + 49, position.y + 56), g);
                    break;
                case 3:
                    paintPol(true, new Point(position.x + 10, position.y + 94), g);
                    break;
                case 4:
                    paintPol(false, new Point(position.x + 9, position.y + 56), g);
                    break;
                case 5:
                    paintPol(false, new Point(position.x + 9, position.y + 16), g);
                    break;
                case 6:
                    paintPol(true, new Point(position.x + 10, position.y + 55), g);
                    break;
                case 7:
                    g.fillRect(position.x + 55, position.y + 90, 7, 7);
                    break;
            }
        }
    }

    /**
     * Draws one segment as a six-point hexagon 38 pixels long and 8 wide with pointed ends,
     * running from p along x when tip is true or down along y otherwise.
     */
    private void paintPol(boolean tip, Point p, Graphics2D g) {
        if (tip) {
            int x[] = {p.x, p.x + 4, p.x + 34, p.x + 38, p.x + 34, p.x + 4};
            int y[] = {p.y, p.y - 4, p.y - 4, p.y, p.y + 4, p.y + 4};
            g.fillPolygon(x, y, x.length);
        } else {
            int x[] = {p.x, p.x + 4, p.x + 4, p.x, p.x - 4, p.x - 4};
            int y[] = {p.y, p.y + 4, p.y + 34, p.y + 38, p.y + 34, p.y + 4};
            g.fillPolygon(x, y, x.length);
        }
    }

    @Override
    public void activ() {
        for (int i = 0; i < inputs.size(); i++) {
            if (inputs.get(i) != null) {
                ind[i] = inputs.get(i).getTip();
            } else {
                // An unwired input clears its element, so removing a wire turns the element off.
                ind[i] = false;
            }
        }
    }

    @Override
    public Point getConnectPoint(boolean tip, int index) {
        // Only input points exist; a request for an output point gets null.
        if (!tip) {
            return new Point(position.x - 10, position.y + 5 + 12 * index);
        }
        return null;
    }

    @Override
    public boolean mouseClicked(Point p) {
        return false;
    }

    @Override
    public boolean isOutPole(Point p) {
        // The hit area includes the 15-pixel strip of input pins on the left.
        if (p.x >= position.x - 15 && p.x <= position.x + width && p.y >= position.y && p.y <= position.y + hight) {
            return true;
        }
        return false;
    }

    @Override
    public void removIn(Connect c) {
        // Nulling keeps every other input tied to its element.
        inputs.set(inputs.indexOf(c), null);
    }

    public static String getNameStruct() {
        return "Индикатор";
    }
}
