/*
 * Models a four-bit binary adder with inputs A0..A3, B0..B3 and a carry-in, and outputs S0..S3 and
 * a carry-out. The constructor loop runs 2r+1 times, which creates nine input slots in that order
 * and r+1 output slots with the carry last. activ reads the inputs as two binary numbers, adds
 * them together with the carry-in, and writes the bits of the result to the connected outputs.
 * Input pins are 12 pixels apart, with an extra 10-pixel gap before the B group and before the
 * carry-in. Output pins are 15 pixels apart. paint, the hit tests and getConnectPoint all follow
 * this layout.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Sum_x4 extends Struct
{ 
    private int r=4;// разрядность слагаемых
    public Sum_x4(Point p)
    {
        position = p;
        for(int i = 0; i <=r*2; i++)
        {
            inputs.add(null);
            if(i <= r)outputs.add(null);
        }
        // Allows 12 pixels for each of the 2r pins plus four more rows, which gives 144 for r=4.
        hight = 12 * ( r * 2+ 4);
        width = 65;
    }

    public static String getNameStruct()
    {
        return "Сумматор_x4";
    }
    @Override
    public String getName() {
        return null;
    }

    @Override
    public ConnectDat isOut(Point p)
    {
        if(p.x >= position.x + width+5 && p.x <= position.x + width + 15)
        {
            for(int i = 0; i < outputs.size(); i++)
            {
                if(p.y >= position.y + 10 + 15 * i && p.y <= position.y + 10 + 10 + 15 *i) 
               return new ConnectDat(i, getConnectPoint(true,i));
            }
        }
        return null;
    }

    @Override
    public ConnectDat isIn(Point p)
    {
        if(p.x >= position.x - 15 && p.x <= position.x -5)
        {
            for(int i = 0; i < inputs.size(); i++)
            {
                int snos;
                // snos adds the group gap: 5 for A, 15 for B and 25 for the carry-in. Each hit box
                // runs from y+snos+12i to 10 pixels below that.
                if(i<r)
                    snos = 5;
                else if(i<2*r)
                    snos = 15;
                else
                    snos = 25;
                if(p.y >= position.y + snos + 12 * i&& p.y <= position.y + snos+10 + 12 *i)
               return new ConnectDat(i, getConnectPoint(false,i));
            }
        }
        return null;
    }
    @Override
    public void paint(Graphics2D g)
    {
        g.setColor(Color.BLACK);
        g.drawRect(position.x, position.y, width, hight);
        g.drawRect(position.x + 20, position.y, 0, hight);
        g.drawRect(position.x + width - 20, position.y, 0, hight);
        // Draws the divider lines between the A group, the B group and the carry-in.
        g.drawRect(position.x, position.y + 10 + 12 * r, 20, 0);
        g.drawRect(position.x, position.y + 20 + 12 * (r * 2), 20, 0);

        g.drawString("SM", position.x + 23, position.y + 15);
        String[] nam = {"A","B","P","S"};
        int snos=0;
        for(int i = 0; i < inputs.size(); i++)
        {
            if(i<r)
            {
                snos = 10;
                g.drawString(nam[3]+i, position.x + width - 17, position.y + 20+ 15 * i);
                g.drawString(nam[0]+i, position.x + 3, position.y + 15 + 12*i);
            }
            else if(i<2*r)
            {
                snos = 20;
                g.drawString(nam[1]+(i-r), position.x + 3, position.y + 25 + 12*i);
            }
            else
            {
                snos = 30;
            }
            g.drawRect(position.x - 10, position.y + snos + 12*i, 10, 0);
            if(i <= r)
                g.drawRect(position.x + width, position.y + 15 + 15 * i, 10, 0);            
        }
        g.drawString(nam[2], position.x + width - 15, position.y + 20 + 15 * r);
        g.drawString(nam[2], position.x + 5, position.y + 25 + 12 * (r * 2 + 1));
        
        if(sostCon || sostOut )
        {
            if(sostOut)
            {
                g.setColor(Color.GREEN);
                for(int i = 0; i < outputs.size(); i++)
                    g.drawRect(position.x + width+5, position.y + 10 + 15 * i, 10, 10);
                g.setColor(Color.BLUE);
            }
            else
            {
                g.setColor(Color.RED);
            }
            for(int i = 0; i < inputs.size(); i++)
            {
                if(i<r)
                    snos = 5;
                else if(i<r*2)
                    snos = 15;
                else
                    snos = 25;
                g.drawRect(position.x - 15, position.y + snos + 12 * i, 10, 10);
            }
        }
    }
    @Override
    public void activ()
    {
        int a = 0;
        int b = 0;
        // The loop stops before the last slot, which holds the carry-in. A slot i below r adds 2^i
        // to a, and a slot i from r upward adds 2^(i-r) to b.
        for(int i = 0; i < inputs.size()-1; i++)
        {
            if(i < r)
            {
                if(inputs.get(i) != null && inputs.get(i).getTip())
                    a += Math.pow(2, i);
            }
            else
            {
                if(inputs.get(i) != null && inputs.get(i).getTip())
                    b += Math.pow(2, (i-r));
            }
        }
        if(inputs.getLast() != null && inputs.getLast().getTip())
            a += 1;
        int s = a + b;
        int raz = (int)Math.pow(2, r);
        // A sum of 2^r or more sets the carry-out and keeps only the low r bits. For example, A=9,
        // B=8 and a high carry-in give 18, so the carry-out goes high and s becomes 2.
        if(s >= raz)
        {
            s = s - raz;
            if(outputs.getLast() != null) outputs.getLast().setTip(true);
        }
        else
            if(outputs.getLast() != null) outputs.getLast().setTip(false);
        if( s == 0)
        {
            for(int i = 0; i < outputs.size()-1; i++)
                if(outputs.get(i) != null) outputs.get(i).setTip(false);
            return;
        }
        int ost = s;
        int i = 0;
        
        // Bits are extracted least significant first: buf - 2*ost is the bit that was just shifted
        // out. For s=2, the first pass sets S0 low. The second pass sets S1 high, and because ost
        // is then 0, it also clears S2 and S3. Since s is below 2^r here, i stays below r.
        while(ost != 0)
        {
            int buf = ost;
            
            ost = ost>>1;
            
            if(outputs.get(i) != null)
            {
            if(buf - (2*ost)==1)
                outputs.get(i).setTip(true);
            else
                outputs.get(i).setTip(false);
            }
            if(ost == 0 && i != r-1)
            {
               for(int j = i+1; j < r; j++)
               {
                   if(outputs.get(j)!= null) outputs.get(j).setTip(false);
               }
            }
            i++;
        }
        
        
    }

    @Override
    public Point getConnectPoint(boolean tip, int index)
    {
        if(tip)
            return new Point(position.x + width + 10, position.y +15 + 15 * index);
        else
            return new Point(position.x - 10, position.y + 10*(index/r+1)+ 12 * index);
    }

    @Override
    public boolean mouseClicked(Point p) {
        return false;
    }

    @Override
    public boolean isOutPole(Point p) {
        return p.x >= position.x-15 && p.x <= position.x + width+15 && p.y >= position.y && p.y <= position.y + hight+15;
    }

    public void removIn(Connect c) {
       // Clears the slot so the positions of the other inputs stay fixed.
       int ind = inputs.indexOf(c);
       inputs.set(ind, null);
    }

}
