// Stand-in for the web browser that loads the debugger applet: java Browser PAGE_URL [CLASS]
// makes IFC's applet with the page as its document and code base, shows it in a window of
// 750x750 and starts the Application class (javaGUI by default) in it, as a browser would.

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import netscape.application.FoundationApplet;

public class Browser {

    public static void main(String args[]) throws Exception {
        // X11's XRender pipeline keeps the first setXORMode colour of a paint, so HPFTextView's
        // red breakpoints and cyan action bars would come out green like the current line
        System.setProperty("sun.java2d.xrender", "false");
        final URL page = new URL(args[0]);
        final String applicationClass = args.length > 1 ? args[1] : "javaGUI";
        final FoundationApplet applet = new FoundationApplet();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return page; }
            public URL getCodeBase() {
                try {
                    return new URL(page, ".");
                } catch (Exception e) {
                    return page;
                }
            }
            public String getParameter(String name) {
                return name.equals("ApplicationClass") ? applicationClass : null;
            }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame window = new JFrame(page.toString());
                window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                window.add(applet);
                window.setSize(750, 750);
                applet.init();
                window.setVisible(true);
                applet.start();
            }
        });
    }
}
