/*
 * Tests the trigger elements on a Circuit. Each trigger gets a button on every input in pin order,
 * and probes on outputs 0 and 1, which expect reads as q and notQ. build steps twice before
 * returning, so each test starts from the element's settled state; for several triggers that state
 * has q high. pulse flips the clock and flips it back, so a clock that starts low gives one rising
 * and then one falling edge.
 */
package obdebex.logik;

import static org.junit.Assert.*;

import java.awt.Point;

import org.junit.Test;

public class TriggersTest {

    Circuit c = new Circuit();
    Connect q, notQ;

    Begin[] build(Struct trigger, int inputs) {
        Begin[] in = new Begin[inputs];
        for (int i = 0; i < inputs; i++) {
            in[i] = c.drive(trigger, i);
        }
        c.add(trigger);
        q = c.probe(trigger, 0);
        notQ = c.probe(trigger, 1);
        c.step(2);
        return in;
    }

    void expect(boolean qValue, boolean notQValue) {
        assertEquals(qValue, q.getTip());
        assertEquals(notQValue, notQ.getTip());
    }

    void pulse(Begin clock) {
        c.set(clock, !clock.tip);
        c.set(clock, !clock.tip);
    }

    @Test
    public void dTriggerTakesDOnTheChosenEdgeOnly() {
        Trigger_D t = new Trigger_D(new Point());
        Begin[] in = build(t, 3);
        Begin d = in[0], clock = in[2];
        c.set(d, true);
        // Both outputs read low until the first clock edge.
        expect(false, false);
        c.set(clock, true);
        expect(true, false);
        c.set(d, false);
        c.set(clock, false);
        expect(true, false);

        // Clicking at (5, 20) changes the edge the D trigger reacts to: before the click, D is
        // taken when the clock rises; after it, only when the clock falls.
        assertTrue(t.mouseClicked(new Point(5, 20)));
        c.set(clock, true);
        expect(true, false);
        c.set(clock, false);
        expect(false, true);
    }

    @Test
    public void jkTriggerSetsResetsAndToggles() {
        Begin[] in = build(new Trigger_JK(new Point()), 3);
        // The pin order here is J, clock, K.
        Begin j = in[0], clock = in[1], k = in[2];
        expect(true, false);
        c.set(k, true);
        expect(true, false);
        pulse(clock);
        expect(false, true);
        c.set(k, false);
        c.set(j, true);
        pulse(clock);
        expect(true, false);
        // With J and K both high, each pulse toggles the state.
        c.set(k, true);
        pulse(clock);
        expect(false, true);
        pulse(clock);
        expect(true, false);
    }

    @Test
    public void tTriggerTogglesOnEachRisingEdge() {
        Begin clock = build(new Trigger_T(new Point()), 1)[0];
        expect(true, false);
        c.set(clock, true);
        expect(false, true);
        c.set(clock, false);
        expect(false, true);
        c.set(clock, true);
        expect(true, false);
    }

    @Test
    public void asynchronousRsTriggerSetsResetsAndHolds() {
        Begin[] in = build(new Trigger_RS_as(new Point()), 3);
        Begin s = in[0], r = in[2];
        expect(true, false);
        c.set(r, true);
        expect(false, true);
        c.set(r, false);
        expect(false, true);
        c.set(s, true);
        expect(true, false);
        // With S and R both high, both outputs are low.
        c.set(r, true);
        expect(false, false);
    }

    @Test
    public void synchronousRsTriggerActsOnlyOnAClockEdge() {
        Begin[] in = build(new Trigger_RS_s(new Point()), 3);
        Begin s = in[0], clock = in[1], r = in[2];
        // R alone changes nothing until the clock rises: both outputs stay low, and then notQ goes
        // high.
        c.set(r, true);
        expect(false, false);
        c.set(clock, true);
        expect(false, true);
        c.set(r, false);
        c.set(s, true);
        expect(false, true);
        c.set(clock, false);
        c.set(clock, true);
        expect(true, false);
    }

    @Test
    public void triggersWithExtraInputsLetSAndROverrideTheClock() {
        Begin[] in = build(new Trigger_mod_D(new Point()), 4);
        // The pin order is S, D, clock, R. While R is high, pulses keep the trigger reset even
        // with D high; once R drops, the next pulse loads D.
        Begin s = in[0], d = in[1], clock = in[2], r = in[3];
        c.set(r, true);
        expect(false, true);
        c.set(d, true);
        pulse(clock);
        expect(false, true);
        c.set(r, false);
        pulse(clock);
        expect(true, false);
        c.set(d, false);
        // S held high keeps q high through a pulse with D low, and S and R together make both
        // outputs low.
        c.set(s, true);
        pulse(clock);
        expect(true, false);
        c.set(r, true);
        expect(false, false);

        // A new Circuit keeps the JK trigger from sharing steps and buttons with the D trigger.
        c = new Circuit();
        in = build(new Trigger_mod_JK(new Point()), 5);
        Begin j = in[1], k = in[3];
        clock = in[2];
        r = in[4];
        // Trigger_mod_JK has five pins, with J at 1, clock at 2, K at 3 and R at 4. After the
        // reset, J and K both high make each pulse toggle.
        c.set(r, true);
        expect(false, true);
        c.set(r, false);
        c.set(j, true);
        c.set(k, true);
        pulse(clock);
        expect(true, false);
        pulse(clock);
        expect(false, true);
    }
}
