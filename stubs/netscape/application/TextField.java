// Stand-in for Netscape IFC's netscape.application.TextField, on a JTextField.
package netscape.application;

import java.awt.Dimension;
import javax.swing.JTextField;

public class TextField extends View {

    public TextField(int x, int y, int width, int height) {
        super(new JTextField());
        peer.setBounds(x, y, width, height);
    }

    JTextField field() {
        return (JTextField) peer;
    }

    public static TextField createLabel(String label) {
        TextField t = new TextField(0, 0, 0, 0);
        t.setStringValue(label);
        t.setEditable(false);
        t.setSelectable(false);
        t.setBorder(null);
        t.peer.setOpaque(false);
        t.sizeToMinSize();
        return t;
    }

    public String stringValue() {
        return field().getText();
    }

    public void setStringValue(String value) {
        field().setText(value);
    }

    public int intValue() {
        try {
            return Integer.parseInt(stringValue().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setIntValue(int value) {
        setStringValue(Integer.toString(value));
    }

    public void setEditable(boolean editable) {
        field().setEditable(editable);
    }

    public void setSelectable(boolean selectable) {
        field().setFocusable(selectable);
    }

    Dimension minSize() {
        return peer.getPreferredSize();
    }

    public void sizeToMinSize() {
        peer.setSize(minSize());
    }
}
