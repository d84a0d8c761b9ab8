/*
 * Models a small wire junction, drawn as a 12×12 square, that relays one signal. It has one input
 * slot and one output slot, both created empty. activ copies the input's level onto the output
 * only when both slots are connected. The whole square serves as both the input pin and the output
 * pin, and every connection attaches at its centre.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Punkt extends Struct {
    
    boolean tip = false;

    public Punkt(Point p) {
        position=p;
        inputs.add(null);
        outputs.add(null);
        width=12;
        hight=12;
    }

    @Override
    public String getName() {
        return "Соединение";
    }

    public static String getNameStruct() {
        return "Соединение";
    }

    @Override
    public ConnectDat isOut(Point p) {
        if(isBel(p))
            return new ConnectDat(0, getConnectPoint(true, 0));
        else
            return null;
    }

    @Override
    public ConnectDat isIn(Point p) {
        return isOut(p);
    }

    @Override
    public void paint(Graphics2D g) {
        g.setColor(Color.WHITE);
        g.fillRect(position.x, position.y, width, hight);
        // Border colour priority is red for the connecting highlight, then green for the output
        // highlight, then green for a high signal, and gray otherwise.
        if(sostCon)
            g.setColor(Color.RED);
        else if(sostOut)
        {
            g.setColor(new Color(45, 225, 0));
        }
        else if(tip)
            g.setColor(new Color(45, 225, 0));
        else
            g.setColor(Color.GRAY);
        g.drawRect(position.x, position.y, width, hight);
    }

    @Override
    public void activ() {
        if(inputs.getFirst()!=null&&outputs.getFirst()!=null)
        {
            tip = inputs.getFirst().getTip(); 
            outputs.getFirst().setTip(tip);
        }
    }

    @Override
    public Point getConnectPoint(boolean tip, int index) {
        // Returns the centre of the 12×12 box; the direction and index arguments are ignored
        // because there is only one pin.
        return new Point(position.x+6, position.y+6);
    }

    @Override
    public boolean mouseClicked(Point p) {
        return false;
    }

    @Override
    public boolean isOutPole(Point p) {
        return isBel(p);
    }

    @Override
    public void removIn(Connect c) {
        // The single input slot is cleared, not removed, so inputs.getFirst() stays valid.
        inputs.set(0, null);
    }

    
    
}
