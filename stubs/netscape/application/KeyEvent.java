// Stand-in for Netscape IFC's netscape.application.KeyEvent: key is the character typed,
// 8 for Backspace, 10 for Enter, and 1007 + n for the function key Fn (1011 is F4).
package netscape.application;

public class KeyEvent {
    public int key;

    KeyEvent(int key) {
        this.key = key;
    }
}
