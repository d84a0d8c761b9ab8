/*
 * Abstract base for the two-output flip-flop blocks. It adds three input slots and two output
 * slots, sets a 40×55 body, maps mouse points to pins through isIn and isOut, and draws the frame
 * and pins. The subclasses here read their inputs from the slots isIn returns, and those depend on
 * inputCount. They save the tip flag as text through getParametr and setParametr.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 *Триггер
 */
public abstract class Trigger extends Struct {
    /**
     * Number of visible input pins, 1 to 3; subclasses set it right after super(p).
     */
    int inputCount=2;
    boolean tip=true;

    public Trigger(Point p) {
        this.position = p;
        // Three slots are added whatever inputCount is, so indices stay fixed: the bottom pin is
        // slot 2, which isIn reports and getLast reads.
        inputs.add(null);
        inputs.add(null);
        inputs.add(null);
        outputs.add(null);
        outputs.add(null);
        width=40;
        hight=55;
    }

    public String getName() {
        return "Триггер";
    }
    /**
     * For position (100, 50) and width 40, the point (150, 90) lies in the lower 10×10 box (x
     * 145–155, y 85–95) and gives output 1.
     */
    public ConnectDat isOut(Point p) {
        if (p.x >= position.x + width + 5 && p.x <= position.x + width + 15) {
            if (p.y >= position.y + 5 && p.y <= position.y + 15) {
                return new ConnectDat(0, getConnectPoint(true, 0));
            } else if (p.y >= position.y + 35 && p.y <= position.y + 45) {
                return new ConnectDat(1, getConnectPoint(true, 1));
            }
        }
        return null;
    }
    /**
     * Returns the slot index, not the pin order: with inputCount 2 the bottom pin reports 2 and
     * slot 1 is never returned.
     */
    public ConnectDat isIn(Point p) {
        if (p.x >= position.x - 15 && p.x <= position.x - 5) {
            if (p.y >= position.y + 5 && p.y <= position.y + 15) {
                return new ConnectDat(0, getConnectPoint(false, 0));
            }
            else if(inputCount==3 && p.y >= position.y + 20 && p.y <= position.y + 30){
                return new ConnectDat(1, getConnectPoint(false, 1));
            }
            else if(inputCount>=2 && p.y >= position.y + 35 && p.y <= position.y + 45){
                return new ConnectDat(2, getConnectPoint(false, 2));
            }
        }
        return null;
    }
    public void paint(Graphics2D g) {
        g.setColor(Color.BLACK);
        g.drawRect(position.x, position.y, width, hight);
        g.drawLine(position.x + 15, position.y, position.x + 15, position.y + hight);
        g.drawLine(position.x - 10, position.y + 10, position.x, position.y + 10);
        g.drawLine(position.x - 10, position.y + 40, position.x, position.y + 40);
        if(inputCount==3)
        g.drawLine(position.x-10,position.y+25,position.x,position.y+25);
        //Q
        g.drawLine(position.x + width, position.y + 10, position.x + width + 10, position.y + 10);
        //notQ
        g.drawLine(position.x + width, position.y + 40, position.x + width + 10, position.y + 40);
        g.setColor(Color.WHITE);
        g.fillOval(position.x + width - 3, position.y + 37, 6, 6);
        g.setColor(Color.BLACK);
        g.drawOval(position.x + width - 3, position.y + 37, 6, 6);
        if (sostOut || sostCon) {
            if (sostOut) {
                g.setColor(Color.GREEN);
                g.drawRect(position.x + width + 5, position.y + 5, 10, 10);
                g.drawRect(position.x + width + 5, position.y + 35, 10, 10);
                g.setColor(Color.BLUE);
            } else {
                g.setColor(Color.RED);
            }
            g.drawRect(position.x - 15, position.y + 5, 10, 10);
            g.drawRect(position.x - 15, position.y + 35, 10, 10);
            if(inputCount==3)
            g.drawRect(position.x - 15, position.y + 20, 10, 10);
        }
    }
    /**
     * Here tip picks outputs, spaced 30 px, over inputs, spaced 15 px, matching the pin lines
     * drawn in paint.
     */
    public Point getConnectPoint(boolean tip, int index) {
        if (tip) {
            return new Point(position.x + width + 10, position.y + 10 + 30 * index);
        }
        return new Point(position.x - 10, position.y + 10 +15* index);
    }

    public boolean mouseClicked(Point p) {
        return false;
    }
    public boolean isOutPole(Point p){
return p.x >= position.x - 15 && p.x <= position.x + width + 15 && p.y >= position.y && p.y <= position.y + hight;
}
    /**
     * c must be in inputs; otherwise indexOf gives -1 and set throws IndexOutOfBoundsException.
     */
    public void removIn(Connect c){
inputs.set(inputs.indexOf(c), null);
}
    public String getParametr(){
        return "tip=" + tip;
    }
    /**
     * "true" is checked first, so a string with both words sets tip to true, and one with neither
     * leaves tip unchanged.
     */
    public void setParametr(String s){
        if(s.indexOf("true")!=-1)
        tip=true;
        else if(s.indexOf("false")!=-1)
        tip=false;
    }
}
