// Stand-in for Netscape IFC's netscape.application.TextView: text drawn line by line, a
// paragraph ending at "\n", "\r" not drawn, tabs every 32 pixels. The user selects by
// dragging the mouse and types into it.
package netscape.application;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import netscape.util.Vector;

public class TextView extends View {
    static final int MARGIN = 3, TAB = 32;
    StringBuffer text = new StringBuffer();
    int selStart, selEnd;
    java.awt.Font font = new java.awt.Font("Dialog", 0, 12);
    java.awt.Color textColor = java.awt.Color.black;

    public TextView(int x, int y, int width, int height) {
        super(new TextPeer());
        peer.setBounds(x, y, width, height);
    }

    public void setString(String s) {
        text = new StringBuffer(s);
        selStart = selEnd = 0;
        changed();
    }

    public Range appendString(String s) {
        Range r = new Range(text.length(), s.length());
        text.append(s);
        changed();
        return r;
    }

    public int length() {
        return text.length();
    }

    public String stringForRange(Range r) {
        return text.substring(r.index, r.index + r.length);
    }

    public Range selectedRange() {
        return new Range(Math.min(selStart, selEnd), Math.abs(selEnd - selStart));
    }

    public void setFont(Font f) {
        font = f.awt;
        changed();
    }

    public void setTextColor(Color c) {
        textColor = c.awt;
        draw();
    }

    public void scrollRangeToVisible(Range r) {
        Rect a = (Rect) rectsForRange(r).lastElement();
        scrollRectToVisible(a);
    }

    void changed() {
        peer.revalidate();
        peer.repaint();
    }

    FontMetrics metrics() {
        return peer.getFontMetrics(font);
    }

    // lines: the start of each, after each "\n"
    int lines() {
        int n = 1;
        for (int i = 0; i < text.length(); i++) if (text.charAt(i) == '\n') n++;
        return n;
    }

    int lineStart(int line) {
        int i = 0;
        for (int l = 0; l < line; l++) i = text.indexOf("\n", i) + 1;
        return i;
    }

    int lineEnd(int line) {
        int end = text.indexOf("\n", lineStart(line));
        return end < 0 ? text.length() : end;
    }

    int lineOf(int index) {
        int n = 0;
        for (int i = 0; i < index && i < text.length(); i++) if (text.charAt(i) == '\n') n++;
        return n;
    }

    int advance(int x, char c, FontMetrics fm) {
        if (c == '\r') return x;
        if (c == '\t') return MARGIN + ((x - MARGIN) / TAB + 1) * TAB;
        return x + fm.charWidth(c);
    }

    int xOf(int index) {
        FontMetrics fm = metrics();
        int x = MARGIN;
        for (int i = lineStart(lineOf(index)); i < index; i++) x = advance(x, text.charAt(i), fm);
        return x;
    }

    int indexForPoint(int x, int y) {
        FontMetrics fm = metrics();
        int line = Math.max(0, Math.min(y / fm.getHeight(), lines() - 1));
        int i = lineStart(line), end = lineEnd(line), cx = MARGIN;
        for (; i < end; i++) {
            int next = advance(cx, text.charAt(i), fm);
            if (x < (cx + next) / 2) break;
            cx = next;
        }
        return i;
    }

    Range paragraph(int line) {
        int start = lineStart(line);
        int end = line < lines() - 1 ? lineStart(line + 1) : text.length();
        return new Range(start, end - start);
    }

    public Vector paragraphsForRange(Range r) {
        Vector v = new Vector();
        int first = lineOf(r.index), n = lines();
        for (int line = first; line < n && (line == first || lineStart(line) < r.index + r.length); line++)
            v.addElement(paragraph(line));
        return v;
    }

    public Range paragraphForPoint(int x, int y) {
        return paragraph(lineOf(indexForPoint(x, y)));
    }

    // all the text has one style, so a run is the paragraph
    public Range runForPoint(int x, int y) {
        return paragraphForPoint(x, y);
    }

    // a Rect a line, over the part of the line that the range covers
    public Vector rectsForRange(Range r) {
        Vector v = new Vector();
        int lh = metrics().getHeight(), end = r.index + r.length;
        int first = lineOf(r.index), n = lines();
        for (int line = first; line < n && (line == first || lineStart(line) < end); line++) {
            int a = Math.max(r.index, lineStart(line)), b = Math.max(a, Math.min(end, lineEnd(line)));
            int xa = xOf(a);
            v.addElement(new Rect(xa, line * lh, xOf(b) - xa, lh));
        }
        return v;
    }

    public boolean mouseDown(MouseEvent e) {
        peer.requestFocusInWindow();
        selStart = selEnd = indexForPoint(e.x, e.y);
        draw();
        return true;
    }

    public void mouseDragged(MouseEvent e) {
        selEnd = indexForPoint(e.x, e.y);
        draw();
    }

    // the typed character takes the place of the selection
    public void keyDown(KeyEvent e) {
        Range s = selectedRange();
        if (e.key == 8) {
            if (s.length == 0 && s.index > 0) s = new Range(s.index - 1, 1);
            text.delete(s.index, s.index + s.length);
            selStart = selEnd = s.index;
        } else if (e.key == 10 || (e.key >= 32 && e.key < 1000 && e.key != 127)) {
            text.replace(s.index, s.index + s.length, String.valueOf((char) e.key));
            selStart = selEnd = s.index + 1;
        }
        changed();
    }

    public void drawView(Graphics g) {
        java.awt.Graphics a = g.awt;
        a.setFont(font);
        FontMetrics fm = a.getFontMetrics();
        if (selStart != selEnd) {
            a.setColor(new java.awt.Color(184, 207, 229));
            Vector v = rectsForRange(selectedRange());
            for (int i = 0; i < v.size(); i++) {
                Rect r = (Rect) v.elementAt(i);
                a.fillRect(r.x, r.y, r.width, r.height);
            }
        }
        a.setColor(textColor);
        int x = MARGIN, y = fm.getAscent();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                x = MARGIN;
                y += fm.getHeight();
                continue;
            }
            if (c != '\r' && c != '\t') a.drawString(String.valueOf(c), x, y);
            x = advance(x, c, fm);
        }
        if (peer.hasFocus() && selStart == selEnd) {
            int cx = xOf(selEnd), cy = lineOf(selEnd) * fm.getHeight();
            a.drawLine(cx, cy, cx, cy + fm.getHeight());
        }
    }

    static class TextPeer extends Peer implements Scrollable {

        TextPeer() {
            setFocusable(true);
            addKeyListener(new KeyAdapter() {
                public void keyPressed(java.awt.event.KeyEvent e) {
                    int code = e.getKeyCode();
                    if (code >= java.awt.event.KeyEvent.VK_F1 && code <= java.awt.event.KeyEvent.VK_F12)
                        view.keyDown(new KeyEvent(1008 + code - java.awt.event.KeyEvent.VK_F1));
                    else if (code == java.awt.event.KeyEvent.VK_ENTER) view.keyDown(new KeyEvent(10));
                    else if (code == java.awt.event.KeyEvent.VK_BACK_SPACE) view.keyDown(new KeyEvent(8));
                }

                public void keyTyped(java.awt.event.KeyEvent e) {
                    char c = e.getKeyChar();
                    if (c >= 32 && c != 127) view.keyDown(new KeyEvent(c));
                }
            });
        }

        TextView text() {
            return (TextView) view;
        }

        public Dimension getPreferredSize() {
            TextView t = text();
            FontMetrics fm = t.metrics();
            int width = 0, n = t.lines();
            for (int line = 0; line < n; line++) width = Math.max(width, t.xOf(t.lineEnd(line)));
            return new Dimension(width + MARGIN, n * fm.getHeight());
        }

        public Dimension getPreferredScrollableViewportSize() {
            return getPreferredSize();
        }

        public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction) {
            return text().metrics().getHeight();
        }

        public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction) {
            return orientation == javax.swing.SwingConstants.VERTICAL ? visible.height : visible.width;
        }

        public boolean getScrollableTracksViewportWidth() {
            return !(getParent() instanceof JViewport) || getParent().getWidth() > getPreferredSize().width;
        }

        public boolean getScrollableTracksViewportHeight() {
            return !(getParent() instanceof JViewport) || getParent().getHeight() > getPreferredSize().height;
        }
    }
}
