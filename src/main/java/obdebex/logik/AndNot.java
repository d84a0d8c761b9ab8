/*
 * NAND gate on Ramka. activ reads the committed input values and drives the single output slot
 * with the negated conjunction. paint adds an ampersand and an inversion circle.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class AndNot extends Ramka {

    public AndNot(Point p) {
        super(p);
        outputs.addFirst(null); 
    }         

    public AndNot() {
        this(new Point(100,100));
    }       

    @Override
    public void paint(Graphics2D g) {
        super.paint(g);   
        g.setColor(Color.BLACK);        
        g.drawString("&", position.x+6, position.y+13);
        g.setColor(Color.WHITE);  
        // A 6×6 circle centered on the middle of the right edge marks the inverted output, filled
        // white and then outlined in black.
        g.fillOval(position.x+width-3, position.y+hight/2-3, 6, 6);
        g.setColor(Color.BLACK);  
        g.drawOval(position.x+width-3, position.y+hight/2-3, 6, 6);
    }
    
    @Override
    public void activ() {
        if (outputs.getFirst()==null) return;
        // With fewer than two input slots the output is false, as in And.
        if (inputs.size()>1) {       
            for (Connect c: inputs) {
                // Any connected false input makes the output true. Empty slots are skipped, so
                // [false, null] gives true and [true, null] gives false.
                if (c!=null&&(c.getTip()==false)) {
                    outputs.getFirst().setTip(true);
                    return;
                }
            }
            outputs.getFirst().setTip(false);   
        } else outputs.getFirst().setTip(false);
    }
    
    @Override
    public String getName() {
        return "И_НЕ";
    }

    public static String getNameStruct() {
        return "И_НЕ";
    }
}
