/*
 * AND gate built on Ramka. activ reads each input's committed value through getTip and writes the
 * conjunction to the one output slot the constructor adds. paint adds an ampersand to what Ramka
 * draws.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class And extends Ramka {

    public And(Point p) {
        super(p);
        outputs.addFirst(null); 
    }         

    public And() {
        this(new Point(100,100));
    }       

    @Override
    public void paint(Graphics2D g) {
        super.paint(g);   
        g.setColor(Color.BLACK);        
        g.drawString("&", position.x+6, position.y+13);
    }
    
    @Override
    public void activ() {
        // With no wire on the output there is nothing to set.
        if (outputs.getFirst()==null) return;
        if (inputs.size()>1) {       
            for (Connect c: inputs) {
                // Empty input slots are skipped, so they count as true: inputs [true, null] give
                // true, while fewer than two slots give false.
                if (c!=null&&(c.getTip()==false)) {
                    outputs.getFirst().setTip(false);
                    return;
                }
            }
            outputs.getFirst().setTip(true);   
        } else outputs.getFirst().setTip(false);
    }
    
    @Override
    public String getName() {
        return "И";
    }

    public static String getNameStruct() {
        return "И";
    }
}
