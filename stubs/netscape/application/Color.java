// Stand-in for Netscape IFC's netscape.application.Color, on java.awt.Color.
package netscape.application;

public class Color {
    public static final Color lightGray = new Color(java.awt.Color.lightGray);
    public static final Color gray = new Color(java.awt.Color.gray);
    public static final Color white = new Color(java.awt.Color.white);
    public static final Color red = new Color(java.awt.Color.red);
    public static final Color green = new Color(java.awt.Color.green);
    public static final Color cyan = new Color(java.awt.Color.cyan);
    public static final Color magenta = new Color(java.awt.Color.magenta);
    public static final Color pink = new Color(java.awt.Color.pink);

    java.awt.Color awt;

    Color(java.awt.Color awt) {
        this.awt = awt;
    }

    public Color(int r, int g, int b) {
        this(new java.awt.Color(r, g, b));
    }
}
