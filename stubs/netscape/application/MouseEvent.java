// Stand-in for Netscape IFC's netscape.application.MouseEvent, made from an AWT mouse event.
package netscape.application;

public class MouseEvent {
    public int x, y;
    boolean shift;

    MouseEvent(java.awt.event.MouseEvent e) {
        x = e.getX();
        y = e.getY();
        shift = e.isShiftDown();
    }

    public boolean isShiftKeyDown() {
        return shift;
    }
}
