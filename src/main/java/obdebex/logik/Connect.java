/*
 * Wire from output slot indexL of the left element to input slot indexR of the right one. It holds
 * the signal in two stages: setTip writes the pending tipC, getTip returns the committed tipA, and
 * update copies one into the other. The constructor registers the wire with both ends, and close
 * or closeIn detach it.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.io.Serializable;

public class Connect implements Serializable {

    private boolean tipA = false;
    private boolean tipC = false;
    private Struct left = null;
    private Struct ringht = null;
    int indexL = -1;
    int indexR = -1;

    public Connect() {
    }

    public Connect(Struct l, int il, Struct r, int ir) {
        left = l;
        ringht = r;
        indexL = il;
        indexR = ir;
        // Registration happens here, so l and r must be non-null and must accept the given
        // indexes.
        l.addOut(this,il);
        r.addIn(this, ir);
    }

    public void setTip(boolean tip) {
        tipC = tip;
    }

    boolean getTip() {
        return tipA;
    }

    boolean getCurentTip() {
        return tipC;
    }

    Struct getLeftConnect() {
        return left;
    }

    Struct getRinghtConnect() {
        return ringht;
    }

    int getLeftIndex() {
        return indexL;
    }
    
    int getRinghtIndex() {
        return indexR;
    }        

    public void paint(Graphics2D g) {
        if (tipC) {
            g.setColor(new Color(45, 225, 0));
        } else {
            g.setColor(Color.GRAY);
        }
        // Forward wires, with p1 left of p2, are drawn as three segments turning at the midpoint
        // x. From (100,50) to (160,80), the vertical part runs at x 130.
        Point p1 = left.getConnectPoint(true, indexL);
        Point p2 = ringht.getConnectPoint(false, indexR);
        if (p1.x <= p2.x) {
            int x = p1.x + Math.abs(p1.x - p2.x) / 2;
            g.drawLine(p1.x, p1.y, x, p1.y);
            g.drawLine(x, p1.y, x, p2.y);
            g.drawLine(x, p2.y, p2.x, p2.y);
        } else {
            int y;
            // h is p1's offset below the left element's top, so y lands 10 pixels above or below
            // that element, routing the backward wire around it.
            int h = Math.abs(left.position.y - p1.y);
            if (p1.y >= p2.y) {
                y = p1.y - h - 10;
            } else {
                y = p1.y + left.getHight() - h + 10;
            }
            // Top and bottom Branch outputs already leave vertically, so the horizontal run stays
            // at p1.y.
            if (left.getClass().equals(Branch.class) && indexL != 1) {
                y = p1.y;
            }
            int b = 1;
            // With b at 0 the last horizontal jog is dropped, and the vertical run lands directly
            // on p2.x.
            if (ringht.getClass().equals(Memory_Reg.class) && indexL != 1) {
                b = 0;
            }
            g.drawLine(p1.x, p1.y, p1.x, y);
            g.drawLine(p1.x, y, p2.x - 10*b, y);
            g.drawLine(p2.x - 10*b, y, p2.x - 10*b, p2.y);
            g.drawLine(p2.x - 10*b, p2.y, p2.x, p2.y);                
        }
    }

    public void close() {        
        // close unhooks both ends, while closeIn leaves the right element's input slot as it is.
        ringht.removIn(this);
        left.outputs.set(indexL,null);
    }

    public void closeIn() {
        left.outputs.set(indexL,null);
    }

    public void update() {
        tipA = tipC;
    }
    
}
