/*
 * A two-input logic element that paints its inherited shape with a "==" label. When activated, it
 * writes true to its first output only if both inputs exist and carry equal values.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class XNOR extends Two_input_str{

    public XNOR(Point position){
        super(position);
    }
    
    public static String getNameStruct(){
        return "Эквиваленция";
    }
    
    @Override
    public void paint(Graphics2D g) {
        super.paint(g);
        g.setColor(Color.BLACK);
        g.drawString("==", position.x+3, position.y+13);
    }

    
    @Override
    public void activ() {
        // Without a first output, activation changes nothing.
        if(outputs.getFirst()!=null){
            // A missing input is not treated as a value. If the first input is false and the
            // second is absent, the output is false.
            if(inputs.getFirst()!=null&&inputs.getLast()!=null&&inputs.getFirst().getTip()==inputs.getLast().getTip())outputs.getFirst().setTip(true);
            else outputs.getFirst().setTip(false);
        }
    }
}
