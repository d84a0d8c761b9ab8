/*
 * Models an output device that beeps while its single input is high. It has one input slot and no
 * outputs, and its one pin is at the middle of the left edge. When the input turns high, activ
 * beeps and starts a 150 ms Swing timer whose callback sets pik. While the input stays high, later
 * activ calls beep again only after a tick has set pik. When the input is low or unconnected, tip
 * is cleared and the timer is stopped.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class Speaker extends Struct implements ActionListener{

    boolean tip = false;
    boolean pik = false;
    /**
     * Fires on the Swing event thread every 150 ms; its only effect is to set pik, which limits
     * how often the beep repeats.
     */
    Timer timer = new Timer(150, this);
    public Speaker(Point p) {
        position=p;
        inputs.add(null);
        width=40;
        hight=40;
    }

    @Override
    public String getName() {
        return "Спикер";
    }

    @Override
    public ConnectDat isOut(Point p) {
        return null;
    }

    @Override
    public ConnectDat isIn(Point p) {
        if(p.x >= position.x-15 && p.x <= position.x-5 && p.y >= position.y+hight/2-5 && p.y <= position.y+hight/2+5)
        {
            return new ConnectDat(0, getConnectPoint(false, 0));
        }
        return null;
    }

    @Override
    public void paint(Graphics2D g) {
        g.setColor(Color.BLACK);
        g.drawRect(position.x+width, position.y, 0, hight);
        g.drawRect(position.x, position.y+9, 15, 22);
        g.drawLine(position.x+15, position.y+9,position.x+width , position.y);
        g.drawLine(position.x+15, position.y+31,position.x+width , position.y+hight);
        // The sound-wave arcs are drawn only while the speaker is sounding.
        if(tip)
        {
            g.drawArc(position.x+35, position.y+12, 20, 20, 280, 160);
            g.drawArc(position.x+45, position.y+5, 20, 34, 280, 160);
        }
        if(inputs.getFirst()!=null)
        g.drawLine(position.x, position.y+hight/2, position.x-10, position.y+hight/2);
        if(sostOut&&inputs.getFirst()!=null)
        {
            g.setColor(Color.BLUE);
            g.drawRect(position.x-15, position.y+hight/2-5, 10, 10);
        }
        
            if(sostCon)
            {
                g.setColor(Color.BLACK);
                g.drawLine(position.x, position.y+hight/2, position.x-10, position.y+hight/2);
                g.setColor(Color.RED);
                g.drawRect(position.x-15, position.y+hight/2-5, 10, 10);
            }
        
    }

    @Override
    public void activ() {
        if(this.inputs.getFirst()!=null&&inputs.getFirst().getTip())
        {
            // Beeps on a rising edge (tip is false) or when a timer tick has occurred since the
            // last beep. pik is then cleared so the next beep waits for the next tick.
            if(tip&&pik||!tip)
            {
                Toolkit.getDefaultToolkit().beep();
                pik=false;
            }
            tip = true;
            timer.start();
        }
        else
        {
            tip = false;
            timer.stop();
        }
    }

    @Override
    public Point getConnectPoint(boolean tip, int index) {
        // There is one input pin, so both arguments are ignored.
        return new Point(position.x-10, position.y+hight/2);
    }

    @Override
    public boolean mouseClicked(Point p) {
        return false;
    }

    public void removIn(Connect c) {
        inputs.set(0, null);
    }

    public boolean isOutPole(Point p) {
        return p.x >= position.x-15 && p.x <= position.x + width && p.y >= position.y && p.y <= position.y + hight;
    } 
    
     public static String getNameStruct() {
        return "Спикер";
    }

    public void actionPerformed(ActionEvent e) {
       pik=true;
    }
     
     
}
