/*
 * Opens a TCP socket to the given host and port when constructed and wraps its input and output in
 * data streams, which other classes read directly from the fields. The host, port and two boolean
 * flags are kept in public fields for callers.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class connection {
    
    public String host;
    public int port;
    Socket sock;
    DataInputStream dis;
    DataOutputStream dos;
    public boolean FORTRAN_DEFINED;
    public boolean record_comm;

    public connection(String hostname,int serv_port,boolean is_fortran)throws java.io.IOException{
        host = hostname;
        port = serv_port;
        FORTRAN_DEFINED = is_fortran;
        // Host and port are stored first because open_connection reads them from the fields.
        open_connection();
    }

    public void open_connection() throws java.io.IOException{
        sock = new Socket(host,port);
	  dis = new DataInputStream(sock.getInputStream());
          dos= new DataOutputStream(sock.getOutputStream());
         
    }
       
    public void close_connection() throws java.io.IOException{
        sock.close();
        dis.close();
        dos.flush();
        dos.close();
    }
    
    public DataInputStream getInputS()throws java.io.IOException
   {
       return this.dis;
   }

    /**
     * The Socket argument is not used; the stream opened in open_connection is returned.
     */
    public DataOutputStream getOutputS(Socket sock)throws java.io.IOException
   {
       return this.dos;
   }

    public Socket getSocket(){
        return this.sock;
    }
}
