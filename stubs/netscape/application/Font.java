// Stand-in for Netscape IFC's netscape.application.Font, on java.awt.Font.
package netscape.application;

public class Font {
    java.awt.Font awt;

    public Font(String name, int style, int size) {
        awt = new java.awt.Font(name, style, size);
    }
}
