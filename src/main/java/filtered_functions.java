/*
 * Wraps a communication object to exchange Laplace-solver data. send_laplace_pars registers four
 * tags, fills their buffers, then sends them. recv_data_field_info receives a rank and extent
 * array and registers a filtered_data tag with them. recv_filtered_data makes three receives and
 * returns the last.
 */
import java.io.IOException;

class filtered_functions {

    communication cm;

    public filtered_functions(communication conn) {
  	        cm = conn;
    }

    public void send_laplace_pars(double eps, double maxerr, int ite_num ,int[] grid_geom) throws java.io.IOException {
       
        int[] ncall={6};
        int tag1 = cm.Register("Double","epsilon",0,ncall);
        int tag2 = cm.Register("Double","maxerr",0,ncall);
        int tag3 = cm.Register("Integer","step",0,ncall);
        int tag4 = cm.Register("[I","bounds",1,ncall);
        cm.put_databuf(new Double(eps),tag1);
        cm.put_databuf(new Double(maxerr),tag2);
        cm.put_databuf(new Integer(ite_num),tag3);
        cm.put_databuf(grid_geom,tag4);
	// Sends start only after every buffer is filled, in the same order the tags were registered.
	cm.Send(tag1);
	cm.Send(tag2);
	cm.Send(tag3);
	cm.Send(tag4);

    }

    public void recv_data_field_info() throws java.io.IOException {

        int[] ncall={2};
       	int dim_num_tag = cm.Register("Integer","ndims",0,ncall);
        int dim_info_tag = cm.Register("[I","dims",1,ncall);
	int ndims;    
	int[] dim_info;

	cm.Receive();
	cm.Receive();
	ndims    = ((Integer)cm.get_databuf(dim_num_tag)).intValue();
	dim_info = (int[])cm.get_databuf(dim_info_tag);
           
 	System.out.println("ndims="+ndims);
        // Reads dim_info[0] and dim_info[1], so a received array with fewer than two entries
        // throws ArrayIndexOutOfBoundsException here.
        System.out.println("dim_info "+dim_info[0]+" "+dim_info[1]);
        // The received rank and extents become the shape arguments for the double[][]
        // filtered_data slot.
        int tag = cm.Register("[[D","filtered_data",ndims,dim_info);
        
     }
    public Object recv_filtered_data() throws java.io.IOException{
              
         cm.Receive();
         cm.Receive();
         // The results of the first two Receive calls are discarded; only the third is returned.
         return cm.Receive();
    }
 
}
