// Stand-in for Netscape IFC's netscape.application.Application; FoundationApplet hosts it.
package netscape.application;

import java.applet.Applet;

public class Application {
    static Application application;
    EventLoop eventLoop = new EventLoop();
    Applet applet;
    View rootView;

    public static Application application() {
        return application;
    }

    public EventLoop eventLoop() {
        return eventLoop;
    }

    public void init() {
    }
}
