// Stand-in for Netscape IFC's netscape.application.ScrollView, on a JViewport.
package netscape.application;

import javax.swing.JViewport;

public class ScrollView extends View {

    ScrollView(JViewport viewport) {
        super(viewport);
    }

    public void setContentView(View v) {
        ((JViewport) peer).setView(v.peer);
        v.superview = this;
    }
}
