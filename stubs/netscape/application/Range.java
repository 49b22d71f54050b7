// Stand-in for Netscape IFC's netscape.application.Range: a stretch of text.
package netscape.application;

public class Range {
    public int index, length;

    public Range(int index, int length) {
        this.index = index;
        this.length = length;
    }

    public boolean equals(Object o) {
        return o instanceof Range && ((Range) o).index == index && ((Range) o).length == length;
    }

    public int hashCode() {
        return index * 31 + length;
    }

    public String toString() {
        return "Range(" + index + ", " + length + ")";
    }
}
