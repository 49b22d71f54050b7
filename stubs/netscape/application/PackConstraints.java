// Stand-in for Netscape IFC's netscape.application.PackConstraints.
// side: 0 top, 1 bottom, 2 left, 3 right. anchor: 0 center, then 1 north to 8 north-west clockwise.
package netscape.application;

public class PackConstraints implements Cloneable {
    int side, anchor, padX, padY, internalPadY;
    boolean expand, fillX, fillY;

    public void setSide(int side) {
        this.side = side;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setPadX(int pad) {
        padX = pad;
    }

    public void setPadY(int pad) {
        padY = pad;
    }

    public void setInternalPadY(int pad) {
        internalPadY = pad;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setFillX(boolean fill) {
        fillX = fill;
    }

    public void setFillY(boolean fill) {
        fillY = fill;
    }

    PackConstraints copy() {
        try {
            return (PackConstraints) clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
