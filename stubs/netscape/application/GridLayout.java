// Stand-in for Netscape IFC's netscape.application.GridLayout: the subviews fill a grid of
// equal cells, row by row, in the order added.
package netscape.application;

import java.awt.Dimension;
import java.awt.Insets;

public class GridLayout implements LayoutManager {
    int rows, cols;

    public GridLayout(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public void layoutView(View view) {
        Insets in = view.peer.getInsets();
        int w = (view.width() - in.left - in.right) / cols;
        int h = (view.height() - in.top - in.bottom) / rows;
        for (int i = 0; i < view.subviews.size(); i++) {
            View v = (View) view.subviews.elementAt(i);
            v.peer.setBounds(in.left + (i % cols) * w, in.top + (i / cols) * h, w, h);
        }
    }

    public Dimension minSize(View view) {
        int w = 0, h = 0;
        for (int i = 0; i < view.subviews.size(); i++) {
            Dimension d = ((View) view.subviews.elementAt(i)).minSize();
            w = Math.max(w, d.width);
            h = Math.max(h, d.height);
        }
        return new Dimension(w * cols, h * rows);
    }
}
