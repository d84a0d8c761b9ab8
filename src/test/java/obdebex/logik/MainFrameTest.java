/*
 * Opens the real main window on the Swing event thread and adds every component through its menu
 * item, checking each new element's class against MainFrame.structs. It then empties the panel
 * through the New item.
 */
package obdebex.logik;

import static org.junit.Assert.*;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MainFrameTest {

    MainFrame frame;

    /**
     * Searches every menu for an item with the given text and clicks the first match. The cast
     * assumes the menus hold only JMenuItem components.
     */
    void choose(String label) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            for (Component item : frame.getJMenuBar().getMenu(i).getMenuComponents()) {
                if (((JMenuItem) item).getText().equals(label)) {
                    ((JMenuItem) item).doClick();
                    return;
                }
            }
        }
        fail("no menu item " + label);
    }

    @Test
    public void componentMenuAddsToThePanelAndNewEmptiesIt() throws Exception {
        // The whole test runs inside invokeAndWait on the event thread, and a failed assertion
        // there comes back as an exception from invokeAndWait.
        SwingUtilities.invokeAndWait(() -> {
            frame = new MainFrame();
            frame.setVisible(true);
            assertTrue(frame.panel.getWidth() > 500 && frame.panel.getHeight() > 500);
            choose(Counter.getNameStruct());
            assertEquals(1, frame.panel.listStruckt.size());
            assertTrue(frame.panel.getStruckt(0) instanceof Counter);
            JMenu elements = frame.getJMenuBar().getMenu(2);
            // Menu 2 is the components menu. Item i must add structs[i], which lands at panel
            // index i + 1 because of the Counter added above.
            assertEquals(31, elements.getItemCount());
            for (int i = 0; i < 31; i++) {
                elements.getItem(i).doClick();
                assertEquals(MainFrame.structs[i], frame.panel.getStruckt(i + 1).getClass());
            }
            choose("Новый");
            assertTrue(frame.panel.listStruckt.isEmpty());
            frame.dispose();
        });
    }
}
