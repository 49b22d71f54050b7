/*
 * Runs gr.main with standard output captured and expects exactly one line: "str", a host name, and
 * its length of 17 characters.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GrTest {

    @Test
    public void grPrintsTheHostAndItsLength() {
        PrintStream was = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            gr.main(new String[0]);
        } finally {
            System.setOut(was);
        }
        assertEquals("str host2.lab.example 17\n", seen.toString());
    }
}
