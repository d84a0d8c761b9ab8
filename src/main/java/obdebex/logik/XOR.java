/*
 * A two-input logic element that paints its inherited shape with a "=1" label. When activated, it
 * writes true to its first output only if both inputs exist and their values differ.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class XOR extends Two_input_str{

    public XOR(Point position){
        super(position);
    }
    
    public static String getNameStruct(){
        return "Исключающее или";
    }
    
    @Override
    public void paint(Graphics2D g) {
        super.paint(g);
        g.setColor(Color.BLACK);
        g.drawString("=1", position.x+3, position.y+13);
    }

    
    @Override
    public void activ() {
        if(outputs.getFirst()!=null){
            // A missing input forces false. If one input is true and the other is absent, the
            // output is false.
            if(inputs.getFirst()!=null&&inputs.getLast()!=null&&inputs.getFirst().getTip()!=inputs.getLast().getTip())outputs.getFirst().setTip(true);
            else outputs.getFirst().setTip(false);
        }
    }
}
