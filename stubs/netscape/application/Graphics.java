// Stand-in for Netscape IFC's netscape.application.Graphics, drawing on java.awt.Graphics.
package netscape.application;

public class Graphics {
    java.awt.Graphics awt;

    Graphics(java.awt.Graphics awt) {
        this.awt = awt;
    }

    public void setColor(Color c) {
        awt.setColor(c.awt);
    }

    public void setXORMode(Color c) {
        awt.setXORMode(c.awt);
    }

    public void fillRect(int x, int y, int width, int height) {
        awt.fillRect(x, y, width, height);
    }

    public void fillArc(int x, int y, int width, int height, int start, int arc) {
        awt.fillArc(x, y, width, height, start, arc);
    }

    public void fillPolygon(int[] xs, int[] ys, int n) {
        awt.fillPolygon(xs, ys, n);
    }
}
