/*
 * Starts the web server on port 8080 over a temporary document root holding copies of the laplace
 * project, loads the debugger applet in a browser window, and then drives the DesignManager's
 * window the way a user would. It does this with synthetic AWT mouse and key events sent to the
 * Swing components behind IFC views, with calls on the HPFTextView made on the event thread, and
 * with script calls typed into browser pages. Most tests choose laplace, Run its server on a fresh
 * port and Connect. They then check the current-line marker, the breakpoint and action lists, and
 * the status text. The manager, the text view and the port are static and shared, so @After closes
 * the connection and kills the application before the next test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import netscape.application.Application;
import netscape.application.Button;
import netscape.application.ContainerView;
import netscape.application.Range;
import netscape.application.Rect;
import netscape.application.TextField;
import netscape.application.View;
import netscape.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

// The debugger as a user runs it: the web server stand-in, the applet in the browser
// stand-in, and the HPF server stand-in that Run starts, driven through the window.
public class DebuggerTest {

    /**
     * The web server's document root; store_module writes the configuration file module1 here,
     * which one test reads back.
     */
    static File root;
    /**
     * Taken once from the running javaGUI after the applet has started; text is its textSource,
     * the source view that every test works through.
     */
    static DesignManager manager;
    static HPFTextView text;
    /**
     * The HPF server's port, chosen again by run() for each session.
     */
    static int port;

    @BeforeClass
    public static void start() throws Exception {
        // The copies come from stubs/www relative to the working directory, so the tests must run
        // from the project root.
        root = Files.createTempDirectory("www").toFile();
        new File(root, "hpf").mkdir();
        for (String f : new String[] {"hpf/laplace.prj", "hpf/laplace.hpf"})
            Files.copy(new File("stubs/www", f).toPath(), new File(root, f).toPath(), StandardCopyOption.REPLACE_EXISTING);
        // made here first: the toolkit's thread and the event thread (which makes the
        // tests' mouse events) would each wait on the other to set the class up
        Class.forName("java.awt.event.MouseEvent");
        Class.forName("java.awt.event.KeyEvent");
        // The fixed port 8080 must match the page URL on the next line.
        WebServer.main(new String[] {"8080", root.getPath()});
        // Browser.main returns only after the applet's init and start have run on the event
        // thread, so Application.application() on the next line already returns the javaGUI.
        Browser.main(new String[] {"http://localhost:8080/debugger.html", "javaGUI"});
        manager = ((javaGUI) Application.application()).givemanager();
        text = manager.textSource;
    }

    @After
    public void stop() throws Exception {
        // Stop is clicked only while the socket is still open; tests that run the program to its
        // end or click Stop themselves have already closed it.
        if (text.hpfCon != null && !text.hpfCon.getSocket().isClosed()) click(button("Stop"), false);
        // HPFApplication is set once Run has started an application; killing it closes that
        // server's listener, as killStopsTheServerOfTheApplication shows.
        if (text.HPFApplication != null) edt(() -> text.stopAndKillApplication_());
    }

    // ---- helpers

    interface Action {
        /**
         * Unlike Runnable, this lets test lambdas throw checked exceptions.
         */
        void run() throws Exception;
    }

    /**
     * Runs the action on the event thread and waits for it; a checked exception is wrapped in
     * RuntimeException, and invokeAndWait then throws it inside an InvocationTargetException,
     * which fails the test.
     */
    static void edt(Action a) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                a.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * The Callable form returns the result computed on the event thread; FutureTask captures an
     * exception and get rethrows it as an ExecutionException.
     */
    static <T> T edt(Callable<T> c) throws Exception {
        FutureTask<T> task = new FutureTask<T>(c);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    // lets the commands that the last ones posted run too
    static void settle() throws Exception {
        // Each empty invokeAndWait returns only after everything queued before it has run, so five
        // round trips let handlers that post further events finish. A chain longer than five
        // postings is not waited for.
        for (int i = 0; i < 5; i++) edt(() -> { });
    }

    static Component peer(View v) throws Exception {
        // IFC's View keeps its AWT component in the private field peer; the casts elsewhere show
        // which Swing classes back which views, such as JInternalFrame for the window and JMenuBar
        // for the menu view.
        Field f = View.class.getDeclaredField("peer");
        f.setAccessible(true);
        return (Component) f.get(v);
    }

    static void mouse(Component c, int id, int x, int y, boolean shift) throws Exception {
        // The event goes straight to the component's dispatchEvent on the event thread rather than
        // through the system queue; it is a single button-1 click, with the shift mask when shift
        // is set, which is how the tests reach the alternate dialogs of Connect, StepOver,
        // StepInto, Display and Setvar.
        edt(() -> c.dispatchEvent(new java.awt.event.MouseEvent(c, id, System.currentTimeMillis(),
            shift ? InputEvent.SHIFT_DOWN_MASK : 0, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1)));
    }

    // the mouse comes onto the view, clicks and leaves
    static void click(View v, boolean shift) throws Exception {
        // The full pointer sequence is sent, entered before the press and exited after the
        // release, followed by settle so that the commands the release posts have run before the
        // test checks anything.
        Component c = peer(v);
        mouse(c, java.awt.event.MouseEvent.MOUSE_ENTERED, 2, 2, shift);
        mouse(c, java.awt.event.MouseEvent.MOUSE_PRESSED, 2, 2, shift);
        mouse(c, java.awt.event.MouseEvent.MOUSE_RELEASED, 2, 2, shift);
        mouse(c, java.awt.event.MouseEvent.MOUSE_EXITED, 2, 2, shift);
        settle();
    }

    static RoundedButton button(String command) {
        // Every subview of ButtonView is cast to RoundedButton, so the match is by titleCommand
        // and null is returned when no button has that command.
        Vector v = manager.ButtonView.subviews();
        for (int i = 0; i < v.size(); i++)
            if (((RoundedButton) v.elementAt(i)).titleCommand.equals(command)) return (RoundedButton) v.elementAt(i);
        return null;
    }

    static Rect lineRect(int line) {
        return (Rect) text.textLineRects[line - 1].elementAt(0);
    }

    // a click on a line of the source (1-based, as the server counts)
    static void clickLine(int line) throws Exception {
        // Pressing 20 pixels right of and 2 below the line's top-left corner lands inside the
        // line; this sets the cursor line that Break, GoToCursor and shift-Setvar act on.
        Rect r = lineRect(line);
        // There is no settle here because every caller clicks a button next, and that click
        // settles.
        mouse(peer(text), java.awt.event.MouseEvent.MOUSE_PRESSED, r.x + 20, r.y + 2, false);
        mouse(peer(text), java.awt.event.MouseEvent.MOUSE_RELEASED, r.x + 20, r.y + 2, false);
    }

    // the line of the current-line marker, 0 where there is none
    static int marker() throws Exception {
        return edt(() -> {
            // pc is compared by equals with each line's Rect, and the first equal line wins; after
            // the program ends pc has height 0 and matches no line, so the answer is 0.
            for (int l = 1; l <= text.textLineRects.length; l++) if (text.pc.equals(lineRect(l))) return l;
            return 0;
        });
    }

    static String status() throws Exception {
        // The whole status area is read, from 0 to its length, on the event thread.
        return edt(() -> manager.StatusDisplayArea.stringForRange(new Range(0, manager.StatusDisplayArea.length())));
    }

    // fills the fields of the open dialog and presses its OK button
    static void dialog(String... values) throws Exception {
        // values[0] goes to the first field and values[1] to the second when it is given, as with
        // Setvar's name and value or Connect's host and port.
        readValue w = text.readWindow;
        edt(() -> {
            w.entryTextField.setStringValue(values[0]);
            if (values.length > 1) w.second_entryTextField.setStringValue(values[1]);
        });
        // The OK button is taken as the first subview of the dialog's last row, so this depends on
        // the dialog's layout order.
        Vector rows = w.contentView().subviews();
        click((View) ((View) rows.lastElement()).subviews().elementAt(0), false);
    }

    static int freePort() throws Exception {
        ServerSocket s = new ServerSocket(0);
        int p = s.getLocalPort();
        s.close();
        return p;
    }

    // choose laplace and Run its HPF server
    static void run() throws Exception {
        // The same bind-and-close trick as in ClientTest gives a port that is free at this moment.
        port = freePort();
        edt(() -> {
            // The port is set before laplace is chosen; laplace is chosen directly, without going
            // through the project page.
            text.HPFServerPort = port;
            text.performCommand("GetHPFSource", "laplace");
        });
        // The Run click starts hpfServerThread, which sends the start request.
        click(manager.runButton, false);
        // join waits up to ten seconds for the request to finish and does not throw on timeout;
        // the test simply goes on.
        text.hpfServerThread.join(10000);
    }

    // and Connect to it
    static void session() throws Exception {
        run();
        click(button("Connect"), false);
    }

    static JFrame page(String title) {
        JFrame found = null;
        // When several visible frames carry the title, the last in getFrames order is returned;
        // null means no such page is showing.
        for (Frame f : Frame.getFrames()) if (f.getTitle().equals(title) && f.isVisible()) found = (JFrame) f;
        return found;
    }

    /**
     * A depth-first search that returns the first component of the type in child order, or null.
     */
    static <T extends Component> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    // types a call into the page, as its script would make it; answers what the page shows
    static String call(JFrame page, String call) throws Exception {
        // Each page is taken to hold one text field for the call and one text area for the answer;
        // the first of each is used.
        JTextField line = find(page.getContentPane(), JTextField.class);
        JTextArea out = find(page.getContentPane(), JTextArea.class);
        edt(() -> {
            out.setText("");
            line.setText(call);
            // postActionEvent fires the field's action listeners as Enter would, and the output is
            // cleared beforehand so that only this call's answer is read.
            line.postActionEvent();
        });
        settle();
        String shown = edt(() -> out.getText());
        // The first line of the output is dropped; the answer is everything after the first
        // newline, for example "n = 2\n\n".
        return shown.substring(shown.indexOf('\n') + 1);
    }

    // ---- start

    @Test
    public void startShowsTheWindowWithMenusAndButtonsThatReachTheTextView() throws Exception {
        assertEquals("HPF Debugger/Visualization Tool", ((JInternalFrame) peer(manager.window)).getTitle());
        JMenuBar bar = (JMenuBar) peer(manager.menuView);
        // There are four menus, and Preferences is the last at index 3; trim removes the spaces
        // around the menu title.
        assertEquals(4, bar.getMenuCount());
        assertEquals("Preferences", bar.getMenu(3).getText().trim());
        // ButtonView holds 18 buttons.
        assertEquals(18, manager.ButtonView.subviews().size());

        RoundedButton b = button("Interpreter");
        // Hovering alone shows the button's description window with its long label, and leaving
        // hides it again; no settle is needed because edt has waited for dispatch.
        mouse(peer(b), java.awt.event.MouseEvent.MOUSE_ENTERED, 2, 2, false);
        assertEquals("Interpret HPF Statements", b.label.stringValue());
        assertTrue(peer(b.descW).isVisible());
        mouse(peer(b), java.awt.event.MouseEvent.MOUSE_EXITED, 2, 2, false);
        assertFalse(peer(b.descW).isVisible());
        click(b, false);
        assertNotNull(page("first.htm"));
    }

    // ---- choose a project

    @Test
    public void theProjectPageLoadsTheMainFileAsNumberedLinesAndEnablesRun() throws Exception {
        click(button("GetFile"), false);
        // Opening the project page leaves Run disabled until a project is chosen.
        assertFalse(manager.runButton.isEnabled());
        call(page("project.html"), "givemanager().textSource.sendEvent(\"laplace\")");
        assertEquals("hpf/laplace.hpf", text.HPFFileName);
        assertTrue(manager.runButton.isEnabled());
        String shown = edt(() -> text.stringForRange(text.textLineRanges[7]));
        // A shown line is a tab, the number, '>', the source, and then "\n\r".
        assertEquals("\t7>       n = 4\n\r", shown);
    }

    // ---- run, connect

    @Test
    public void runStartsTheServerOfTheApplication() throws Exception {
        run();
        // The connect succeeds only while the server listens; otherwise ConnectException fails the
        // test.
        new Socket("localhost", port).close();
    }

    @Test
    public void connectShowsTheFirstLineAndTheServersMessage() throws Exception {
        session();
        assertEquals(8, marker());
        assertTrue(status().contains("connected to demo_laplace on 2 processors"));

        // Shift-Connect opens a dialog for the host and port of SciVis, which the server echoes.
        click(button("Connect"), true);
        dialog("localhost", "7654");
        assertTrue(status().contains("SciVis at localhost:7654"));
    }

    // ---- breakpoints

    @Test
    public void aBreakpointTogglesAndContinueStopsThere() throws Exception {
        session();
        clickLine(14);
        click(button("Break"), false);
        assertEquals(1, text.breakPoints.size());
        // breakPoints holds the Rect of the cursor line.
        assertEquals(lineRect(14), text.breakPoints.elementAt(0));
        click(button("Continue"), false);
        assertEquals(14, marker());
        assertTrue(status().contains("continue: line 14"));

        Component c = peer(text);
        edt(() -> c.dispatchEvent(new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED,
            System.currentTimeMillis(), 0, java.awt.event.KeyEvent.VK_F4, java.awt.event.KeyEvent.CHAR_UNDEFINED)));
        settle();
        assertEquals(0, text.breakPoints.size());
        assertTrue(status().contains("breakpoint removed from line 14"));
    }

    // ---- run control

    @Test
    public void stepsIterationsAndGoToCursorMoveTheMarkerUntilTheProgramEnds() throws Exception {
        session();
        // Trace: StepOver 8 to 9; shift-StepOver by 3 to 12; StepInto 12 to 13; StepInto enters
        // the subroutine at 22; shift-StepInto by 2 to 24; two iterations return to 24; GoToCursor
        // goes to 14.
        click(button("StepOver"), false);
        assertEquals(9, marker());
        click(button("StepOver"), true);
        dialog("3");
        assertEquals(12, marker());
        click(button("StepInto"), false);
        assertEquals(13, marker());
        click(button("StepInto"), false);
        assertEquals(22, marker());
        click(button("StepInto"), true);
        dialog("2");
        assertEquals(24, marker());
        click(button("NIteration"), false);
        dialog("2");
        assertEquals(24, marker());
        assertTrue(status().contains("2 iterations: line 24"));
        clickLine(14);
        click(button("GoToCursor"), false);
        assertEquals(14, marker());

        // Running to the end clears the marker (pc height 0) and closes the connection.
        click(button("Continue"), false);
        assertTrue(status().contains("continue: the program ended"));
        assertEquals(0, text.pc.height);
        assertTrue(text.hpfCon.getSocket().isClosed());
    }

    // ---- display

    @Test
    public void displayShowsAVariableAndAnArraySection() throws Exception {
        session();
        // Stepping over four lines first gives n its value of 4.
        click(button("StepOver"), true);
        dialog("4");
        click(button("Display"), false);
        dialog("n");
        assertTrue(status().contains("n  :4\r\n"));
        // Shift-Display asks for an array section in Fortran notation; each element shows with two
        // spaces before it and after the last one.
        click(button("Display"), true);
        dialog("t(1:2,3)");
        assertTrue(status().contains("t(1:2,3)  :  1.0  1.0  \r\n"));

        // An unknown name gives only the server's failure message and no value line.
        click(button("Display"), false);
        dialog("x");
        assertTrue(status().contains("no variable x"));
        assertFalse(status().contains("x  :"));
    }

    // ---- set a variable

    @Test
    public void setvarChangesAVariableAndShiftAttachesAFunctionCall() throws Exception {
        session();
        click(button("Setvar"), false);
        dialog("niter", "7");
        click(button("Display"), false);
        dialog("niter");
        assertTrue(status().contains("niter  :7"));

        clickLine(13);
        // Shift-Setvar attaches a function call to the cursor line, here 13, instead of setting a
        // variable.
        click(button("Setvar"), true);
        dialog("relax(t, tnew, n)");
        assertTrue(status().contains("function call relax(t, tnew, n) attached to line 13"));

        click(button("Setvar"), false);
        dialog("done", "true");
        click(button("Display"), false);
        dialog("done");
        // A LOGICAL variable shows as true rather than as a number.
        assertTrue(status().contains("done  :true\r\n"));
    }

    @Test
    public void aSelectedNameIsSetThroughItsValueDialogAndDisplayed() throws Exception {
        session();
        Rect r = lineRect(3);
        int end = r.x + r.width;
        int start = end - peer(text).getFontMetrics(new java.awt.Font("TimesRoman", 1, 16)).stringWidth("niter");
        Component c = peer(text);
        mouse(c, java.awt.event.MouseEvent.MOUSE_PRESSED, start, r.y + 2, false);
        // The drag goes 5 pixels past the line's end so that the name's last letter is included.
        mouse(c, java.awt.event.MouseEvent.MOUSE_DRAGGED, end + 5, r.y + 2, false);
        mouse(c, java.awt.event.MouseEvent.MOUSE_RELEASED, end + 5, r.y + 2, false);
        assertEquals("niter", text.getVarName());

        click(button("Setvar"), false);
        // With a name selected, Setvar asks only for its value, and the dialog label names the
        // variable.
        assertEquals("Value of niter :", text.readWindow.labelText);
        dialog("6");
        click(button("Display"), false);
        assertTrue(status().contains("niter  :6\r\n"));
    }

    // ---- stack frames

    @Test
    public void moveDownShowsTheCallerAndMoveUpTheCallee() throws Exception {
        session();
        clickLine(22);
        click(button("GoToCursor"), false);
        assertEquals(22, marker());
        click(button("MoveDown"), false);
        assertEquals(13, marker());
        // A second MoveDown has no caller and leaves the marker at 13; MoveUp then returns to 22.
        click(button("MoveDown"), false);
        assertTrue(status().contains("no caller frame"));
        assertEquals(13, marker());
        click(button("MoveUp"), false);
        assertEquals(22, marker());
    }

    // ---- stop

    @Test
    public void stopClosesTheConnectionAndClearsTheMarkers() throws Exception {
        session();
        clickLine(14);
        click(button("Break"), false);
        click(button("Stop"), false);
        assertTrue(text.hpfCon.getSocket().isClosed());
        assertEquals(0, text.breakPoints.size());
        // Stop also empties breakFileIndex, so breakpoints do not outlive the session.
        assertEquals(0, text.breakFileIndex.size());
        assertEquals(0, text.pc.height);
    }

    // ---- preferences

    @Test
    public void preferencesOkTakesTheValuesAndCancelLeavesThem() throws Exception {
        JMenuBar bar = (JMenuBar) peer(manager.menuView);
        JMenu prefs = bar.getMenu(3);
        assertEquals("Servers Port Numbers", prefs.getItem(2).getText());
        edt(() -> prefs.getItem(2).doClick());
        ContainerView content = text.PreferenceWindow.contentView();
        // The preferences window has 18 subviews: element 1 is the HPF server port field, 11 is
        // another field, 16 is OK and 17 is Cancel.
        assertEquals(18, content.subviews().size());
        edt(() -> ((TextField) content.subviews().elementAt(1)).setStringValue("4444"));
        click((Button) content.subviews().elementAt(16), false);
        // The 4444 left in HPFServerPort does not reach later sessions because run() sets the port
        // each time.
        assertEquals(4444, text.HPFServerPort);
        assertFalse(peer(text.PreferenceWindow).isVisible());

        edt(() -> prefs.getItem(2).doClick());
        ContainerView again = text.PreferenceWindow.contentView();
        edt(() -> ((TextField) again.subviews().elementAt(11)).setStringValue("9"));
        click((Button) again.subviews().elementAt(17), false);
        // Cancel drops the 9 typed into field 11, and numOfProcs keeps 2.
        assertEquals(2, text.numOfProcs);
    }

    // ---- browser pages

    @Test
    public void getFileAndSciVizOpenTheirPages() throws Exception {
        click(button("GetFile"), false);
        assertNotNull(page("project.html"));
        // GetFile by itself leaves Run disabled.
        assertFalse(manager.runButton.isEnabled());
        click(button("SciViz"), false);
        assertNotNull(page("sciviz.html"));
    }

    // ---- interpreter statements from the page

    @Test
    public void interpreterStatementsAnswerValuesErrorsAndCompletion() throws Exception {
        session();
        click(button("Interpreter"), false);
        JFrame first = page("first.htm");
        // An assignment answers "Completed Successfully..", a bare name answers its value, and an
        // unknown statement answers "Syntax Error: " followed by the server's message.
        assertEquals("Completed Successfully..\n\n", call(first, "givemanager().textSource.sendHPFStmts(\"n = 2\")"));
        assertEquals("n = 2\n\n", call(first, "givemanager().textSource.sendHPFStmts(\"n\")"));
        assertEquals("Syntax Error: \nsyntax error: print n\n\n", call(first, "givemanager().textSource.sendHPFStmts(\"print n\")"));
    }

    // ---- SciVis functions and actions

    @Test
    public void actionsAreAddedListedAndDeletedWithTheirMarker() throws Exception {
        session();
        // The first SciVis function listed is relax.
        assertEquals("relax", edt(() -> text.getSciVisFlist())[0]);
        // Mode 1 adds an action at the given line and mode 2 deletes it; the line "all" with mode
        // 2 deletes every action.
        edt(() -> text.JSsendFcall("relax(t)", 1, "13"));
        assertEquals(lineRect(13), text.actionPoints.elementAt(0));
        assertEquals(13, edt(() -> text.getActionPoints())[0]);
        String[] params = edt(() -> text.getFunctionParams("13"));
        assertEquals("relax t tnew n", String.join(" ", params));
        assertEquals(0, edt(() -> text.getFunctionParams("12")).length);
        // These are the local variables of the unit the program stands in.
        assertEquals("n iter niter err res t tnew", String.join(" ", edt(() -> text.getLocalVars())));
        edt(() -> text.JSsendFcall("relax(t)", 2, "13"));
        assertEquals(0, text.actionPoints.size());
        assertEquals(0, edt(() -> text.getActionPoints()).length);
        edt(() -> text.JSsendFcall("relax(t)", 1, "13"));
        edt(() -> text.JSsendFcall("relax(t)", 2, "all"));
        assertEquals(0, text.actionPoints.size());
    }

    // ---- profile

    @Test
    public void theProfileHasARowForEachLineRunOnEachProcessor() throws Exception {
        session();
        click(button("StepOver"), true);
        dialog("2");
        String profile = edt(() -> text.getProfileData())[0];
        String[] rows = profile.split("\n");
        // Two lines run on each of the 2 processors give 4 rows.
        assertEquals(4, rows.length);
        assertTrue(rows[0].startsWith("8        n = 4"));
        assertTrue(rows[0].endsWith("0.001"));
    }

    // ---- configurations

    @Test
    public void aStoredConfigurationIsListedFetchedByWebFlowAndApplied() throws Exception {
        session();
        clickLine(14);
        click(button("Break"), false);
        edt(() -> text.JSsendFcall("relax(t)", 1, "13"));
        edt(() -> text.store_config("mine"));

        PrintStream was = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            // store_module's request shows up only in the web server's output, so System.out is
            // captured around it.
            edt(() -> text.store_module("module1"));
        } finally {
            System.setOut(was);
        }
        assertTrue(seen.toString().contains("WebServer: /Create?fname=http://localhost:8080/module1"));
        // The stored file has one line for each breakpoint and then one for each action with its
        // call.
        assertEquals("break 14\naction 13 relax(t)\n", new String(Files.readAllBytes(new File(root, "module1").toPath())));
        assertEquals("mine module1", String.join(" ", edt(() -> text.recvConfigFiles())));

        click(button("Break"), false);
        edt(() -> text.JSsendFcall("relax(t)", 2, "13"));
        assertEquals(0, text.breakPoints.size());
        edt(() -> text.applyConfig("mine"));
        assertEquals(lineRect(14), text.breakPoints.elementAt(0));
        assertEquals(lineRect(13), text.actionPoints.elementAt(0));
        click(button("Continue"), false);
        assertEquals(14, marker());
    }

    // ---- stop from the page

    @Test
    public void killStopsTheServerOfTheApplication() throws Exception {
        session();
        click(button("GetFile"), false);
        // The kill is called from the project page's script rather than from the window.
        call(page("project.html"), "givemanager().textSource.stopAndKillApplication_()");
        try {
            new Socket("localhost", port).close();
            throw new AssertionError("the server still listens");
        } catch (java.net.ConnectException e) {
            // stopped
        }
    }

    // ---- the IFC interpreter window

    @Test
    public void theInterpreterWindowSubmitsTypedStatementsAndExits() throws Exception {
        session();
        // The window is built on the event thread and opens shown.
        interpretHPFStmts w = edt(() -> new interpretHPFStmts(text));
        assertTrue(peer(w.window).isVisible());
        Component c = peer(w.textSource);
        // Each character is typed as KEY_TYPED, except the newline, which is a KEY_PRESSED of
        // Enter, so the view holds "n = 5", a line break, and then "n".
        for (char ch : "n = 5\nn".toCharArray()) {
            edt(() -> c.dispatchEvent(ch == '\n'
                ? new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n')
                : new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_TYPED, 0, 0, java.awt.event.KeyEvent.VK_UNDEFINED, ch)));
        }
        Vector buttons = w.ButtonView.subviews();
        // Button 0 submits the statements, and its answer to "n" shows n = 5; button 2 exits and
        // hides the window.
        click((View) buttons.elementAt(0), false);
        assertTrue(edt(() -> w.StatusDisplayArea.stringForRange(new Range(0, w.StatusDisplayArea.length()))).contains("n = 5"));
        click((View) buttons.elementAt(2), false);
        assertFalse(peer(w.window).isVisible());
    }
}
