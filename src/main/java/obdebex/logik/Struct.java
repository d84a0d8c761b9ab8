/*
 * Defines the base for every circuit block: position, size, highlight flags and the lists of input
 * and output wires, plus abstract methods for drawing, hit testing and evaluation. A slot is
 * addressed by its list index, and an empty slot holds null. Subclasses therefore pre-fill the
 * lists with nulls and set slots by index. activM evaluates a block and then passes the evaluation
 * on through outputs that lead to Branch blocks.
 */
package obdebex.logik;

import java.awt.Graphics2D;
import java.awt.Point;
import java.io.Serializable;
import java.util.LinkedList;

abstract public class Struct implements Serializable{

    int width;
    int hight;
    static String nameStruct = "Компонент";
    Point position = new Point(0, 0);
    /**
     * These flags are read by the subclasses' paint methods to choose highlight colours while
     * connecting or while showing outputs.
     */
    boolean sostCon = false;
    boolean sostOut = false;

    public LinkedList<Connect> inputs = new LinkedList<Connect>();
    public LinkedList<Connect> outputs = new LinkedList<Connect>();

    public Struct() {
    }

    public void setPosit(Point p) {
        position = p;
    }

    public void setSostOut(boolean sost)
    {
        sostOut = sost;
    }

    public void setSostCon(boolean sost) {
        sostCon = sost;
    }

    public Point getPosit()
    {
        return position;
    }

    public void addIn(Connect c, int ind)
    {
        // set replaces an existing slot, so the index must already exist in the list.
        inputs.set(ind, c);
    }

    public void addIn(Connect c)
    {
        inputs.add(c);
    }

    public void removIn(Connect c)
    {
        inputs.remove(c);
    }

    public void remowOut(Connect c)
    {
        outputs.remove(c);
    }

    public void addOut(Connect c)
    {
        outputs.add(c);
    }

    public void addOut(Connect c, int ind)
    {
        outputs.set(ind, c);
    }

    public boolean isBel(Point p)
    {
        return p.x >= position.x && p.x <= position.x + width && p.y >= position.y &&p.y <= position.y + hight;
    }

    public String getParametr()
    {
        return null;
    }

    public void setParametr(String s) {
    }

    public abstract String getName();
    abstract public ConnectDat isOut(Point p);
    abstract public ConnectDat isIn(Point p);
    abstract public void paint(Graphics2D g);
    abstract public void activ();
    abstract public Point getConnectPoint(boolean tip, int index);
    abstract public boolean mouseClicked(Point p);
    abstract public boolean isOutPole(Point p);

    public int getWidth()
    {
        return width;
    }

    public int getHight()
    {
        return hight;
    }

    protected void activM()
    {
        try{
            this.activ();

            for(Connect c: outputs)
            {

                // Only targets whose class is exactly Branch are evaluated recursively; other
                // targets are not evaluated here.
                if(c != null&&c.getRinghtConnect().getClass().equals(Branch.class))
                {
                    c.getRinghtConnect().activM();
                }
            }
        }
        catch(StackOverflowError ex)
        {
            return;
        }
        
    }

    @Override
    public String toString() {
        return getName();
    }
}
