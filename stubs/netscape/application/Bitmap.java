// Stand-in for Netscape IFC's netscape.application.Bitmap: an image from the class path.
package netscape.application;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import javax.imageio.ImageIO;

public class Bitmap {
    Image image;

    public static Bitmap bitmapNamed(String name) {
        URL url = Bitmap.class.getResource("/" + name);
        if (url == null) return null;
        Bitmap b = new Bitmap();
        try {
            b.image = ImageIO.read(url);
        } catch (IOException e) {
            return null;
        }
        return b;
    }
}
