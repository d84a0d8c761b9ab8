/*
 * Models a four-bit magnitude comparator: inputs 0 to 3 are bits A0..A3 and inputs 4 to 7 are
 * B0..B3, each read as an unsigned binary number. activ clears the three outputs and then sets one
 * of <, = or > (indexes 0 to 2). paint, isIn and getConnectPoint share a layout in which the B
 * group sits 10 pixels lower than the A group.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Komp_x4 extends Struct {

    /**
     * r is the bit width of each operand; the input count and the height follow from it.
     */
    private int r=4;
    
    public Komp_x4(Point p) {
        position = p;
        for (int i = 0; i < r*2; i++) {
            inputs.add(null);
            
        }
        for (int i = 0; i < 3; i++) {
            outputs.add(null);
            
        }
        // Room for 2r pin rows plus two: 120 pixels for r = 4.
        hight= 12*(r*2+2);
        width = 65;
        
    }

    public static String getNameStruct() {
        return "Компаратор_x4";
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public ConnectDat isOut(Point p) {
        if (p.x >= position.x + width + 5 && p.x <= position.x + width + 15) {

            for (int i = 0; i < outputs.size(); i++) {
                if (p.y >= position.y + 10 + 15 * i && p.y <= position.y + 20 + 15 * i) {
                    return new ConnectDat(i, getConnectPoint(true, i));
                }
            }
        }
        return null;
    }

    @Override
    public ConnectDat isIn(Point p) {
        if (p.x >= position.x - 15 && p.x <= position.x - 5) {
            // Hover boxes start 5 pixels above each pin: at 5 + 12i for A and 15 + 12i for B.
            int snos =5;
            for (int i = 0; i < inputs.size(); i++) {
                if(i>=r) snos=15;
                if (p.y >= position.y + snos + 12 * i && p.y <= position.y + snos +10+ 12 * i) {
                    return new ConnectDat(i, getConnectPoint(false, i));
                }
            }
        }
        return null;
    }

    @Override
    public void paint(Graphics2D g) {
        g.setColor(Color.BLACK);
        g.drawRect(position.x, position.y, width, hight);
        g.drawRect(position.x + 20, position.y, 0, hight);
        g.drawRect(position.x + width - 20, position.y, 0, hight);
        // The divider at y + 58 for r = 4 lies between the A and B pin groups.
        g.drawRect(position.x, position.y+10+(12*r), 20, 0);
        g.drawString("==", position.x + 26, position.y + 15);
        
        g.drawString("<", position.x + width-14, position.y + 20);
        g.drawString("=", position.x + width-14, position.y + 20+15);
        g.drawString(">", position.x + width-14, position.y + 20+30);
        
        String[]nam ={"A","B"};
        int snos=0;
        for (int i = 0; i < inputs.size(); i++) {
            if(i<r){
                snos=10;
                g.drawString(nam[0]+i, position.x + 3, position.y + 15+12*i);
            } else if(i<2*r){
                snos=20;
                g.drawString(nam[1]+(i-r), position.x + 3, position.y + 25+12*i);
            }
            g.drawRect(position.x - 10, position.y +snos+ 12 * i, 10, 0);
            
        }
        for (int i = 0; i < 3; i++) {
                // Output stubs sit at y + 15, y + 30 and y + 45.
                g.drawRect(position.x + width, position.y + 15 + 15 * i, 10, 0);

        }
        if (sostCon || sostOut) {
            if (sostOut) {
                g.setColor(Color.GREEN);
                for (int i = 0; i < outputs.size(); i++) {
                    g.drawRect(position.x + width + 5, position.y + 10 + 15 * i, 10, 10);
                }
                g.setColor(Color.BLUE);
            } else {
                g.setColor(Color.RED);
            }
            for (int i = 0; i < inputs.size(); i++) {
                if(i<r){
                snos=5;
            } else if(i<2*r){
                snos=15;
            }
                g.drawRect(position.x - 15, position.y +snos+ 12 * i, 10, 10);
            }
        }
    }

    @Override
    public void activ() {
        int a=0, b=0;
        
        for (int i = 0; i < inputs.size(); i++) {
            
            if(i<r){
                if(inputs.get(i)!=null && inputs.get(i).getTip()){
                    // Input i adds 2^i to a and B input i adds 2^(i - r) to b; an unwired input
                    // counts as 0. E.g. A0 and A2 high give a = 5, B1 high gives b = 2, so >
                    // (output 2) goes true.
                    a+=Math.pow(2,i);
                }
            }else{
                 if(inputs.get(i)!=null && inputs.get(i).getTip()){
                    b+=Math.pow(2,(i-r));
                }
            }
        }
        
        // All outputs are cleared first so only the chosen one stays true.
        for (int i = 0; i < 3; i++) {
            if (outputs.get(i)!=null) {
               outputs.get(i).setTip(false); 
            }    
        }
        
        if(a==b){
            if (outputs.get(1)!=null) {
               outputs.get(1).setTip(true); 
            }
        } else if(a<b){
            if (outputs.get(0)!=null) {
               outputs.get(0).setTip(true); 
            }
        }
        else{
            if (outputs.get(2)!=null){
                outputs.get(2).setTip(true); 
            }
        }
        
    }

    @Override
    public Point getConnectPoint(boolean tip, int index) {
        if (tip) {
            return new Point(position.x + width + 10, position.y + 15 + 15 * index);
        } else {
            // index / r is 0 for A and 1 for B, adding the 10-pixel gap; e.g. index 3 gives y + 46
            // and index 4 gives y + 68.
            return new Point(position.x - 10, position.y + 10*(index/r+1)+12 * index);
        }
    }

    @Override
    public boolean mouseClicked(Point p) {
        return false;
    }

    @Override
    public boolean isOutPole(Point p) {
        if(p.x >= position.x-15 && p.x <= position.x+width+15
                && p.y >= position.y && p.y <= position.y+hight+15)
            return true;
        return false;
    }

    @Override
    public void removIn(Connect c) {
        // Nulling keeps each bit on its index, so its weight in activ does not shift.
        int ind =inputs.indexOf(c);
        inputs.set(ind, null);
    }

}
