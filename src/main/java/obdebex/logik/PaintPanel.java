/*
 * A Swing panel that edits and animates a diagram of Struct blocks joined by Connect wires, and
 * saves and loads it as a line-based tag format. The mouse handlers share a set of mode flags:
 * mousePressed picks panning, wiring or rubber-band selection, mouseDragged acts on that mode, and
 * mouseReleased finishes it. Structures are addressed by their position in listStruckt, so
 * selectedIndex, index and conSelectedInd must be adjusted whenever that list changes. createImage
 * composes connections, structures, off-screen arrows and oscillograph strips into bufimage and
 * copies the result to image, which paint draws with live overlays. A background thread started by
 * the constructor steps the simulation every 50 ms and calls createImage, so the picture refreshes
 * even when no event does.
 */
package obdebex.logik;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class PaintPanel extends JPanel implements MouseMotionListener, MouseListener, Runnable {

    /**
     * paint draws image; createImage builds each frame in bufimage and then copies it into image.
     * bufimage is created only once the panel grows larger than image, and until then createImage
     * draws nothing.
     */
    BufferedImage image = null,
            bufimage = null;
    /**
     * Last known mouse position. mouseMoved sets it, and each drag step moves structures by the
     * offset from it and then updates it.
     */
    Point firstPoint;

    /**
     * True while no createImage call is running. createImage clears it on entry and sets it again
     * on exit, and run also sets it after an exception.
     */
    boolean zamok = true;

    //buffers
    protected LinkedList<Struct> bufStruckt = new LinkedList<Struct>();
    /**
     * copySelectedStruckt fills both buffers and pasteStruct empties them into the diagram.
     */
    protected LinkedList<Connect> bufConnects = new LinkedList<Connect>();

    /**
     * Cursor offset from the top-left of the hovered structure, set in mouseMoved, so that a
     * dragged structure keeps the grab point under the cursor.
     */
    Point defPoint = new Point();
    public LinkedList<Struct> listStruckt = new LinkedList<Struct>();
    public LinkedList<Connect> listConnects = new LinkedList<Connect>();
    /**
     * Positions in listStruckt of the selected structures. These are indexes, not objects, so they
     * go stale if listStruckt is reordered or shrunk.
     */
    LinkedList<Integer> selectedIndex = new LinkedList<Integer>();
    /**
     * index is the structure under the cursor at the last mouseMoved, or -1. dragenindex is the
     * structure whose output pole is under the cursor during a wire drag. oscH is the total height
     * of the oscillograph strips painted by the last createImage.
     */
    int index = -1,
            dragenindex = -1,
            oscH = 0;

    boolean sostcon = false;

    /**
     * Output slot returned by isOut when a wire drag starts. Its index names the source output
     * when the wire is created.
     */
    ConnectDat conDat;

    /**
     * sostsmesch is true while the right button pans every structure.
     */
    boolean sostadd = false,
            sostsmesch = false,
            sostselect = false; //rubber-band selection in progress
    /**
     * conSelectedInd is the listStruckt position of the structure a wire is dragged from.
     * conP1/conP2 are the ends of the wire preview, and P1/P2 are the corners of the selection
     * rectangle.
     */
    int conSelectedInd = -1;
    Point conP1 = null, conP2 = null,
            P1 = null, P2 = null;

    public Struct getStruckt(int i) {
        return listStruckt.get(i);
    }

    public void clean() {
        // removeAll with the list itself as argument empties it.
        listStruckt.removeAll(listStruckt);
        listConnects.removeAll(listConnects);
        selectedIndex.removeAll(selectedIndex);
        createImage();
    }

    /**
     * The buffered copies become part of the diagram and the only selection, and the buffer is
     * then refilled by copying them again. A second paste therefore adds new objects instead of
     * reusing the same instances. Because the pasted items already have their top-left corner at
     * (100,100), each later paste lands at the same spot.
     */
    public void pasteStruct() {
        if (bufStruckt.size() == 0) {
            return;
        }

        selectedIndex.removeAll(selectedIndex);
        for (Struct s : bufStruckt) {
            listStruckt.add(s);
            // The element just appended sits at size-1.
            selectedIndex.add(listStruckt.size() - 1);
        }
        for (Connect c : bufConnects) {
            listConnects.add(c);
        }
        bufStruckt.removeAll(bufStruckt);
        bufConnects.removeAll(bufConnects);
        copySelectedStruckt();
    }

    /**
     * Copies every selected structure into the buffer using its class's (Point) constructor. Input
     * slots are padded to the original count so connections can be rebuilt. Only connections with
     * both ends inside the selection are copied. Copies are shifted so the top-left corner lands at
     * (100,100).
     */
    public void copySelectedStruckt() {
        if (selectedIndex.size() == 0) {
            return;
        }

        bufConnects.removeAll(bufConnects);
        bufStruckt.removeAll(bufStruckt);
        LinkedList<Struct> buf = new LinkedList<Struct>();
        // Starting from the panel size, the minimum shrinks to the selection's top-left corner.
        // Example: selected structures at (300,250) and (400,180) give first=(300,180), and the
        // copies move to (100,170) and (200,100).
        Point first = new Point(getWidth(), getHeight());
        Struct s = null;
        for (int ind : selectedIndex) {
            s = listStruckt.get(ind);
            Class c = s.getClass();
            try {
                // The class must have a public constructor taking a Point. When it fails, the
                // exception is printed and that structure is skipped. Both bufStruckt and buf gain
                // an entry only on success, so equal positions in them refer to the original and
                // its copy, which the reconnect step relies on.
                Struct struc = (Struct) c.getConstructor(Point.class).newInstance(s.getPosit());
                // Padding gives the copy as many input slots as the original, so the input indexes
                // of copied connections exist.
                while (struc.inputs.size() < s.inputs.size()) {
                    struc.addIn(null);
                }
                struc.setParametr(s.getParametr());
                bufStruckt.add(struc);
                first = new Point(Math.min(first.x, s.getPosit().x), Math.min(first.y, s.getPosit().y));
                buf.add(s);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        for (Struct str : bufStruckt) {
            //place copies 100px from the top-left corner
            str.setPosit(new Point(str.getPosit().x - first.x + 100, str.getPosit().y - first.y + 100));
        }
        //reconnect copies
        for (Connect c : listConnects) {
            // Each end is mapped to its copy through its position in buf.
            if (buf.contains(c.getLeftConnect()) && buf.contains(c.getRinghtConnect())) {
                bufConnects.add(new Connect(bufStruckt.get(buf.indexOf(c.getLeftConnect())), c.getLeftIndex(),
                        bufStruckt.get(buf.indexOf(c.getRinghtConnect())), c.getRinghtIndex()));
            }
        }
        // Any input slot still null after reconnecting is passed to removIn.
        for (Struct str : bufStruckt) {
            for (int i = 0; i < str.inputs.size(); i++) {
                if (str.inputs.get(i) == null) {
                    str.removIn(null);
                }
            }
        }
    }

    public void removeSelectedStruckt() {
        // For each selected structure, every attached connection is closed and dropped, and then
        // the structure itself is removed.
        for (int i : selectedIndex) {
            Struct s = listStruckt.get(i);
            for (int ind = s.inputs.size() - 1; ind >= 0; ind--) {
                Connect con = s.inputs.get(ind);
                if (con != null) {
                    con.close();
                    listConnects.remove(con);
                }
            }
            for (int ind = s.outputs.size() - 1; ind >= 0; ind--) {
                Connect con = s.outputs.get(ind);
                if (con != null) {
                    con.close();
                    listConnects.remove(con);
                }
            }
            listStruckt.remove(s);
            // Removing an element shifts later elements left by one, so higher selected indexes
            // are decremented. Example: for a selection of [2,5], removing 2 turns the pending 5
            // into 4. set does not change the list's structure, so the enclosing for-each keeps
            // running and reads the updated values.
            for (int ind = 0; ind < selectedIndex.size(); ind++) {
                if (selectedIndex.get(ind) > i) {
                    selectedIndex.set(ind, selectedIndex.get(ind) - 1);
                }
            }
        }
        if (selectedIndex.size() != 0) {
            selectedIndex.removeAll(selectedIndex);
        }
        createImage();
    }

    public void addStruckt(Struct s) {
        listStruckt.add(s);
    }

    /**
     * The panel listens to its own mouse events. The thread starts only after image exists,
     * because run calls createImage at once, and createImage reads image.
     */
    public PaintPanel() {
        addMouseMotionListener(this);
        addMouseListener(this);
        Thread thread = new Thread(this);

        setBackground(Color.WHITE);

        // Initial 500x500 canvas. createImage replaces it only when the panel becomes larger in
        // either dimension.
        image = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().setColor(Color.WHITE);
        image.getGraphics().fillRect(0, 0, image.getWidth(), image.getHeight());
        thread.start();
    }

    public void setImage(BufferedImage image) {
        this.image = image;
    }

    public LinkedList<Integer> getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Draws the last composed image and then the live overlays (wire preview, selection rectangle,
     * selection ovals) on top. A plain repaint is therefore enough to update the overlays.
     */
    @Override
    public void paint(Graphics g) {
        int x, y;
        g.drawImage(image, 0, 0, this);

        //connection being dragged
        g.setColor(Color.BLUE);
        // A target to the right gets three segments that turn at the middle x. Example:
        // conP1=(100,50) and conP2=(160,90) give x=130, with a path through (130,50) and (130,90).
        // A target to the left is routed above or below the source, and then down to 10 px left of
        // the target.
        if (sostcon && conP1 != null && conP2 != null) {
            if (conP2.x >= conP1.x) {
                x = conP1.x + Math.abs(conP1.x - conP2.x) / 2;
                g.drawLine(conP1.x, conP1.y, x, conP1.y);
                g.drawLine(x, conP1.y, x, conP2.y);
                g.drawLine(x, conP2.y, conP2.x, conP2.y);
            } else if (conP2.y <= conP1.y) {
                // The path clears the source structure by half its height plus 10. With a height
                // of 40, y is conP1.y-30.
                y = conP1.y - listStruckt.get(conSelectedInd).getHight() / 2 - 10;
                g.drawLine(conP1.x, conP1.y, conP1.x, y);
                g.drawLine(conP1.x, y, conP2.x - 10, y);
                g.drawLine(conP2.x - 10, y, conP2.x - 10, conP2.y);
                g.drawLine(conP2.x - 10, conP2.y, conP2.x, conP2.y);
            } else if (conP2.y >= conP1.y) {
                y = conP1.y + listStruckt.get(conSelectedInd).getHight() / 2 + 10;
                g.drawLine(conP1.x, conP1.y, conP1.x, y);
                g.drawLine(conP1.x, y, conP2.x - 10, y);
                g.drawLine(conP2.x - 10, y, conP2.x - 10, conP2.y);
                g.drawLine(conP2.x - 10, conP2.y, conP2.x, conP2.y);
            }
        }
        //rect of selecting
        if (sostselect == true && P1 != null && P2 != null) {
            g.setColor(Color.BLUE);
            g.drawLine(P1.x, P1.y, P1.x, P2.y);
            g.drawLine(P1.x, P1.y, P2.x, P1.y);
            g.drawLine(P2.x, P1.y, P2.x, P2.y);
            g.drawLine(P1.x, P2.y, P2.x, P2.y);
        }
        //mark selected structures
        Struct s;
        if (selectedIndex.size() != 0) {
            g.setColor(Color.BLUE);
            for (int ind : selectedIndex) {
                s = listStruckt.get(ind);
                // The oval surrounds the structure's box with a 10 px margin on every side.
                g.drawOval(s.getPosit().x - 10, s.getPosit().y - 10, s.getWidth() + 20, s.getHight() + 20);
            }
        }
    }

    /**
     * The mode is chosen in priority order: pan, wire, rubber band, then moving structures.
     */
    public void mouseDragged(MouseEvent e) {
        if (sostsmesch == true) {
            // Every structure moves by the cursor delta since the last event. Example:
            // firstPoint=(200,100) and a cursor at (210,95) shift each structure by (+10,-5).
            for (Struct s : listStruckt) {
                s.setPosit(new Point(s.getPosit().x - (firstPoint.x - e.getPoint().x), s.getPosit().y - (firstPoint.y - e.getPoint().y)));
            }
            firstPoint = e.getPoint();
            createImage();
        } else {
            if (sostcon == true) {
                // A wire drag drops the selection. The loop highlights the first structure whose
                // output pole is under the cursor and refreshes conDat.p from the source
                // structure's getConnectPoint for its output index.
                if (selectedIndex.size() != 0) {
                    selectedIndex.removeAll(selectedIndex);
                }
                dragenindex = -1;
                for (Struct s : listStruckt) {
                    if (s.isOutPole(e.getPoint())) {
                        dragenindex = listStruckt.indexOf(s);
                        s.setSostCon(true);
                        conDat.p = listStruckt.get(conSelectedInd).getConnectPoint(true, conDat.getIndex());
                        createImage();
                        break;
                    }
                }
                // When no pole is under the cursor, highlights left by the previous event are
                // cleared.
                if (dragenindex == -1) {
                    for (Struct s : listStruckt) {
                        if (s.sostCon == true) {
                            s.setSostCon(false);
                            createImage();
                            conDat.p = listStruckt.get(conSelectedInd).getConnectPoint(true, conDat.getIndex());
                        }
                    }

                }
                // The preview runs from the source output to the cursor. paint draws it on the
                // next redraw.
                conP1 = conDat.getPoint();
                conP2 = e.getPoint();
            } else {
                if (sostselect == true) {
                    // Sizing the rectangle clears the old selection. The new one is made on
                    // release.
                    if (selectedIndex.size() != 0) {
                        selectedIndex.removeAll(selectedIndex);
                    }
                    P2 = e.getPoint();
                    repaint();
                } else {
                    // index comes from the last mouseMoved before the press, because mouseMoved
                    // does not fire during a drag.
                    if (index == -1) {
                        return;
                    }
                    //if is selecting
                    if (selectedIndex.contains(index) == true) {
                        // The loop variable shadows the field index. When the grabbed structure is
                        // selected, the whole selection moves by the delta.
                        for (int index : selectedIndex) {
                            Struct s = listStruckt.get(index);
                            s.setPosit(new Point(s.getPosit().x - (firstPoint.x - e.getPoint().x), s.getPosit().y - (firstPoint.y - e.getPoint().y)));
                        }
                        firstPoint = e.getPoint();
                    } else {
                        // An unselected grabbed structure moves alone and clears the selection.
                        // Its position is cursor minus grab offset, so with defPoint=(12,8) and
                        // the cursor at (150,90) it moves to (138,82).
                        Struct s = listStruckt.get(index);
                        if (selectedIndex.size() != 0) {
                            selectedIndex.removeAll(selectedIndex);
                        }
                        s.setPosit(new Point(e.getPoint().x - defPoint.x, e.getPoint().y - defPoint.y));
                    }
                    createImage();
                }
            }

        }
    }

    /**
     * Records the drag baseline and, unless a wire drag is running, finds the hovered structure
     * and highlights an output pole under the cursor.
     */
    public void mouseMoved(MouseEvent e) {
        firstPoint = e.getPoint();
        if (sostcon == false) {
            index = -1;
            boolean par = false;
            for (Struct s : listStruckt) {
                // There is no break here, so among overlapping bodies the later one in the list
                // wins, unless an output pole match stops the loop first.
                if (s.isBel(e.getPoint())) {
                    index = listStruckt.indexOf(s);
                    defPoint.setLocation(e.getPoint().x - s.position.x, e.getPoint().y - s.position.y);
                }
                if (s.isOutPole(e.getPoint())) {
                    par = true;
                    s.setSostOut(true);
                    createImage();
                    break;
                }
            }
            if (par == false) {
                for (Struct s : listStruckt) {
                    if (s.sostOut == true) {
                        s.setSostOut(false);
                        createImage();
                    }
                }
            }
        } else {
            // While a wire is being dragged, hover tracking is skipped and "!" is printed to
            // standard output.
            System.out.println("!");
        }

    }

    //keeps two threads from redrawing at once
    public void createImage() {
        // A call that arrives while another is drawing returns without drawing. The next call from
        // run, at most about 50 ms later, draws the current state.
        if (zamok == false) {
            return;
        } else {
            zamok = false;
        }
        // ls gathers the Oscilograf structures so their strips can be painted after all the
        // blocks.
        Oscilograf osc;
        int h = 0;
        boolean left = false,
                ringht = false,
                up = false,
                down = false;
        LinkedList<Oscilograf> ls = new LinkedList<Oscilograf>();
        // update image if have to    
        if (image.getWidth() < this.getWidth() || image.getHeight() < this.getHeight()) {
            // Both images are rebuilt at the panel size, so the canvas only ever grows.
            // TYPE_BYTE_INDEXED keeps pixels as indexes into a fixed palette.
            bufimage = null;
            image = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_BYTE_INDEXED);
            image.getGraphics().setColor(Color.WHITE);
            image.getGraphics().fillRect(0, 0, image.getWidth(), image.getHeight());
            bufimage = new BufferedImage(this.getWidth(), this.getHeight(), BufferedImage.TYPE_BYTE_INDEXED);
        }
        if (bufimage == null) {
            zamok = true;
            return;
        }

        // Clears the canvas using image's size, which matches bufimage because both are created
        // together.
        bufimage.getGraphics().setColor(Color.WHITE);
        bufimage.getGraphics().fillRect(0, 0, image.getWidth(), image.getHeight());

        // Wires are painted first so that structures cover their ends.
        for (Connect c : listConnects) {
            c.paint(bufimage.createGraphics());
        }
        for (Struct s : listStruckt) {
            if (s.getClass().equals(Oscilograf.class)) {
                ls.add((Oscilograf) s);
            }
            s.paint(bufimage.createGraphics());
            //remember which sides have structures off screen
            if (left == false && s.getPosit().x < 0) {
                left = true;
            }
            if (up == false && s.getPosit().y < 0) {
                up = true;
            }
            // The down and right tests compare the top-left corner with the panel size, so a
            // structure is flagged only when it starts beyond that edge.
            if (down == false && s.getPosit().y > this.getHeight()) {
                down = true;
            }
            if (ringht == false && s.getPosit().x > this.getWidth()) {
                ringht = true;
            }

        }

        Graphics2D g = bufimage.createGraphics();
        g.setColor(Color.BLUE);
        int x[], y[];
        // Each arrow is a filled triangle 15 px long and 10 px wide, centred on its edge and
        // pointing outward. With a height of 400, the left one has the points (0,200), (15,195)
        // and (15,205).
        if (left == true) {
            x = new int[3];
            y = new int[3];
            x[0] = 0;
            x[1] = 15;
            x[2] = 15;
            y[0] = this.getHeight() / 2;
            y[1] = this.getHeight() / 2 - 5;
            y[2] = this.getHeight() / 2 + 5;
            g.fillPolygon(x, y, 3);
        }
        if (ringht == true) {
            x = new int[3];
            y = new int[3];
            x[0] = this.getWidth();
            x[1] = this.getWidth() - 15;
            x[2] = this.getWidth() - 15;
            y[0] = this.getHeight() / 2;
            y[1] = this.getHeight() / 2 - 5;
            y[2] = this.getHeight() / 2 + 5;
            g.fillPolygon(x, y, 3);
        }
        if (up == true) {
            x = new int[3];
            y = new int[3];
            x[0] = this.getWidth() / 2;
            x[1] = this.getWidth() / 2 + 5;
            x[2] = this.getWidth() / 2 - 5;
            y[0] = 0;
            y[1] = 15;
            y[2] = 15;
            g.fillPolygon(x, y, 3);
        }
        if (down == true) {
            x = new int[3];
            y = new int[3];
            x[0] = this.getWidth() / 2;
            x[1] = this.getWidth() / 2 + 5;
            x[2] = this.getWidth() / 2 - 5;
            // The down arrow is lifted by oscH so it sits above the strips. oscH still holds the
            // previous frame's total because it is updated further below.
            y[0] = this.getHeight() - oscH;
            y[1] = this.getHeight() - 15 - oscH;
            y[2] = this.getHeight() - 15 - oscH;
            g.fillPolygon(x, y, 3);
        }

        // Only oscillographs with getSel true are drawn. Each receives the running total including
        // its own height, so heights 60 and 40 receive 60 and 100, and oscH becomes 100.
        for (int i = 0; i < ls.size(); i++) {
            osc = ls.get(i);
            if (osc.getSel() == true) {
                h += osc.getOscH();
                osc.paintGr(bufimage.createGraphics(), getHeight(), getWidth(), h);
            }
        }
        oscH = h;
        // Clearing and layering happen in bufimage, so image changes only through this single
        // copy.
        image.getGraphics().drawImage(bufimage, 0, 0, this);
        updateUI();
        zamok = true;
    }

    public void mouseClicked(MouseEvent e) {

        // A click inside the bottom strip band goes to every Oscilograf and to nothing else.
        if (e.getPoint().y >= this.getHeight() - oscH) {
            for (Struct s : listStruckt) {
                if (s.getClass().equals(Oscilograf.class)) {
                    s.mouseClicked(e.getPoint());
                }
            }
            return;
        }

        switch (e.getButton()) {
            case MouseEvent.BUTTON1:
                // The first structure in list order whose body contains the point is chosen. The
                // selection is cleared whether or not one is found.
                int ind = -1;
                Struct s;
                for (Struct str : listStruckt) {
                    if (str.isBel(e.getPoint())) {
                        ind = listStruckt.indexOf(str);
                        break;
                    }
                }
                if (selectedIndex.size() != 0) {
                    selectedIndex.removeAll(selectedIndex);
                }
                if (ind == -1) {
                    break;
                }
                // A double click selects the structure, and a single click is forwarded to the
                // structure.
                if (e.getClickCount() == 2) {
                    selectedIndex.add(ind);
                } else {
                    s = listStruckt.get((ind));
                    s.mouseClicked(e.getPoint());
                }
                break;
            // Right click removes the first connection found on an output or input slot under the
            // cursor.
            case MouseEvent.BUTTON3:
                for (Struct str : listStruckt) {
                    s = str;
                    ConnectDat d;
                    Connect c = null;
                    if (s != null && (d = s.isOut(e.getPoint())) != null) {
                        c = s.outputs.get(d.index);
                    }
                    // When both an output and an input match, the input's connection is the one
                    // removed, because it is assigned last.
                    if (s != null && (d = s.isIn(e.getPoint())) != null) {
                        c = s.inputs.get(d.index);
                    }
                    if (c != null) {
                        c.close();
                        listConnects.remove(c);
                        break;
                    }
                }
        }

        // Redraws after every click, including clicks that changed nothing.
        createImage();
    }

    public void mousePressed(MouseEvent e) {
        // The right button starts panning. Its release in mouseReleased restores the default
        // cursor.
        if (e.getButton() == MouseEvent.BUTTON3) {
            sostsmesch = true;
            this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            return;
        }
        for (Struct s : listStruckt) {
            // The assignment inside the condition leaves conDat holding the first match, because
            // the loop returns at once. If nothing matches, conDat ends up null.
            if ((conDat = s.isOut(e.getPoint())) != null) {
                sostcon = true;
                conSelectedInd = listStruckt.indexOf(s);
                return;
            }
        }
        // A press on a structure's body sets no mode, so the drag moves it through index.
        for (Struct s : listStruckt) {
            if (s.isBel(e.getPoint())) {
                return;
            }
        }
        //if have not found any structure
        sostselect = true;
        // A press on empty space starts a selection rectangle at this point.
        P1 = e.getPoint();
    }

    public void mouseReleased(MouseEvent e) {

        if (sostsmesch == true) {
            sostsmesch = false;
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } else {

            // Finishing a wire clears all highlights and then wires the source output to the input
            // slot found under the cursor.
            if (sostcon == true) {
                ConnectDat d;
                for (Struct s : listStruckt) {
                    s.setSostCon(false);
                    s.setSostOut(false);
                }
                for (Struct s : listStruckt) {
                    if ((d = s.isIn(e.getPoint())) != null) {
                        boolean par = false;
                        // The wire is refused when the target is the source structure itself, the
                        // chosen input is empty, and another input of that structure is already
                        // fed by its own output.
                        for (Connect con : s.inputs) {
                            if (con != null && s.inputs.get(d.index) == null && listStruckt.get(conSelectedInd) == s
                                    && con.getLeftConnect() == listStruckt.get(conSelectedInd)) {
                                par = true;
                                break;
                            }
                        }
                        if (par == true) {
                            break;
                        }
                        // An existing wire on the target input is closed with closeIn, and one on
                        // the source output with close, so each slot is rewired instead of doubled
                        // up.
                        Connect c = null;
                        c = s.inputs.get(d.getIndex());
                        if (c != null) {
                            c.closeIn();
                            listConnects.remove(c);
                        }

                        c = listStruckt.get(conSelectedInd).outputs.get(conDat.getIndex());
                        if (c != null) {
                            c.close();
                            listConnects.remove(c);
                        }
                        listConnects.add(new Connect(listStruckt.get(conSelectedInd), conDat.getIndex(), s, d.getIndex()));
                    }
                }
                // Wire mode ends and the preview is removed whether or not a target input was hit.
                sostcon = false;
                conP1 = null;
                conP2 = null;
                createImage();
                return;
            }

            // P1 and P2 are normalized to a top-left p1 and a bottom-right p2. Example:
            // P1=(200,50) and P2=(100,150) match the last case, giving p1=(100,50) and
            // p2=(200,150).
            if (sostselect == true) {
                sostselect = false;
                // P2 stays null when no drag happened between press and release.
                if (P1 == null || P2 == null) {
                    repaint();
                    return;
                }
                Point p1 = new Point(),
                        p2 = new Point();
                if (P2.x >= P1.x && P2.y >= P1.y) {
                    p1 = P1;
                    p2 = P2;
                }
                if (P1.x >= P2.x && P1.y >= P2.y) {
                    p2 = P1;
                    p1 = P2;
                }
                if (P2.x >= P1.x && P1.y >= P2.y) {
                    p1.setLocation(P1.x, P2.y);
                    p2.setLocation(P2.x, P1.y);
                }
                if (P1.x >= P2.x && P2.y >= P1.y) {
                    p1.setLocation(P2.x, P1.y);
                    p2.setLocation(P1.x, P2.y);
                }
                // A structure is selected only when its whole box, every corner included, lies
                // inside the rectangle.
                for (Struct s : listStruckt) {
                    if (s.getPosit().x >= p1.x && s.getPosit().x <= p2.x && s.getPosit().y >= p1.y && s.getPosit().y <= p2.y
                            && (s.getPosit().x + s.getWidth()) >= p1.x && (s.getPosit().x + s.getWidth()) <= p2.x
                            && (s.getPosit().y + s.getHight()) >= p1.y && (s.getPosit().y + s.getHight()) <= p2.y) {
                        selectedIndex.add(listStruckt.indexOf(s));
                    }
                }
                P1 = null;
                P2 = null;
                repaint();
            }
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Writes one element per line, because open reads line by line. Connections record their ends
     * as positions in listStruckt (sl, sr) plus slot indexes (il, ir), and structures are written
     * first so those positions exist when the file is read back.
     */
    public void save(File saveFile) {

        PrintWriter out = null;
        try {
            out = new PrintWriter(saveFile, "UTF-8");

            String par;
            out.println("<diagram>");
            out.println("<structures>");
            for (Struct s : listStruckt) {
                // The in attribute stores the input slot count so open can pad the inputs back
                // before rebuilding connections. A non-null parameter is written as text between
                // the tags.
                out.print("<Struckt class=\"" + s.getClass().getSimpleName() + "\" x=\"" + s.getPosit().x + "\" y=\"" + s.getPosit().y + "\" "
                        + "in=\"" + s.inputs.size() + "\"");
                if ((par = s.getParametr()) == null) {
                    out.print("/>");
                } else {
                    out.print(">" + par + "</Struckt>");
                }
                out.println();
            }
            out.println("</structures>");
            out.println("<connections>");
            for (Connect c : listConnects) {
                out.println("<Connect sl=\"" + listStruckt.indexOf(c.getLeftConnect()) + "\" sr=\"" + listStruckt.indexOf(c.getRinghtConnect())
                        + "\" il=\"" + c.getLeftIndex() + "\" ir=\"" + c.getRinghtIndex() + "\"/>");
            }
            out.println("</connections>");
            out.println("</diagram>");
            out.close();
        } catch (Exception ex) {
            // On failure the stack trace is printed and the writer is closed.
            ex.printStackTrace();
            if (out != null) {
                out.close();
            }

        }
    }

    /**
     * The reader splits each line on double quotes, so the token after a key="..." token is its
     * value. Keys are found by substring, and the class name is resolved inside obdebex.logik.
     * The loaded lists replace the current ones only if the whole file loads; on any error the old
     * diagram stays.
     */
    public void open(File openFile) {

        BufferedReader in = null;
        // Loading goes into local lists, so the diagram is swapped only after the whole file has
        // been read.
        LinkedList<Struct> struckt = new LinkedList<Struct>();
        LinkedList<Connect> connect = new LinkedList<Connect>();
        // The same variables are reused per line kind. For Connect lines, out is sl, input is sr,
        // x is il and y is ir. A key missing from a line leaves the previous line's value in
        // place.
        int x = 0, y = 0, input = 0, out = 0;
        StringTokenizer tok;
        String token = null, str = null, className = null;

        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(openFile), "UTF-8"));
            while ((str = in.readLine()) != null) {
                if (str.indexOf("<Struckt") != -1) {
                    // Splitting on quotes alternates key text and value. For example, <Struckt
                    // class="A" x="10" y="20" in="2"/> gives the tokens "<Struckt class=", "A", "
                    // x=", "10", and so on. Each nextToken in the branches consumes the value, so
                    // values are never tested as keys.
                    tok = new StringTokenizer(str, "\"");
                    while (tok.hasMoreTokens()) {
                        token = tok.nextToken();
                        if (token.indexOf("class=") != -1) {
                            //class
                            className = tok.nextToken();
                        } else if (token.indexOf("x=") != -1) {
                            //x
                            x = Integer.valueOf(tok.nextToken());
                        } else if (token.indexOf("y=") != -1) {
                            y = Integer.valueOf(tok.nextToken());
                        } else if (token.indexOf("in=") != -1) {
                            input = Integer.valueOf(tok.nextToken());
                        }
                    }
                    // The class name is resolved in this package, and a public constructor taking
                    // a Point is required, as in copySelectedStruckt.
                    Class clas = Class.forName("obdebex.logik." + className);
                    Struct s = (Struct) clas.getConstructor(Point.class).newInstance(new Point(x, y));
                    // Padding restores the saved input count, so input indexes in later Connect
                    // lines exist.
                    if (s.inputs.size() < input) {
                        while (input - s.inputs.size() > 0) {//add need number inputs
                            s.addIn(null);
                        }
                    }
                    // The parameter is the text between the first ">" and the first "</" on the
                    // line. Attribute values contain no ">", so the first ">" closes the opening
                    // tag.
                    if (str.indexOf("</Struckt>") != -1) {
                        int start = str.indexOf(">"),
                                end = str.indexOf("</");
                        s.setParametr(str.substring(start + 1, end));
                    }
                    struckt.add(s);
                } else if (str.indexOf("<Connect") != -1) {
                    tok = new StringTokenizer(str, "\"");
                    while (tok.hasMoreTokens()) {
                        token = tok.nextToken();
                        if (token.indexOf("sl=") != -1) {
                            //source structure
                            out = Integer.valueOf(tok.nextToken());
                        } else if (token.indexOf("sr=") != -1) {
                            //target structure
                            input = Integer.valueOf(tok.nextToken());
                        } else if (token.indexOf("il=") != -1) {
                            //out index
                            x = Integer.valueOf(tok.nextToken());
                        } else if (token.indexOf("ir=") != -1) {
                            //in index
                            y = Integer.valueOf(tok.nextToken());
                        }
                    }
                    // sl and sr index structures already read, so all Struckt lines must come
                    // before the Connect lines, as save writes them.
                    connect.add(new Connect(struckt.get(out), x, struckt.get(input), y));
                }
            }
            //save to list

            listStruckt = struckt;
            // The old selection indexes would point into the replaced list, so they are cleared.
            // No redraw happens here, and the next run cycle shows the loaded diagram.
            listConnects = connect;
            selectedIndex.removeAll(selectedIndex);
            in.close();
        } catch (Exception ex) {
            try {
                // Any error, whether parsing, reflection or I/O, is printed, and the previous
                // diagram stays in place.
                System.out.println(ex);
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex1) {
                Logger.getLogger(PaintPanel.class.getName()).log(Level.SEVERE, null, ex1);
            }
        }
    }
    boolean pause = true;

    /**
     * Each cycle sleeps 50 ms, calls activM on every structure, then update on every connection,
     * then redraws.
     */
    public void run() {
        while (true) {
            try {
                Thread.sleep(50);

                for (Struct s : listStruckt) {
                   s.activM();
                }
                for (Connect c : listConnects) {
                   c.update();
                }
                createImage();
                
            } catch (Exception ex) {
                ex.printStackTrace();
                // The lock is reset so that an exception thrown inside createImage does not leave
                // zamok false, which would make every later redraw return early.
                zamok = true;
            }
        }
    }
}
