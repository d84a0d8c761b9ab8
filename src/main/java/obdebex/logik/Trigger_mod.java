/*
 * Abstract base for flip-flops with extra inputs. The constructor adds count input slots, one per
 * 15 px row, and two output slots, and sizes the body from the count. Output 0 sits at the top and
 * output 1 level with the last input row, so isOut, getConnectPoint and paint all place output 1
 * from hight. The subclasses here implement activ on these slots and toggle tip by a click in the
 * left column.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Триггер с дополнительными входами
 */
public abstract class Trigger_mod extends Struct{
/**
 * Set once by the constructor and used for the input hit tests and highlight boxes.
 */
int inputCount;
boolean tip=true;

    public Trigger_mod(Point p,int count){
        inputCount=count;
        this.position = p;
        // This is 10 + 15*n - 1, giving 69 px for four inputs and 84 px for five.
        hight= 10 + 15*inputCount-1;
        // Every row gets an input slot, but only the first two rows add an output slot, so any
        // count of 2 or more gives two outputs.
        for(int i=0;i<inputCount;i++){
            inputs.add(null);
            if(i<2)
            outputs.add(null);
        }
        width=40;
    }

   public String getName() {
        return "триггер";
    }
   public ConnectDat isOut(Point p) {
        if (p.x >= position.x + width + 5 && p.x <= position.x + width + 15) {
            if (p.y >= position.y + 5 && p.y <= position.y + 15) {
                return new ConnectDat(0, getConnectPoint(true, 0));
            }
            else if (p.y >= position.y + hight - 19&& p.y <= position.y + hight - 9) {
                return new ConnectDat(1, getConnectPoint(true, 1));
            }
        }
        return null;
    }
    public ConnectDat isIn(Point p) {
        if (p.x >= position.x - 15 && p.x <= position.x - 5) {
            // Rows are 15 px apart and boxes 10 px tall, so a point in the 5 px gap between boxes
            // matches no input and null is returned.
            for(int i=0;i<inputCount;i++)
            if (p.y >= position.y + 5+15*i && p.y <= position.y + 15+15*i) {
                return new ConnectDat(i, getConnectPoint(false, i));
            }
        }
        return null;
    }
   public void paint(Graphics2D g) {
        g.setColor(Color.BLACK);
        g.drawRect(position.x, position.y, width, hight);
        g.drawLine(position.x + 15, position.y, position.x + 15, position.y + hight);
        g.drawString("T",position.x+20,position.y+15);
        for(int i=0;i<inputs.size();i++){
        g.drawLine(position.x - 10, position.y + 10+15*i, position.x, position.y + 10+15*i);
       
        if(i==0 || i==inputs.size()-1)
        //Q и notQ
        g.drawLine(position.x + width, position.y + 10+15*i, position.x + width + 10, position.y + 10+15*i);
        }
        
        g.setColor(Color.WHITE);
        // The 6 px ring is centred at hight - 14, the same y as output 1.
        g.fillOval(position.x + width - 3, position.y + hight-17, 6, 6);
        g.setColor(Color.BLACK);
        g.drawOval(position.x + width - 3, position.y + hight-17, 6, 6);
        if (sostCon || sostOut) {
            if (sostOut) {
                g.setColor(Color.GREEN);
                g.drawRect(position.x + width + 5, position.y + 5, 10, 10);
                g.drawRect(position.x + width + 5, position.y + hight - 19, 10, 10);
                g.setColor(Color.BLUE);
            } else {
                g.setColor(Color.RED);
            }
            for(int i=0;i<inputCount;i++){
            g.drawRect(position.x - 15, position.y +5+i*15, 10, 10);
            }
        }
    }
  /**
   * Output indices above 1 give null; inputs use y+10+15*index, so index 3 lands at y+55.
   */
  public  Point getConnectPoint(boolean tip, int index) {
        if (!tip) {
            return new Point(position.x - 10, position.y + 10 + 15*index);
        }
        else if(index==0)
            return new Point(position.x + width + 10, position.y + 10);
        else if(index==1)
            return new Point(position.x + width + 10, position.y + hight-14);
        else
        return null;
    }
   /**
    * c must be in inputs; otherwise indexOf gives -1 and set throws IndexOutOfBoundsException.
    */
   public void removIn(Connect c){
inputs.set(inputs.indexOf(c), null);
}
   public boolean isOutPole(Point p){
return p.x >= position.x - 15 && p.x <= position.x + width + 15 && p.y >= position.y && p.y <= position.y + hight;
}
  public boolean mouseClicked(Point p) {
        if (p.x >= position.x && p.x <= position.x + 15 && p.y >= position.y && p.y <= position.y + hight) {
            tip=!tip;
            return true;
        }
        return false;
    }
   public String getParametr(){
        return "tip="+tip;
    }
    /**
     * "true" is checked first; a string with neither word leaves tip unchanged.
     */
    public void setParametr(String s){
        if(s.indexOf("true")!=-1)
        tip=true;
        else if(s.indexOf("false")!=-1)
        tip=false;
    }

}
