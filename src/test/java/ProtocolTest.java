/*
 * Opens a connection to a local listener and keeps the accepted socket's raw data streams, so each
 * test can read the exact bytes that send_module writes and write bytes for recv_module to decode.
 * Strings carry an int length followed by their bytes padded with zeros to a multiple of four.
 * Arrays go in column order and booleans as ints. Structures travel as their numeric instance
 * fields in declaration order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// the wire format of send_module and recv_module, seen from the other end of a connection
public class ProtocolTest {

    ServerSocket listener;
    connection con;
    DataInputStream in;
    DataOutputStream out;

    @Before
    public void open() throws Exception {
        listener = new ServerSocket(0);
        con = new connection("localhost", listener.getLocalPort(), true);
        // The connection's constructor has already connected by this point; the listen backlog
        // holds that connection until accept returns its other end.
        Socket other = listener.accept();
        in = new DataInputStream(other.getInputStream());
        out = new DataOutputStream(other.getOutputStream());
    }

    @After
    public void close() throws Exception {
        con.close_connection();
        listener.close();
    }

    @Test
    public void stringsArePaddedToFourBytesBothWays() throws Exception {
        new send_module(con).send_String("abcde");
        new send_module(con).send_int(7);
        // "abcde" goes out as the length 5, then 5 bytes and 3 zeros to reach 8; the 7 read right
        // after proves that the padding is exactly three bytes.
        assertEquals(5, in.readInt());
        byte[] b = new byte[8];
        in.readFully(b);
        assertArrayEquals(new byte[] {'a', 'b', 'c', 'd', 'e', 0, 0, 0}, b);
        assertEquals(7, in.readInt());

        out.writeInt(2);
        // "xy" arrives with two zero bytes of padding, which recv_String has to skip so that
        // recv_int can read the 9.
        out.writeBytes("xy\0\0");
        out.writeInt(9);
        recv_module r = new recv_module(con);
        assertEquals("xy", r.recv_String().toString());
        assertEquals(9, r.recv_int());
    }

    @Test
    public void arraysTravelInFortranOrder() throws Exception {
        new send_module(con).send_2Ddouble_array(new double[][] {{1, 2, 3}, {4, 5, 6}});
        // Element [i][j] is sent with the first index varying fastest: 1 and 4 from column 0, then
        // 2 and 5, then 3 and 6.
        for (double d : new double[] {1, 4, 2, 5, 3, 6}) assertEquals(d, in.readDouble(), 0);

        for (int i : new int[] {1, 4, 2, 5, 3, 6}) out.writeInt(i);
        int[][] a = new int[2][3];
        // recv_2Dint_array fills the array passed in, whose shape says how many values to read.
        new recv_module(con).recv_2Dint_array(a);
        assertArrayEquals(new int[] {1, 2, 3}, a[0]);
        assertArrayEquals(new int[] {4, 5, 6}, a[1]);
    }

    @Test
    public void booleansAreOneForTrueAndZeroForFalseBothWays() throws Exception {
        new send_module(con).send_boolean(true);
        assertEquals(1, in.readInt());
        out.writeInt(0);
        out.writeInt(1);
        recv_module r = new recv_module(con);
        assertFalse(r.recv_boolean());
        assertTrue(r.recv_boolean());
    }

    static class Sample {
        static Sample none = new Sample();
        private int a = 7;
        double b = 2.5;
        String note = "x";
        Sample next;
    }

    // the instance fields of a structure, private ones too; a String or null field is passed over
    @Test
    public void structuresTravelAsTheirInstanceFields() throws Exception {
        new send_module(con).send_structure(new Sample());
        new send_module(con).send_int(9);
        // The static field none is passed over, the private int a is sent as an int and the double
        // b as a double; the String note and the null next send nothing, so the 9 follows
        // directly.
        assertEquals(7, in.readInt());
        assertEquals(2.5, in.readDouble(), 0);
        assertEquals(9, in.readInt());

        out.writeInt(5);
        out.writeDouble(1.5);
        out.writeInt(9);
        recv_module r = new recv_module(con);
        Sample s = new Sample();
        r.recv_structure(s);
        // recv_structure also sets the private field a.
        assertEquals(5, s.a);
        assertEquals(1.5, s.b, 0);
        assertEquals(9, r.recv_int());
    }
}
