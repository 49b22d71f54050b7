// Stand-in for Netscape IFC's netscape.application.ScrollGroup, on a JScrollPane.
package netscape.application;

import javax.swing.JScrollPane;

public class ScrollGroup extends View {
    ScrollView scrollView;

    public ScrollGroup(int x, int y, int width, int height) {
        super(new JScrollPane());
        peer.setBounds(x, y, width, height);
        scrollView = new ScrollView(pane().getViewport());
        scrollView.superview = this;
    }

    JScrollPane pane() {
        return (JScrollPane) peer;
    }

    public ScrollView scrollView() {
        return scrollView;
    }

    public void setHasVertScrollBar(boolean has) {
        pane().setVerticalScrollBarPolicy(has ? JScrollPane.VERTICAL_SCROLLBAR_ALWAYS : JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    }

    public void setHasHorizScrollBar(boolean has) {
        pane().setHorizontalScrollBarPolicy(has ? JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS : JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    }
}
