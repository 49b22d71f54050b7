// Stand-in for Netscape IFC's netscape.util.Vector: a java.util.Vector with addElements.
package netscape.util;

public class Vector extends java.util.Vector<Object> {

    public void addElements(Vector v) {
        addAll(v);
    }
}
