/*
 * JK flip-flop with three pins: J in slot 0, the clock C in slot 1 and K in slot 2. activ detects
 * the clock edge chosen by tip against krai and lets setSost update the stored state sost. It then
 * writes sost and its inverse to the outputs on every call.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * JK-триггер
 */
public class Trigger_JK extends Trigger {
    boolean krai=false;
    /**
     * Starts true, so Q reads true until the first change.
     */
    boolean sost=true;
     public Trigger_JK(Point p){
        super(p);
        inputCount=3;
    }
    public static String getNameStruct(){
        return "JK-триггер";
    }
 public void paint(Graphics2D g){
        super.paint(g);
        g.setColor(Color.BLACK);
        g.drawString("J", position.x + 7, position.y + 15);
        g.drawString("T", position.x + 20, position.y + 15);
        g.drawString("K", position.x + 5, position.y + 45);
        g.drawString("C", position.x + 5, position.y + 30);
        if (tip) {
            g.drawLine(position.x - 3, position.y + 28, position.x + 3, position.y + 22);
        } else {
            g.drawLine(position.x - 3, position.y + 22, position.x + 3, position.y + 28);
        }
    }
    public boolean mouseClicked(Point p) {
        if (p.x >= position.x && p.x <= position.x + 15 && p.y >= position.y && p.y <= position.y + hight) {
            tip = !tip;
            return true;
        }
        return false;
    }
 public void activ(){
        // Without a clock connection nothing is written, not even the outputs, and krai is not
        // updated.
        if(inputs.get(1)==null)
        return;
        if(tip){
            if(!krai && inputs.get(1).getTip())
               setSost();
            
        }
        else {
            if(krai && !inputs.get(1).getTip())
            setSost();
        }
       krai=inputs.get(1).getTip();
       if(outputs.getFirst()!=null)
       outputs.getFirst().setTip(sost);
       if(outputs.getLast()!=null)
       outputs.getLast().setTip(!sost);
    }
    /**
     * J and K both high toggle sost, J alone sets it, K alone clears it, and neither keeps it; if
     * J or K is unconnected, sost is left unchanged. Example: sost true with J and K high gives
     * false.
     */
    public void setSost(){
        if(inputs.getFirst()==null || inputs.getLast()==null)
        return;
        if(inputs.getFirst().getTip() && inputs.getLast().getTip())
        sost=!sost;
        else if(inputs.getFirst().getTip())
        sost=true;
        else if(inputs.getLast().getTip())
        sost=false;
    }
}
