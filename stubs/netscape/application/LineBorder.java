// Stand-in for Netscape IFC's netscape.application.LineBorder.
package netscape.application;

import javax.swing.BorderFactory;

public class LineBorder extends Border {

    public LineBorder(Color c) {
        swing = BorderFactory.createLineBorder(c.awt);
    }
}
