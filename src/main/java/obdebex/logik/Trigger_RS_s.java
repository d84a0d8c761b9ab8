/*
 * Clocked RS flip-flop. inputCount 3 adds the middle pin, slot 1, as the clock C, while S and R
 * stay in slots 0 and 2. activ runs the parent's asynchronous activ only on the clock edge chosen
 * by tip, so the outputs change only at that edge.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * RS-Триггер с синхронизацией
 */
public class Trigger_RS_s extends Trigger_RS_as{

    /**
     * Starts true: with tip true the clock must first go low before a rising edge is seen, while
     * with tip false a first call with C low fires at once.
     */
    boolean krai=true;


   public  Trigger_RS_s(Point p){
        super(p);
        inputCount=3;
    }
    public void paint(Graphics2D g) {
        super.paint(g);
        g.setColor(Color.BLACK);
        g.drawString("C", position.x + 5, position.y + 30);
         if (tip) {
            g.drawLine(position.x - 3, position.y + 28, position.x + 3, position.y + 22);
        } else {
            g.drawLine(position.x - 3, position.y + 22, position.x + 3, position.y + 28);
        }
    }
    public void activ(){
        // Without a clock connection nothing runs and krai keeps its value.
        if(inputs.get(1)==null)
        return;
        if(tip){
            if(!krai && inputs.get(1).getTip())
              super.activ();
            
        }
        else {
            if(krai && !inputs.get(1).getTip())
              super.activ();
        }
       krai=inputs.get(1).getTip();
    }
    public boolean mouseClicked(Point p) {
        if (p.x >= position.x && p.x <= position.x + 15 && p.y >= position.y && p.y <= position.y + hight) {
            tip = !tip;
            return true;
        }
        return false;
    }
    public String getName() {
        return "Триггер";
    }
    /**
     * Stores the clock edge as Trigger does, unlike the asynchronous parent.
     */
    public String getParametr(){
        return "tip=" + tip;
    }
    public void setParametr(String s){
        if(s.indexOf("true")!=-1)
        tip=true;
        else if(s.indexOf("false")!=-1)
        tip=false;
    }
    public static String getNameStruct() {
        return "RS-триггер синх.";
    }
}
