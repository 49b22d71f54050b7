/*
 * Reads typed values from the input stream of a connection object and writes them into values,
 * arrays and objects that the caller has already built. Most scalars travel as 4-byte ints and are
 * narrowed after reading, while long, float and double use their native widths. A string is a
 * length prefix, one byte per character, then padding to a 4-byte boundary. Multidimensional
 * readers take their shape from the array passed in, and when FORTRAN_DEFINED is set they fill it
 * with the first index changing fastest. recv_structure fills an object's non-static fields
 * through reflection, in the order getDeclaredFields returns them, and recurses into nested
 * objects.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

class recv_module{
 DataInputStream dis;
 DataOutputStream dos;
 /**
  * Copied once in the constructor, so later changes to the connection's flag have no effect on
  * this reader.
  */
 public boolean FORTRAN_DEFINED;

 /**
  * The stream references are shared with the connection, so every read here moves the same stream
  * position that other users of that connection see.
  */
 public recv_module(connection c){
  dis=c.dis;
  dos=c.dos;
  FORTRAN_DEFINED=c.FORTRAN_DEFINED;
 }

 public int recv_int() throws java.io.IOException{
     return dis.readInt();
 }
 public char recv_char() throws java.io.IOException{
     // A char takes a full 4-byte int on the wire, and the cast keeps only the low 16 bits; for
     // example, 65 becomes 'A'.
     return (char) dis.readInt();
 }
 public boolean recv_boolean() throws java.io.IOException{
     // Any nonzero int, such as 1 or -1, reads as true; only 0 reads as false.
     if (dis.readInt()==0)
       return false;
     else
       return true;
 }
 public byte recv_byte() throws java.io.IOException{
     // A byte also takes 4 bytes on the wire, and the cast keeps the low 8 bits; for example, 300
     // becomes 44.
     return (byte) dis.readInt();
 }
 public short recv_short() throws java.io.IOException{
     // The cast keeps the low 16 bits, so 70000 arrives as 4464.
     return (short) dis.readInt();
 }
 public long recv_long() throws java.io.IOException{
     return dis.readLong();
 }
 public float recv_float() throws java.io.IOException{
     return dis.readFloat();
 }
 public double recv_double() throws java.io.IOException{
     return dis.readDouble();
 }
 /**
  * Reads a single raw byte, unlike recv_byte, which uses 4; recv_String uses this for its payload
  * and padding.
  */
 public byte recvByte() throws java.io.IOException{
     return dis.readByte();
 }
 /**
  * This flushes the output stream, not the input, so anything buffered for sending goes out.
  */
 public void flushSocket() throws java.io.IOException{
     dos.flush();
 }
 public void recv_1Dint_array(int[] array) throws java.io.IOException{
     // The array's length sets how many ints are read, so a zero-length array reads nothing and
     // the array must be allocated beforehand.
     int[] ndims={array.length};
     for (int i=0;i<ndims[0];i++)array[i]=recv_int();
 }
 public void recv_2Dint_array(int[][] array) throws java.io.IOException{
     // The shape comes from the outer length and from row 0, so every row is assumed to be as long
     // as row 0. An empty outer array throws at array[0], and a shorter row throws during the
     // fill.
     int[] ndims={array.length,array[0].length};
     // Fortran peers send arrays in column-major order
     if ( FORTRAN_DEFINED ) {
      // For a 2x3 array, the column-major fill order is [0][0], [1][0], [0][1], [1][1], [0][2],
      // [1][2].
      for (int i=0; i<ndims[1]; i++){
       for (int j=0; j<ndims[0]; j++){
           array[j][i]=recv_int();
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
           array[i][j]=recv_int();
       }
      }
     }
 }
 public void recv_3Dint_array(int[][][] array) throws java.io.IOException{
     // The shape comes from array[0] and array[0][0], so the inner arrays must all match those
     // lengths.
     int[] ndims={array.length,array[0].length,array[0][0].length};
     if (  FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[2]; i++){
       for (int j=0; j<ndims[1]; j++){
        // With k innermost, the first index changes fastest; for a 2x2x2 array the order begins
        // [0][0][0], [1][0][0], [0][1][0], [1][1][0].
        for (int k=0; k<ndims[0]; k++){
            array[k][j][i]=recv_int();
        }
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[2]; k++){
            array[i][j][k]=recv_int();
        }
       }
      }
     }
 }
 public StringBuffer recv_String() throws java.io.IOException{
    // The length prefix is a 4-byte int read ahead of the characters.
    int strlen=recv_int();
    // This prints the length to standard output on every call.
    System.out.println("strlen "+strlen);
    // A negative length stops the read before any payload byte is used, and a length of 0 returns
    // an empty buffer without reading padding.
    if (strlen<0)
     throw new java.io.IOException("invalid string length "+strlen);
    StringBuffer buf=new StringBuffer();

    for (int i=0; i<strlen;i++){
      buf.append((char) recvByte());
    }
    // skip padding up to the next 4-byte boundary
    int t=0;
    // For a length of 5, 5%4 is 1, so t is 3 and 8 payload bytes are consumed in all; a multiple
    // of 4 needs no padding.
    if (strlen%4!=0)
     t=4-strlen%4;
     for(int i=0; i<t;i++)
      recvByte();

    return buf;
 }
 public void recv_1Dchar_array(char[] array) throws java.io.IOException{
   // Unlike recv_String, this reads one 4-byte int for each char instead of packed bytes.
   int l=(int)  array.length;
   for (int i=0; i<l; i++){
       array[i]=recv_char();
   }
 }
 public void recv_2Dchar_array(char[][] array) throws java.io.IOException{
     // The same shape rules as the int readers apply: row 0 sets the inner length, and an empty
     // outer array throws.
     int[] ndims={array.length,array[0].length}; 
     if ( FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[1]; i++){
       for (int j=0; j<ndims[0]; j++){
           array[j][i]=recv_char();
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
           array[i][j]=recv_char();
       }
      }
     }
 }
 public void recv_3Dchar_array(char[][][] array) throws java.io.IOException{
     int[] ndims={array.length,array[0].length,array[0][0].length}; 
     // The fill order matches recv_3Dint_array, so the ordering for each element type follows the
     // same rule.
     if (  FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[2]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[0]; k++){
            array[k][j][i]=recv_char();
        }
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[2]; k++){
            array[i][j][k]=recv_char();
        }
       }
      }
     }
 }

 public void recv_1Dboolean_array(boolean[] array) throws java.io.IOException{
     int[] ndims={array.length};
     // Each element reads a 4-byte int, and any nonzero value gives true.
     for (int i=0;i<ndims[0];i++)array[i]=recv_boolean();
 }
 public void recv_2Dboolean_array(boolean[][] array) throws java.io.IOException{
     int[] ndims={array.length,array[0].length};
     if ( FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[1]; i++){
       for (int j=0; j<ndims[0]; j++){
           array[j][i]=recv_boolean();
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
           array[i][j]=recv_boolean();
       }
      }
     }
 }
 public void recv_3Dboolean_array(boolean[][][] array) throws java.io.IOException{
     int[] ndims={array.length,array[0].length,array[0][0].length};
     if (  FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[2]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[0]; k++){
            array[k][j][i]=recv_boolean();
        }
       }
      }
     } else {
     for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[2]; k++){
            array[i][j][k]=recv_boolean();
        }
       }
     }
     }
 }

 public void recv_1Dbyte_array(byte[] array) throws java.io.IOException{
     int[] ndims={array.length};
     // Each element reads a full 4-byte int that is cut to its low 8 bits, so n elements use 4n
     // bytes.
     for (int i=0;i<ndims[0];i++)array[i]=recv_byte();
 }
 public void recv_2Dbyte_array(byte[][] array) throws java.io.IOException{
     int[] ndims={array.length,array[0].length};
     if ( FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[1]; i++){
       for (int j=0; j<ndims[0]; j++){
           array[j][i]=recv_byte();
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
           array[i][j]=recv_byte();
       }
      }
     }
 }
 public void recv_3Dbyte_array(byte[][][] array) throws java.io.IOException{
     int[] ndims={array.length,array[0].length,array[0][0].length};
     if (  FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[2]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[0]; k++){
            array[k][j][i]=recv_byte();
        }
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[2]; k++){
            array[i][j][k]=recv_byte();
        }
       }
      }
     }
 }
 public void recv_1Dshort_array(short[] array) throws java.io.IOException{
     int[] ndims={array.length};
     // Each element reads a 4-byte int cut to its low 16 bits.
     for (int i=0;i<ndims[0];i++)array[i]=recv_short();
 }
 public void recv_2Dshort_array(short[][] array) throws java.io.IOException{
     int[] ndims={array.length,array[0].length};
     if ( FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[1]; i++){
       for (int j=0; j<ndims[0]; j++){
           array[j][i]=recv_short();
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
           array[i][j]=recv_short();
       }
      }
     }
 }
 public void recv_3Dshort_array(short[][][] array) throws java.io.IOException{
     int[] ndims={array.length,array[0].length,array[0][0].length};
     if (  FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[2]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[0]; k++){
            array[k][j][i]=recv_short();
        }
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[2]; k++){
            array[i][j][k]=recv_short();
        }
       }
      }
     }
 }

 public void recv_1Dlong_array(long[] array) throws java.io.IOException{
     int[] ndims={array.length};
     // Each element reads 8 bytes, unlike the narrowed int-sized types.
     for (int i=0;i<ndims[0];i++)array[i]=recv_long();
 }
 public void recv_2Dlong_array(long[][] array) throws java.io.IOException{
     int[] ndims={array.length,array[0].length};
     if ( FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[1]; i++){
       for (int j=0; j<ndims[0]; j++){
           array[j][i]=recv_long();
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
           array[i][j]=recv_long();
       }
      }
     }
 }
 public void recv_3Dlong_array(long[][][] array) throws java.io.IOException{
     int[] ndims={array.length,array[0].length,array[0][0].length};
     if (  FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[2]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[0]; k++){
            array[k][j][i]=recv_long();
        }
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[2]; k++){
            array[i][j][k]=recv_long();
        }
       }
      }
     }
 }

 public void recv_1Dfloat_array(float[] array) throws java.io.IOException{
     int[] ndims={array.length};
     // Each element reads a 4-byte float.
     for (int i=0;i<ndims[0];i++)array[i]=recv_float();
 }
 public void recv_2Dfloat_array(float[][] array) throws java.io.IOException{
     int[] ndims={array.length,array[0].length};
     if ( FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[1]; i++){
       for (int j=0; j<ndims[0]; j++){
           array[j][i]=recv_float();
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
           array[i][j]=recv_float();
       }
      }
     }
 }
 public void recv_3Dfloat_array(float[][][] array) throws java.io.IOException{
     int[] ndims={array.length,array[0].length,array[0][0].length};
     if (  FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[2]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[0]; k++){
            array[k][j][i]=recv_float();
        }
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[2]; k++){
            array[i][j][k]=recv_float();
        }
       }
      }
     }
 }

 public void recv_1Ddouble_array(double[] array) throws java.io.IOException{
     int[] ndims={array.length};
     // This prints the element count to standard output on every call.
     System.out.println("ndims = "+ ndims[0]);
     for (int i=0;i<ndims[0];i++)array[i]=recv_double();
 }
 public void recv_2Ddouble_array(double[][] array) throws java.io.IOException{
     int[] ndims={array.length,array[0].length};
     if ( FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[1]; i++){
       for (int j=0; j<ndims[0]; j++){
           array[j][i]=recv_double();
           // Only the column-major branch prints each element as it arrives.
           System.out.println("i&j"+j+" "+i+" "+array[j][i]);
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
           array[i][j]=recv_double();
       }
      }
     }
 }
 public void recv_3Ddouble_array(double[][][] array) throws java.io.IOException{
     int[] ndims={array.length,array[0].length,array[0][0].length}; 
     if (  FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[2]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[0]; k++){
            array[k][j][i]=recv_double();
        }
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[2]; k++){
            array[i][j][k]=recv_double();
        }
       }
      }
     }
 }

 /**
  * The elements must already be non-null objects, because each one is filled in place and none is
  * created here; a null element throws when recv_structure calls getClass.
  */
 public void recv_1Dobject_array(Object array[]) throws java.io.IOException{
     int[] ndims={array.length};
     for (int i=0;i<ndims[0];i++)recv_structure(array[i]);
 }

 public void recv_2Dobject_array(Object array[][]) throws java.io.IOException{
     int[] ndims={array.length,array[0].length};
     // Object elements follow the same column-major order as the numeric readers, so each
     // element's whole field sequence arrives before the next element starts.
     if ( FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[1]; i++){
       for (int j=0; j<ndims[0]; j++){
        recv_structure(array[j][i]);
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
        recv_structure(array[i][j]);
       }
      }
     }
 }
 public void recv_3Dobject_array(Object array[][][]) throws java.io.IOException{
     int[] ndims={array.length,array[0].length,array[0][0].length};
     if (  FORTRAN_DEFINED ) {
      for (int i=0; i<ndims[2]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[0]; k++){
         recv_structure(array[k][j][i]);
        }
       }
      }
     } else {
      for (int i=0; i<ndims[0]; i++){
       for (int j=0; j<ndims[1]; j++){
        for (int k=0; k<ndims[2]; k++){
         recv_structure(array[i][j][k]);
        }
       }
      }
     }
 }

 public void recv_structure(Object received) throws java.io.IOException{
   // Only fields declared by the runtime class are listed, not inherited ones, so superclass
   // fields are neither read nor filled.
   Field[] fields = received.getClass().getDeclaredFields();
    for (int i=0; i<fields.length;i++){
      // Static fields are skipped and use no bytes from the stream.
      if (java.lang.reflect.Modifier.isStatic(fields[i].getModifiers())) continue;
      // This lets private fields be written as well.
      fields[i].setAccessible(true);
      // Primitive fields give names like "int", and array fields give descriptors like "[I" or
      // "[[D", which the chain below compares against.
      String ff=fields[i].getType().getName();
      System.out.println("type  "+ ff);

      try{
       if (  ff.equals("boolean") ) {
         fields[i].setBoolean( received , recv_boolean() );
       } else if ( ff.equals("byte") ) {
         fields[i].setByte( received , recv_byte() );
       } else if ( ff.equals("char") ) {
         fields[i].setChar( received , recv_char() );
       } else if ( ff.equals("short") ) {
         fields[i].setShort( received , recv_short() );
       } else if ( ff.equals("int") ) {
         fields[i].setInt( received , recv_int() );
       } else if ( ff.equals("long") ) {
         fields[i].setLong( received , recv_long() );
       } else if ( ff.equals("float") ) {
         fields[i].setFloat( received , recv_float() );
       } else if ( ff.equals("double") ) {
         fields[i].setDouble( received , recv_double() );
       } else if ( ff.equals("[Z") ){
         // Array fields are filled in place, so each one must already hold an array of the shape
         // the sender uses; a null field makes the reader throw a NullPointerException.
         recv_1Dboolean_array( (boolean[])fields[i].get( received ) );
       } else if ( ff.equals("[[Z") ){
         recv_2Dboolean_array( (boolean[][])fields[i].get( received ) );
       } else if ( ff.equals("[[[Z") ){
         recv_3Dboolean_array( (boolean[][][])fields[i].get( received ) );
       } else if ( ff.equals("[B") ){
         recv_1Dbyte_array( (byte[])fields[i].get( received ) );
       } else if ( ff.equals("[[B") ){
         recv_2Dbyte_array( (byte[][])fields[i].get( received ) );
       } else if ( ff.equals("[[[B") ){
         recv_3Dbyte_array( (byte[][][])fields[i].get( received ) );
       } else if ( ff.equals("[C") ){
         recv_1Dchar_array( (char[])fields[i].get( received ) );
       } else if ( ff.equals("[[C") ){
         recv_2Dchar_array( (char[][])fields[i].get( received ) );
       } else if ( ff.equals("[[[C") ){
         recv_3Dchar_array( (char[][][])fields[i].get( received ) );
       } else if ( ff.equals("[S") ){
         recv_1Dshort_array( (short[])fields[i].get( received ) );
       } else if ( ff.equals("[[S") ){
         recv_2Dshort_array( (short[][])fields[i].get( received ) );
       } else if ( ff.equals("[[[S") ){
         recv_3Dshort_array( (short[][][])fields[i].get( received ) );
       } else if ( ff.equals("[I") ){
         recv_1Dint_array( (int[])fields[i].get( received ) );
       } else if ( ff.equals("[[I") ){
         recv_2Dint_array( (int[][])fields[i].get( received ) );
       } else if ( ff.equals("[[[I") ){
         recv_3Dint_array( (int[][][])fields[i].get( received ) );
       } else if ( ff.equals("[J") ){
         recv_1Dlong_array( (long[])fields[i].get( received ) );
       } else if ( ff.equals("[[J") ){
         recv_2Dlong_array( (long[][])fields[i].get( received ) );
       } else if ( ff.equals("[[[J") ){
         recv_3Dlong_array( (long[][][])fields[i].get( received ) );
       } else if ( ff.equals("[F") ){
         recv_1Dfloat_array( (float[])fields[i].get( received ) );
       } else if ( ff.equals("[[F") ){
         recv_2Dfloat_array( (float[][])fields[i].get( received ) );
       } else if ( ff.equals("[[[F") ){
         recv_3Dfloat_array( (float[][][])fields[i].get( received ) );
       } else if ( ff.equals("[D") ){
         recv_1Ddouble_array( (double[])fields[i].get( received ) );
       } else if ( ff.equals("[[D") ){
         recv_2Ddouble_array( (double[][])fields[i].get( received ) );
       } else if ( ff.equals("[[[D") ){
         recv_3Ddouble_array( (double[][][])fields[i].get( received ) );
       } else if (  fields[i].get( received ) != null && !ff.startsWith("java.") ){
         recv_structure( fields[i].get( received ) );
       } else {
         // Fields that reach this branch use no bytes from the stream, so reading continues with
         // the next field.
         System.out.println("unknown data type  "+ ff );
       }
      } catch (java.lang.IllegalAccessException  e){
       System.out.println("IllegalAccessException ");
      }
    }
 }
}
