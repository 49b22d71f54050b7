// Stand-in for Netscape IFC's netscape.application.AWTCompatibility.
package netscape.application;

import java.applet.Applet;

public class AWTCompatibility {

    public static Applet awtApplet() {
        return Application.application().applet;
    }
}
