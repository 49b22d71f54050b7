// Stand-in for Netscape IFC's netscape.application.InternalWindow, on a JInternalFrame.
// Shown at its own position on the applet's desktop, or in the view it was added to.
package netscape.application;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class InternalWindow extends View {
    ContainerView contentView = new ContainerView(0, 0, 0, 0);

    public InternalWindow(int x, int y, int width, int height) {
        super(new JInternalFrame());
        frame().setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
        frame().setContentPane(contentView.peer);
        contentView.superview = this;
        contentView.setBackgroundColor(Color.lightGray);
        frame().setBounds(x, y, width, height);
        frame().validate();
    }

    JInternalFrame frame() {
        return (JInternalFrame) peer;
    }

    public ContainerView contentView() {
        return contentView;
    }

    public void addSubview(View v) {
        contentView.addSubview(v);
    }

    public void setTitle(String title) {
        frame().setTitle(title);
    }

    public void setResizable(boolean resizable) {
        frame().setResizable(resizable);
    }

    public void setCloseable(boolean closeable) {
        frame().setClosable(closeable);
    }

    // type 0: a plain window, without title bar and border
    public void setType(int type) {
        if (type == 0) {
            ((BasicInternalFrameUI) frame().getUI()).setNorthPane(null);
            frame().setBorder(null);
            frame().validate();
        }
    }

    public void show() {
        if (superview == null) Application.application().rootView.addSubview(this);
        frame().setVisible(true);
        frame().toFront();
    }

    public void hide() {
        frame().setVisible(false);
    }
}
