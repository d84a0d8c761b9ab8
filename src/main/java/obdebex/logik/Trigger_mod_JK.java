/*
 * JK flip-flop with asynchronous set and reset, on five rows: S 0, J 1, C 2, K 3 and R 4. activ
 * lets S or R force sost; otherwise it calls setSost on the clock edge chosen by tip. It then
 * writes sost and its inverse to the outputs.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * JK-триггер с дополнительными входами
 */
public class Trigger_mod_JK extends Trigger_mod{

    boolean krai=false;
    boolean sost=true;

    public Trigger_mod_JK(Point p) {
        super(p, 5);
    }

    public void paint(Graphics2D g) {
        super.paint(g);
        g.setColor(Color.BLACK);
String[] nam={"S"," J","C","K","R"};
        for(int i=0;i<inputs.size();i++){
            g.drawString(nam[i], position.x + 5, position.y + 15+15*i);
        }
        // The slash from y+37 to y+43 marks the clock pin, row 2 at y+40.
        if (tip) {
            g.drawLine(position.x - 3, position.y + 43, position.x + 3, position.y + 37);
        } else {
            g.drawLine(position.x - 3, position.y + 37, position.x + 3, position.y + 43);
        }
    }

    public void activ() {
        // S and R both high drive both outputs false and return with krai and sost unchanged.
        if(inputs.getFirst()!=null && inputs.getFirst().getTip() && inputs.getLast()!=null && inputs.getLast().getTip()){
            if(outputs.getFirst()!=null)
            outputs.getFirst().setTip(false);
            if(outputs.getLast()!=null)
            outputs.getLast().setTip(false);
            return;
            
        }
        else if(inputs.getFirst()!=null && inputs.getFirst().getTip())
        sost=true;
        else if(inputs.getLast()!=null && inputs.getLast().getTip())
        sost=false;
        else{
            // Without a clock connection the outputs are not written and krai is not updated.
            if(inputs.get(2)==null)
            return;
        if(tip){
            if(!krai && inputs.get(2).getTip())
                setSost();

        }
        else {
           if(krai && !inputs.get(2).getTip())
              setSost();
        }
        }
       if(inputs.get(2)!=null)
       krai=inputs.get(2).getTip();
       if(outputs.getFirst()!=null)
            outputs.getFirst().setTip(sost);
       if(outputs.getLast()!=null)
                    outputs.getLast().setTip(!sost);
        
    }
   /**
    * J and K both high toggle sost, J alone sets it, K alone clears it; with J or K unconnected,
    * sost stays. Example: sost false with J high and K low gives true.
    */
   public void setSost(){
        if(inputs.get(1)==null || inputs.get(3)==null)
        return;
        if(inputs.get(1).getTip() && inputs.get(3).getTip())
        sost=!sost;
        else if(inputs.get(1).getTip())
        sost=true;
        else if(inputs.get(3).getTip())
        sost=false;
    }

    public static String getNameStruct() {
        return "JK-триггер с доп.";
    }

}
