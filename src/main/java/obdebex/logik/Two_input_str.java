/*
 * Abstract Ramka subclass that adds one input slot and one output slot, sets the height to 40 and
 * draws an input pin at y+25.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Двухвходовая структура
 */
public abstract class Two_input_str extends Ramka {

    public Two_input_str(Point p) {
        super(p);
        inputs.add(null);
        outputs.add(null);
        hight=40;
    }
    public void paint(Graphics2D g){
        super.paint(g);
        g.setColor(Color.BLACK);
        // A rectangle of zero height, drawn as a line.
        g.drawRect(position.x - 10, position.y + 25, 10, 0);
        if (sostOut) {
            g.setColor(Color.BLUE);
            g.drawRect(position.x - 15, position.y + 20, 10, 10);
        }
    }
    public String getName() {
       throw new UnsupportedOperationException("Not supported yet.");
    }
     /**
      * ind must be an existing slot index; the old connection there is replaced.
      */
     public void addIn(Connect c,int ind){
        inputs.set(ind, c);
    }
     public void removIn(Connect c) {
        int ind = inputs.indexOf(c);
        inputs.set(ind, null);
    }
}
