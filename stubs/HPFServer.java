// Stand-in for the HPF debugger server that HPFTextView talks to (shared/PROTOCOL.md).
// The web server stand-in's runHPF.pl starts it for an application, on a port of this
// machine. It runs the application's HPF source line by line, one client at a time:
// DO loops, CALLs into SUBROUTINEs (a frame each), and `name = number` assignments to the
// variables declared as INTEGER, LOGICAL, REAL or DOUBLE PRECISION; other statements only pass.
// Breakpoints, action points and function calls are kept per line; configurations store
// them under a name, also as a file of that name in the document root.

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Stack;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HPFServer extends Thread {

    static final int INT = 551, FLOAT = 552, DOUBLE = 553, BOOLEAN = 555;
    static final Pattern UNIT = Pattern.compile("(PROGRAM|SUBROUTINE|(\\w+\\s+)*FUNCTION)\\s+(\\w+).*", Pattern.CASE_INSENSITIVE);
    static final Pattern DECL = Pattern.compile("(INTEGER|LOGICAL|REAL|DOUBLE\\s+PRECISION)\\s*(::)?(.*)", Pattern.CASE_INSENSITIVE);
    static final Pattern ITEM = Pattern.compile("\\s*(\\w+)\\s*(\\((.*)\\))?\\s*");
    static final Pattern DO = Pattern.compile("DO\\s+(\\w+)\\s*=\\s*([^,]+),([^,]+)(,(.+))?", Pattern.CASE_INSENSITIVE);
    static final Pattern END_DO = Pattern.compile("END\\s*DO", Pattern.CASE_INSENSITIVE);
    static final Pattern END = Pattern.compile("END(\\s+(PROGRAM|SUBROUTINE|FUNCTION).*)?", Pattern.CASE_INSENSITIVE);
    static final Pattern CALL = Pattern.compile("CALL\\s+(\\w+)\\s*(\\((.*)\\))?", Pattern.CASE_INSENSITIVE);
    static final Pattern ASSIGN = Pattern.compile("(\\w+)\\s*=\\s*([-+]?[0-9.]+([EeDd][-+]?[0-9]+)?)");

    static class Var {
        String name;
        int type;
        int[] dims;
        double[] values;
    }

    static class Unit {
        String name;
        int first, end;
        List<String> names = new ArrayList<String>();
    }

    static class Config {
        TreeSet<Integer> breaks;
        TreeMap<Integer, String> actions;
    }

    String application;
    File source, root;
    int nprocs;
    ServerSocket listener;
    Socket socket;

    // the program: code[l] is the statement of line l, "" where nothing runs
    String[] code;
    int[] unitOf, match;
    List<Unit> units = new ArrayList<Unit>();
    Hashtable<String, Var> vars = new Hashtable<String, Var>();
    TreeMap<String, Config> configs = new TreeMap<String, Config>();

    // the session
    DataInputStream in;
    DataOutputStream out;
    Vector<int[]> frames = new Vector<int[]>();
    int view;
    boolean ended;
    int[] count;
    TreeSet<Integer> breaks = new TreeSet<Integer>();
    TreeMap<Integer, String> actions = new TreeMap<Integer, String>();
    TreeMap<Integer, String> calls = new TreeMap<Integer, String>();
    Hashtable<Integer, int[]> loops = new Hashtable<Integer, int[]>();

    HPFServer(String application, File source, int port, int nprocs, File root) throws IOException {
        this.application = application;
        this.source = source;
        this.nprocs = nprocs;
        this.root = root;
        parse(Files.readAllLines(source.toPath()));
        listener = new ServerSocket(port);
    }

    void parse(List<String> lines) {
        int n = lines.size();
        code = new String[n + 1];
        unitOf = new int[n + 1];
        match = new int[n + 1];
        Stack<Integer> dos = new Stack<Integer>();
        Unit unit = null;
        for (int l = 1; l <= n; l++) {
            String raw = lines.get(l - 1), s = raw.trim();
            code[l] = "";
            if (s.isEmpty() || s.startsWith("!") || "Cc*".indexOf(raw.charAt(0)) >= 0) continue;
            Matcher m = UNIT.matcher(s);
            if (unit == null || m.matches()) {
                unit = new Unit();
                unit.name = m.matches() ? m.group(3) : "main";
                units.add(unit);
                if (m.matches()) continue;
            }
            unitOf[l] = units.size() - 1;
            if ((m = DECL.matcher(s)).matches()) {
                declare(unit, m.group(1).toUpperCase().startsWith("INTEGER") ? INT
                        : m.group(1).toUpperCase().startsWith("LOGICAL") ? BOOLEAN
                        : m.group(1).toUpperCase().startsWith("REAL") ? FLOAT : DOUBLE, m.group(3));
                continue;
            }
            code[l] = s;
            if (unit.first == 0) unit.first = l;
            if (DO.matcher(s).matches()) {
                dos.push(l);
            } else if (END_DO.matcher(s).matches()) {
                match[l] = dos.pop();
                match[match[l]] = l;
            } else if (END.matcher(s).matches()) {
                unit.end = l;
            }
        }
    }

    void declare(Unit unit, int type, String list) {
        for (String item : split(list)) {
            Matcher m = ITEM.matcher(item);
            m.matches();
            Var v = new Var();
            v.name = m.group(1);
            v.type = type;
            String[] dims = m.group(3) == null ? new String[0] : m.group(3).split(",");
            v.dims = new int[dims.length];
            int size = 1;
            for (int d = 0; d < dims.length; d++) size *= v.dims[d] = Integer.parseInt(dims[d].trim());
            v.values = new double[size];
            vars.put(v.name.toUpperCase(), v);
            unit.names.add(v.name);
        }
    }

    // splits at the commas that are not inside parentheses
    static List<String> split(String list) {
        List<String> items = new ArrayList<String>();
        int depth = 0, start = 0;
        for (int i = 0; i < list.length(); i++) {
            char c = list.charAt(i);
            if (c == '(') depth++;
            if (c == ')') depth--;
            if (c == ',' && depth == 0) {
                items.add(list.substring(start, i).trim());
                start = i + 1;
            }
        }
        if (!list.trim().isEmpty()) items.add(list.substring(start).trim());
        return items;
    }

    public void run() {
        try {
            while (true) {
                socket = listener.accept();
                try {
                    session();
                } catch (IOException e) {
                    System.out.println("HPFServer " + application + ": session ended: " + e);
                }
                socket.close();
            }
        } catch (IOException e) {
            System.out.println("HPFServer " + application + " stopped");
        }
    }

    void close() {
        try {
            listener.close();
            if (socket != null) socket.close();
        } catch (IOException e) {
            System.out.println("HPFServer " + application + ": " + e);
        }
    }

    void session() throws IOException {
        in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        for (Var v : vars.values()) Arrays.fill(v.values, 0);
        frames.clear();
        frames.addElement(new int[] {units.get(0).first});
        view = 0;
        ended = false;
        count = new int[code.length];
        breaks.clear();
        actions.clear();
        calls.clear();
        loops.clear();
        for (int cmd = in.readInt(); cmd != 18; cmd = in.readInt()) {
            System.out.println("HPFServer " + application + ": command " + cmd);
            command(cmd);
            out.flush();
        }
    }

    void command(int cmd) throws IOException {
        switch (cmd) {
        case 24:
            where();
            ack(0, "connected to " + application + " on " + nprocs + " processors");
            break;
        case 11: {
            int l = in.readInt();
            if (!line(l)) ack(-1, "no line " + l);
            else if (breaks.remove(l)) ack(0, "breakpoint removed from line " + l);
            else {
                breaks.add(l);
                ack(0, "breakpoint set at line " + l);
            }
            break;
        }
        case 12: case 13: case 14: case 15: case 16: case 19: case 25:
            run(cmd);
            break;
        case 32: case 33: {
            int v = view + (cmd == 33 ? 1 : -1);
            if (v < 0 || v >= frames.size()) {
                ack(-1, cmd == 33 ? "no callee frame" : "no caller frame");
                break;
            }
            view = v;
            ack(0, "frame " + v + ": " + units.get(unitOf[frames.elementAt(v)[0]]).name);
            where();
            break;
        }
        case 21: {
            Var v = var(readString());
            if (v == null) break;
            ack(0, "display " + v.name);
            data(v.name, v.type, v.dims, v.values);
            break;
        }
        case 22: {
            Var v = var(readString());
            if (v == null) break;
            ack(0, "set " + v.name);
            out.writeInt(v.type);
            out.flush();
            Arrays.fill(v.values, v.type == INT || v.type == BOOLEAN ? in.readInt() : v.type == FLOAT ? in.readFloat() : in.readDouble());
            break;
        }
        case 28:
            section();
            break;
        case 30: {
            String call = readString();
            int l = in.readInt();
            if (!line(l)) ack(-1, "no line " + l);
            else if (calls.remove(l) != null) ack(0, "function call removed from line " + l);
            else {
                calls.put(l, call);
                ack(0, "function call " + call + " attached to line " + l);
            }
            break;
        }
        case 29: {
            String host = readString();
            ack(0, "SciVis at " + host + ":" + readString());
            break;
        }
        case 26:
            interpret(readString());
            break;
        case 34:
            out.writeInt(units.size() - 1);
            for (int u = 1; u < units.size(); u++) writeString(units.get(u).name);
            ack(0, (units.size() - 1) + " functions");
            break;
        case 35:
            for (int l : actions.keySet()) out.writeInt(l);
            out.writeInt(-2);
            ack(0, actions.size() + " action points");
            break;
        case 36: case 37:
            action(cmd, readString(), in.readInt());
            break;
        case 38:
            out.writeInt(nprocs);
            for (int p = 0; p < nprocs; p++) {
                for (int l = 1; l < code.length; l++) {
                    if (count[l] == 0) continue;
                    out.writeInt(p);
                    out.writeInt(l);
                    writeString(code[l]);
                    out.writeInt(count[l]);
                    out.writeInt(p);
                    out.writeDouble(count[l] * 1e-3);
                }
                out.writeInt(-2);
            }
            break;
        case 39: {
            List<String> names = units.get(unitOf[frames.elementAt(view)[0]]).names;
            out.writeInt(names.size());
            for (String name : names) writeString(name);
            ack(0, names.size() + " local variables");
            break;
        }
        case 40: {
            int l = in.readInt();
            if (l == -1) {
                l = in.readInt();
                in.readInt();
            }
            Matcher m = CALL.matcher(line(l) ? code[l] : "");
            if (!m.matches()) {
                ack(-1, "no call at line " + l);
                break;
            }
            List<String> args = split(m.group(3) == null ? "" : m.group(3));
            ack(0, "call of " + m.group(1) + " at line " + l);
            writeString(m.group(1));
            out.writeInt(args.size());
            for (String a : args) writeString(a);
            break;
        }
        case 42: {
            String name = readString();
            Config c = new Config();
            c.breaks = new TreeSet<Integer>(breaks);
            c.actions = new TreeMap<Integer, String>(actions);
            configs.put(name, c);
            PrintWriter file = new PrintWriter(new File(root, name));
            for (int l : c.breaks) file.println("break " + l);
            for (int l : c.actions.keySet()) file.println("action " + l + " " + c.actions.get(l));
            file.close();
            ack(0, "configuration " + name + " stored");
            break;
        }
        case 43: {
            Config c = configs.get(readString());
            out.writeInt(c == null ? 0 : c.actions.size());
            if (c == null) {
                out.writeInt(0);
                break;
            }
            for (int l : c.actions.keySet()) {
                out.writeInt(l);
                writeString(source.getName());
                actions.put(l, c.actions.get(l));
            }
            out.writeInt(c.breaks.size());
            for (int l : c.breaks) {
                out.writeInt(l);
                writeString(source.getName());
                if (!breaks.remove(l)) breaks.add(l);
            }
            break;
        }
        case 44:
            out.writeInt(configs.size());
            for (String name : configs.keySet()) writeString(name);
            break;
        default:
            ack(-1, "unknown command " + cmd);
        }
    }

    // step over, step into, continue, n iterations, go to cursor
    void run(int cmd) throws IOException {
        int n = cmd == 13 || cmd == 15 || cmd == 19 || cmd == 25 ? in.readInt() : 1;
        if (ended) {
            ack(-1, "the program is not running");
            return;
        }
        int start = pc(), k = 0;
        String what = cmd == 16 ? "continue" : cmd == 19 ? n + " iterations" : cmd == 25 ? "go to line " + n
            : cmd < 14 ? "step over" : "step into";
        if (cmd == 12 || cmd == 13) {
            for (int i = 0; i < n && !ended; i++) stepOver();
        } else if (cmd == 14 || cmd == 15) {
            for (int i = 0; i < n && !ended; i++) stepInto();
        } else if (cmd == 16) {
            do stepInto(); while (!ended && !breaks.contains(pc()));
        } else if (cmd == 19) {
            while (!ended && k < n) {
                stepInto();
                if (pc() == start) k++;
            }
        } else {
            do stepInto(); while (!ended && pc() != n);
        }
        ack(0, what + (ended ? ": the program ended" : ": line " + pc()));
        where();
    }

    int pc() {
        return frames.lastElement()[0];
    }

    void go(int l) {
        frames.lastElement()[0] = l;
    }

    int next(int l) {
        do l++; while (code[l].isEmpty());
        return l;
    }

    void stepOver() {
        int depth = frames.size();
        stepInto();
        while (!ended && frames.size() > depth) stepInto();
    }

    // runs the line the program stands at; a CALL enters its subroutine, whose END returns
    void stepInto() {
        int l = pc();
        String s = code[l];
        count[l]++;
        Matcher m;
        if ((m = DO.matcher(s)).matches()) {
            int lo = (int) value(m.group(2)), hi = (int) value(m.group(3));
            int step = m.group(5) == null ? 1 : (int) value(m.group(5));
            loops.put(l, new int[] {hi, step});
            find(m.group(1)).values[0] = lo;
            go(done(lo, hi, step) ? next(match[l]) : next(l));
        } else if (END_DO.matcher(s).matches()) {
            m = DO.matcher(code[match[l]]);
            m.matches();
            int[] loop = loops.get(match[l]);
            Var v = find(m.group(1));
            v.values[0] += loop[1];
            go(done((int) v.values[0], loop[0], loop[1]) ? next(l) : next(match[l]));
        } else if ((m = CALL.matcher(s)).matches() && unit(m.group(1)) != null) {
            frames.addElement(new int[] {unit(m.group(1)).first});
        } else if (l == units.get(unitOf[l]).end || s.equalsIgnoreCase("STOP")) {
            if (frames.size() == 1 || s.equalsIgnoreCase("STOP")) {
                ended = true;
            } else {
                frames.removeElementAt(frames.size() - 1);
                go(next(pc()));
            }
        } else {
            if ((m = ASSIGN.matcher(s)).matches() && find(m.group(1)) != null)
                Arrays.fill(find(m.group(1)).values, value(m.group(2)));
            go(next(l));
        }
        view = frames.size() - 1;
    }

    boolean done(int i, int hi, int step) {
        return step > 0 ? i > hi : i < hi;
    }

    double value(String e) {
        Var v = find(e);
        return v != null ? v.values[0] : Double.parseDouble(e.trim().replace('d', 'e').replace('D', 'e'));
    }

    Unit unit(String name) {
        for (Unit u : units) if (u.name.equalsIgnoreCase(name)) return u;
        return null;
    }

    boolean line(int l) {
        return l >= 1 && l < code.length;
    }

    Var find(String name) {
        return vars.get(name.trim().toUpperCase());
    }

    // the variable of that name; else the failed ack
    Var var(String name) throws IOException {
        Var v = find(name);
        if (v == null) ack(-1, "no variable " + name);
        return v;
    }

    void where() throws IOException {
        out.writeInt(ended ? -2 : frames.elementAt(view)[0]);
    }

    void ack(int status, String message) throws IOException {
        out.writeInt(status);
        writeString(message + "\n");
    }

    void data(String name, int type, int[] dims, double[] values) throws IOException {
        out.writeInt(0);
        writeString(name);
        out.writeInt(type);
        out.writeInt(dims.length);
        out.writeInt(values.length);
        for (int d : dims) out.writeInt(d);
        for (double x : values) {
            if (type == INT || type == BOOLEAN) out.writeInt((int) x);
            else if (type == FLOAT) out.writeFloat((float) x);
            else out.writeDouble(x);
        }
    }

    // per dimension: 1,i or 2,lo,hi or 3,lo,hi,step; -999 where not given
    void section() throws IOException {
        String name = readString();
        int[] spec = new int[in.readInt()];
        for (int i = 0; i < spec.length; i++) spec[i] = in.readInt();
        Var v = var(name);
        if (v == null) return;
        int nd = v.dims.length, p = 0;
        int[][] index = new int[nd][];
        List<Integer> shape = new ArrayList<Integer>();
        for (int d = 0; d < nd; d++) {
            int kind = p < spec.length ? spec[p++] : 0;
            if (kind < 1 || kind > 3 || p + kind > spec.length) {
                ack(-1, name + " has " + nd + " dimensions");
                return;
            }
            int lo = given(spec[p], 1), hi = kind == 1 ? lo : given(spec[p + 1], v.dims[d]);
            int step = kind == 3 ? given(spec[p + 2], 1) : 1;
            p += kind;
            if (lo < 1 || hi > v.dims[d] || step < 1) {
                ack(-1, "index out of bounds in dimension " + (d + 1) + " of " + name);
                return;
            }
            index[d] = new int[Math.max(0, (hi - lo) / step + 1)];
            for (int i = 0; i < index[d].length; i++) index[d][i] = lo + i * step;
            if (kind > 1) shape.add(index[d].length);
        }
        if (p != spec.length || nd == 0) {
            ack(-1, name + " has " + nd + " dimensions");
            return;
        }
        int total = 1;
        for (int[] ix : index) total *= ix.length;
        double[] values = new double[total];
        for (int k = 0; k < total; k++) {
            int rest = k, offset = 0, stride = 1;
            for (int d = 0; d < nd; d++) {
                offset += (index[d][rest % index[d].length] - 1) * stride;
                rest /= index[d].length;
                stride *= v.dims[d];
            }
            values[k] = v.values[offset];
        }
        int[] dims = new int[shape.size()];
        for (int d = 0; d < dims.length; d++) dims[d] = shape.get(d);
        ack(0, name + " section of " + total + " elements");
        out.writeInt(0);
        data(v.name, v.type, dims, values);
    }

    int given(int i, int otherwise) {
        return i == -999 ? otherwise : i;
    }

    // assignments of a number complete; a variable's name answers its value
    void interpret(String stmts) throws IOException {
        String answer = "";
        for (String s : stmts.split("\n")) {
            s = s.trim();
            if (s.isEmpty()) continue;
            Matcher m = ASSIGN.matcher(s);
            Var v = find(m.matches() ? m.group(1) : s);
            if (v != null && m.matches()) {
                Arrays.fill(v.values, value(m.group(2)));
            } else if (v != null) {
                answer += v.name + " =";
                for (double x : v.values) answer += " " + (v.type == INT ? Integer.toString((int) x) : Double.toString(x));
                answer += "\n";
            } else {
                out.writeInt(-2);
                writeString("syntax error: " + s + "\n");
                writeString("bitti");
                return;
            }
        }
        if (answer.isEmpty()) {
            out.writeInt(0);
        } else {
            out.writeInt(-1);
            writeString(answer);
        }
    }

    void action(int cmd, String call, int l) throws IOException {
        if (cmd == 37 && l == -1) {
            actions.clear();
            ack(0, "all actions deleted");
        } else if (!line(l)) {
            ack(-1, "no line " + l);
        } else if (cmd == 36) {
            actions.put(l, call);
            ack(0, "action " + call + " added at line " + l);
        } else if (actions.remove(l) == null) {
            ack(-1, "no action at line " + l);
        } else {
            ack(0, "action " + call + " deleted from line " + l);
        }
    }

    // int length, the bytes, zero bytes up to a multiple of 4
    void writeString(String s) throws IOException {
        out.writeInt(s.length());
        out.writeBytes(s);
        for (int i = s.length(); i % 4 != 0; i++) out.writeByte(0);
    }

    String readString() throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        in.skipBytes((4 - b.length % 4) % 4);
        return new String(b, "ISO-8859-1");
    }
}
