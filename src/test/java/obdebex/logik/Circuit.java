package obdebex.logik;

import java.awt.Point;
import java.util.LinkedList;

/**
 * A circuit for tests, stepped the way PaintPanel.run steps its lists: every activM, then every
 * update.
 */
class Circuit {

    /**
     * List order is step order, so whatever is added first is stepped first.
     */
    LinkedList<Struct> structs = new LinkedList<Struct>();
    LinkedList<Connect> connects = new LinkedList<Connect>();

    <T extends Struct> T add(T s) {
        structs.add(s);
        return s;
    }

    Connect wire(Struct l, int il, Struct r, int ir) {
        Connect c = new Connect(l, il, r, ir);
        connects.add(c);
        return c;
    }

    /** A button wired into input ir of r. */
    Begin drive(Struct r, int ir) {
        Begin b = add(new Begin());
        wire(b, 0, r, ir);
        return b;
    }

    /** A lamp wired to output il of l; the returned wire holds the latched output. */
    Connect probe(Struct l, int il) {
        // The lamp is added to structs too, so it is stepped like any element.
        return wire(l, il, add(new Lamp(new Point(0, 0))), 0);
    }

    /**
     * In each step every element computes first, and only then does each wire latch its value.
     */
    void step(int n) {
        for (int i = 0; i < n; i++) {
            for (Struct s : structs) {
                s.activM();
            }
            for (Connect c : connects) {
                c.update();
            }
        }
    }

    /** The number that the latched wires give, bit 0 first. */
    static int value(Connect... bits) {
        int v = 0;
        for (int i = 0; i < bits.length; i++) {
            // For example, latched bits true, false, true give 5.
            v += bits[i].getTip() ? 1 << i : 0;
        }
        return v;
    }

    /** Sets buttons to the bits of v, bit 0 first, and steps until the element has answered. */
    void set(Begin[] bits, int v) {
        for (int i = 0; i < bits.length; i++) {
            bits[i].tip = (v >> i & 1) == 1;
        }
        // Two steps are needed: one for the button's wire, one for the element's output wire.
        step(2);
    }

    /** Switches a button and steps until an element behind it has answered. */
    void set(Begin b, boolean tip) {
        b.tip = tip;
        step(2);
    }
}
