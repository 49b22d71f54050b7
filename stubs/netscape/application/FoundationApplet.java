// Stand-in for Netscape IFC's applet that hosts an Application: init() makes the
// Application class named by the applet parameter ApplicationClass, gives it a desktop
// for its windows and runs its init(). The browser stand-in calls it on Swing's thread.
package netscape.application;

import java.applet.Applet;
import java.awt.BorderLayout;
import javax.swing.JDesktopPane;

public class FoundationApplet extends Applet {

    public void init() {
        Application app;
        try {
            app = (Application) Class.forName(getParameter("ApplicationClass"))
                .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Application.application = app;
        app.applet = this;
        JDesktopPane desktop = new JDesktopPane();
        app.rootView = new View(desktop);
        setLayout(new BorderLayout());
        add(desktop, BorderLayout.CENTER);
        app.init();
    }
}
