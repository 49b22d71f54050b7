/*
 * Writes Java values to a connection's output stream in a fixed binary layout for the IDL side to
 * read. Scalars go out through DataOutputStream, big-endian: byte, short, char and boolean are
 * widened to 4-byte ints, long and double take 8 bytes and float takes 4. Array methods send only
 * the elements, with no sizes. They walk the elements row-major or, when FORTRAN_DEFINED is set,
 * with the first index varying fastest. send_structure uses reflection to send each instance field
 * of an object in turn, dispatching on the field's type to the scalar and array methods and
 * recursing into nested objects.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/*+ 
   Title:       Send_module
   Description: Provides methods for sending IDL data of different data types 
                to JIDL client.
-*/

class send_module
{ 
  DataInputStream dis;
  /**
   * Destination of every send method; each call writes straight to it, so the receiver must read
   * values in exactly the order the calls are made.
   */
  DataOutputStream dos;
  /**
   * Chooses element order for 2D and 3D arrays: true sends column-major (first index fastest),
   * false sends row-major.
   */
  public boolean FORTRAN_DEFINED;
  
  //Constructor
  public send_module(connection conn)
  {
    // Shares conn's streams, so writes made here interleave with anything else written through
    // conn.dos.
    dis = conn.dis;
    dos = conn.dos;
    // The flag is a primitive copied once here, so a later change to conn's flag does not affect
    // this sender.
    FORTRAN_DEFINED = conn.FORTRAN_DEFINED;
  }
  
  public void send_int(int value)
    throws IOException
  {
    // Four bytes, high byte first.
    dos.writeInt(value);
  }
  
  public void send_char(char value)
    throws IOException
  {
    // The char is widened to an unsigned int from 0 to 65535 and sent as four bytes; 'A' goes out
    // as 0x00000041.
    dos.writeInt(value);
  }
  
  public void send_boolean(boolean value)
    throws IOException
  {
    // IDL gets 1 for true and 0 for false, always as a four-byte int.
    int intV=0;
    
    if (value)
      intV=1;
    
    dos.writeInt(intV);
  }
  
  public void send_byte(byte value)
    throws IOException
  {
    // Widened with sign extension, so byte -1 is sent as the int -1 (0xFFFFFFFF), not as 255.
    dos.writeInt(value);
  }
    
  public void send_short(short value)
    throws IOException
  {
    // Sign-extended to four bytes, as in send_byte.
    dos.writeInt(value);
  }
  
  public void send_long(long value)
    throws IOException
  {
    // Eight bytes, high byte first.
    dos.writeLong(value);
  }
  
  public void send_float(float value)
    throws IOException
  {
    // The IEEE 754 single-precision bits, in four bytes.
    dos.writeFloat(value);
  }
  
  public void send_double(double value)
    throws IOException
  {
    // The IEEE 754 double-precision bits, in eight bytes.
    dos.writeDouble(value);
  }
  
  /**
   * Sends the total element count of an array as one int: the product of the first dimens entries
   * of length. For length {3,4} and dimens 2 it sends 12, and dimens 0 sends 1. length must have
   * at least dimens entries, and a product past Integer.MAX_VALUE wraps in int arithmetic. The
   * array methods in this class do not send this count themselves.
   */
  public void send_header(int[] length, int dimens)
    throws IOException
  {
    int tlen=1; 
    
    for (int i=0; i<dimens; i++)
      tlen=tlen*length[i];
    
    send_int(tlen);
  }

  public void send_1Dint_array(int[] value)
    throws IOException
  {
    // No count precedes the data, so the receiver must already know the size; an empty array
    // writes nothing.
    int[] length=new int[1];
    length[0]=value.length;
     
    for (int i=0; i<length[0]; i++)
      send_int(value[i]);
  }

  public void send_2Dint_array(int[][] value)
    throws IOException
  {
    int[] length=new int[2];
    length[0]=value.length;
    // Sizes come from the first row, so value needs at least one row; an empty outer array throws
    // ArrayIndexOutOfBoundsException before anything is written.
    length[1]=value[0].length;

    if (FORTRAN_DEFINED)
    {
      // Column-major walk: for a 2x3 array the order is [0][0], [1][0], [0][1], [1][1], [0][2],
      // [1][2].
      for (int i=0; i<length[1]; i++){
        for (int j=0; j<length[0]; j++){
          send_int(value[j][i]);
        }
      }
    }
    else
    {
      // Row-major walk: for the same 2x3 array the order is [0][0], [0][1], [0][2], [1][0],
      // [1][1], [1][2].
      for (int i=0; i<length[0]; i++){
        for (int j=0; j<length[1]; j++){
          send_int(value[i][j]);
        }
      }
    }
    return;
  }

  public void send_3Dint_array(int[][][] value)
    throws IOException
  {
    int[] length=new int[3];
    length[0] = value.length;
    length[1] = value[0].length;
    // Dimensions come from value[0] and value[0][0], so the first row and first plane must exist,
    // and they fix the size used for all the others.
    length[2] = value[0][0].length;

    if (FORTRAN_DEFINED)
    {
      // The last index is outermost and the first innermost, so k advances fastest; for a 2x2x2
      // array the first four elements sent are [0][0][0], [1][0][0], [0][1][0], [1][1][0].
      for (int i=0; i<length[2]; i++){
        for (int j=0; j<length[1]; j++){
          for (int k=0; k<length[0]; k++){
            send_int(value[k][j][i]);
          }
        }
      }
    }
    else
    {
      // Row-major: the last index k varies fastest.
      for (int i=0; i<length[0]; i++){
        for (int j=0; j<length[1]; j++){
          for (int k=0; k<length[2]; k++){
            send_int(value[i][j][k]);
          }
        }
      }
    }
    return;
  }

  /**
   * Sends a string as an int count of chars, then one byte per char, then zero bytes up to a
   * multiple of four.
   */
  public void send_String(String stringvalue)
    throws IOException
  {
    int length, blen;
    // Counts UTF-16 code units, which is also the number of bytes that follow before the padding.
    length = stringvalue.length();  // length of the string
    char[] chararr = stringvalue.toCharArray();

    send_int(length); 
    // writeByte keeps only the low 8 bits of each char, so a char above 0xFF loses its high byte
    // while the count stays the same.
    for (int i=0; i<length; i++)   // write one byte at a time
      dos.writeByte(chararr[i]);
    
    //  clear all remaining bytes following the string
    //  clear all bytes upto length being multiple of 4
    
    blen=0;
    // Padding for the string bytes: "hello" has length 5, 5%4 is 1, so 3 zero bytes follow, giving
    // 4 + 5 + 3 = 12 bytes in all; a length of 8 needs no padding.
    if (length%4 != 0)          
      blen = 4-length%4;			
    
    for (int i=0; i<blen; i++) 		
      dos.writeByte(0);
  }

  public void send_1Dchar_array(char[] value)
    throws IOException
  {
    int[] length=new int[1];
    length[0] = value.length;

    // Each char goes out as a four-byte int, not as one byte as in send_String.
    for (int i=0; i<length[0]; i++)
      send_char(value[i]);
  }

  public void send_2Dchar_array(char[][] value)
    throws IOException
  {
    int[] length=new int[2];
    length[0] = value.length;
    // Same first-row sizing and element order as send_2Dint_array.
    length[1] = value[0].length;

    if (FORTRAN_DEFINED)
    {
      for (int i=0; i<length[1]; i++){
        for (int j=0; j<length[0]; j++){
          send_char(value[j][i]);
        }
      }
    }
    else
    {
      for (int i=0; i<length[0]; i++){
        for (int j=0; j<length[1]; j++){
          send_char(value[i][j]);
        }
      }
    }
    return;
  }

  public void send_3Dchar_array(char[][][] value)
    throws IOException
  {
    int[] length=new int[3];
    length[0] = value.length;
    length[1] = value[0].length;
    // Same dimension rule and ordering as send_3Dint_array.
    length[2] = value[0][0].length;

    if (FORTRAN_DEFINED)
    {
      for (int i=0; i<length[2]; i++){
        for (int j=0; j<length[1]; j++){
          for (int k=0; k<length[0]; k++){
            send_char(value[k][j][i]);
          }
        }
      }
    }
    else
    {
      for (int i=0; i<length[0]; i++){
        for (int j=0; j<length[1]; j++){
          for (int k=0; k<length[2]; k++){
            send_char(value[i][j][k]);
          }
        }
      }
    }
    return;
  }

  public void send_1Dboolean_array(boolean[] value)
    throws IOException
  {
    int[] length=new int[1];
    length[0] = value.length;

    // Each element becomes a four-byte 0 or 1.
    for (int i=0; i<length[0]; i++)
      send_boolean(value[i]);
  }

  public void send_2Dboolean_array(boolean[][] value)
    throws IOException
  {
    int i, j;
    int[] length=new int[2];
    length[0] = value.length;
    // Inner width is fixed by row 0. A later, longer row has its extra elements skipped. A shorter
    // row throws ArrayIndexOutOfBoundsException partway through, after earlier elements have
    // already been written to the stream.
    length[1] = value[0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[1]; i++){
        for (j=0; j<length[0]; j++){
          send_boolean(value[j][i]);
        }
      }
    }
    else
    {
      for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          send_boolean(value[i][j]);
        }
      }
    }
    return;
	}

  public void send_3Dboolean_array(boolean[][][] value)
    throws IOException
  {
    int i, j, k;
    int[] length=new int[3];
    length[0] = value.length;
    length[1] = value[0].length;
    // A null row or plane reached during the walk throws NullPointerException, leaving the stream
    // holding only the elements sent before it.
    length[2] = value[0][0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[2]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[0]; k++){
            send_boolean(value[k][j][i]);
          }
        }
      }
    }
    else
    {
      for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[2]; k++){
            send_boolean(value[i][j][k]);
          }
        }
      }
    }
    return;
  }

  public void send_1Dbyte_array(byte[] value)
    throws IOException
  {
    int[] length=new int[1];
    length[0] = value.length;

    // Each byte is widened to a four-byte int, so an n-byte array takes 4n bytes on the wire.
    for (int i=0; i<length[0]; i++)
      send_byte(value[i]);
  }

  public void send_2Dbyte_array(byte[][] value)
    throws IOException
  {
    int i, j;
    int[] length=new int[2];
    length[0] = value.length;
    length[1] = value[0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[1]; i++){
        for (j=0; j<length[0]; j++){
          send_byte(value[j][i]);
        }
      }
    }
    else
    {
			for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          send_byte(value[i][j]);
        }
      }
    }
    return;
  }

  public void send_3Dbyte_array(byte[][][] value)
    throws IOException
  {
    int i, j, k;
    int[] length=new int[3];
    length[0] = value.length;
    length[1] = value[0].length;
    length[2] = value[0][0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[2]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[0]; k++){
            send_byte(value[k][j][i]);
          }
        }
      }
    }
    else
    {
      for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[2]; k++){
            send_byte(value[i][j][k]);
          }
        }
      }
    }
    return;
  }

  public void send_1Dshort_array(short[] value)
    throws IOException
  {
    int[] length=new int[1];
    length[0] = value.length;

    // Each short is widened to a four-byte int.
    for (int i=0; i<length[0]; i++)
      send_short(value[i]);
  }

  public void send_2Dshort_array(short[][] value)
    throws IOException
  {
    int i, j;
    int[] length=new int[2];
    length[0] = value.length;
    length[1] = value[0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[1]; i++){
        for (j=0; j<length[0]; j++){
          send_short(value[j][i]);
        }
      }
    }
    else
    {
      for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          send_short(value[i][j]);
        }
      }
    }
    return;
  }

  public void send_3Dshort_array(short[][][] value)
    throws IOException
  {
    int i, j, k;
    int[] length=new int[3];
    length[0] = value.length;
    length[1] = value[0].length;
    length[2] = value[0][0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[2]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[0]; k++){
            send_short(value[k][j][i]);
          }
        }
      }
    }
    else
    {
      for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[2]; k++){
            send_short(value[i][j][k]);
          }
        }
      }
    }
    return;
  }

  public void send_1Dlong_array(long[] value)
    throws IOException
  {
    int[] length=new int[1];
    length[0] = value.length;

    // Eight bytes per element, so a 1D array of n longs sends 8n bytes.
    for (int i=0; i<length[0]; i++)
      send_long(value[i]);
  }

  public void send_2Dlong_array(long[][] value)
    throws IOException
  {
    int i, j;
    int[] length=new int[2];
    length[0] = value.length;
    // A 2x3 long array sends six longs, 48 bytes, in the order chosen by FORTRAN_DEFINED.
    length[1] = value[0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[1]; i++){
        for (j=0; j<length[0]; j++){
          send_long(value[j][i]);
        }
      }
    }
    else
    {
			for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          send_long(value[i][j]);
        }
      }
    }
    return;
  }

  public void send_3Dlong_array(long[][][] value)
    throws IOException
  {
    int i, j, k;
    int[] length=new int[3];
    length[0] = value.length;
    length[1] = value[0].length;
    length[2] = value[0][0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[2]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[0]; k++){
            send_long(value[k][j][i]);
          }
        }
      }
    }
    else
    {
      for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[2]; k++){
            send_long(value[i][j][k]);
          }
        }
      }
    }
    return;
  }

  public void send_1Dfloat_array(float[] value)
    throws IOException
  {
    int[] length=new int[1];
    length[0] = value.length;

    // Four bytes per element.
    for (int i=0; i<length[0]; i++)
      send_float(value[i]);
  }

  public void send_2Dfloat_array(float[][] value)
    throws IOException
  {
    int i, j;
    int[] length=new int[2];
    length[0] = value.length;
    length[1] = value[0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[1]; i++){
        for (j=0; j<length[0]; j++){
          send_float(value[j][i]);
        }
      }
    }
    else
    {
      for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          send_float(value[i][j]);
        }
      }
    }
    return;
  }

  public void send_3Dfloat_array(float[][][] value)
    throws IOException
  {
    int i, j, k;
    int[] length=new int[3];
    length[0] = value.length;
    length[1] = value[0].length;
    length[2] = value[0][0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[2]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[0]; k++){
            send_float(value[k][j][i]);
          }
        }
      }
    }
    else
    {
      for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[2]; k++){
            send_float(value[i][j][k]);
          }
        }
      }
    }
    return;
  }

  public void send_1Ddouble_array(double[] value)
    throws IOException
  {
    int[] length=new int[1];
    length[0] = value.length;

    for (int i=0; i<length[0]; i++)
      send_double(value[i]);
  }

  public void send_2Ddouble_array(double[][] value)
    throws IOException
  {
    int i, j;
    int[] length=new int[2];
    length[0] = value.length;
    // Same first-row sizing rule as the other 2D methods.
    length[1] = value[0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[1]; i++){
        for (j=0; j<length[0]; j++){
          send_double(value[j][i]);
        }
      }
    }
    else
    {
      for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          send_double(value[i][j]);
        }
      }
    }
    return;
  }

  public void send_3Ddouble_array(double[][][] value)
    throws IOException
  {
    int i, j, k;
    int[] length=new int[3];
    length[0] = value.length;
    length[1] = value[0].length;
    // A 2x3x4 array sends 24 doubles, 192 bytes in all.
    length[2] = value[0][0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[2]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[0]; k++){
            send_double(value[k][j][i]);
          }
        }
      }
    }
    else
    {
      for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[2]; k++){
            send_double(value[i][j][k]);
          }
        }
      }
    }
    return;
  }

  /* objects are assumed to be structures in IDL */
  public void send_1Dobject_array(Object[] value)
    throws IOException
  {
    // Each element is sent as a structure with its fields back to back. Nothing marks where one
    // element ends, so the receiver splits them by the field layout it expects.
    int[] length=new int[1];
    length[0] = value.length;

    // A null element throws NullPointerException inside send_structure when its class is read.
    for (int i=0; i<length[0]; i++)
      send_structure(value[i]);
  }

  public void send_2Dobject_array(Object[][] value)
    throws IOException
  {
    int i, j;
    int[] length=new int[2];
    length[0] = value.length;
    // Same shape rules as the primitive 2D methods; elements go to send_structure in the chosen
    // order.
    length[1] = value[0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[1]; i++){
        for (j=0; j<length[0]; j++){
          send_structure(value[j][i]);
        }
      }
    }
    else
    {
      for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          send_structure(value[i][j]);
        }
      }
    }
    return;
  }

  public void send_3Dobject_array(Object[][][] value)
    throws IOException
  {
    int i, j, k;
    int[] length=new int[3];
    length[0] = value.length;
    length[1] = value[0].length;
    // Same shape rules as the primitive 3D methods, with each element sent through send_structure.
    length[2] = value[0][0].length;

    if (FORTRAN_DEFINED)
    {
      for (i=0; i<length[2]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[0]; k++){
            send_structure(value[k][j][i]);
          }
        }
      }
    }
    else
    {
      for (i=0; i<length[0]; i++){
        for (j=0; j<length[1]; j++){
          for (k=0; k<length[2]; k++){
            send_structure(value[i][j][k]);
          }
        }
      }
    }
    return;
  }
  
  public void send_structure(Object value)
    throws IOException
  {
    String classtype;
    // Only fields declared on the object's own class are sent, not inherited ones. The wire order
    // is the order in which getDeclaredFields returns them.
    Field[] fields = value.getClass().getDeclaredFields();
    
    for (int i=0; i<fields.length; i++)
    {

      // Static fields belong to the class, not the instance, so they are skipped and never
      // written.
      if (java.lang.reflect.Modifier.isStatic(fields[i].getModifiers())) continue;
      // Lets the reads below reach private and protected fields.
      fields[i].setAccessible(true);
      classtype = fields[i].getType().getName();
     
      try
      {
        // Primitive fields are read with the typed getter and sent through the matching scalar
        // method, so their wire sizes are the same as those methods'.
        if (classtype.equals("boolean")){
          send_boolean(fields[i].getBoolean(value));
        }
        else if (classtype.equals("byte")){
          send_byte(fields[i].getByte(value));
        }
        else if (classtype.equals("char")){
          send_char(fields[i].getChar(value));
        }
        else if (classtype.equals("short")){
          send_short(fields[i].getShort(value));
        }
        else if (classtype.equals("int")){
          send_int(fields[i].getInt(value));
        }
        else if (classtype.equals("long")){
          send_long(fields[i].getLong(value));
        }
        else if (classtype.equals("float")){
          send_float(fields[i].getFloat(value));
        }
        else if (classtype.equals("double")){
          send_double(fields[i].getDouble(value));
        }
        else if (classtype.equals("[Z")){ // 1D array
          // Array fields go to the sized array methods. A null array field, or an empty 2D or 3D
          // one, therefore throws from that method instead of being skipped, and that exception is
          // not caught here.
          send_1Dboolean_array((boolean[])fields[i].get(value));
        }
        else if (classtype.equals("[[Z")){ // 2D array
          send_2Dboolean_array((boolean[][])fields[i].get(value));
        }
        else if (classtype.equals("[[[Z")){ // 3D array
          send_3Dboolean_array((boolean[][][])fields[i].get(value));
        }
        else if (classtype.equals("[B")){ // 1D array
          send_1Dbyte_array((byte[])fields[i].get(value));
        }
        else if (classtype.equals("[[B")){
          send_2Dbyte_array((byte[][])fields[i].get(value));
        }
        else if (classtype.equals("[[[B")){
          send_3Dbyte_array((byte[][][])fields[i].get(value));
        }
        else if (classtype.equals("[C")){ // 1D array
          send_1Dchar_array((char[])fields[i].get(value));
        }
        else if (classtype.equals("[[C")){
          send_2Dchar_array((char[][])fields[i].get(value));
        }
        else if (classtype.equals("[[[C")){
          send_3Dchar_array((char[][][])fields[i].get(value));
        }
        else if (classtype.equals("[S")){ // 1D array
          send_1Dshort_array((short[])fields[i].get(value));
        }
        else if (classtype.equals("[[S")){
          send_2Dshort_array((short[][])fields[i].get(value));
        }
        else if (classtype.equals("[[[S")){
          send_3Dshort_array((short[][][])fields[i].get(value));
        }
        else if (classtype.equals("[I")){ // 1D array
          send_1Dint_array((int[])fields[i].get(value));
        }
        else if (classtype.equals("[[I")){
          send_2Dint_array((int[][])fields[i].get(value));
        }
        else if (classtype.equals("[[[I")){
          send_3Dint_array((int[][][])fields[i].get(value));
        }
        else if (classtype.equals("[J")){ // 1D array
          send_1Dlong_array((long[])fields[i].get(value));
        }
        else if (classtype.equals("[[J")){
          send_2Dlong_array((long[][])fields[i].get(value));
        }
        else if (classtype.equals("[[[J")){
          send_3Dlong_array((long[][][])fields[i].get(value));
        }
        else if (classtype.equals("[F")){ // 1D array
          send_1Dfloat_array((float[])fields[i].get(value));
        }
        else if (classtype.equals("[[F")){
          send_2Dfloat_array((float[][])fields[i].get(value));
        }
        else if (classtype.equals("[[[F")){
          send_3Dfloat_array((float[][][])fields[i].get(value));
        }
        else if (classtype.equals("[D")){ // 1D array
          send_1Ddouble_array((double[])fields[i].get(value));
        }
        else if (classtype.equals("[[D")){
          send_2Ddouble_array((double[][])fields[i].get(value));
        }
        else if (classtype.equals("[[[D")){
          send_3Ddouble_array((double[][][])fields[i].get(value));
        }
        else if (fields[i].get(value) != null && !classtype.startsWith("java.")){// structure
          send_structure((fields[i].get(value)));
        }
        else{    
          // Null references and java.* types such as String or Integer end up here: a message is
          // printed and nothing is written for the field, so the receiver sees the next field's
          // data directly.
          System.out.println("unknown data type  "+classtype);
        }
      }
      catch (IllegalAccessException iae)
      {
        // Only IllegalAccessException is caught here. The field is skipped after the message and
        // the loop moves on, while IOException and runtime exceptions leave the method.
        System.out.println("IllegalAccessException ");
      }
    }
  } 
}
