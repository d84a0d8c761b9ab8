/*
 * Result of a pin hit test: the slot index and the wire end point, which may be null.
 */
package obdebex.logik;

import java.awt.Point;

public class ConnectDat {

    int index;
    Point p;

    public ConnectDat(int index, Point p) {
        this.index = index;
        this.p = p;
    }

    public int getIndex() {
        return index;
    }

    public Point getPoint() {
        return p;
    }
}
