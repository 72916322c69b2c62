/*
 * Each test begins with WindowDriver.start, which disposes the windows an earlier test left, so
 * the tests do not depend on their order. The help checks find the viewer by polling every showing
 * window for a JHelp with a current topic, then hide those windows so the next check cannot see
 * the old topic. The XMLPanel test swaps System.out for a buffer and restores it, and deletes
 * testinp.xml, in a finally block.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.help.JHelp;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTree;

import org.junit.Test;

/**
 * The window starts, the help viewer opens at its topics, About shows its
 * text, and XMLPanel.main reads testinp.xml.
 */
public class WindowTest {

    /** The help viewer's current topic, once it shows; fails when it does not open. */
    static String helpTopic() throws Exception {
        // Polls for up to WAIT (20000 ms) in steps of 100 ms, reading the components on the event
        // thread.
        long end = System.currentTimeMillis() + WindowDriver.WAIT;
        while (System.currentTimeMillis() < end) {
            String id = WindowDriver.onEdt(() -> {
                for (Window w : Window.getWindows())
                    if (w.isShowing())
                        for (JHelp h : WindowDriver.findAll(w, JHelp.class, x -> true))
                            if (h.getModel().getCurrentID() != null)
                                return h.getModel().getCurrentID().id;
                return null;
            });
            if (id != null)
                return id;
            Thread.sleep(100);
        }
        throw new AssertionError("the help viewer did not open");
    }

    static void closeHelp() throws Exception {
        // Hides every window that holds a JHelp; helpTopic looks only at showing windows, so a
        // hidden viewer's topic is not returned again.
        WindowDriver.onEdt(() -> {
            for (Window w : Window.getWindows())
                if (!WindowDriver.findAll(w, JHelp.class, x -> true).isEmpty())
                    w.setVisible(false);
        });
    }

    @Test
    public void startShowsTheWindowWithEmptyTables() throws Exception {
        // start resets the changed flag, so the title ends in [Untitled].
        MyCombinedPanel p = WindowDriver.start();
        assertEquals("zQoS Manager - [Untitled]", WindowDriver.title());
        assertTrue(WindowDriver.onEdt(() -> TQOSGlobals.mainFrame.isShowing()));
        assertEquals(java.util.Arrays.asList("File", "Help"), WindowDriver.menuNames());
        // header image, help button, tree
        assertTrue(WindowDriver.onEdt(() -> WindowDriver.findAll(p, JLabel.class,
                       l -> l.getIcon() != null && l.isShowing()).size() > 0));
        JTree tree = WindowDriver.onEdt(() -> WindowDriver.find(p, JTree.class));
        assertTrue(WindowDriver.onEdt(() -> tree.getRowCount()) > 20);
        // The rule table is read from TQOSGlobals.tables directly, not from a page, so this holds
        // whichever page shows.
        assertEquals(0, TQOSGlobals.tables.GetTable(TQOSGlobals.POLICY_RULE_TABLE).getRowCount());
    }

    @Test
    public void helpOpensAtItsTopics() throws Exception {
        WindowDriver.start();
        WindowDriver.menu("Help", "Help Topics");
        assertEquals("mainpage", helpTopic());
        closeHelp();

        WindowDriver.menu("Help", "Help on Help");
        assertEquals("abouthelp", helpTopic());
        closeHelp();

        // F1 on the tree opens the tree's topic
        JTree tree = WindowDriver.onEdt(() -> WindowDriver.find(TQOSGlobals.mainPanel, JTree.class));
        Robot robot = new Robot();
        // The click gives the tree focus, so the F1 that Robot sends goes to the tree and opens
        // its topic.
        clickAt(robot, tree);
        robot.keyPress(KeyEvent.VK_F1);
        robot.keyRelease(KeyEvent.VK_F1);
        assertEquals("tree", helpTopic());
        closeHelp();

        // the help button, then a click on the header, which has the window's topic
        Component button = WindowDriver.onEdt(() -> WindowDriver.find(TQOSGlobals.mainPanel,
                javax.swing.JButton.class, b -> b.getIcon() != null && b.isShowing()));
        Component header = WindowDriver.onEdt(() -> WindowDriver.find(TQOSGlobals.mainPanel,
                JLabel.class, l -> l.getIcon() != null && l.isShowing()));
        clickAt(robot, button);
        // A pause between the two clicks, on top of the idle wait inside clickAt.
        Thread.sleep(300);
        clickAt(robot, header);
        assertEquals("mainpage", helpTopic());
        closeHelp();
    }

    static void clickAt(Robot robot, Component c) throws Exception {
        Point p = WindowDriver.onEdt(() -> {
            Point q = c.getLocationOnScreen();
            // The point is centred across and at most 10 px down, so a tall component is hit near
            // its top; a 200 by 300 component at (50, 100) is clicked at (150, 110).
            return new Point(q.x + c.getWidth() / 2, q.y + Math.min(c.getHeight() / 2, 10));
        });
        robot.mouseMove(p.x, p.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        WindowDriver.idle();
    }

    @Test
    public void aboutShowsItsTextAndBuildLine() throws Exception {
        WindowDriver.start();
        WindowDriver.menu("Help", "About...");
        JDialog d = WindowDriver.dialog("About zQoS manager");
        String text = WindowDriver.text(d);
        // The expected text is the first line of the TQoSPanel.txt resource; \R splits on any line
        // break, LF or CRLF.
        String expected = new String(getClass().getResourceAsStream("/TQoSPanel.txt").readAllBytes())
            .split("\\R")[0];
        // Passing the text as the message shows the dialog's whole text when the check fails.
        assertTrue(text, text.contains(expected));
        assertTrue(text, text.contains("Build"));
        WindowDriver.onEdt(() -> d.dispose());
    }

    @Test
    public void xmlPanelMainReadsTestinp() throws Exception {
        File input = new File("testinp.xml");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // Autoflush makes each println reach the buffer before it is checked.
        System.setOut(new PrintStream(out, true));
        try {
            // Deleting the file first makes the first run take its file-not-found path.
            input.delete();
            XMLPanel.main(new String[0]);
            assertTrue(out.toString().contains("File not found:testinp.xml"));

            out.reset();
            Files.write(input.toPath(), ("<HighLevelSLA><Policies><PolicyName>r1</PolicyName>"
                + "</Policies></HighLevelSLA>").getBytes());
            XMLPanel.main(new String[0]);
            // Empty output after trimming means the second run printed nothing, in particular no
            // file-not-found line.
            assertEquals("", out.toString().trim());
            // windowTitles lists only showing windows, so this checks that the window titled High
            // Level Test is open.
            assertTrue(WindowDriver.windowTitles().contains("High Level Test"));
        } finally {
            // Restored in finally so later tests print to the real output even when an assertion
            // fails.
            System.setOut(old);
            input.delete();
        }
    }
}
