/*
 * Wire splitter with one input on the left and three outputs: top (0), right (1) and bottom (2).
 * activ copies the input connection's pending value to every connected output and keeps it in tip
 * so that paint can color the dot. isOut, getConnectPoint and paint must all agree on the same
 * geometry: 10×10 squares around the dot map to the slots.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class Branch extends Struct {

    boolean tip = false;

    public Branch(Point p) {
        position = p;
        // Slot 0 of inputs is the only input. The three output slots are indexed top, right,
        // bottom.
        inputs.add(null);
        for (int i = 0; i < 3; i++) {
            outputs.add(null);
        }
        width = 12;
        hight = 12;
    }

    @Override
    public boolean isOutPole(Point p) {
        // The selection area reaches 15 pixels past every side, so the pin squares count as part
        // of the element.
        return (p.x >= position.x - 15 && p.x <= position.x + width + 15 && p.y >= position.y - 15 && p.y <= position.y + hight + 15);
    }

    @Override
    public ConnectDat isOut(Point p) {
        // Example: at (50,50) with size 12, the top square is x 51..61, y 35..45. The right one is
        // x 67..77, y 51..61, and the bottom one is x 51..61, y 67..77.
        if (p.x >= position.x + width / 2 - 5 && p.x <= position.x + width / 2 + 5) {
            if (p.y >= position.y - 15 && p.y <= position.y - 5) {
                return new ConnectDat(0, getConnectPoint(true, 0));
            }
        }
        if (p.x >= position.x + width + 5 && p.x <= position.x + width + 15) {
            if (p.y >= position.y + hight / 2 - 5 && p.y <= position.y + hight / 2 + 5) {
                return new ConnectDat(1, getConnectPoint(true, 1));
            }
        }
        if (p.x >= position.x + width / 2 - 5 && p.x <= position.x + width / 2 + 5) {
            if (p.y >= position.y + hight + 5 && p.y <= position.y + hight + 15) {
                return new ConnectDat(2, getConnectPoint(true, 2));
            }
        }
        return null;
    }

    @Override
    public ConnectDat isIn(Point p) {
        if (p.x >= position.x - 15 && p.x <= position.x - 5) {
            if (p.y >= position.y + hight / 2 - 5 && p.y <= position.y + hight / 2 + 5) {
                // No point is returned for the input, so callers get null from getPoint here.
                return new ConnectDat(0, null);
            }
        }
        return null;
    }

    @Override
    public void paint(Graphics2D g) {

        g.setColor(Color.GRAY);
        if (tip) {
            g.setColor(new Color(45, 225, 0));
        }
        // The stubs below keep the dot's gray or green, so the drawn leads follow the signal.
        g.fillOval(position.x, position.y, width, hight);
        g.drawLine(position.x-10, position.y+hight/2, position.x, position.y+hight/2);
        for (int i = 0; i < outputs.size(); i++) {
            if (outputs.get(i) != null) {
                switch (i) {
                    case 0:
                        g.drawLine(position.x + width / 2, position.y, position.x + width / 2, position.y - 10);
                        break;
                    case 1:
                        g.drawLine(position.x + width, position.y + hight / 2, position.x + width + 10, position.y + hight / 2);
                        break;
                    case 2:
                        g.drawLine(position.x + width / 2, position.y + hight, position.x + width / 2, position.y + hight + 10);
                        break;
                }
            }
        }
        // In output-selection state, all three stubs and their green squares are drawn even when
        // unconnected.
        if (sostOut) {
            g.drawLine(position.x + width, position.y + hight / 2, position.x + width + 10, position.y + hight / 2);
            g.drawLine(position.x + width / 2, position.y, position.x + width / 2, position.y - 10);
            g.drawLine(position.x + width / 2, position.y + hight, position.x + width / 2, position.y + hight + 10);
            g.setColor(Color.GREEN);
            g.drawRect(position.x + width + 5, position.y + hight / 2 - 5, 10, 10);
            g.drawRect(position.x + width / 2 - 5, position.y - 15, 10, 10);
            g.drawRect(position.x + width / 2 - 5, position.y + hight + 5, 10, 10);
        }
        // The input square is red in connect state and blue when only the outputs are shown.
        if (sostCon) {
            g.setColor(Color.RED);
        } else {
            g.setColor(Color.BLUE);

        }
        if (sostCon||sostOut) {
          g.drawRect(position.x - 15, position.y + hight / 2 - 5, 10, 10);
        }
    }

    @Override
    public void activ() {
        if (inputs.getFirst() != null) {
            for (Connect c : outputs) {
                if (c != null) {
                    // getCurentTip reads the value set on the input wire in this step, before
                    // Connect.update commits it. A branch therefore passes a signal on without the
                    // one-step delay that gates see through getTip.
                    c.setTip(inputs.getFirst().getCurentTip());
                }
            }
            tip = inputs.getFirst().getCurentTip();
        } else {
            for (Connect c : outputs) {
                if (c != null) {
                    c.setTip(false);
                }
            }
            tip = false;
        }
    }

    @Override
    public Point getConnectPoint(boolean tip, int index) {
        // Any request for the input side gives the single left point, whatever the index.
        if (!tip) {
            return new Point(position.x - 10, position.y + hight / 2);
        }
        switch (index) {
            case 0:
                return new Point(position.x + width / 2, position.y - 10);
            case 1:
                return new Point(position.x + width + 10, position.y + hight / 2);
            case 2:
                return new Point(position.x + width / 2, position.y + hight + 10);
        }
        // Indexes outside 0..2 give null.
        return null;
    }

    @Override
    public void removIn(Connect c) {
        // Only one input exists, so slot 0 is cleared without checking c.
        inputs.set(0, null);
    }

    @Override
    public boolean mouseClicked(Point p) {
        return false;
    }

    @Override
    public String getName() {
        return "Ветвление";
    }
    
    public static String getNameStruct() {
        return "Ветвление";
    }
    
}
