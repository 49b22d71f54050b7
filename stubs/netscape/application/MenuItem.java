// Stand-in for Netscape IFC's netscape.application.MenuItem.
package netscape.application;

public class MenuItem {
    String title, command;
    Target target;
    Menu submenu;

    public MenuItem(String title, String command, Target target) {
        this.title = title;
        this.command = command;
        this.target = target;
    }

    public Menu submenu() {
        return submenu;
    }
}
