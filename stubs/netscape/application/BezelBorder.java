// Stand-in for Netscape IFC's netscape.application.BezelBorder: type 1 is sunken, others raised.
package netscape.application;

import javax.swing.border.BevelBorder;

public class BezelBorder extends Border {

    public BezelBorder(int type, Color base) {
        this(type, base, new Color(base.awt.brighter()), new Color(base.awt.darker()));
    }

    public BezelBorder(int type, Color base, Color highlight, Color shadow) {
        swing = new BevelBorder(type == 1 ? BevelBorder.LOWERED : BevelBorder.RAISED,
                                highlight.awt, shadow.awt);
    }
}
