/*
 * One-input, one-output repeater. activ copies the input connection's committed value (getTip) to
 * the output, so a signal crossing it arrives one Connect.update later than through a Branch. Its
 * size is fixed at 20×20 by its own fields, and isBel, isOut, isIn, isOutPole and getConnectPoint
 * all measure the pins from them.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Buffer extends Struct {

    /**
     * These fields hide the inherited width and hight. Code that reads them through the Struct
     * type sees the inherited fields instead, which is why getWidth, getHight and isBel are
     * overridden here to use these.
     */
    int width = 20;
    int hight = 20;

    public Buffer(Point p) {
        position = p;
        outputs.addFirst(null);
        inputs.addFirst(null);
    }

    @Override
    public boolean isBel(Point p) {
        return (p.x >= position.x && p.x <= position.x + width && p.y >= position.y && p.y <= position.y + hight);
    }

    @Override
    public ConnectDat isOut(Point p) {
        // Example: at (100,100) the output square spans x 125..135 and y 105..115, and the wire
        // attaches at (130,110).
        if (p.x >= position.x + width + 5 && p.x <= position.x + width + 15) {
            if (p.y >= position.y + hight / 2 - 5 && p.y <= position.y + hight / 2 + 5) {
                return new ConnectDat(0, getConnectPoint(true, 0));
            }
        }
        return null;
    }

    @Override
    public ConnectDat isIn(Point p) {
        if (p.x >= position.x - 15 && p.x <= position.x - 5) {
            if (p.y >= position.y + hight / 2 - 5 && p.y <= position.y + hight / 2 + 5) {
                return new ConnectDat(0, getConnectPoint(false,0));
            }
        }
        return null;
    }

    @Override
    public void paint(Graphics2D g) {
        g.setColor(Color.BLACK);

        g.drawRect(position.x, position.y, width, hight);
        g.drawLine(position.x + width, position.y + hight / 2, position.x + width + 10, position.y + hight / 2);
        // The input stub is drawn only while a wire is attached.
        if (inputs.getFirst() != null) {
            g.drawLine(position.x, position.y + hight / 2, position.x - 10, position.y + hight / 2);
        }
        if (sostOut) {
            g.setColor(Color.GREEN);
            g.drawRect(position.x + width + 5, position.y + hight / 2 - 5, 10, 10);
            if (inputs.getFirst() != null) {
                g.setColor(Color.BLUE);
                g.drawRect(position.x - 15, position.y + hight / 2 - 5, 10, 10);
            }
        }
        // In connect state the input stub and a red square are drawn even with no wire attached.
        if (sostCon) {
            g.setColor(Color.BLACK);
            g.drawLine(position.x, position.y + hight / 2, position.x - 10, position.y + hight / 2);
            g.setColor(Color.RED);
            g.drawRect(position.x - 15, position.y + hight / 2 - 5, 10, 10);
        }
    }

    @Override
    public void activ() {
        // If either side is unconnected, the output keeps whatever value it already had.
        if (inputs.getFirst() != null && outputs.getFirst() != null) {
            outputs.getFirst().setTip(inputs.getFirst().getTip());
        }
    }

    @Override
    public Point getConnectPoint(boolean tip, int index) {
        if (tip) {
            return new Point(position.x + width + 10, position.y + hight / 2);
        } else {
            return new Point(position.x - 10, position.y + hight / 2);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHight() {
        return hight;
    }

    @Override

    public boolean mouseClicked(Point p) {
        return false;
    }

    @Override
    public boolean isOutPole(Point p) {
        return (p.x >= position.x - 15 && p.x <= position.x + width + 15 && p.y >= position.y && p.y <= position.y + hight);
    }

    @Override
    public void removIn(Connect c) {
        // c must be one of the inputs. Otherwise indexOf gives -1 and set throws
        // IndexOutOfBoundsException.
        inputs.set(inputs.indexOf(c), null);
    }

    @Override
    public String getName() {
        return "Буфер";
    }
    
    public static String getNameStruct() {
        return "Буфер";
    }
}
