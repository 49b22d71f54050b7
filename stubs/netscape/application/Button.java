// Stand-in for Netscape IFC's netscape.application.Button: shows its image or title;
// a click, or any command performed on it, sends its command to its target.
package netscape.application;

import java.awt.Dimension;
import java.awt.FontMetrics;

public class Button extends View implements Target {
    String title = "";
    String command;
    Target target;
    Bitmap image;
    boolean enabled = true, pressed;

    public Button(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public void setTitle(String title) {
        this.title = title;
        draw();
    }

    public void setImage(Bitmap image) {
        this.image = image;
        draw();
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        draw();
    }

    public boolean isEnabled() {
        return enabled;
    }

    Dimension minSize() {
        if (image != null) return new Dimension(image.image.getWidth(null) + 4, image.image.getHeight(null) + 4);
        FontMetrics fm = peer.getFontMetrics(peer.getFont());
        return new Dimension(fm.stringWidth(title) + 16, fm.getHeight() + 8);
    }

    public boolean mouseDown(MouseEvent e) {
        pressed = enabled;
        draw();
        return true;
    }

    public void mouseUp(MouseEvent e) {
        boolean click = pressed && e.x >= 0 && e.y >= 0 && e.x < width() && e.y < height();
        pressed = false;
        draw();
        if (click) performCommand("click", e);
    }

    public void performCommand(String command, Object data) {
        if (enabled && target != null) target.performCommand(this.command, this);
    }

    public void drawView(Graphics g) {
        java.awt.Graphics a = g.awt;
        a.setColor(java.awt.Color.lightGray);
        a.fill3DRect(0, 0, width(), height(), !pressed);
        if (image != null) {
            a.drawImage(image.image, (width() - image.image.getWidth(null)) / 2,
                        (height() - image.image.getHeight(null)) / 2, null);
        } else {
            FontMetrics fm = a.getFontMetrics();
            a.setColor(java.awt.Color.black);
            a.drawString(title, (width() - fm.stringWidth(title)) / 2, (height() + fm.getAscent() - fm.getDescent()) / 2);
        }
        if (!enabled) {
            a.setColor(new java.awt.Color(255, 255, 255, 150));
            a.fillRect(0, 0, width(), height());
        }
    }
}
