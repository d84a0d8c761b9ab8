/*
 * Tests the PaintPanel editor by feeding hand-made mouse events straight to its listener methods,
 * without showing a window. Elements are placed with addStruckt and wired by dragging from an
 * output connection point to an input one, as a user would. The panel's own lists are then stepped
 * through a Circuit to check the simulation. The tests cover button clicks, wiring, and replacing
 * and deleting wires with the right button. They also cover selection by double click and by
 * rectangle, moving and panning, copy, paste and delete, save and open, and the oscilloscope strip
 * drawn at the bottom of the panel.
 */
package obdebex.logik;

import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.LinkedList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EditorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    PaintPanel panel = new PaintPanel();

    {
        // An instance initializer gives every test's panel a 500 by 500 area before any event
        // arrives; tests that need more room enlarge it.
        panel.setSize(500, 500);
    }

    <T extends Struct> T add(T s) {
        panel.addStruckt(s);
        return s;
    }

    MouseEvent event(int id, Point p, int clicks, int button) {
        // Time and modifiers are 0 and the popup trigger is false; only the position, click count
        // and button vary.
        return new MouseEvent(panel, id, 0, 0, p.x, p.y, clicks, false, button);
    }

    void click(Point p, int clicks, int button) {
        panel.mouseClicked(event(MOUSE_CLICKED, p, clicks, button));
    }

    /**
     * Sends the sequence a real drag produces: a move to the start, then a press, a single drag
     * event to the end point, and a release there.
     */
    void drag(Point from, Point to, int button) {
        panel.mouseMoved(event(MOUSE_MOVED, from, 0, NOBUTTON));
        panel.mousePressed(event(MOUSE_PRESSED, from, 1, button));
        panel.mouseDragged(event(MOUSE_DRAGGED, to, 0, button));
        panel.mouseReleased(event(MOUSE_RELEASED, to, 1, button));
    }

    void wire(Struct from, int out, Struct to, int in) {
        // Uses the elements' own connection points, so the test does not depend on pin geometry.
        drag(from.getConnectPoint(true, out), to.getConnectPoint(false, in), BUTTON1);
    }

    Circuit run() {
        Circuit c = new Circuit();
        // The Circuit shares the panel's lists rather than copies, so stepping it runs the diagram
        // as edited, including later edits.
        c.structs = panel.listStruckt;
        c.connects = panel.listConnects;
        return c;
    }

    /** Runs createImage when the simulation thread is not inside it, and waits until every run is over. */
    void redraw() {
        while (!panel.zamok) {
            Thread.yield();
        }
        panel.createImage();
        while (!panel.zamok) {
            Thread.yield();
        }
    }

    @Test
    public void buttonTogglesOnClickAndDrivesLamp() {
        Begin b = add(new Begin(new Point(50, 50)));
        Lamp lamp = add(new Lamp(new Point(150, 50)));
        wire(b, 0, lamp, 0);
        Circuit c = run();
        // (60, 60) lies inside the button placed at (50, 50). A single left click toggles it, and
        // two steps carry the new value through the wire to the lamp.
        click(new Point(60, 60), 1, BUTTON1);
        c.step(2);
        assertTrue(lamp.tip);
        click(new Point(60, 60), 1, BUTTON1);
        c.step(2);
        assertFalse(lamp.tip);
    }

    @Test
    public void wiringByMouseAddsReplacesAndRemovesWires() {
        Begin a = add(new Begin(new Point(20, 20))), b = add(new Begin(new Point(20, 100)));
        And and = add(new And(new Point(150, 50)));
        Lamp lamp = add(new Lamp(new Point(300, 50)));
        wire(a, 0, and, 0);
        assertEquals(1, panel.listConnects.size());
        Connect ca = panel.listConnects.getFirst();
        assertSame(ca, a.outputs.getFirst());
        assertSame(ca, and.inputs.getFirst());
        assertEquals(2, and.inputs.size());
        // Connecting the last free input appends a new empty one, so the And keeps a spare: 2
        // inputs after the first wire, and 3 with a null at the end after the second.
        wire(b, 0, and, 1);
        Connect cb = and.inputs.get(1);
        assertSame(b, cb.getLeftConnect());
        assertEquals(3, and.inputs.size());
        assertNull(and.inputs.getLast());
        wire(and, 0, lamp, 0);
        assertEquals(3, panel.listConnects.size());

        // a's output and the lamp's input are both in use, so this drag drops both old wires. The
        // And's inputs shrink to [cb, null], cb's index is renumbered to 0, and the And's output
        // is left empty.
        wire(a, 0, lamp, 0);
        assertEquals(Arrays.asList(cb, a.outputs.getFirst()), panel.listConnects);
        assertSame(lamp, a.outputs.getFirst().getRinghtConnect());
        assertEquals(Arrays.asList(cb, null), and.inputs);
        assertEquals(0, cb.getRinghtIndex());
        assertNull(and.outputs.getFirst());

        // A right click on a connected input pin deletes its wire, both from the panel and from
        // both ends.
        click(lamp.getConnectPoint(false, 0), 1, BUTTON3);
        assertEquals(Arrays.asList(cb), panel.listConnects);
        assertNull(lamp.inputs.getFirst());
        assertNull(a.outputs.getFirst());
    }

    @Test
    public void rightClickOnADemultipleksorSelectPinRemovesThatPinsWire() {
        panel.setSize(600, 600);
        Demultipleksor dm = add(new Demultipleksor(new Point(200, 100)));
        Begin s1 = add(new Begin(new Point(50, 100))), s2 = add(new Begin(new Point(50, 200)));
        // These wires are built directly instead of dragged. redraw then runs, so the panel has
        // drawn the demultiplexer with both wires in place before the click is aimed at pin 1.
        panel.listConnects.add(new Connect(s1, 0, dm, 1));
        panel.listConnects.add(new Connect(s2, 0, dm, 2));
        redraw();
        click(dm.getConnectPoint(false, 1), 1, BUTTON3);
        // Only pin 1's wire goes. Its slot stays as null and s2's wire keeps index 2, unlike the
        // And above, whose freed input was removed.
        assertNull(dm.inputs.get(1));
        assertSame(s2.outputs.getFirst(), dm.inputs.get(2));
    }

    @Test
    public void removingTheWireIntoAPunktKeepsTheSimulationStepping() {
        Begin a = add(new Begin(new Point(20, 50)));
        Punkt punkt = add(new Punkt(new Point(150, 50)));
        Lamp lamp = add(new Lamp(new Point(300, 50)));
        wire(a, 0, punkt, 0);
        wire(punkt, 0, lamp, 0);
        // Deleting the wire into the Punkt leaves only the Punkt-to-lamp wire, and stepping must
        // go on without failing even though the Punkt has no input.
        click(punkt.getConnectPoint(false, 0), 1, BUTTON3);
        assertEquals(1, panel.listConnects.size());
        Circuit c = run();
        c.step(2);

        wire(a, 0, punkt, 0);
        c.set(a, true);
        // set steps twice, and one more step is needed because a Punkt passes its input on a step
        // late, as ElementsTest checks.
        c.step(1);
        assertTrue(lamp.tip);
    }

    @Test
    public void selectionByDoubleClickAndRectangleMovesAndPans() {
        Begin a = add(new Begin(new Point(50, 50))), b = add(new Begin(new Point(150, 50)));
        Begin far = add(new Begin(new Point(300, 300)));
        // A double click selects the button without toggling it.
        click(new Point(60, 60), 2, BUTTON1);
        assertEquals(Arrays.asList(0), panel.getSelectedIndex());
        assertFalse(a.tip);

        // The rectangle ending at (160, 80) does not take in b at (150, 50), but one reaching x =
        // 185 does. It is drawn from the lower right, so the drag direction does not matter.
        drag(new Point(40, 40), new Point(160, 80), BUTTON1);
        assertEquals(Arrays.asList(0), panel.getSelectedIndex());
        drag(new Point(185, 80), new Point(40, 40), BUTTON1);
        assertEquals(Arrays.asList(0, 1), panel.getSelectedIndex());

        // Dragging a selected element moves the whole selection by the same (10, 30) and leaves
        // the unselected far where it is.
        drag(new Point(60, 60), new Point(70, 90), BUTTON1);
        assertEquals(new Point(60, 80), a.getPosit());
        assertEquals(new Point(160, 80), b.getPosit());
        assertEquals(new Point(300, 300), far.getPosit());

        // A right drag on empty space pans every element by (-10, 10), selected or not.
        drag(new Point(400, 400), new Point(390, 410), BUTTON3);
        assertEquals(new Point(50, 90), a.getPosit());
        assertEquals(new Point(150, 90), b.getPosit());
        assertEquals(new Point(290, 310), far.getPosit());
    }

    @Test
    public void copyPasteAndDeleteKeepWiresInsideTheSelection() {
        Begin a = add(new Begin(new Point(20, 50))), b = add(new Begin(new Point(20, 200)));
        Trigger_RS_as rs = add(new Trigger_RS_as(new Point(150, 50)));
        Trigger_RS_s rss = add(new Trigger_RS_s(new Point(250, 50)));
        Punkt punkt = add(new Punkt(new Point(100, 200)));
        Lamp lamp = add(new Lamp(new Point(300, 200)));
        click(new Point(255, 60), 1, BUTTON1);
        wire(a, 0, rs, 0);
        wire(rs, 0, rss, 0);
        wire(b, 0, punkt, 0);
        wire(punkt, 0, lamp, 0);
        LinkedList<Connect> wires = new LinkedList<Connect>(panel.listConnects);
        // The rectangle takes in every element except the two buttons at x = 20, so the selection
        // is indices 2 to 5.
        drag(new Point(90, 30), new Point(400, 300), BUTTON1);
        assertEquals(Arrays.asList(2, 3, 4, 5), panel.getSelectedIndex());

        panel.copySelectedStruckt();
        // Paste appends the four copies shifted by (0, 50). Only wires with both ends selected are
        // copied: rs to rss and punkt to lamp, making 6 wires. The wires from a and b are left
        // out, so the pasted Punkt's input is empty.
        panel.pasteStruct();
        assertEquals(10, panel.listStruckt.size());
        assertEquals(6, panel.listConnects.size());
        Struct[] pasted = panel.listStruckt.subList(6, 10).toArray(new Struct[0]);
        for (int i = 0; i < 4; i++) {
            assertEquals(panel.listStruckt.get(i + 2).getClass(), pasted[i].getClass());
        }
        assertSame(pasted[1], pasted[0].outputs.getFirst().getRinghtConnect());
        assertSame(pasted[3], pasted[2].outputs.getFirst().getRinghtConnect());
        assertEquals(Arrays.asList((Connect) null), pasted[2].inputs);
        assertEquals(new Point(150, 100), pasted[0].getPosit());
        assertEquals(new Point(100, 250), pasted[2].getPosit());
        assertEquals("tip=false", pasted[1].getParametr());
        // The pasted copies become the selection, so the delete below removes them and not the
        // elements they were copied from.
        assertEquals(Arrays.asList(6, 7, 8, 9), panel.getSelectedIndex());
        run().step(1);

        // Deleting the copies also removes their wires, leaving exactly the four wires saved
        // earlier. The copied lamp's input is emptied, and rs still feeds rss.
        panel.removeSelectedStruckt();
        assertEquals(6, panel.listStruckt.size());
        assertEquals(wires, panel.listConnects);
        assertNull(pasted[3].inputs.getFirst());
        assertSame(rss, rs.outputs.getFirst().getRinghtConnect());
    }

    /**
     * Turns into text what must survive save and open. For each element: its class, position,
     * input count and parameters. For each wire: the list indices of its ends, its pin indices,
     * and whether the right element's input list holds that very wire.
     */
    String describe(PaintPanel p) {
        String s = "";
        for (Struct st : p.listStruckt) {
            s += st.getClass().getSimpleName() + st.getPosit() + st.inputs.size() + st.getParametr() + "\n";
        }
        for (Connect c : p.listConnects) {
            // Ends are written as list indices rather than objects, so descriptions of two
            // different panels can be compared.
            s += p.listStruckt.indexOf(c.getLeftConnect()) + ">" + p.listStruckt.indexOf(c.getRinghtConnect()) + " "
                    + c.getLeftIndex() + ">" + c.getRinghtIndex() + (c.getRinghtConnect().inputs.get(c.getRinghtIndex()) == c) + "\n";
        }
        return s;
    }

    @Test
    public void savedDiagramOpensTheSameAndABadFileChangesNothing() throws Exception {
        Generator g = add(new Generator(new Point(20, 20)));
        g.mouseClicked(new Point(30, 87));
        g.mouseClicked(new Point(80, 67));
        Trigger_D d = add(new Trigger_D(new Point(150, 20)));
        d.mouseClicked(new Point(155, 30));
        Begin b = add(new Begin(new Point(20, 150)));
        And and = add(new And(new Point(150, 150)));
        Multipleksor mx = add(new Multipleksor(new Point(300, 20)));
        wire(g, 0, d, 2);
        wire(b, 0, and, 0);
        wire(d, 0, and, 1);
        wire(and, 0, mx, 1);
        wire(d, 1, mx, 2);
        Trigger_RS_s rss = add(new Trigger_RS_s(new Point(300, 150)));
        rss.mouseClicked(new Point(305, 160));
        String before = describe(panel);
        // The Generator is expected to report p=9 l=1 after its two clicks, and the And and
        // Multipleksor print null for their parameters. The input counts of 3 and 5 show that
        // grown pins are saved.
        assertTrue(before.contains("Generator" + new Point(20, 20) + "0p=9 l=1"));
        assertTrue(before.contains("Trigger_D" + new Point(150, 20) + "3tip=false"));
        assertTrue(before.contains("And" + new Point(150, 150) + "3null"));
        assertTrue(before.contains("Multipleksor" + new Point(300, 20) + "5null"));
        assertTrue(before.contains("Trigger_RS_s" + new Point(300, 150) + "3tip=false"));

        File file = folder.newFile();
        panel.save(file);
        PaintPanel opened = new PaintPanel();
        opened.open(file);
        // Opening the file into a fresh panel must reproduce the description exactly.
        assertEquals(before, describe(opened));
        // A double click selects element 5, so the test can then check that open replaces the
        // diagram and clears the selection.
        click(new Point(310, 160), 2, BUTTON1);
        assertEquals(Arrays.asList(5), panel.getSelectedIndex());
        panel.open(file);
        assertEquals(before, describe(panel));
        assertTrue(panel.getSelectedIndex().isEmpty());

        File bad = folder.newFile();
        PrintWriter out = new PrintWriter(bad, "UTF-8");
        // The file holds one element of an unknown class. Opening it must leave the diagram opened
        // before exactly as it was.
        out.println("<Struckt class=\"Nothing\" x=\"1\" y=\"1\" in=\"0\"/>");
        out.close();
        opened.open(bad);
        assertEquals(before, describe(opened));
    }

    @Test
    public void oscilografStripShowsAtTheBottomAndTakesItsClicks() {
        panel.setSize(600, 600);
        Oscilograf osc = add(new Oscilograf(new Point(50, 50)));
        Begin b = add(new Begin(new Point(300, 580)));
        wire(b, 0, osc, 0);
        // (118, 60) relative to the Oscilograf at (50, 50) toggles its selection. While it is
        // selected, redraw finds a 60-pixel strip at the bottom, and that strip takes the click
        // meant for the button at y = 580.
        click(new Point(118, 60), 1, BUTTON1);
        assertTrue(osc.getSel());
        redraw();
        assertEquals(60, panel.oscH);
        click(new Point(310, 590), 1, BUTTON1);
        assertFalse(b.tip);

        // Deselecting removes the strip, so the same click now reaches the button.
        click(new Point(118, 60), 1, BUTTON1);
        redraw();
        assertEquals(0, panel.oscH);
        click(new Point(310, 590), 1, BUTTON1);
        assertTrue(b.tip);

        click(new Point(118, 60), 1, BUTTON1);
        // (80, 60) is the same spot ElementsTest clicks at (30, 10) on an Oscilograf at the
        // origin. It starts recording for 200 steps, and the second click stops it.
        click(new Point(80, 60), 1, BUTTON1);
        run().step(200);
        click(new Point(80, 60), 1, BUTTON1);
        redraw();
        // A click at the left of the strip scrolls the trace, raising smesch above 0.
        click(new Point(15, 560), 1, BUTTON1);
        assertTrue(osc.smesch > 0);
        // Once the width reaches 25 + 5 * size, the whole trace fits, and redraw resets smesch to
        // 0.
        panel.setSize(25 + 5 * osc.size, 600);
        redraw();
        assertEquals(0, osc.smesch);
    }
}
