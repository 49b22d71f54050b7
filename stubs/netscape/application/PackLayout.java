// Stand-in for Netscape IFC's netscape.application.PackLayout: packs the subviews that have
// constraints, in the order added, each against one side of the room still free; views
// that expand share what is left over. Subviews without constraints keep their bounds.
package netscape.application;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Hashtable;

public class PackLayout implements LayoutManager {
    Hashtable<View, PackConstraints> constraints = new Hashtable<View, PackConstraints>();

    public void setConstraints(View v, PackConstraints c) {
        constraints.put(v, c.copy());
    }

    boolean vertical(PackConstraints c) {
        return c.side < 2;
    }

    // the room a view takes along its side, and across it
    int along(View v, PackConstraints c) {
        Dimension d = v.minSize();
        return vertical(c) ? d.height + 2 * c.padY + c.internalPadY : d.width + 2 * c.padX;
    }

    int across(View v, PackConstraints c) {
        Dimension d = v.minSize();
        return vertical(c) ? d.width + 2 * c.padX : d.height + 2 * c.padY + c.internalPadY;
    }

    public Dimension minSize(View view) {
        int width = 0, height = 0, maxWidth = 0, maxHeight = 0;
        for (int i = 0; i < view.subviews.size(); i++) {
            View v = (View) view.subviews.elementAt(i);
            PackConstraints c = constraints.get(v);
            if (c == null) continue;
            if (vertical(c)) {
                maxWidth = Math.max(maxWidth, width + across(v, c));
                height += along(v, c);
            } else {
                maxHeight = Math.max(maxHeight, height + across(v, c));
                width += along(v, c);
            }
        }
        Insets in = view.peer.getInsets();
        return new Dimension(Math.max(maxWidth, width) + in.left + in.right,
                             Math.max(maxHeight, height) + in.top + in.bottom);
    }

    public void layoutView(View view) {
        Insets in = view.peer.getInsets();
        int cx = in.left, cy = in.top;
        int cw = view.width() - in.left - in.right, ch = view.height() - in.top - in.bottom;
        for (int i = 0; i < view.subviews.size(); i++) {
            View v = (View) view.subviews.elementAt(i);
            PackConstraints c = constraints.get(v);
            if (c == null) continue;
            int fx = cx, fy = cy, fw, fh;
            if (vertical(c)) {
                fw = cw;
                fh = Math.min(ch, along(v, c) + (c.expand ? extra(view, i, ch, true) : 0));
                if (c.side == 1) fy = cy + ch - fh;
                else cy += fh;
                ch -= fh;
            } else {
                fh = ch;
                fw = Math.min(cw, along(v, c) + (c.expand ? extra(view, i, cw, false) : 0));
                if (c.side == 3) fx = cx + cw - fw;
                else cx += fw;
                cw -= fw;
            }
            Dimension d = v.minSize();
            int w = c.fillX ? fw - 2 * c.padX : Math.min(d.width, fw - 2 * c.padX);
            int h = c.fillY ? fh - 2 * c.padY : Math.min(d.height + c.internalPadY, fh - 2 * c.padY);
            int x = fx + (fw - w) / 2, y = fy + (fh - h) / 2;
            if (c.anchor >= 6) x = fx + c.padX;
            else if (c.anchor >= 2 && c.anchor <= 4) x = fx + fw - c.padX - w;
            if (c.anchor == 8 || c.anchor == 1 || c.anchor == 2) y = fy + c.padY;
            else if (c.anchor >= 4 && c.anchor <= 6) y = fy + fh - c.padY - h;
            v.peer.setBounds(x, y, Math.max(w, 0), Math.max(h, 0));
            v.peer.validate();
        }
    }

    // the share of the left over room that the expanding view at index first gets
    int extra(View view, int first, int room, boolean vertical) {
        int expanding = 0;
        for (int i = first; i < view.subviews.size(); i++) {
            View v = (View) view.subviews.elementAt(i);
            PackConstraints c = constraints.get(v);
            if (c == null || vertical(c) != vertical) continue;
            room -= along(v, c);
            if (c.expand) expanding++;
        }
        return Math.max(room, 0) / expanding;
    }
}
