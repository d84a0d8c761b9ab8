/*
 * Tests the larger blocks (multiplexer, demultiplexer, memory register, adders and comparators) on
 * a Circuit. Inputs are driven through Begin buttons, and outputs are read from the wires into
 * probe lamps. Several inputs are wired after the block is already in the circuit, which checks
 * that wiring a free pin grows the block while the wires already attached keep their places.
 * Multi-bit values go in and come out bit 0 first, through Circuit.set and Circuit.value.
 */
package obdebex.logik;

import static org.junit.Assert.*;

import java.awt.Point;

import org.junit.Test;

public class BlocksTest {

    Circuit c = new Circuit();

    /**
     * Wires count buttons into inputs from, from + 1 and so on, so element i of the result drives
     * bit i of a value passed to Circuit.set.
     */
    Begin[] drive(Struct s, int from, int count) {
        Begin[] in = new Begin[count];
        for (int i = 0; i < count; i++) {
            in[i] = c.drive(s, from + i);
        }
        return in;
    }

    /**
     * Probes outputs 0 to count - 1, so Circuit.value reads output 0 as bit 0.
     */
    Connect[] probe(Struct s, int count) {
        Connect[] out = new Connect[count];
        for (int i = 0; i < count; i++) {
            out[i] = c.probe(s, i);
        }
        return out;
    }

    @Test
    public void multipleksorRoutesDataAndGrowsWithoutMovingDataWires() {
        Multipleksor mx = new Multipleksor(new Point());
        Begin d0 = c.drive(mx, 1);
        c.add(mx);
        Connect out = c.probe(mx, 0);
        c.set(d0, true);
        assertTrue(out.getTip());

        // Wiring a button to index 2 grows the block: inN becomes 1 and inM becomes 2. d0's wire
        // keeps index 1, while the new wire is moved to index 3 with its indexR updated to match,
        // which leaves index 2 free.
        Begin s1 = c.drive(mx, 2);
        assertEquals(1, mx.inN);
        assertEquals(2, mx.inM);
        assertSame(d0.outputs.getFirst(), mx.inputs.get(1));
        assertEquals(1, d0.outputs.getFirst().indexR);
        assertSame(s1.outputs.getFirst(), mx.inputs.get(3));
        assertEquals(3, s1.outputs.getFirst().indexR);
        // Two steps let the grown block settle; with s1 low, the output still follows d0.
        c.step(2);
        assertTrue(out.getTip());

        // d1 takes the freed index 2. Raising s1 switches the output from d0 to d1, so the output
        // stays low until d1 goes high.
        Begin d1 = c.drive(mx, 2);
        c.set(s1, true);
        assertFalse(out.getTip());
        c.set(d1, true);
        assertTrue(out.getTip());

        // The next free index is 4. Wiring it raises inM to 4, keeps d1 at 2, moves s1 from 3 to 5
        // and puts s2 at 6, so the data pins take indices 1 to 4 and the select pins follow them.
        Begin s2 = c.drive(mx, 4);
        assertEquals(4, mx.inM);
        assertSame(d1.outputs.getFirst(), mx.inputs.get(2));
        assertEquals(2, d1.outputs.getFirst().indexR);
        assertSame(s1.outputs.getFirst(), mx.inputs.get(5));
        assertEquals(5, s1.outputs.getFirst().indexR);
        assertEquals(6, s2.outputs.getFirst().indexR);
        c.step(2);
        assertTrue(out.getTip());
        c.set(d1, false);
        assertFalse(out.getTip());
        // With s1 and s2 both high, the test expects the output to follow the wire at index 4, d3.
        c.set(s2, true);
        Begin d3 = c.drive(mx, 4);
        c.set(d3, true);
        assertTrue(out.getTip());

        // Index 0 gates the whole block: once it is high, the output is low even though d3 is
        // still high.
        Begin strobe = c.drive(mx, 0);
        c.set(strobe, true);
        assertFalse(out.getTip());
    }

    @Test
    public void demultipleksorRoutesDataAndGrowsOnTheFreeSelectPin() {
        Demultipleksor dm = new Demultipleksor(new Point());
        Begin data = c.drive(dm, 0);
        c.add(dm);
        Connect o0 = c.probe(dm, 0);
        c.set(data, true);
        assertTrue(o0.getTip());

        // Wiring the free pin 1 adds a second output. With s1 low the data goes to output 0; with
        // s1 high it goes to output 1.
        Begin s1 = c.drive(dm, 1);
        assertEquals(2, dm.outputs.size());
        Connect o1 = c.probe(dm, 1);
        c.step(2);
        assertTrue(o0.getTip());
        assertFalse(o1.getTip());
        c.set(s1, true);
        assertFalse(o0.getTip());
        assertTrue(o1.getTip());
    }

    @Test
    public void memoryStoresOnWShowsOnRAndKeepsBitsWhenGrowing() {
        Memory_Reg m = new Memory_Reg(new Point());
        Begin w = c.drive(m, 0), r = c.drive(m, 1);
        Begin[] data = drive(m, 2, 4);
        c.add(m);
        Connect[] out = probe(m, 4);
        // Writing 5 while w is high stores the value without showing it. The outputs stay 0 until
        // r goes high, and then they show the stored 5, not the 10 now on the data inputs.
        c.set(data, 5);
        c.set(w, true);
        c.set(w, false);
        assertEquals(0, Circuit.value(out));
        c.set(data, 10);
        c.set(r, true);
        assertEquals(5, Circuit.value(out));

        // Wiring index 6 widens the register from 4 bits to 8, giving count 8 and eight outputs.
        // The stored 5 survives and reads through the wider probes, and dropping r brings the
        // outputs back to 0.
        c.drive(m, 6);
        assertEquals(8, m.count);
        assertEquals(8, m.outputs.size());
        Connect[] wide = probe(m, 8);
        c.step(2);
        assertEquals(5, Circuit.value(wide));
        c.set(r, false);
        assertEquals(0, Circuit.value(wide));
    }

    @Test
    public void addersSumWithCarryInAndOut() {
        Sum sum = new Sum(new Point());
        Begin[] in = drive(sum, 0, 3);
        c.add(sum);
        Connect s = c.probe(sum, 0), p = c.probe(sum, 1);
        // v runs through every pattern of the three inputs. s is the parity of v ("01101001"), and
        // p is high when at least two bits are set ("00010111").
        for (int v = 0; v < 8; v++) {
            c.set(in, v);
            assertEquals("01101001".charAt(v) == '1', s.getTip());
            assertEquals("00010111".charAt(v) == '1', p.getTip());
        }

        Sum_x4 sum4 = new Sum_x4(new Point());
        in = drive(sum4, 0, 9);
        c.add(sum4);
        Connect[] out = probe(sum4, 5);
        // Inputs are packed as 4 bits of one operand, 4 bits of the other, then a carry at bit 8.
        // Here 9 + 8 + 1 = 18, which reads as sum 2 plus carry-out 16 on output 4.
        c.set(in, 9 + (8 << 4) + (1 << 8));
        assertEquals(2 + 16, Circuit.value(out));
        c.set(in, 5 + (2 << 4));
        assertEquals(7, Circuit.value(out));
        // 15 + 0 + 1 = 16 checks that the carry ripples through all four bits and leaves only the
        // carry-out set.
        c.set(in, 15 + (1 << 8));
        assertEquals(16, Circuit.value(out));
    }

    @Test
    public void comparatorsSetExactlyOneOfLessEqualGreater() {
        Komp_x1 k1 = new Komp_x1(new Point());
        Begin[] in = drive(k1, 0, 2);
        c.add(k1);
        Connect[] out = probe(k1, 3);
        // Input 0 is bit 0 of v and input 1 is bit 1. Output 1 marks equality (value 2), output 2
        // marks input 0 above input 1 (value 4, when v = 1), and output 0 marks the reverse (value
        // 1, when v = 2).
        int[] expected = {2, 4, 1, 2};
        for (int v = 0; v < 4; v++) {
            c.set(in, v);
            assertEquals(expected[v], Circuit.value(out));
        }

        Komp_x4 k4 = new Komp_x4(new Point());
        in = drive(k4, 0, 8);
        c.add(k4);
        out = probe(k4, 3);
        // The low nibble is compared against the high nibble 9: 5 gives output 0, 9 gives output
        // 1, and 12 gives output 2, the same pattern as the one-bit comparator.
        c.set(in, 5 + (9 << 4));
        assertEquals(1, Circuit.value(out));
        c.set(in, 9 + (9 << 4));
        assertEquals(2, Circuit.value(out));
        c.set(in, 12 + (9 << 4));
        assertEquals(4, Circuit.value(out));
    }
}
