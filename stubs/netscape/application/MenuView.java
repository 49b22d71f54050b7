// Stand-in for Netscape IFC's netscape.application.MenuView: the menu bar of a window.
package netscape.application;

import java.awt.Dimension;

public class MenuView extends View {

    public MenuView(int x, int y, int width, int height, Menu menu) {
        super(menu.menuBar());
        peer.setBounds(x, y, width, height);
    }

    Dimension minSize() {
        return peer.getPreferredSize();
    }
}
