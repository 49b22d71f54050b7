// Stand-in for Netscape IFC's netscape.application.View. Each view stands on a Swing
// component (its peer) that holds its bounds, draws it through drawView and hands its
// mouse input to mouseDown, mouseDragged, mouseUp, mouseEntered and mouseExited.
package netscape.application;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import javax.swing.JComponent;
import javax.swing.JPanel;
import netscape.util.Vector;

public class View {
    JComponent peer;
    View superview;
    Vector subviews = new Vector();
    LayoutManager layoutManager;
    Color backgroundColor;

    public View(int x, int y, int width, int height) {
        this(new Peer());
        peer.setBounds(x, y, width, height);
    }

    View(JComponent peer) {
        this.peer = peer;
        if (peer instanceof Peer) ((Peer) peer).view = this;
    }

    public int x() {
        return peer.getX();
    }

    public int y() {
        return peer.getY();
    }

    public int width() {
        return peer.getWidth();
    }

    public int height() {
        return peer.getHeight();
    }

    public View superview() {
        return superview;
    }

    public Vector subviews() {
        return subviews;
    }

    // a view added later lies over those added before
    public void addSubview(View v) {
        v.superview = this;
        subviews.addElement(v);
        peer.add(v.peer, 0);
        peer.revalidate();
        peer.repaint();
    }

    public void setLayoutManager(LayoutManager m) {
        layoutManager = m;
    }

    public LayoutManager layoutManager() {
        return layoutManager;
    }

    /**
     * The dx and dy deltas are ignored, and the resize instructions are not kept, so only a layout
     * manager moves subviews in this stub; in IFC, a view without one sizes its subviews by their
     * resize instructions.
     */
    public void layoutView(int dx, int dy) {
        if (layoutManager != null) layoutManager.layoutView(this);
        peer.repaint();
    }

    // the size a layout gives the view at the least
    Dimension minSize() {
        return layoutManager != null ? layoutManager.minSize(this) : new Dimension(0, 0);
    }

    public void setBorder(Border b) {
        peer.setBorder(b == null ? null : b.swing);
    }

    public void setBackgroundColor(Color c) {
        backgroundColor = c;
        peer.setBackground(c.awt);
        peer.repaint();
    }

    // the layout managers resize the views when their window is resized
    public void setVertResizeInstruction(int instruction) {
    }

    public void setHorizResizeInstruction(int instruction) {
    }

    public void draw() {
        peer.repaint();
    }

    public void drawView(Graphics g) {
    }

    public boolean mouseDown(MouseEvent e) {
        return false;
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseUp(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * This is never called in this stub, since a Peer listens only for mouse input; IFC delivers
     * key presses to the focused view.
     */
    public void keyDown(KeyEvent e) {
    }

    public void computeVisibleRect(Rect r) {
        Rectangle v = peer.getVisibleRect();
        r.x = v.x;
        r.y = v.y;
        r.width = v.width;
        r.height = v.height;
    }

    public boolean containsPointInVisibleRect(int x, int y) {
        return peer.getVisibleRect().contains(x, y);
    }

    public void scrollRectToVisible(Rect r) {
        peer.scrollRectToVisible(new Rectangle(r.x, r.y, r.width, r.height));
    }

    static class Peer extends JPanel {
        View view;

        Peer() {
            super(null);
            setOpaque(false);
            MouseAdapter m = new MouseAdapter() {
                public void mousePressed(java.awt.event.MouseEvent e) {
                    // The result of mouseDown is ignored here, so drags and the release reach the
                    // view even when it returns false, unlike IFC, which sends them only after
                    // mouseDown returns true.
                    view.mouseDown(new MouseEvent(e));
                }

                public void mouseDragged(java.awt.event.MouseEvent e) {
                    view.mouseDragged(new MouseEvent(e));
                }

                public void mouseReleased(java.awt.event.MouseEvent e) {
                    view.mouseUp(new MouseEvent(e));
                }

                public void mouseEntered(java.awt.event.MouseEvent e) {
                    view.mouseEntered(new MouseEvent(e));
                }

                public void mouseExited(java.awt.event.MouseEvent e) {
                    view.mouseExited(new MouseEvent(e));
                }
            };
            addMouseListener(m);
            addMouseMotionListener(m);
        }

        protected void paintComponent(java.awt.Graphics g) {
            if (view.backgroundColor != null) {
                g.setColor(view.backgroundColor.awt);
                g.fillRect(0, 0, getWidth(), getHeight());
            }
            view.drawView(new Graphics(g));
        }

        public void doLayout() {
            if (view.layoutManager != null) view.layoutManager.layoutView(view);
        }

        // subviews may overlap (the tooltip windows)
        public boolean isOptimizedDrawingEnabled() {
            return false;
        }
    }
}
