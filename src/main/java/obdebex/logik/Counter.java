/*
 * Four-bit counter with a clock input (slot 0, c), a reset input (slot 1, R) and four outputs
 * weighted 1, 2, 4 and 8. activ either resets or counts on one clock edge, chosen by tip, and
 * remembers the previous clock value in krai. It then writes count in binary onto the connected
 * outputs, lowest bit on slot 0. Clicking the left strip switches between rising and falling edge,
 * and paint shows the choice as a slanted stroke at the clock pin.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Counter extends Struct {

    /**
     * count stays within 0..15, and krai holds the clock value seen on the previous activ. tip
     * true means counting on rising edges.
     */
    int count = 0;
    boolean krai = true;
    boolean tip = true;

    public Counter(Point p) {
        position = p;
        // Four output slots and two input slots are created, so getFirst is the clock and getLast
        // is the reset.
        for (int i = 0; i < 4; i++) {
            outputs.add(null);
            if (i < 2) {
                inputs.add(null);
            }
        }
        width = 55;
        hight = 65;
    }

    @Override
    public String getName() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public static String getNameStruct() {
        return "Счетчик";
    }
    
    @Override
    public ConnectDat isOut(Point p) {
        if (p.x >= position.x + width + 5 && p.x <= position.x + width + 15) {
            for (int i = 0; i < 4; i++) {
                // Output squares sit 15 pixels apart: pin i covers y+5+15i to y+15+15i, matching
                // the wire ends at y+10, 25, 40 and 55.
                if (p.y >= position.y + 5 + 15 * i && p.y <= position.y + 15 + 15 * i) {
                    return new ConnectDat(i, getConnectPoint(true, i));
                }
            }
        }
        return null;
    }

    @Override
    public ConnectDat isIn(Point p) {
        if (p.x >= position.x - 15 && p.x <= position.x - 5) {
            if (p.y >= position.y + 10 && p.y <= position.y + 20) {
                return new ConnectDat(0, getConnectPoint(false, 0));
            }        
            // Example: with hight 65 the reset square spans y+45..y+55, centered on the connect
            // point y+15+(65-30) = y+50.
            if (p.y >= position.y + hight - 20 && p.y <= position.y + hight - 10) {
                return new ConnectDat(1, getConnectPoint(false, 1));
            }
        }
        return null;
    }   
    
    @Override
    public void paint(Graphics2D g) {
        g.setColor(Color.BLACK);

        g.drawRect(position.x, position.y, width, hight);
        g.drawRect(position.x + width - 15, position.y, 0, hight);
        g.drawRect(position.x + 15, position.y, 0, hight);            
        g.drawString("ST", position.x + 20, position.y + 15);
        if (tip) {
            g.drawLine(position.x - 3, position.y + 18, position.x + 3, position.y + 12);
        } else {
            g.drawLine(position.x - 3, position.y + 12, position.x + 3, position.y + 18);
        }
        for (int i = 0; i < 4; i++) {
            g.drawRect(position.x + width, position.y + 10 + 15 * i, 10, 0);
            g.drawString(Integer.toString((int) Math.pow(2, i)), position.x + width - 10, position.y + 15 + 15 * i);
        }
        g.drawRect(position.x - 10, position.y + 15, 10, 0);
        g.drawRect(position.x - 10, position.y + hight - 15, 10, 0);
        g.drawString("c", position.x + 5, position.y + 19);
        g.drawString("R", position.x + 3, position.y + hight - 10);

        if (sostCon || sostOut) {
            if (sostOut) {
                g.setColor(Color.GREEN);
                for (int i = 0; i < 4; i++) {
                    g.drawRect(position.x + width + 5, position.y + 5 + 15*i, 10, 10);
                }
                g.setColor(Color.BLUE);
            } else {
                g.setColor(Color.RED);
            }
            g.drawRect(position.x - 15, position.y+10, 10, 10);
            g.drawRect(position.x - 15, position.y + hight - 20, 10, 10);
        }
    }

    @Override
    public void activ() {
        // A committed true on reset forces zero and skips the clock, so krai is not updated while
        // reset is held.
        if (inputs.getLast() != null && inputs.getLast().getTip()) {
            count = 0;
        } else {
            if (inputs.getFirst() != null) {
                if (tip) {
                    // Rising edge means previous false, now true. Since krai starts true, the
                    // clock must first be seen low before a rise counts.
                    if (krai == false) {
                        if (inputs.getFirst().getTip() == true) {
                            // After 15, the next edge wraps to 0.
                            if (count < 15) {
                                count++;
                            } else {
                                count = 0;
                            }
                        }
                    }
                } else {
                    // Falling edge means previous true, now false.
                    if (krai == true) {
                        if (inputs.getFirst().getTip() == false) {
                            if (count < 15) {
                                count++;
                            } else {
                                count = 0;
                            }
                        }
                    }
                }
                krai = inputs.getFirst().getTip();
            }
            
        }
        // Zero has no set bits, so all outputs are cleared directly instead of entering the loop.
        if (count == 0) {
            for (int i = 0; i < outputs.size(); i++) {
                if (outputs.get(i) != null) {
                    outputs.get(i).setTip(false);
                }
            }
            return;
        }
        int buf;
        int ost = count;
        int i = 0;
        // Each pass takes the low bit as buf - 2*(buf>>1). For count 6, bit 0 is 0, bit 1 is 1 and
        // bit 2 is 1; then ost is 0 and slot 3 is cleared, leaving outputs 2 and 4 high.
        while (ost != 0) {
            buf = ost;
            ost = (ost >> 1);
            if (outputs.get(i) != null) {
                if (buf - ost * 2 == 1) {
                    outputs.get(i).setTip(true);
                } else {
                    outputs.get(i).setTip(false);
                }
            }
            // The higher slots would otherwise keep bits from a larger earlier count. Because
            // count is at most 15, i never passes 3.
            if (ost == 0 && i != 3) {
                for (int j = i + 1; j < 4; j++) {
                    if (outputs.get(j) != null) {
                        outputs.get(j).setTip(false);
                    }
                }
            }       
            i++;
        }
    }
    
    @Override
    public Point getConnectPoint(boolean tip, int index) {
        if (tip) {
            return new Point(position.x + width + 10, position.y + 10 + 15 * index);
        } else {
            return new Point(position.x - 10, position.y + 15 + index * (hight - 30));
        }
        
    }

    @Override
    public boolean mouseClicked(Point p) {
        // Only the left 15-pixel strip, where c and R are labeled, toggles the edge mode.
        if (p.x >= position.x && p.x <= position.x + 15) {
            if (p.y >= position.y && p.y <= position.y + hight) {
                tip = !tip;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean isOutPole(Point p) {
        return (p.x >= position.x - 15 && p.x <= position.x + width + 15 && p.y >= position.y && p.y <= position.y + hight);
    }
     
    @Override
    public void removIn(Connect c) {
        int ind = inputs.indexOf(c);
        // c must be an input of this counter. Otherwise indexOf gives -1 and set throws.
        inputs.set(ind, null);
    }     
}
