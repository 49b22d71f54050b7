// Stand-in for LiveConnect's netscape.javascript.JSObject and for the browser's pages.
// call("open", {page, name, features}) opens a small window for the page. The real pages
// are not here, so the window has one line where the user types the call that the page's
// script would make on the applet, e.g. givemanager().textSource.sendEvent("laplace"):
// a chain of methods and fields of the running Application, with string and number
// arguments. It runs on the application's event thread and its value is printed below.
package netscape.javascript;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import netscape.application.Application;

public class JSObject {

    public static JSObject getWindow(Applet applet) {
        // The applet argument is ignored and each call gives a new object, unlike LiveConnect,
        // where the object stands for the applet's browser window.
        return new JSObject();
    }

    /**
     * Only "open" does anything here, and null is always returned; LiveConnect runs the named
     * JavaScript function on the window and returns its result.
     */
    public Object call(String method, Object[] args) {
        // Only the page is passed on: the window name and features in args[1] and args[2] are
        // dropped, so each call opens a new frame instead of reusing a window of that name as
        // window.open would.
        if (method.equals("open")) open((String) args[0]);
        return null;
    }

    void open(String page) {
        JFrame w = new JFrame(page);
        final JTextField line = new JTextField();
        final JTextArea out = new JTextArea();
        out.setEditable(false);
        line.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                out.append("> " + line.getText() + "\n");
                try {
                    Object value = evaluate(line.getText());
                    if (value != null && value.getClass().isArray()) {
                        for (int i = 0; i < Array.getLength(value); i++) out.append(Array.get(value, i) + "\n");
                    } else if (value != null) {
                        out.append(value + "\n");
                    }
                } catch (InvocationTargetException x) {
                    out.append(x.getCause() + "\n");
                } catch (Exception x) {
                    out.append(x + "\n");
                }
            }
        });
        w.add(new JLabel("The page's call on the applet:"), BorderLayout.NORTH);
        w.add(line, BorderLayout.SOUTH);
        w.add(new JScrollPane(out), BorderLayout.CENTER);
        w.setBounds(760, 0, 450, 300);
        w.setVisible(true);
    }

    // name(args).name.name(args)... on the application
    static Object evaluate(String chain) throws Exception {
        Object target = Application.application();
        int i = 0;
        while (i < chain.length()) {
            int start = i;
            while (i < chain.length() && Character.isJavaIdentifierPart(chain.charAt(i))) i++;
            String name = chain.substring(start, i).trim();
            if (i < chain.length() && chain.charAt(i) == '(') {
                List<String> args = new ArrayList<String>();
                i++;
                while (chain.charAt(i) != ')') {
                    if (chain.charAt(i) == '"') {
                        int end = chain.indexOf('"', i + 1);
                        args.add(chain.substring(i + 1, end));
                        i = end + 1;
                    } else if (chain.charAt(i) == ',' || chain.charAt(i) == ' ') {
                        i++;
                    } else {
                        start = i;
                        while (",) ".indexOf(chain.charAt(i)) < 0) i++;
                        args.add(chain.substring(start, i));
                    }
                }
                i++;
                target = invoke(target, name, args);
            } else {
                java.lang.reflect.Field f = target.getClass().getField(name);
                f.setAccessible(true);
                target = f.get(target);
            }
            while (i < chain.length() && (chain.charAt(i) == '.' || chain.charAt(i) == ' ' || chain.charAt(i) == ';')) i++;
        }
        return target;
    }

    static Object invoke(Object target, String name, List<String> args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (!m.getName().equals(name) || types.length != args.size()) continue;
            Object[] values = new Object[types.length];
            for (int k = 0; k < types.length; k++) {
                String a = args.get(k);
                if (types[k] == int.class) values[k] = Integer.valueOf(a);
                else if (types[k] == double.class) values[k] = Double.valueOf(a);
                else values[k] = a;
            }
            m.setAccessible(true);
            return m.invoke(target, values);
        }
        throw new NoSuchMethodException(name + " with " + args.size() + " arguments");
    }
}
