/*
 * Keeps a growable list of comm_protocol entries and multiplexes them over one connection, using
 * each entry's list index as its tag. Register adds an entry and returns its tag. Send writes the
 * tag and then lets that entry write its payload. Receive reads a tag and hands the rest of the
 * read to the matching entry. get_databuf and put_databuf read and replace an entry's buf by the
 * same tag.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class communication {

    public  communication(connection conn){
	  dis=conn.dis;
          dos= conn.dos;
	  rcon=new recv_module(conn);
          scon = new send_module(conn);

    }
   

   Vector vars = new Vector(5,5);
    DataInputStream dis;
    DataOutputStream dos;
    recv_module rcon;
    send_module scon;
   
   
   
    public int Register(String rtype,String rname,int DataId,int[] rinfo){

        comm_protocol tmpcomm;
       
        tmpcomm = new comm_protocol(rtype,rname,DataId,rinfo,rcon,scon);
              
	vars.addElement(tmpcomm);
       
        // The new entry is always last, so its tag is size minus one; for example, the third
        // Register call returns 2.
        return (vars.size()-1);
    }

    public Object Receive() throws java.io.IOException{

      	// Every payload is preceded by an int tag; a tag with no registered entry makes elementAt
      	// throw ArrayIndexOutOfBoundsException.
      	int retag = rcon.recv_int();
        System.out.println("tag ="+retag);
        comm_protocol rcommTmp = (comm_protocol)vars.elementAt(retag);
        return rcommTmp.Receive();
   }
	

    public void Send(int sendtag) throws java.io.IOException {

       	comm_protocol scommTmp = (comm_protocol)vars.elementAt(sendtag);
	// The tag goes out before the payload so the reader can pick which entry decodes what follows.
	scon.send_int(sendtag);
        scommTmp.Send();
    }
  

    public Object get_databuf(int sendtag){
     	
    	comm_protocol comm_data = (comm_protocol)vars.elementAt(sendtag);
       	return comm_data.buf;
    }

    public void put_databuf(Object obj,int sendtag){
       comm_protocol comm_data = (comm_protocol)vars.elementAt(sendtag);
       comm_data.buf = obj;
    }

}
