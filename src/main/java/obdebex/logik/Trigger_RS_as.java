/*
 * Asynchronous RS flip-flop on the Trigger frame, with S in slot 0 and R in slot 2. activ reacts
 * to the current input levels with no clock, and the started flag decides whether the both-low
 * case writes a default state. No tip value is saved, and clicks do not toggle it, since
 * mouseClicked is inherited and returns false.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Асинхронный RS-триггер
 */
public class Trigger_RS_as extends Trigger {

    /**
     * Set once any branch writes a defined state; nothing here clears it.
     */
    boolean started = false;

    public Trigger_RS_as(Point p) {
        super(p);
    }

    public String getName() {
        return "Триггер";
    }

    public void paint(Graphics2D g) {
        super.paint(g);
        g.setColor(Color.BLACK);
        g.drawString("S", position.x + 5, position.y + 15);
        g.drawString("T", position.x + 20, position.y + 15);
        g.drawString("R", position.x + 5, position.y + 45);
    }

    public void activ() {
        boolean b = false;
        // An unconnected S or R is handled like S and R both high: both outputs are driven false.
        if (inputs.getFirst() == null || inputs.getLast() == null) {
            b = true;
        }
        if (!b && inputs.getFirst().getTip() && inputs.getLast().getTip()) {
            b = true;
        }
        if (b) {
            if (outputs.getFirst() != null) {
                outputs.getFirst().setTip(false);
            }
            if (outputs.getLast() != null) {
                outputs.getLast().setTip(false);
            }
        } else if (inputs.getFirst().getTip()) {
            if (outputs.getFirst() != null) {
                outputs.getFirst().setTip(true);
            }
            if (outputs.getLast() != null) {
                outputs.getLast().setTip(false);
            }
            started = true;
        } else if (inputs.getLast().getTip()) {
            if (outputs.getFirst() != null) {
                outputs.getFirst().setTip(false);
            }
            if (outputs.getLast() != null) {
                outputs.getLast().setTip(true);
            }
            started=true;
        } else {
            // With S and R both low, the outputs are written only before started is set; after that
            // they keep their last values.
            if (!started) {
                if (outputs.getFirst() != null) {
                    outputs.getFirst().setTip(true);
                }
                if (outputs.getLast() != null) {
                    outputs.getLast().setTip(false);
                }
                started = true;
            }
        }

    }

    public static String getNameStruct() {
        return "RS-триггер";
    }
    /**
     * Returns null and ignores its input, so the inherited tip value is neither stored nor
     * restored.
     */
    public String getParametr(){
         return null;
    }
    public void setParametr(String s){
    }
}
