/*
 * Describes one named data item exchanged with an HPF program, pairing a type code with a buffer
 * and the receive and send modules that move it. The constructor allocates an array buffer sized
 * from dim_info when the type is a JVM array descriptor of one to three dimensions; for scalar
 * wrapper names buf stays null. Receive picks the receive call by type: wrapper names put a new
 * boxed value in buf, array codes fill the existing array in place, and buf is returned either
 * way. Send uses the same choice, so buf must already hold a value of the matching class.
 */
import java.io.IOException;

/**
* <br>defines a type of data as requested by an HPF program during communication.
*
*/

class comm_protocol {

  /**
  * data type defined as having primitive type as of Integer, Double..., which are JVM types,
  * As well the type might be  high-dimensional arrays of JVM primitive types as
  * [Z - 1-dim Boolean array, [[Z - 2-dim, [[[Z - 3-dim.
  */

    String type;
    
    /**
  * data name
  */

    String name;

/**
* dimentionality of data( maximum is 3-dim ).
*/

    int ndims;

/**
* information about array sizes.
*/

    int[] dim_info;

/**
* buf is usually point to an corresponding to the type of data primitive or 1D,2D,3D - dim
* *    array of JVM primitive type as Integer or [[Z ..
*/

    int sizeof_data;
    /**
     * Either a boxed scalar replaced on every Receive, or an array made once in the constructor
     * and refilled by every array Receive, so an array returned earlier is overwritten by the next
     * Receive.
     */
    Object  buf;
    /**
     * Used only by Receive; Send uses scon, so one item can go either way.
     */
    recv_module rcon;
    send_module scon;

/**
* Constructor creates all necessary structures for a correspondent type of data,
*    after getting of just an information about the type of data.
* @param ptype type of data.
* @param pname name of data.
* @param pndims dimentionality of data.
* @param pdim_info array dimensions.
* @param prcon recv_module pointer , used to receive data as defined by the type.
* @param pscon send_module pointer, used to send data as defined by the type.
*/

    public comm_protocol (String ptype, String pname, int pndims, int[] pdim_info, recv_module prcon, send_module pscon ) {

      type      = ptype;
      name      = pname;
      // Stored only; the constructor sizes buffers by the number of brackets in type, not by
      // ndims.
      ndims     = pndims;
      dim_info  = pdim_info;
      // Only as many leading entries of dim_info are read as the type has brackets: "[[D" with
      // {64, 32} gives double[64][32], and "[I" with {6} gives int[6].
      int[] i = dim_info;
      scon = pscon;
      rcon = prcon;
      // A scalar type such as "Integer" matches no branch and leaves buf null; a negative size
      // throws NegativeArraySizeException and a dim_info shorter than the rank throws
      // ArrayIndexOutOfBoundsException.
      if ( type.equals("[Z") )
      {
         buf = new boolean[i[0]];
      }
      else if ( type.equals("[[Z") )
      {
         buf = new boolean[i[0]][i[1]];
      }
      else if ( type.equals("[[[Z") )
      {
         buf = new boolean[i[0]][i[1]][i[2]];
      }
      else if ( type.equals("[B") )
      {
         buf = new byte[i[0]];
      }
      else if ( type.equals("[[B") )
      {
         buf = new byte[i[0]][i[1]];
      }
      else if ( type.equals("[[[B") )
      {
         buf = new byte[i[0]][i[1]][i[2]];
      }
      else if ( type.equals("[C") )
      {
         buf = new char[i[0]];
      }
      else if ( type.equals("[[C") )
      {
         buf = new char[i[0]][i[1]];
      }
      else if ( type.equals("[[[C") )
      {
         buf = new char[i[0]][i[1]][i[2]];
      }
      else if ( type.equals("[S") )
      {
         buf = new short[i[0]];
      }
      else if ( type.equals("[[S") )
      {
         buf = new short[i[0]][i[1]];
      }
      else if ( type.equals("[[[S") )
      {
         buf = new short[i[0]][i[1]][i[2]];
      }
      else if ( type.equals("[I") )
      {
         buf = new int[i[0]];
      }
      else if ( type.equals("[[I") )
      {
         buf = new int[i[0]][i[1]];
      }
      else if ( type.equals("[[[I") )
      {
         buf = new int[i[0]][i[1]][i[2]];
      }
      else if ( type.equals("[J") )
      {
         buf = new long[i[0]];
      }
      else if ( type.equals("[[J") )
      {
         buf = new long[i[0]][i[1]];
      }
      else if ( type.equals("[[[J") )
      {
         buf = new long[i[0]][i[1]][i[2]];
      }
      else if ( type.equals("[F") )
      {
         buf = new float[i[0]];
      }
      else if ( type.equals("[[F") )
      {
         buf = new float[i[0]][i[1]];
      }
      else if ( type.equals("[[[F") )
      {
         buf = new float[i[0]][i[1]][i[2]];
      }
      else if ( type.equals("[D") )
      {
         buf = new double[i[0]];
      }
      else if ( type.equals("[[D") )
      {
         buf = new double[i[0]][i[1]];
      }
      else if ( type.equals("[[[D") )
      {
         buf = new double[i[0]][i[1]][i[2]];
      }
  }


/**
* transfers data from HPF program to Java application by means of socket.
* @exception java.io.IOException connection to the resource is failed.
*/

    public Object Receive() 
      throws java.io.IOException   {
         
      // Wrapper names are found with lastIndexOf, so any type containing the name matches, such as
      // "java.lang.Double"; these are tested before the exact array codes.
      if ( type.lastIndexOf("Boolean") != -1) {
        buf = new Boolean(rcon.recv_boolean()); 
        }
         else if ( type.lastIndexOf("Byte") != -1 )
        {
         buf = new Byte(rcon.recv_byte());
         }
         else if ( type.lastIndexOf("Character") != -1 )
        {
         buf = new Character(rcon.recv_char());
         }
         else if ( type.lastIndexOf("Short") != -1 )
        {
         buf = new Short(rcon.recv_short());
          }
         else if ( type.lastIndexOf("Integer") != -1 )
        {
         buf = new Integer(rcon.recv_int());
         }
         else if ( type.lastIndexOf("Long") != -1 )
        {
         buf = new Long(rcon.recv_long());
         }
         else if ( type.lastIndexOf("Float") != -1 )
        {
         buf = new Float(rcon.recv_float());
         }
         else if ( type.lastIndexOf("Double") != -1 )
        {
         buf = new Double(rcon.recv_double());
         }
         else if ( type.equals("[Z") )
        {
         rcon.recv_1Dboolean_array((boolean[]) buf);
         }
         else if ( type.equals("[[Z") )
        {
         rcon.recv_2Dboolean_array((boolean[][]) buf);
         }
         else if ( type.equals("[[[Z") )
        {
         rcon.recv_3Dboolean_array((boolean[][][]) buf);
        }
         else if ( type.equals("[B") )
        {
         rcon.recv_1Dbyte_array((byte[]) buf);
         }
         else if ( type.equals("[[B") )
        {
         rcon.recv_2Dbyte_array((byte[][]) buf);
         }
         else if ( type.equals("[[[B") )
        {
         rcon.recv_3Dbyte_array((byte[][][]) buf);
         }
         else if ( type.equals("[C") )
        {
         rcon.recv_1Dchar_array((char[]) buf);
         }
         else if ( type.equals("[[C") )
        {
         rcon.recv_2Dchar_array((char[][]) buf);
         }
         else if ( type.equals("[[[C") )
        {
         rcon.recv_3Dchar_array((char[][][]) buf);
         }
         else if ( type.equals("[S") )
        {
         rcon.recv_1Dshort_array((short[]) buf);
         }
         else if ( type.equals("[[S") )
        {
         rcon.recv_2Dshort_array((short[][]) buf);
         }
         else if ( type.equals("[[[S") )
        {
         rcon.recv_3Dshort_array((short[][][]) buf);
         }
         else if ( type.equals("[I") )
        {
         rcon.recv_1Dint_array((int[]) buf);
         }
         else if ( type.equals("[[I") )
        {
         rcon.recv_2Dint_array((int[][]) buf);
         }
         else if ( type.equals("[[[I") )
        {
         rcon.recv_3Dint_array((int[][][]) buf);
         }
         else if ( type.equals("[J") )
        {
         rcon.recv_1Dlong_array((long[]) buf);
         }
        else if ( type.equals("[[J") )
        {
         rcon.recv_2Dlong_array((long[][]) buf);
         }
         else if ( type.equals("[[[J") )
        {
         rcon.recv_3Dlong_array((long[][][]) buf);
         }
         else if ( type.equals("[F") )
        {
         rcon.recv_1Dfloat_array((float[]) buf);
         }
         else if ( type.equals("[[F") )
        {
         rcon.recv_2Dfloat_array((float[][]) buf);
         }
         else if ( type.equals("[[[F") )
        {
         rcon.recv_3Dfloat_array((float[][][]) buf);
         }
         else if ( type.equals("[D") )
        {
         rcon.recv_1Ddouble_array((double[]) buf);
         }
         else if ( type.equals("[[D") )
        {
         rcon.recv_2Ddouble_array((double[][]) buf);
         }
       else if ( type.equals("[[[D") )
        {
         rcon.recv_3Ddouble_array((double[][][]) buf);
         }
         else 
        {
         // An unknown type reads nothing from the socket and returns buf unchanged, which is null
         // when the constructor allocated nothing.
         System.out.println("Unknown type : " + type );
         }
  // Returns the same object held in buf, not a copy.
  return buf;
    }

/**
* transfers data from Java application to HPF program by means of socket.
* @exception java.io.IOException connection to resource is failed
*/

    public void Send() 
      throws java.io.IOException   {
         
      // buf is cast to the wrapper class the type names, so a null or differently typed buf fails
      // here instead of being converted.
      if ( type.lastIndexOf("Boolean") != -1) {
        scon.send_boolean((Boolean) buf); 
        }
         else if ( type.lastIndexOf("Byte") != -1 )
        {
         scon.send_byte((Byte) buf);
         }
         else if ( type.lastIndexOf("Character") != -1 )
        {
         scon.send_char((Character) buf);
         }
         else if ( type.lastIndexOf("Short") != -1 )
        {
         scon.send_short((Short) buf);
          }
         else if ( type.lastIndexOf("Integer") != -1 )
        {
         scon.send_int((Integer) buf);
         }
         else if ( type.lastIndexOf("Long") != -1 )
        {
         scon.send_long((Long) buf);
         }
         else if ( type.lastIndexOf("Float") != -1 )
        {
         scon.send_float((Float) buf);
         }
         else if ( type.lastIndexOf("Double") != -1 )
        {
         scon.send_double((Double) buf);
         }
         else if ( type.equals("[Z") )
        {
         scon.send_1Dboolean_array((boolean[]) buf);
         }
         else if ( type.equals("[[Z") )
        {
         scon.send_2Dboolean_array((boolean[][]) buf);
         }
         else if ( type.equals("[[[Z") )
        {
         scon.send_3Dboolean_array((boolean[][][]) buf);
        }
         else if ( type.equals("[B") )
        {
         scon.send_1Dbyte_array((byte[]) buf);
         }
         else if ( type.equals("[[B") )
        {
         scon.send_2Dbyte_array((byte[][]) buf);
         }
         else if ( type.equals("[[[B") )
        {
         scon.send_3Dbyte_array((byte[][][]) buf);
         }
         else if ( type.equals("[C") )
        {
         scon.send_1Dchar_array((char[]) buf);
         }
         else if ( type.equals("[[C") )
        {
         scon.send_2Dchar_array((char[][]) buf);
         }
         else if ( type.equals("[[[C") )
        {
         scon.send_3Dchar_array((char[][][]) buf);
         }
         else if ( type.equals("[S") )
        {
         scon.send_1Dshort_array((short[]) buf);
         }
         else if ( type.equals("[[S") )
        {
         scon.send_2Dshort_array((short[][]) buf);
         }
         else if ( type.equals("[[[S") )
        {
         scon.send_3Dshort_array((short[][][]) buf);
         }
         else if ( type.equals("[I") )
        {
         scon.send_1Dint_array((int[]) buf);
         }
         else if ( type.equals("[[I") )
        {
         scon.send_2Dint_array((int[][]) buf);
         }
         else if ( type.equals("[[[I") )
        {
         scon.send_3Dint_array((int[][][]) buf);
         }
         else if ( type.equals("[J") )
        {
         scon.send_1Dlong_array((long[]) buf);
         }
        else if ( type.equals("[[J") )
        {
         scon.send_2Dlong_array((long[][]) buf);
         }
         else if ( type.equals("[[[J") )
        {
         scon.send_3Dlong_array((long[][][]) buf);
         }
         else if ( type.equals("[F") )
        {
         scon.send_1Dfloat_array((float[]) buf);
         }
         else if ( type.equals("[[F") )
        {
         scon.send_2Dfloat_array((float[][]) buf);
         }
         else if ( type.equals("[[[F") )
        {
         scon.send_3Dfloat_array((float[][][]) buf);
         }
         else if ( type.equals("[D") )
        {
         scon.send_1Ddouble_array((double[]) buf);
         }
         else if ( type.equals("[[D") )
        {
         scon.send_2Ddouble_array((double[][]) buf);
         }
       else if ( type.equals("[[[D") )
        {
         scon.send_3Ddouble_array((double[][][]) buf);
         }
         else 
        {
         // An unknown type sends nothing and only prints the message.
         System.out.println("Unknown type : " + type );
         }
    }
  }
