// Stand-in for the HPF program that solves Laplace's equation for `client`:
// java LaplaceProgram PORT [ROWS COLS]. One client at a time, each message an int tag then
// its value (shared/PROTOCOL.md): it reads epsilon (0), maxerr (1), step (2) and bounds (3),
// answers ndims (4) and dims (5), then sends 100 frames of ndims, dims and the field (6),
// column-major. The field is relaxed by Jacobi sweeps, `step` sweeps a frame, until the
// largest change falls below maxerr; its top, bottom, left and right edges hold bounds[0]
// to bounds[3], and it starts at their mean.

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class LaplaceProgram {

    public static void main(String args[]) throws IOException {
        int rows = args.length > 2 ? Integer.parseInt(args[1]) : 16;
        int cols = args.length > 2 ? Integer.parseInt(args[2]) : 16;
        ServerSocket listener = new ServerSocket(Integer.parseInt(args[0]));
        System.out.println("LaplaceProgram on port " + args[0]);
        while (true) {
            Socket s = listener.accept();
            try {
                serve(s, rows, cols);
            } catch (IOException e) {
                System.out.println("LaplaceProgram: " + e);
            }
            s.close();
        }
    }

    static void serve(Socket s, int rows, int cols) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
        in.readInt();
        in.readDouble();
        in.readInt();
        double maxerr = in.readDouble();
        in.readInt();
        int step = in.readInt();
        in.readInt();
        int[] bounds = new int[6];
        for (int i = 0; i < 6; i++) bounds[i] = in.readInt();
        System.out.println("LaplaceProgram: maxerr " + maxerr + " step " + step);

        double[][] field = new double[rows][cols];
        double mean = (bounds[0] + bounds[1] + bounds[2] + bounds[3]) / 4.0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                field[i][j] = i == 0 ? bounds[0] : i == rows - 1 ? bounds[1]
                    : j == 0 ? bounds[2] : j == cols - 1 ? bounds[3] : mean;
            }
        }
        dims(out, rows, cols);
        boolean converged = false;
        for (int frame = 0; frame < 100; frame++) {
            for (int k = 0; k < step && !converged; k++) converged = sweep(field) < maxerr;
            dims(out, rows, cols);
            out.writeInt(6);
            for (int j = 0; j < cols; j++) for (int i = 0; i < rows; i++) out.writeDouble(field[i][j]);
            out.flush();
        }
    }

    static void dims(DataOutputStream out, int rows, int cols) throws IOException {
        out.writeInt(4);
        out.writeInt(2);
        out.writeInt(5);
        out.writeInt(rows);
        out.writeInt(cols);
        out.flush();
    }

    // one Jacobi sweep over the inner points; answers the largest change
    static double sweep(double[][] f) {
        double[][] old = new double[f.length][];
        for (int i = 0; i < f.length; i++) old[i] = f[i].clone();
        double change = 0;
        for (int i = 1; i < f.length - 1; i++) {
            for (int j = 1; j < f[i].length - 1; j++) {
                f[i][j] = (old[i - 1][j] + old[i + 1][j] + old[i][j - 1] + old[i][j + 1]) / 4;
                change = Math.max(change, Math.abs(f[i][j] - old[i][j]));
            }
        }
        return change;
    }
}
