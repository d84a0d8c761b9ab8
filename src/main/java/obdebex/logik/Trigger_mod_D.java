/*
 * D flip-flop with asynchronous set and reset, with slots S 0, D 1, C 2 and R 3. activ gives S and
 * R priority over the clock; otherwise it loads D into sost on the clock edge chosen by tip. It
 * then writes sost and its inverse to the outputs.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * D-триггер с дополнительными входами
 */
public class Trigger_mod_D extends Trigger_mod{

    boolean krai=false;
    boolean sost=true;

    public Trigger_mod_D(Point p) {
        super(p, 4);
    }

    public void paint(Graphics2D g) {
        super.paint(g);
        g.setColor(Color.BLACK);
String[] nam={"S","D","C","R"};
        for(int i=0;i<inputs.size();i++){
            g.drawString(nam[i], position.x + 5, position.y + 15+15*i);
        }
        if (tip) {
            g.drawLine(position.x - 3, position.y + 43, position.x + 3, position.y + 37);
        } else {
            g.drawLine(position.x - 3, position.y + 37, position.x + 3, position.y + 43);
        }
    }

    public void activ() {
        // S and R both high drive both outputs false and return before krai is updated, leaving
        // sost unchanged.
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
            // With D or C unconnected it returns without writing the outputs.
            if(inputs.get(1)==null || inputs.get(2)==null)
            return;
        if(tip){
            if(!krai && inputs.get(2).getTip())
                sost=inputs.get(1).getTip();

        }
        else {
           if(krai && !inputs.get(2).getTip())
              sost=inputs.get(1).getTip();
        }
        }
       // krai is also updated after an S or R branch, so a clock edge that occurs while S or R is
       // high is not acted on later.
       if(inputs.get(2)!=null)
       krai=inputs.get(2).getTip();
       if(outputs.getFirst()!=null)
            outputs.getFirst().setTip(sost);
       if(outputs.getLast()!=null)
                    outputs.getLast().setTip(!sost);
        
    }
    public static String getNameStruct() {
        return "D-триггер с доп.";
    }

}
