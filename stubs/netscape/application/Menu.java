// Stand-in for Netscape IFC's netscape.application.Menu: its items, shown by a MenuView
// as a Swing menu bar with drop-down submenus.
package netscape.application;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import netscape.util.Vector;

public class Menu {
    Vector items = new Vector();
    Color backgroundColor;
    Border border;

    public Menu(boolean horizontal) {
    }

    public MenuItem addItemWithSubmenu(String title) {
        MenuItem item = new MenuItem(title, null, null);
        item.submenu = new Menu(false);
        items.addElement(item);
        return item;
    }

    public void addItemAt(MenuItem item, int index) {
        items.insertElementAt(item, index);
    }

    public void setBackgroundColor(Color c) {
        backgroundColor = c;
    }

    public void setBorder(Border b) {
        border = b;
    }

    void look(JComponent c) {
        if (backgroundColor != null) c.setBackground(backgroundColor.awt);
        if (border != null) c.setBorder(border.swing);
    }

    JMenuBar menuBar() {
        JMenuBar bar = new JMenuBar();
        look(bar);
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = (MenuItem) items.elementAt(i);
            JMenu menu = new JMenu(item.title);
            item.submenu.look(menu.getPopupMenu());
            // Only two levels are built here: an entry of a submenu becomes a plain item even if
            // it has a submenu of its own, whereas IFC menus can nest deeper.
            for (int j = 0; j < item.submenu.items.size(); j++) {
                final MenuItem sub = (MenuItem) item.submenu.items.elementAt(j);
                JMenuItem entry = new JMenuItem(sub.title);
                entry.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (sub.target != null) sub.target.performCommand(sub.command, sub);
                    }
                });
                menu.add(entry);
            }
            bar.add(menu);
        }
        return bar;
    }
}
