/*
 * A command-line test client that connects to a server from host and port arguments, sends the
 * parameters of a Laplace computation, reads a description of the data field and then reads 100
 * filtered data arrays before closing the connection. main goes through filtered_functions; the
 * static helpers show the same steps directly on a communication object: register each item to get
 * a handle, fill its buffer, then Send or Receive in matching order. Field information must be
 * received before filtered data, because that step registers "filtered_data" with the received
 * dimensions.
 */
import java.io.IOException;

public class client {
  public static void main(String args[]) throws IOException {
    connection lconnection;
    filtered_functions lfiltered_functions;
    communication lcommunication;
    double epsilon;
    double maxerr;
    int step;
    int[] bounds = new int[6];
    double[][] data ;

    bounds[0] = 3;
    bounds[1] = 6;
    bounds[2] = 1;
    bounds[3] = 1;

    bounds[4] = 9;
    bounds[5] = 2;

    // Expects at least two arguments, host then port; with fewer, reading args[0] or args[1]
    // throws ArrayIndexOutOfBoundsException after the echo.
    for(int i = 0; i < args.length; i++) 
      System.out.println(args[i]);
/* here we establish connection to server : server_host  port_number */
 
    lconnection = new connection(args[0], Integer.parseInt(args[1]), true);
    System.out.println("after connection to port  " + args[1]);
    lcommunication = new communication(lconnection);
    lfiltered_functions = new filtered_functions(lcommunication);

    epsilon     = 1e-6;
    maxerr      = 5.458e-4;
    step        = 50;
    
    lfiltered_functions.send_laplace_pars(epsilon, maxerr, step, bounds);

    System.out.println("after send_laplace_pars");

    lfiltered_functions.recv_data_field_info();

    System.out.println("after  recv_filtered_data");

    // Reads 100 arrays in turn; each result replaces the previous one in data and is not otherwise
    // used.
    for(int i = 0; i < 100; i++) {
      data = (double[][])lfiltered_functions.recv_filtered_data();
      System.out.println("I got " + i +" th data");
    }

    lconnection.close_connection();
  }

  public static void send_laplace_pars(double epsilon, double maxerr,
                                       int step , int [] bounds,
                                       communication  lcommunication) 
   throws IOException {
     
    int iepsilon;
    int imaxerr;
    int istep;
    int ibounds;
    int[] dim_info = new int[1];

    // 6 matches the length of bounds; the scalar items get the same array but are registered with
    // zero dimensions.
    dim_info[0]    = 6;

    iepsilon = lcommunication.Register("Double","epsilon",0,dim_info);
    imaxerr  = lcommunication.Register("Double","maxerr", 0,dim_info);
    istep    = lcommunication.Register("Integer","step", 0,dim_info);
    ibounds  = lcommunication.Register("[I","bounds",1,dim_info);

    lcommunication.put_databuf(new Double(epsilon), iepsilon);
    lcommunication.put_databuf(new  Double(maxerr),  imaxerr);
    lcommunication.put_databuf(new Integer(step),   istep);
    lcommunication.put_databuf(bounds,   ibounds);

/* Send statement  */

    lcommunication.Send(iepsilon);
    lcommunication.Send(imaxerr);
    lcommunication.Send(istep);
    lcommunication.Send(ibounds);
}

  public static void recv_data_field_info(communication lcommunication) 
   throws IOException {
     
   int ndims;
   int idims;
    int[] dim_info = new int[1];
    int[] dims;

    dim_info[0]    = 2;

    // ndims first holds the registration handle, then is overwritten with the received value after
    // both Receive calls.
    ndims  = lcommunication.Register("Integer","ndims", 0, dim_info);
    idims  = lcommunication.Register("[I","dims",1,dim_info);

/* First 2 Receive statements  */
    
    lcommunication.Receive();
    lcommunication.Receive();

    ndims  = ((Integer)lcommunication.get_databuf(ndims)).intValue();
    dims   = (int[])lcommunication.get_databuf(idims);
    
    System.out.println("ndims=" + ndims);
    System.out.println("dim_info " + dims[0] + " " + dims[1] );

    // The received count and sizes become the shape of "filtered_data"; dims of {64, 32} describe
    // a 64 by 32 double array.
    lcommunication.Register("[[D","filtered_data",ndims,dims);
  }
  
  public static Object recv_filtered_data (communication  lcommunication) 
   throws IOException {
     
   // only the third received message is returned
   lcommunication.Receive();
   lcommunication.Receive();
   return lcommunication.Receive();
  }

}
