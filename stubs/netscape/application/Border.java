// Stand-in for Netscape IFC's netscape.application.Border, drawn by a Swing border.
package netscape.application;

public abstract class Border {
    javax.swing.border.Border swing;
}
