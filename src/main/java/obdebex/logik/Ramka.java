/*
 * Provides an abstract frame block whose number of inputs grows as wires are attached. The inputs
 * list is kept ending in one empty slot. The constructor creates that slot, and addIn appends a
 * new one when the last slot is filled. removIn closes the gap left by a removed wire and
 * renumbers the later wires. paint computes the frame height from the input count and stores it in
 * hight, and the output hit test and connect point then use the last drawn height.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public abstract class Ramka extends Struct{
    
    public Ramka(Point p)
    {
        width=30;
        position=p;
        inputs.add(null);
    }

    
    @Override
    public boolean isOutPole(Point p) {
        return p.x >= position.x-15 && p.x <= position.x + width+15 && p.y >= position.y && p.y <= position.y + hight;
            
    }
    
    
    
    @Override
    public void paint(Graphics2D g)
    {
        // Counts the inputs without the trailing empty slot; while connecting, one more pin is
        // drawn for that free slot.
        int size = inputs.size()-1; 

        if(sostCon)
        {
            size++;
        }
        g.setColor(Color.BLACK);
        // Allows 15 pixels per pin plus a margin, with a minimum of 50. For example, three pins
        // give 55, and two pins give 40, which is raised to 50.
        int h = size * 15 + 10;
        if(h < 50) h = 50;
        g.drawRect(position.x, position.y, width, h);
        g.drawLine(position.x + width, position.y + h / 2, position.x + width + 10, position.y + h / 2);
        hight = h;
        for(int i = 0; i < size; i++)
        {   
            g.setColor(Color.BLACK);
            if(sostCon || sostOut || i < size)
            g.drawLine(position.x - 10, position.y + 10 + 15 * i, position.x, position.y + 10 + 15 * i);
            if(sostCon)
            {
                g.setColor(Color.RED);
                g.drawRect(position.x - 15, position.y + 5 + 15*i, 10, 10);
            }
            if(sostOut && !sostCon && i < inputs.size())
            {
                g.setColor(Color.BLUE);
                g.drawRect(position.x - 15, position.y + 5 + 15*i, 10, 10);
            }
            
            
        }
        if(sostOut)
        {
            g.setColor(Color.GREEN);
            g.drawRect(position.x + width + 5, position.y+ hight / 2 - 5, 10, 10);
        }
    }

    @Override
    public ConnectDat isOut(Point p) {
        if(p.x >= position.x + width + 5 && p.x <= position.x + width + 15 && p.y >= position.y + hight / 2 - 5 && p.y <= position.y + hight / 2 + 5)
        {
           return new ConnectDat(0, new Point(position.x + width + 10, position.y + hight / 2)); 
        }
        else
            return null;
    }

    @Override
    public ConnectDat isIn(Point p) {
        for(int i = 0; i < inputs.size(); i++)
        {
            if(p.x >= position.x - 15 && p.x <= position.x - 5 && p.y >= position.y + 5 + 15 * i&& p.y <= position.y + 15 + 15 * i)
            {
                return new ConnectDat(i, null);
            }
        }
        return null;
    }

    @Override
    public Point getConnectPoint(boolean tip, int index) {
        if(tip)
        {
            return new Point(position.x + width + 10, position.y + hight / 2);
        }
        else
        {
            return new Point(position.x - 10, position.y + 10 + 15 * index);
        }
    }

    @Override
    public void removIn(Connect c) {
        int ind = inputs.indexOf(c);
        // A wire sitting in the trailing slot is left in place.
        if(ind == inputs.size()-1)return;
        super.removIn(c);
        // Removing a wire shifts the later wires down one place, so each one's indexR is
        // decremented to match. For example, removing c1 from [c0, c1, c2, empty] leaves c2 at
        // slot 1 with its indexR reduced by one.
        for(int i = 0; i < inputs.size(); i++)
            if(i >= ind && inputs.get(i) != null)
                inputs.get(i).indexR--;
    }

    @Override
    public boolean mouseClicked(Point p) {
        return false;
    }

    public void addIn(Connect c, int ind) {
        super.addIn(c, ind);
        // When the filled slot was the last one, a fresh empty slot is appended so another wire
        // can be attached.
        if(ind > inputs.size()-2)
            inputs.add(null);
    }
    
}
