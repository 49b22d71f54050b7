/*
 * Starts the Laplace program on a free port in a background thread, then checks the data stream it
 * serves in two ways. First it runs the client program with standard output captured and looks for
 * its dimension line and its last frame line. Then it opens its own connection, sends Laplace
 * parameters through filtered_functions, reads the field info and 100 frames, and checks the shape
 * and edge values of the first frame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

// client and its classes against the HPF Laplace program stand-in
public class ClientTest {

    static int port;

    @BeforeClass
    public static void start() throws Exception {
        // Binding port 0 lets the system choose a free port; the socket is closed again so that
        // LaplaceProgram can bind the same number.
        ServerSocket s = new ServerSocket(0);
        port = s.getLocalPort();
        s.close();
        Thread program = new Thread(() -> {
            try {
                // The program takes the port, then 6 and 5, which come back as the "dim_info 6 5"
                // line and as the 6x5 shape of every frame.
                LaplaceProgram.main(new String[] {Integer.toString(port), "6", "5"});
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // As a daemon thread the server does not keep the JVM alive once the tests finish, even
        // though it never returns.
        program.setDaemon(true);
        program.start();
        // There is no handshake, so the half-second sleep is what gives the program time to listen
        // before the first connection.
        Thread.sleep(500);
    }

    @Test
    public void clientReceivesAHundredFramesWithTheEdgeValuesInPlace() throws Exception {
        // System.out is swapped for a buffer and restored in finally, so a failing client.main
        // still leaves the real output in place.
        PrintStream was = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            client.main(new String[] {"localhost", Integer.toString(port)});
        } finally {
            System.setOut(was);
        }
        assertTrue(seen.toString().contains("dim_info 6 5\n"));
        assertTrue(seen.toString().contains("I got 99 th data\n"));

        connection con = new connection("localhost", port, true);
        filtered_functions f = new filtered_functions(new communication(con));
        // The first three ints come back as fixed edges of the first frame: 3 along row 0, 6 along
        // row 5 (the last of the 6 rows) and 1 down column 0.
        f.send_laplace_pars(1e-6, 1e-3, 1, new int[] {3, 6, 1, 1, 9, 2});
        f.recv_data_field_info();
        double[][] first = (double[][]) f.recv_filtered_data();
        assertEquals(6, first.length);
        assertEquals(5, first[0].length);
        assertEquals(3.0, first[0][2], 0);
        assertEquals(6.0, first[5][2], 0);
        assertEquals(1.0, first[2][0], 0);
        // The other 99 frames are drained, so all 100 are read before the connection is closed.
        for (int i = 1; i < 100; i++) f.recv_filtered_data();
        con.close_connection();
    }
}
