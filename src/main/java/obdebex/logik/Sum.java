/*
 * Models a one-bit full adder labelled SM, with inputs a, b and carry p and outputs S and P. The
 * constructor builds three empty input slots and two empty output slots. activ counts the high
 * inputs, derives the sum and carry from that count, and writes them only to connected outputs.
 * The hit tests, paint and getConnectPoint share one geometry: inputs every 20 pixels starting at
 * y+10, and outputs at y+10 and y+50.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Sum extends Struct
{

     public Sum(Point p)
    {
        position = p;
        for(int i = 0; i < 3; i++)
        {
            if(i < 2) outputs.add(null);
            inputs.add(null);
        }
        width = 46;
        hight = 60;
        
    }

    @Override
    public String getName()
    {
        return "Сумматор";
    }

      public static String getNameStruct()
    {
        return "Сумматор";
    }

    @Override
    public ConnectDat isOut(Point p)
    {
        // Output pins are 40 pixels apart, so the hit boxes are y+5 to y+15 for S (index 0) and
        // y+45 to y+55 for P (index 1).
        if(p.x >= position.x + width + 5 && p.x <= position.x + width + 15)
        {
            for(int i = 0; i < 2; i++)
            {
                if(p.y >= position.y + 40 * i + 5 && p.y <= position.y + 40 * i + 15)
                {
                    return new ConnectDat(i, getConnectPoint(true, i));
                }
            }
        }
        return null;
    }

    @Override
    public ConnectDat isIn(Point p)
    {
        if(p.x >= position.x - 15 && p.x <= position.x -5)
        {
            for(int i = 0; i < 3; i++)
            {
                if(p.y >= position.y + 20 * i + 5 && p.y <= position.y + 20 * i + 15)
                {
                    return new ConnectDat(i, getConnectPoint(false, i));
                }
            }
        }
        return null;
    }
    @Override
    public void paint(Graphics2D g)
    {
        String[] namIn = new String[]{"a", "b", "p"};
        // The middle label is never drawn, because no output pin is drawn when i equals 1.
        String[] namOut = new String[]{"S", "", "P"};
        g.setColor(Color.BLACK);
        g.drawRect(position.x, position.y, width, hight);
        g.drawLine(position.x + 13, position.y, position.x + 13, position.y + hight);
        g.drawLine(position.x + width - 13, position.y, position.x + width - 13, position.y + hight);
        g.drawString("SM", position.x + 14, position.y + 15);
        for(int i = 0; i < 3; i++)
        {
            g.drawRect(position.x - 10, position.y + 20 * i + 10, 10, 0);
            g.drawRect(position.x, position.y + 20 * i + 20, 13, 0);
            g.drawString(namIn[i], position.x + 3, position.y + 20 * i + 15);
            if(i != 1)
            {
                g.drawRect(position.x + width, position.y + 20 * i + 10, 10, 0);
                g.drawString(namOut[i], position.x + width - 10, position.y + 20*i + 15);
            }            
        }
        if(sostCon || sostOut )
        {
            if(sostOut)
            {
                g.setColor(Color.GREEN);
                g.drawRect(position.x + width + 5, position.y + 5, 10, 10);
                g.drawRect(position.x + width + 5, position.y + 45, 10, 10);
                g.setColor(Color.BLUE);
            }
            else
            {
                g.setColor(Color.RED);
            }
            for(int i = 0; i < 3; i++)
                g.drawRect(position.x - 15, position.y + 20 * i + 5, 10, 10);
        }
    }

    @Override
    public void activ()
    {
        int n = 0;
        for(Connect c: inputs)
            if(c != null && c.getTip())n++;
        if(outputs.getFirst() != null)
            outputs.getFirst().setTip(n == 1 || n == 3);
        if(outputs.getLast() != null)
            outputs.getLast().setTip(n == 2 || n == 3);
    }

    @Override
    public Point getConnectPoint(boolean tip, int index)
    {
        if(tip)
            return new Point(position.x + width + 10, position.y + 40 * index + 10);
        else
            return new Point(position.x - 10, position.y + 20 * index + 10);
    }

    @Override
    public boolean mouseClicked(Point p) {
        return false;
    }

    @Override
    public boolean isOutPole(Point p) {
        // The hit area reaches 15 pixels beyond the body on the left and right for the pins, and
        // 15 pixels below it.
        return p.x >= position.x - 15 && p.x <= position.x + width+15 && p.y >= position.y && p.y <= position.y + hight+15;
    }

    @Override
    public void removIn(Connect c) {
       // The slot is cleared rather than removed, so other inputs keep their positions. c must be
       // in the list; otherwise indexOf gives -1 and set throws.
       int ind = inputs.indexOf(c);
       inputs.set(ind, null);
    }


}
