/*
 * Tests single elements on a Circuit: the two-input gates against their truth tables, Not and
 * Buffer, the timing of Branch and Punkt, the Generator's waveform and buttons, the Counter, the
 * Indikator and Speaker displays, and the Oscilograf's recording. Outputs are read from probe
 * wires, which are latched each time the Circuit steps. Most checks therefore step twice after
 * changing an input, which is enough for the change to pass through the element to the probe.
 */
package obdebex.logik;

import static org.junit.Assert.*;

import java.awt.Point;
import java.util.Arrays;

import org.junit.Test;

public class ElementsTest {

    Circuit c = new Circuit();

    /** Inputs a,b run through 00, 01, 10, 11; expected holds the output for each. */
    void table(Struct gate, String expected) {
        // A fresh Circuit per call keeps each gate's buttons out of the test's shared circuit.
        Circuit c = new Circuit();
        Begin a = c.drive(gate, 0), b = c.drive(gate, 1);
        c.add(gate);
        Connect out = c.probe(gate, 0);
        for (int i = 0; i < 4; i++) {
            // a takes the high bit of i and b the low bit, so position i of expected is the output
            // for a and b read as i in binary.
            a.tip = (i & 2) != 0;
            b.tip = (i & 1) != 0;
            c.step(2);
            assertEquals(gate.getClass().getSimpleName() + " " + i, expected.charAt(i) == '1', out.getTip());
        }
    }

    @Test
    public void gatesFollowTheirTruthTables() {
        // The four basic gates are built with no-argument constructors; the others take a Point.
        table(new And(), "0001");
        table(new AndNot(), "1110");
        table(new Or(), "0111");
        table(new OrNot(), "1000");
        table(new XOR(new Point()), "0110");
        table(new XNOR(new Point()), "1001");

        Not not = new Not(new Point());
        Buffer buffer = new Buffer(new Point());
        Begin a = c.drive(not, 0), b = c.drive(buffer, 0);
        c.add(not);
        c.add(buffer);
        Connect notOut = c.probe(not, 0), bufferOut = c.probe(buffer, 0);
        for (boolean v : new boolean[]{false, true}) {
            a.tip = v;
            b.tip = v;
            c.step(2);
            assertEquals(!v, notOut.getTip());
            assertEquals(v, bufferOut.getTip());
        }
    }

    @Test
    public void branchPassesOnInTheSameStepAndPunktAfterIt() {
        Branch branch = c.add(new Branch(new Point()));
        Punkt punkt = c.add(new Punkt(new Point()));
        Begin b = c.drive(branch, 0);
        // The Punkt's button is already high before the first step, so the one-step lag seen below
        // comes from the Punkt itself.
        c.drive(punkt, 0).tip = true;
        Connect[] outs = {c.probe(branch, 0), c.probe(branch, 1), c.probe(branch, 2)};
        Connect punktOut = c.probe(punkt, 0);
        b.tip = true;
        // One step is enough for all three Branch outputs but not for the Punkt.
        c.step(1);
        for (Connect out : outs) {
            assertTrue(out.getTip());
        }
        assertFalse(punktOut.getTip());
        c.step(1);
        assertTrue(punktOut.getTip());
    }

    @Test
    public void generatorPhasesFollowPeriodAndLen() {
        Generator g = c.add(new Generator(new Point()));
        Connect out = c.probe(g, 0);
        g.period = 2;
        // With period 2 and len 1, the output recorded once per step reads 0011000110: two low
        // steps, then a repeating cycle of 2 high and 3 low.
        g.len = 1;
        String seen = "";
        for (int i = 0; i < 10; i++) {
            c.step(1);
            seen += out.getTip() ? "1" : "0";
        }
        assertEquals("0011000110", seen);
    }

    @Test
    public void generatorButtonsNeverGoBelowZero() {
        Generator g = new Generator(new Point());
        // The clicks are relative to the Generator at the origin. x = 60 lowers a value and x = 10
        // raises it; row 67 sets len and row 47 sets period. Twelve presses take period down to 0,
        // and it stays there.
        g.mouseClicked(new Point(60, 67));
        assertEquals(0, g.len);
        g.mouseClicked(new Point(10, 67));
        assertEquals(1, g.len);
        for (int i = 0; i < 12; i++) {
            g.mouseClicked(new Point(60, 47));
        }
        assertEquals(0, g.period);
        g.mouseClicked(new Point(10, 47));
        assertEquals(1, g.period);
    }

    @Test
    public void counterCountsEdgesResetsAndWraps() {
        Counter counter = new Counter(new Point());
        Begin clock = c.drive(counter, 0), reset = c.drive(counter, 1);
        c.add(counter);
        Connect[] bits = {c.probe(counter, 0), c.probe(counter, 1), c.probe(counter, 2), c.probe(counter, 3)};
        c.step(2);
        // The count changes on each rising edge and holds through the falling one; the sixteenth
        // edge wraps 15 back to 0.
        for (int i = 1; i <= 16; i++) {
            c.set(clock, true);
            assertEquals(i % 16, Circuit.value(bits));
            c.set(clock, false);
            assertEquals(i % 16, Circuit.value(bits));
        }
        c.set(clock, true);
        c.set(clock, false);
        c.set(reset, true);
        assertEquals(0, Circuit.value(bits));
        c.set(reset, false);

        // Clicking at (5, 30) switches the counted edge, so afterwards the count moves when the
        // clock falls.
        assertTrue(counter.mouseClicked(new Point(5, 30)));
        c.set(clock, true);
        assertEquals(0, Circuit.value(bits));
        c.set(clock, false);
        assertEquals(1, Circuit.value(bits));
    }

    @Test
    public void indikatorAndSpeakerShowTheirInputs() {
        Indikator ind = c.add(new Indikator(new Point()));
        Begin top = c.drive(ind, 0), dot = c.drive(ind, 7);
        Speaker speaker = new Speaker(new Point());
        Begin sound = c.drive(speaker, 0);
        c.add(speaker);
        c.set(top, true);
        c.set(sound, true);
        // Input 0 lights only ind[0], and input 7 below lights only ind[7]; the Speaker's tip
        // follows its single input.
        assertTrue(Arrays.equals(new boolean[]{true, false, false, false, false, false, false, false}, ind.ind));
        assertTrue(speaker.tip);
        c.set(top, false);
        c.set(sound, false);
        c.set(dot, true);
        assertTrue(Arrays.equals(new boolean[]{false, false, false, false, false, false, false, true}, ind.ind));
        assertFalse(speaker.tip);
    }

    @Test
    public void oscilografRecordsEachInputAndClears() {
        Oscilograf osc = c.add(new Oscilograf(new Point()));
        Begin a = c.drive(osc, 0);
        c.drive(osc, 1);
        c.set(a, true);
        // Nothing is recorded until the click at (30, 10). After it, each step adds one sample to
        // every channel, so three steps give three samples.
        assertEquals(0, osc.size);

        osc.mouseClicked(new Point(30, 10));
        c.step(3);
        assertEquals(Arrays.asList(true, true, true), osc.listD.get(0));
        assertEquals(Arrays.asList(false, false, false), osc.listD.get(1));
        assertEquals(3, osc.size);

        // A second click at the same point stops recording, so the extra step adds nothing.
        osc.mouseClicked(new Point(30, 10));
        c.step(1);
        assertEquals(3, osc.listD.get(0).size());

        // The click at (50, 10) empties every channel and sets size back to 0.
        osc.mouseClicked(new Point(50, 10));
        assertEquals(0, osc.size);
        assertTrue(osc.listD.get(0).isEmpty());
        assertTrue(osc.listD.get(1).isEmpty());
    }
}
