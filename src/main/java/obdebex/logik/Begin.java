/*
 * Toggle switch that acts as a signal source with one output and no inputs. mouseClicked flips
 * tip, and activ copies tip onto the output connection. paint fills the square green or gray to
 * show the state. The hit tests find a 10×10 output square just right of the body, which isOut
 * reports as slot 0.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Begin extends Struct {

    boolean tip = false;

    public Begin(Point p) {
        position = p;
        outputs.addFirst(null);
        width = 22;
        hight = 22;
    }

    public Begin() {
        this(new Point(100, 100));
    }

    @Override
    public ConnectDat isOut(Point p) {
        // Example: at (100,100) with width and hight 22, the output square spans x 127..137 and y
        // 106..116, and the connect point is (132,111).
        if (p.x >= position.x + width + 5 && p.x <= position.x + width + 15) {
            if (p.y >= position.y + hight / 2 - 5 && p.y <= position.y + hight / 2 + 5) {
                return new ConnectDat(0, getConnectPoint(true, 0));
            }
        }
        return null;
    }

    @Override
    public ConnectDat isIn(Point p) {
        // The switch accepts no wires, so every input query misses.
        return null;
    }

    @Override
    public void paint(Graphics2D g) {

        g.setColor(Color.BLACK);

        g.drawRect(position.x, position.y, width, hight);
        g.drawLine(position.x + width, position.y + hight / 2, position.x + width + 10, position.y + hight / 2);

        if (tip) {
            g.setColor(new Color(45, 225, 0));
        } else {
            g.setColor(Color.GRAY);
        }
        g.fillRect(position.x + 1, position.y + 1, width - 1, hight - 1);
        
        if (sostOut) {
            g.setColor(Color.GREEN);
            g.drawRect(position.x + width + 5, position.y + hight / 2 - 5 , 10, 10);
        }

    }

    @Override
    public void activ() {
        // With no output wire the state is kept but sent nowhere.
        if (outputs.getFirst() != null) {
            outputs.getFirst().setTip(tip);
        }
    }

    @Override
    public Point getConnectPoint(boolean tip, int index) {
        // Both arguments are ignored because the only pin is the output.
        return new Point(position.x + width + 10, position.y + hight / 2);
    }

    @Override
    public boolean mouseClicked(Point p) {
        tip = !tip;
        return true;
    }
    
    @Override
    public boolean isOutPole(Point p) {
        return (p.x >= position.x && p.x <= position.x + width + 15 && p.y >= position.y && p.y <= position.y + hight);
    }

    @Override
    public String getName() {
        return "Кнопка";
    }
    
    public static String getNameStruct() {
        return "Кнопка";
    }
}
