/*
 * T flip-flop with one input pin, slot 0, used as the clock. activ toggles the stored state sost
 * on the edge chosen by tip, compared with krai from the previous call, and writes sost and its
 * inverse to the two outputs on every call. paint draws its own frame instead of calling the
 * Trigger version, so only one input pin is shown.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * T-триггер
 */
public class Trigger_T extends Trigger {
    boolean krai=false;
  boolean sost=true;

 public Trigger_T(Point p){
        super(p);
        // With 1, isIn matches only the top box, so slots 1 and 2 stay null.
        inputCount=1;
    }
    public static String getNameStruct(){
        return "T-триггер";
    }
    public void paint(Graphics2D g) {
        g.setColor(Color.BLACK);
        g.drawRect(position.x, position.y, width, hight);
        g.drawLine(position.x + 15, position.y, position.x + 15, position.y + hight);
        g.drawString("T", position.x + 5, position.y + 15);
        g.drawString("T", position.x + 20, position.y + 15);
        g.drawLine(position.x - 10, position.y + 10, position.x, position.y + 10);
        //Q
        g.drawLine(position.x + width, position.y + 10, position.x + width + 10, position.y + 10);
        //notQ
        g.drawLine(position.x + width, position.y + 40, position.x + width + 10, position.y + 40);
        g.setColor(Color.WHITE);
        g.fillOval(position.x + width - 3, position.y + 40 - 3, 6, 6);
        g.setColor(Color.BLACK);
        g.drawOval(position.x + width - 3, position.y + 40 - 3, 6, 6);
        // The slash on the clock pin flips direction with tip.
        if (tip) {
            g.drawLine(position.x - 3, position.y + 13, position.x + 3, position.y + 7);
        } else {
            g.drawLine(position.x - 3, position.y + 7, position.x + 3, position.y + 13);
        }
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
        }
    }
    public void activ(){
        // With the input unconnected it returns without writing the outputs or updating krai.
        if(inputs.getFirst()==null)
            return;
         if(tip){
            // Example with tip true: krai false, input now true and sost true gives sost false, so
            // Q is written false and not-Q true.
            if(!krai && inputs.getFirst().getTip())
                sost=!sost;
            
        }
        else {
            if(krai && !inputs.getFirst().getTip())
               sost=!sost;
        }
       krai=inputs.getFirst().getTip();
       if(outputs.getFirst()!=null)
            outputs.getFirst().setTip(sost);
       if(outputs.getLast()!=null)
            outputs.getLast().setTip(!sost);
    }
    public boolean mouseClicked(Point p) {
        if (p.x >= position.x && p.x <= position.x + 15 && p.y >= position.y && p.y <= position.y + hight) {
            tip = !tip;
            return true;
        }
        return false;
    }

}
