/*
 * Builds the application window: a single PaintPanel fills the frame, and a menu bar of three
 * menus passes every command to that panel. File commands clear the panel, or hand a file picked
 * in one shared JFileChooser to the panel's open or save. Edit commands call the panel's copy,
 * paste and remove for the selection. The components menu is built by reflection from structs:
 * each class gives its label through a static getNameStruct method and its instances through a
 * constructor taking a Point.
 */
package obdebex.logik;

import java.awt.Point;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Main window: one PaintPanel with menus of components, file and edit commands.
 */
public class MainFrame extends JFrame {

    /**
     * The order here is the order of the components menu, and MainFrameTest checks that item i
     * adds an instance of structs[i]. Every class must have a public static no-argument
     * getNameStruct returning a String and a public constructor taking a Point. If getNameStruct
     * is missing, the class is left out of the menu; if the constructor is missing, choosing the
     * item fails. Either way only a stack trace is printed.
     */
    static final Class[] structs = {And.class, AndNot.class, Or.class, OrNot.class, Not.class, Buffer.class,
        XOR.class, XNOR.class, Begin.class, Lamp.class, Branch.class, Punkt.class, Generator.class, Counter.class,
        Multipleksor.class, Demultipleksor.class, Memory_Reg.class, Sum.class, Sum_x4.class, Komp_x1.class,
        Komp_x4.class, Indikator.class, Speaker.class, Oscilograf.class, Trigger_D.class, Trigger_JK.class,
        Trigger_T.class, Trigger_RS_as.class, Trigger_RS_s.class, Trigger_mod_D.class, Trigger_mod_JK.class};

    PaintPanel panel = new PaintPanel();
    /**
     * One chooser serves both open and save, so it keeps its current directory from one dialog to
     * the next.
     */
    JFileChooser chooser = new JFileChooser();

    public MainFrame() {
        super("Логические схемы");
        // Closing the window ends the whole JVM.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        add(panel);

        JMenu file = new JMenu("Файл");
        file.add(item("Новый", e -> panel.clean()));
        file.add(item("Открыть...", e -> {
            // Only an approved dialog reaches the panel; cancelling leaves the diagram untouched.
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                panel.open(chooser.getSelectedFile());
            }
        }));
        file.add(item("Сохранить...", e -> {
            if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                panel.save(chooser.getSelectedFile());
            }
        }));

        JMenu edit = new JMenu("Правка");
        edit.add(item("Копировать", e -> panel.copySelectedStruckt()));
        edit.add(item("Вставить", e -> panel.pasteStruct()));
        edit.add(item("Удалить", e -> panel.removeSelectedStruckt()));

        // Each component is created the way PaintPanel.open does it, through its (Point) constructor.
        JMenu elements = new JMenu("Элементы");
        for (Class c : structs) {
            try {
                // invoke(null) works only because getNameStruct is static. The label is read once,
                // while the menu is built, but the constructor is looked up again on every click.
                elements.add(item((String) c.getMethod("getNameStruct").invoke(null), e -> {
                    try {
                        // Every click makes a fresh element at (100, 100), so repeated choices
                        // stack on the same spot.
                        panel.addStruckt((Struct) c.getConstructor(Point.class).newInstance(new Point(100, 100)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        JMenuBar bar = new JMenuBar();
        bar.add(file);
        bar.add(edit);
        bar.add(elements);
        setJMenuBar(bar);
        // The size is set without pack, so the panel gets 900 by 700 minus the frame's borders and
        // the menu bar; MainFrameTest expects more than 500 in each direction.
        setSize(900, 700);
    }

    JMenuItem item(String text, ActionListener l) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(l);
        return item;
    }

    public static void main(String[] args) {
        // Building and showing happen on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(() -> new MainFrame().setVisible(true));
    }
}
