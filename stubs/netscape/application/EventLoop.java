// Stand-in for Netscape IFC's netscape.application.EventLoop: events run one after another
// on the one thread that also handles the windows' input (Swing's event thread).
package netscape.application;

import javax.swing.SwingUtilities;

public class EventLoop {

    public void addEvent(final CommandEvent e) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    e.target.performCommand(e.command, e.data);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }
}
