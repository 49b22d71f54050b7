// Stand-in for Netscape IFC's netscape.application.ContainerView.
package netscape.application;

public class ContainerView extends View {

    public ContainerView(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public void setColor(Color c) {
        setBackgroundColor(c);
    }
}
