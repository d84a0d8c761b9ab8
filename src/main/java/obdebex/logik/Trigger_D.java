/*
 * D flip-flop on the Trigger frame, with D in slot 0 and the clock C in slot 2, the bottom pin. On
 * the clock edge chosen by tip, activ copies D to the first output and its inverse to the second;
 * krai keeps the clock value from the previous call.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * D-триггер
 */
public class Trigger_D extends Trigger{
    boolean krai=false;
    public Trigger_D(Point p){
        super(p);
    }
    public void paint(Graphics2D g){
        super.paint(g);
        g.setColor(Color.BLACK);
        g.drawString("D",position.x+5,position.y+15);
        g.drawString("T",position.x+20,position.y+15);
        g.drawString("C",position.x+5,position.y+45);
        if(tip)
        g.drawLine(position.x-3, position.y + 43, position.x + 3, position.y + 37);
        else
        g.drawLine(position.x-3, position.y + 37, position.x + 3, position.y + 43);
    }
    public static String getNameStruct() {
        return "D-триггер";
    }
    public void activ(){
        // With D or C unconnected it returns before krai is updated, so the next call still
        // compares against the older clock value.
        if(inputs.getLast()==null || inputs.getFirst()==null)
        return;
        if(tip){
            // Example: krai false, C now true and D true gives Q true and not-Q false; without a
            // rising edge both outputs keep their values.
            if(!krai && inputs.getLast().getTip()){
                if(outputs.getFirst()!=null)
                outputs.getFirst().setTip(inputs.getFirst().getTip());
                if(outputs.getLast()!=null)
                outputs.getLast().setTip(!inputs.getFirst().getTip());
            }
        }
        else {
            if(krai && !inputs.getLast().getTip()){
                if(outputs.getFirst()!=null)
                outputs.getFirst().setTip(inputs.getFirst().getTip());
                if(outputs.getLast()!=null)
                outputs.getLast().setTip(!inputs.getFirst().getTip());
            }
        }
        krai=inputs.getLast().getTip();
    }
    public boolean mouseClicked(Point p) {
        if (p.x >= position.x && p.x <= position.x + 15 && p.y >= position.y && p.y <= position.y + hight) {
            tip=!tip;
            return true;
        }
        return false;
    }

}
