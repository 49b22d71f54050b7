// Stand-in for the web server that served the debugger: java WebServer PORT DOCROOT.
// It serves the files of the document root (the sources under /hpf/), does the work of
// the CGI scripts under /cgi-bin/VPL-bin/ (sendmain.pl, runHPF.pl, kill.pl) and of
// WebFlow's /Create. runHPF.pl starts the HPF server stand-in (HPFServer) in this process.

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class WebServer implements HttpHandler {

    File root;
    Hashtable<Integer, HPFServer> servers = new Hashtable<Integer, HPFServer>();

    public static void main(String args[]) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        http.createContext("/", new WebServer(new File(args[1])));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        System.out.println("WebServer on port " + args[0] + " serving " + args[1]);
    }

    public WebServer(File root) {
        this.root = root;
    }

    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        System.out.println("WebServer: " + ex.getRequestURI());
        try {
            if (path.equals("/cgi-bin/VPL-bin/sendmain.pl")) {
                List<String> prj = Files.readAllLines(new File(root, "hpf/" + query).toPath());
                answer(ex, 200, prj.get(prj.size() - 1));
            } else if (path.equals("/cgi-bin/VPL-bin/runHPF.pl")) {
                answer(ex, 200, run(query.split("\\+")));
            } else if (path.equals("/cgi-bin/VPL-bin/kill.pl")) {
                answer(ex, 200, kill(query.split("\\+")[0]));
            } else if (path.equals("/Create")) {
                answer(ex, 200, create(query.substring(query.indexOf('=') + 1)));
            } else {
                File f = new File(root, path);
                if (!f.isFile()) {
                    answer(ex, 404, "no file " + path);
                    return;
                }
                byte[] body = Files.readAllBytes(f.toPath());
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        } catch (IOException e) {
            answer(ex, 404, e.toString());
        }
    }

    void answer(HttpExchange ex, int status, String text) throws IOException {
        byte[] body = (text + "\n").getBytes("UTF-8");
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    // APP PORT SAGEHOST SAGEPORT SCIVISHOST SCIVISPORT NPROCS; application demo_NAME runs project NAME
    synchronized String run(String[] p) throws IOException {
        int port = Integer.parseInt(p[1]);
        HPFServer running = servers.get(port);
        if (running != null) return "port " + port + " already serves " + running.application;
        String project = p[0].substring(p[0].indexOf('_') + 1);
        List<String> prj = Files.readAllLines(new File(root, "hpf/" + project + ".prj").toPath());
        File source = new File(root, prj.get(prj.size() - 1));
        HPFServer server = new HPFServer(p[0], source, port, Integer.parseInt(p[6]), root);
        servers.put(port, server);
        server.start();
        return p[0] + " started on port " + port + " with " + p[6] + " processors";
    }

    synchronized String kill(String application) {
        String killed = application + " is not running";
        for (Integer port : new java.util.ArrayList<Integer>(servers.keySet())) {
            HPFServer server = servers.get(port);
            if (server.application.equals(application)) {
                server.close();
                servers.remove(port);
                killed = application + " stopped";
            }
        }
        return killed;
    }

    String create(String url) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream()));
            int lines = 0;
            while (in.readLine() != null) lines++;
            in.close();
            return "Created " + url.substring(url.lastIndexOf('/') + 1) + " from " + url + ": " + lines + " lines";
        } catch (IOException e) {
            return "Error: cannot fetch " + url + ": " + e;
        }
    }
}
