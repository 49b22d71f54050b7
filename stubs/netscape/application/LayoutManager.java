// Stand-in for Netscape IFC's netscape.application.LayoutManager.
package netscape.application;

import java.awt.Dimension;

public interface LayoutManager {
    void layoutView(View view);

    Dimension minSize(View view);
}
