/*
 * Reads typed values from a DataInputStream taken from a connection object and stores them into
 * scalars, preallocated arrays and existing objects. The recv_ scalar readers take boolean, char,
 * byte and short from a 4-byte big-endian int and narrow it, while long, float and double use
 * their native widths. Strings arrive as a length followed by one byte per character, padded to a
 * multiple of four. Array readers fill 1D to 3D arrays in place, using column-major order when
 * FORTRAN_DEFINED is set and row-major order otherwise. recv_structure walks an object's declared
 * instance fields by reflection and sends each one to the matching scalar, array or nested-object
 * reader.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Keeps no read position of its own; every call consumes bytes straight from the shared stream, so
 * the sequence of calls must mirror the sender's write sequence exactly or every later value is
 * read from the wrong offset.
 */
class recv_module{
  /**
   * Refers to the same stream object as the connection's dis, so reads made here and reads made
   * through the connection advance one shared position.
   */
  DataInputStream dis;
  DataOutputStream dos;
  /**
   * Selects the loop order for every 2D and 3D array reader, including arrays reached through
   * recv_structure.
   */
  public boolean FORTRAN_DEFINED;

  //----------------------------------------------------------------------

  public recv_module(connection lconnection) {
    // Only references are assigned here, so this reader and the connection share the streams.
    dis=lconnection.dis;
    dos=lconnection.dos;	
    // The flag is a primitive copied once, so later changes to the connection's flag are not seen
    // by this reader.
    FORTRAN_DEFINED=lconnection.FORTRAN_DEFINED;
 
  }
//--------------------------------------------------------------------
public int recv_int() throws IOException{
    int i;
    // readInt consumes four bytes in big-endian order and throws EOFException if the stream ends
    // before all four arrive.
    i=dis.readInt();
     return i;
  }
//---------------------------------------------------------------------
public char recv_char() throws IOException{
    int i;
    i=dis.readInt();
     // The cast keeps the low 16 bits, so 65 gives 'A' and 0x10041 also gives 'A'.
     return (char)i;
  }
//----------------------------------------------------------------------
public boolean recv_boolean() throws IOException{
      // Unable to send 1-byte. So a 4-byte int was used instead. 
      // A value of 0 maps to false, any other value to true.

      
       int i;
       i=dis.readInt();
	
		// Any nonzero value counts as true, so -1, 1 and 2 all give true.
		if(i!=0) return true;
		else return false;
  }
//----------------------------------------------------------------------
public byte recv_byte() throws IOException{
       int i;
       i=dis.readInt();
		// Keeps the low 8 bits as a signed byte, so 300 gives 44 and 200 gives -56.
		return (byte)i;
  }
//----------------------------------------------------------------------
public short recv_short() throws IOException{

       int i;
       i=dis.readInt();
       // Keeps the low 16 bits as a signed short, so 70000 gives 4464 and 40000 gives -25536.
       return (short )i;
  }
//----------------------------------------------------------------------
public long recv_long() throws IOException{
      long l;
      // Consumes eight bytes, unlike the narrow types that each take a 4-byte int.
      l=dis.readLong();
      return l;
  }
//----------------------------------------------------------------------
public float recv_float() throws IOException{
       float f;
       // Consumes four bytes holding the float's IEEE 754 bit pattern in big-endian order.
       f=dis.readFloat();
       return f;
  }
//----------------------------------------------------------------------
public double recv_double() throws IOException{
     
       double d;
     
       // Consumes eight bytes holding the double's IEEE 754 bit pattern.
       d=dis.readDouble();
	 
   return d;
  }
  //=------------------------------------------------------------
public byte recvByte() throws IOException{
       byte b;
       // Reads a single raw byte with no 4-byte wrapper; recv_String uses it for the characters
       // and the padding.
       b=dis.readByte();

       return b;
  }
  //------------------------------------------------------------------
  public void flushSocket() throws IOException{
      // Flushes the output stream shared with the connection, sending any bytes buffered there.
      dos.flush();
  }
//-----------------------------1D--array---------------------------------- 
public void recv_1Dint_array(int[] buf)throws IOException{
	
	int[] arraySize=new int[1];
	// The element count comes from buf.length and not from the stream, so the caller must size the
	// array to exactly what the sender writes; a zero-length array reads nothing.
	arraySize[0]=buf.length;

	 for(int index=0;index< arraySize[0];index++){
	      	buf[index]=recv_int();
	 }
   }
   //-----------------------------2D--array---------------------------------- 
public void recv_2Dint_array(int[][] buf)throws IOException{
	
	int[] arraySize=new int[2];
	arraySize[0]=buf.length;
	// Reading buf[0] requires at least one row, and every row is treated as having row 0's length.
	arraySize[1]=buf[0].length;

   	// With the flag set, i varies fastest; for a 2x3 array the reads fill
   	// [0][0],[1][0],[0][1],[1][1],[0][2],[1][2], and otherwise
   	// [0][0],[0][1],[0][2],[1][0],[1][1],[1][2].
   	if( FORTRAN_DEFINED == true) {
  	   for(int j=0;j<arraySize[1];j++)
 		for(int i=0;i< arraySize[0];i++){
    		buf[i][j]=recv_int();
    	}
    }
    else
  	 for(int i=0;i< arraySize[0];i++)
                for(int j=0;j<arraySize[1];j++){
				   buf[i][j]=recv_int();
	   }
}
   //------------------------3D array recv  int
public void recv_3Dint_array(int[][][] buf)throws IOException{
	int[] arraySize=new int[3];
	arraySize[0]=buf.length;
	arraySize[1]=buf[0].length;
	// buf[0][0] must exist, and all sizes come from that first element, so the array must be
	// rectangular and nonempty in its first two dimensions.
	arraySize[2]=buf[0][0].length;

	// k is outermost and i innermost, so i varies fastest; both branches read d0*d1*d2 ints, e.g.
	// 24 for a 2x3x4 array, and differ only in where each value lands.
	if( FORTRAN_DEFINED == true ) {
 		 for(int k=0;k<arraySize[2];k++)
 		  for(int j=0;j<arraySize[1];j++)
 		   for(int i=0;i< arraySize[0];i++){
    		buf[i][j][k]=recv_int();
   		 }
	}
	else
	  for(int i=0;i< arraySize[0];i++)
  		for(int j=0;j<arraySize[1];j++)
   		 for(int k=0;k<arraySize[2];k++){
		 buf[i][j][k]=recv_int();
   	}
  }
    //----------------------String recv
  
    public StringBuffer recv_String() throws IOException {

    // The length prefix is a 4-byte int read through the same path as any other int.
    int strLen=recv_int();

    // Prints the received length to standard output on every call.
    System.out.println("strlen "+strLen);
    // A negative length is rejected before anything else is read; a length of zero returns an
    // empty buffer and reads no padding.
    if (strLen < 0)
    throw new IOException("negative string length "+strLen);
    StringBuffer str=new StringBuffer();
    // Each payload byte becomes one char, so the length counts bytes rather than multi-byte
    // characters.
    for(int i=0; i < strLen; i++)
    str.append((char)recvByte());

    // Skip the padding up to a multiple of 4 bytes.
    int pad = 0 ;
    // For strLen 5 the remainder is 1, so pad is 3 and the string takes 8 bytes in all; for strLen
    // 8 the remainder is 0 and no padding is read.
    if (strLen%4 != 0)
    pad=4-strLen%4;
    for(int i=0; i < pad ;i++)
    recvByte();
    // The caller receives a StringBuffer and must call toString itself for a String.
    return str ;
   }
  //===================== char array receiving=================


  //-----------------------------1D array receive-- char
 public void recv_1Dchar_array(char[] buf)throws IOException{
    int arraySize;
	// The element count is fixed by the array the caller passed in.
	arraySize=buf.length;

    for(int i=0;i< arraySize;i++){
      // Each char costs four bytes on the stream, unlike the single bytes used by recv_String.
      buf[i]=recv_char();
    }
  }
 
 //-----------------------------2D array receive-- char
  public void recv_2Dchar_array(char[][] buf)throws IOException {
    int[] arraySize=new int[2];
	arraySize[0]=buf.length;
	// Reads buf[0], so the array must have at least one row.
	arraySize[1]=buf[0].length;
 
	// Uses the same column-major versus row-major split as the int readers.
	if( FORTRAN_DEFINED == true) {
  		for(int j=0;j<arraySize[1];j++)
  		  for(int i=0;i< arraySize[0];i++){
   		 buf[i][j]=recv_char();
 		  }
    }
    else
  	 for(int i=0;i< arraySize[0];i++)
                for(int j=0;j<arraySize[1];j++){
        		buf[i][j]=recv_char();
	       }	
 }
 
 //-------------------------3D array recv char
 public void recv_3Dchar_array(char[][][] buf) throws IOException{
  
    int[] arraySize=new int[3];
	arraySize[0]=buf.length;
	arraySize[1]=buf[0].length;
	// All three extents come from the first element, so every sub-array must match it.
	arraySize[2]=buf[0][0].length;

  	// With the flag set, the first index varies fastest.
  	if( FORTRAN_DEFINED == true ) {
 	  for(int k=0;k<arraySize[2];k++)
 	   for(int j=0;j<arraySize[1];j++)
 		for(int i=0; i<arraySize[0];i++)
 		   buf[i][j][k]=recv_char();
 	}
 	else
 	 for (int i=0;i<arraySize[0];i++)
   	  for(int j=0;j<arraySize[1];j++)
            for(int k=0;k<arraySize[2];k++)
             buf[i][j][k]=recv_char();
  
  }
//===================== boolean array recv=================
  
  //-----------------------------1D boolean array recv
 public void recv_1Dboolean_array(boolean[] buf)throws IOException{
    int[] arraySize=new int[1];
	// The length of the passed array decides how many values are read.
	arraySize[0]=buf.length;

	 for(int i=0;i< arraySize[0];i++){
      // Each element consumes a full 4-byte int, so a 10-element array takes 40 bytes.
      buf[i]=recv_boolean();
    }
   
  }
  //-----------------------------2D array recv -- boolean
 
public void recv_2Dboolean_array(boolean[][] buf)throws IOException{
    
	int[] arraySize=new int[2];
	
	arraySize[0]=buf.length;
	// Row 0's length is used for every row.
	arraySize[1]=buf[0].length;

 // With the flag set, the loops run column by column.
 if( FORTRAN_DEFINED == true) {
  	for(int j=0;j<arraySize[1];j++)
  	 for(int i=0;i< arraySize[0];i++){
   		buf[i][j]=recv_boolean();
 	 }
	}
    else
  	 for(int i=0;i< arraySize[0];i++)
         for(int j=0;j<arraySize[1];j++){
	 	 buf[i][j]=recv_boolean();
	   }	
  }
//----------------------3D array recv boolean
public void recv_3Dboolean_array(boolean[][][] buf) throws IOException{
   	int[] arraySize=new int[3];
    arraySize[0]=buf.length;
    arraySize[1]=buf[0].length;
    // The array must be nonempty down to buf[0][0].
    arraySize[2]=buf[0][0].length;

   	// The innermost loop runs over i here and over k in the else branch.
   	if( FORTRAN_DEFINED == true ) {
    	for(int k=0;k<arraySize[2];k++)
      	 for(int j=0;j<arraySize[1];j++)
         for(int i=0;i< arraySize[0];i++){
           buf[i][j][k]=recv_boolean();
        }
    }
  else
  	for (int i=0;i<arraySize[0];i++)
   	 for(int j=0;j<arraySize[1];j++)
            for(int k=0;k<arraySize[2];k++)
             buf[i][j][k]=recv_boolean();
   }


 //===================== byte array receiving=================
  
  //-----------------------------1Dbyte array receive
 public void recv_1Dbyte_array(byte[] buf)throws IOException{
    int[] arraySize=new int[1];
	// Sized by the caller's array; no length is read from the stream.
	arraySize[0]=buf.length;

	 for(int i=0;i< arraySize[0];i++){
       // Each element goes through recv_byte and so costs four bytes, unlike recvByte; a
       // 10-element array consumes 40 bytes.
       buf[i]=recv_byte();
    }
  }

  //-----------------------------2D array receive byte
  public void recv_2Dbyte_array(byte[][] buf)throws IOException {
    int[] arraySize=new int[2];
	arraySize[0]=buf.length;
	arraySize[1]=buf[0].length;
 
	// Same order rule as the other 2D readers.
	if( FORTRAN_DEFINED == true) {
  		for(int j=0;j<arraySize[1];j++)
  		  for(int i=0;i< arraySize[0];i++){
   		   buf[i][j]=recv_byte();
 
 		  }
    }
    else
  	 for(int i=0;i< arraySize[0];i++)
                for(int j=0;j<arraySize[1];j++){
        		 buf[i][j]=recv_byte();
	       }	
 }
  //-------------------------3D array recv byte
 public void recv_3Dbyte_array(byte[][][] buf) throws IOException{
  
    int[] arraySize=new int[3];
	arraySize[0]=buf.length;
	arraySize[1]=buf[0].length;
	arraySize[2]=buf[0][0].length;


  	// With the flag set, the first index varies fastest.
  	if( FORTRAN_DEFINED == true ) {
 	  for(int k=0;k<arraySize[2];k++)
 	   for(int j=0;j<arraySize[1];j++)
 		for(int i=0; i<arraySize[0];i++)
 		   buf[i][j][k]=recv_byte();
 	}
 	else
 	 for (int i=0;i<arraySize[0];i++)
   	  for(int j=0;j<arraySize[1];j++)
            for(int k=0;k<arraySize[2];k++)
             buf[i][j][k]=recv_byte();
  
  }
  
  //===================== short array receiving=================
  
   public void recv_1Dshort_array(short[] buf)throws IOException{
    int[] arraySize=new int[1];
	// The array length sets the count, and each short takes four bytes.
	arraySize[0]=buf.length;
	 for(int i=0;i< arraySize[0];i++){
       buf[i]=recv_short();
    }
   
  }
  //-----------------------------2D array receive short
  public void recv_2Dshort_array(short[][] buf)throws IOException {
    int[] arraySize=new int[2];
	arraySize[0]=buf.length;
	arraySize[1]=buf[0].length;
 
	// With the flag set, i is the inner loop.
	if( FORTRAN_DEFINED == true) {
  		for(int j=0;j<arraySize[1];j++)
  		  for(int i=0;i< arraySize[0];i++){
   		   buf[i][j]=recv_short();
 		  }
    }
    else
  	 for(int i=0;i< arraySize[0];i++)
                for(int j=0;j<arraySize[1];j++){
        		 buf[i][j]=recv_short();
	       }	
 }
  //-------------------------3D array recv short
 public void recv_3Dshort_array(short[][][] buf) throws IOException{
  
  	int[] arraySize=new int[3];
	arraySize[0]=buf.length;
	arraySize[1]=buf[0].length;
	arraySize[2]=buf[0][0].length;

  	// The order follows FORTRAN_DEFINED like the other 3D readers.
  	if( FORTRAN_DEFINED == true ) {
 	  for(int k=0;k<arraySize[2];k++)
 	   for(int j=0;j<arraySize[1];j++)
 		for(int i=0; i<arraySize[0];i++)
 		   buf[i][j][k]=recv_short();
 	}
 	else
 	 for (int i=0;i<arraySize[0];i++)
   	  for(int j=0;j<arraySize[1];j++)
            for(int k=0;k<arraySize[2];k++)
             buf[i][j][k]=recv_short();
  
  }
  
  //===================== long array receiving=================
  
  public void recv_1Dlong_array(long[] buf)throws IOException{
    int[] arraySize=new int[1];
	// Each long takes eight bytes, so a 5-element array consumes 40 bytes.
	arraySize[0]=buf.length;
	
	 for(int i=0;i< arraySize[0];i++){
       buf[i]=recv_long();
    }
  }
  //-----------------------------2D array receive long
  public void recv_2Dlong_array(long[][] buf)throws IOException {
    int[] arraySize=new int[2];
	arraySize[0]=buf.length;
	arraySize[1]=buf[0].length;
 
	// A 2x3 long array consumes 48 bytes in either order.
	if( FORTRAN_DEFINED == true) {
  		for(int j=0;j<arraySize[1];j++)
  		  for(int i=0;i< arraySize[0];i++){
   		   buf[i][j]=recv_long();
 		  }
    }
    else
  	 for(int i=0;i< arraySize[0];i++)
                for(int j=0;j<arraySize[1];j++){
        		 buf[i][j]=recv_long();
	       }	
 }
  //-------------------------3D array recv long
 public void recv_3Dlong_array(long[][][] buf) throws IOException{
  
    int[] arraySize=new int[3];
	arraySize[0]=buf.length;
	arraySize[1]=buf[0].length;
	arraySize[2]=buf[0][0].length;

  	// With the flag set, the loops go k, j, i from outer to inner.
  	if( FORTRAN_DEFINED == true ) {
 	  for(int k=0;k<arraySize[2];k++)
 	   for(int j=0;j<arraySize[1];j++)
 		for(int i=0; i<arraySize[0];i++)
 		   buf[i][j][k]=recv_long();
 	}
 	else
 	 for (int i=0;i<arraySize[0];i++)
   	  for(int j=0;j<arraySize[1];j++)
            for(int k=0;k<arraySize[2];k++)
             buf[i][j][k]=recv_long();
  
  }
  
  //===================== float array receiving=================
  
  public void recv_1Dfloat_array(float[] buf)throws IOException{
    int[] arraySize=new int[1];
	// Each float takes four bytes.
	arraySize[0]=buf.length;
	 for(int i=0;i< arraySize[0];i++){
       buf[i]=recv_float();
    }
  }
   //-----------------------------2D array receive float
   public void recv_2Dfloat_array(float[][] buf)throws IOException {
    int[] arraySize=new int[2];
	arraySize[0]=buf.length;
	arraySize[1]=buf[0].length;
 
	// With the flag set, i varies fastest.
	if( FORTRAN_DEFINED == true) {
  		for(int j=0;j<arraySize[1];j++)
  		  for(int i=0;i< arraySize[0];i++){
   		   buf[i][j]=recv_float();
 		  }
    }
    else
  	 for(int i=0;i< arraySize[0];i++)
                for(int j=0;j<arraySize[1];j++){
        		 buf[i][j]=recv_float();
	       }	
 }
  //-------------------------3D array recv float
 public void recv_3Dfloat_array(float[][][] buf) throws IOException{
  
    int[] arraySize=new int[3];
	arraySize[0]=buf.length;
	arraySize[1]=buf[0].length;
	arraySize[2]=buf[0][0].length;

  	// The same order split applies here as in the other 3D readers.
  	if( FORTRAN_DEFINED == true ) {
 	  for(int k=0;k<arraySize[2];k++)
 	   for(int j=0;j<arraySize[1];j++)
 		for(int i=0; i<arraySize[0];i++)
 		   buf[i][j][k]=recv_float();
 	}
 	else
 	 for (int i=0;i<arraySize[0];i++)
   	  for(int j=0;j<arraySize[1];j++)
            for(int k=0;k<arraySize[2];k++)
             buf[i][j][k]=recv_float();
  
  }  
  
  
  //===================== double array receiving=================
  
  public void recv_1Ddouble_array(double[] buf)throws IOException{
    int[] arraySize=new int[1];
	// Each double takes eight bytes.
	arraySize[0]=buf.length;

	 for(int i=0;i< arraySize[0];i++){
       buf[i]=recv_double();
    }
  }
   //-----------------------------2D array receive double
   public void recv_2Ddouble_array(double[][] buf)throws IOException {
    int[] arraySize=new int[2];
	arraySize[0]=buf.length;
	arraySize[1]=buf[0].length;
 
	// Unlike the other 2D readers, this column-major branch also prints each value.
	if( FORTRAN_DEFINED == true) {
  		for(int j=0;j<arraySize[1];j++)
  		  for(int i=0;i< arraySize[0];i++){
   		   buf[i][j]=recv_double();
     // Writes the indices and the value just read to standard output for every element.
     System.out.println("i&j"+i+" "+j+" "+buf[i][j]);
      
 		  }
    }
    else
  	 for(int i=0;i< arraySize[0];i++)
                for(int j=0;j<arraySize[1];j++){
        		 buf[i][j]=recv_double();
	       }	
 }
  //-------------------------3D array recv double
public void recv_3Ddouble_array(double[][][] buf) throws IOException{
  
    // Extents come from buf[0] and buf[0][0].
    int[] arraySize=new int[3];
	arraySize[0]=buf.length;
	arraySize[1]=buf[0].length;
	arraySize[2]=buf[0][0].length;

  	// Only where each value lands differs between the two branches.
  	if( FORTRAN_DEFINED == true ) {
 	  for(int k=0;k<arraySize[2];k++)
 	   for(int j=0;j<arraySize[1];j++)
 		for(int i=0; i<arraySize[0];i++)
 		   buf[i][j][k]=recv_double();
 	}
 	else
 	 for (int i=0;i<arraySize[0];i++)
   	  for(int j=0;j<arraySize[1];j++)
            for(int k=0;k<arraySize[2];k++)
             buf[i][j][k]=recv_double();
  
  }

//----------------------- array of objects recv--------------------------------

 public void recv_1Dobject_array(Object[] buf) throws IOException{
    int[] arraySize=new int[1];
	arraySize[0]=buf.length;
	 // Every element must already be a non-null object, because recv_structure calls getClass on
	 // it; its fields are filled in place and the array slots themselves are not replaced.
	 for(int i=0; i< arraySize[0];i++)
      recv_structure(buf[i]);
 }
 //-------------------------------- 2D ----------
public void recv_2Dobject_array(Object[][] buf) throws IOException {
	 int[] arraySize=new int[2];
	 arraySize[0]=buf.length;
	 arraySize[1]=buf[0].length;
	 
	 // Whole objects are read in column-major order when the flag is set, each object's fields
	 // completing before the next object starts.
	 if( FORTRAN_DEFINED == true) {
  	  for(int j=0;j<arraySize[1];j++)
  	   for(int i=0;i< arraySize[0];i++)
       recv_structure(buf[i][j]);
    	}
    else
  	 for(int i=0;i< arraySize[0];i++)
                for(int j=0;j<arraySize[1];j++)
        		 recv_structure(buf[i][j]);	
}
 //-------------------------------- 3D ----------
         
 public void recv_3Dobject_array(Object[][][] buf) throws IOException{
  
    int[] arraySize=new int[3];
	arraySize[0]=buf.length;
	arraySize[1]=buf[0].length;
	arraySize[2]=buf[0][0].length;

  	// Each element must be a non-null object.
  	if( FORTRAN_DEFINED == true ) {
 	  for(int k=0;k<arraySize[2];k++)
 	   for(int j=0;j<arraySize[1];j++)
 		for(int i=0; i<arraySize[0];i++)
 		  recv_structure(buf[i][j][k]);
 	}
 	else
 	 for (int i=0;i<arraySize[0];i++)
   	  for(int j=0;j<arraySize[1];j++)
            for(int k=0;k<arraySize[2];k++)
             recv_structure(buf[i][j][k]);
  
  }
 
  //-----------------------------structure recv---------------------------------   
 public void recv_structure(Object buf)throws IOException{
  
    Field[] f;
    // getDeclaredFields returns only fields declared by the object's own class, so inherited
    // fields are never read, and the sender must write the fields in the order this array lists
    // them.
    f=buf.getClass().getDeclaredFields();

       for(int i=0;i<f.length;i++){
      	 // Static fields consume no bytes from the stream.
      	 if(java.lang.reflect.Modifier.isStatic(f[i].getModifiers())) continue;
      	 // Lets private and protected fields be written through reflection.
      	 f[i].setAccessible(true);
      	 // getName gives primitive names such as "int" and descriptor names for arrays, such as
      	 // "[I" for int[] and "[[D" for double[][]; the chain below matches on these strings.
      	 String strType=f[i].getType().getName();
	// Prints every non-static field's type name to standard output.
	System.out.println ("type  "+strType);
      	 // An IllegalAccessException on one field is printed, and the loop continues with the next
      	 // field.
      	 try{
	   	  // The typed setters store each scalar directly; array fields below must already hold
	   	  // arrays of the right size, since the array readers take their sizes from them.
	   	  if(strType.equals("boolean"))
           f[i].setBoolean(buf,recv_boolean());
           
		    else if (strType.equals("byte"))
            f[i].setByte(buf,recv_byte());
		  
      else if ( strType.equals("char"))
       f[i].setChar(buf,recv_char());
        
	   else if ( strType.equals("short"))
           f[i].setShort(buf,recv_short());
	
            else if ( strType.equals("int"))
           f[i].setInt(buf,recv_int());
		   
          else if ( strType.equals("long"))
           f[i].setLong(buf,recv_long());

        else if ( strType.equals("float"))
           f[i].setFloat(buf,recv_float());
			 
        else if ( strType.equals("double"))
           f[i].setDouble(buf,recv_double());
  
		//===============================arrays======================
	//=====================================boolean=================
		   else if ( strType.equals("[Z"))
            recv_1Dboolean_array((boolean[]) f[i].get(buf));
          
		   else if ( strType.equals("[[Z"))
            recv_2Dboolean_array((boolean[][]) f[i].get(buf));

		  else if ( strType.equals("[[[Z"))
            recv_3Dboolean_array((boolean[][][]) f[i].get(buf));
	
	
		//=====================================byte=================
		   else if ( strType.equals("[B"))
            recv_1Dbyte_array((byte[]) f[i].get(buf));
          
		   else if ( strType.equals("[[B"))
            recv_2Dbyte_array((byte[][]) f[i].get(buf));

		   else if ( strType.equals("[[[B"))
            recv_3Dbyte_array((byte[][][]) f[i].get(buf));
	
		  // ================================char=========================
         
            else if ( strType.equals("[C"))
            recv_1Dchar_array((char[]) f[i].get(buf));
          
            else if ( strType.equals("[[C"))
             recv_2Dchar_array((char[][]) f[i].get(buf));

            else if ( strType.equals("[[[C"))
             recv_3Dchar_array((char[][][]) f[i].get(buf));

	//=====================================short=================
         
            else if ( strType.equals("[S"))
             recv_1Dshort_array((short[]) f[i].get(buf));
          
            else if ( strType.equals("[[S"))
              recv_2Dshort_array((short[][]) f[i].get(buf));

            else if ( strType.equals("[[[S"))
             recv_3Dshort_array((short[][][]) f[i].get(buf));

	
	//=======================================int================
          
            else if ( strType.equals("[I"))
            	recv_1Dint_array((int[]) f[i].get(buf));
            
            else if ( strType.equals("[[I"))
             	recv_2Dint_array((int[][]) f[i].get(buf));
          
          
            else if ( strType.equals("[[[I"))
             recv_3Dint_array((int[][][]) f[i].get(buf));

		//=======================================long================
          
        else if ( strType.equals("[J"))
             recv_1Dlong_array((long[]) f[i].get(buf));
          
            else if ( strType.equals("[[J"))
             recv_2Dlong_array((long[][]) f[i].get(buf));

            else if ( strType.equals("[[[J"))
             recv_3Dlong_array((long[][][]) f[i].get(buf));
	
		//=======================================float================
          
            else if ( strType.equals("[F"))
            recv_1Dfloat_array((float[]) f[i].get(buf));
          
            else if ( strType.equals("[[F"))
              recv_2Dfloat_array((float[][]) f[i].get(buf));

            else if ( strType.equals("[[[F"))
              recv_3Dfloat_array((float[][][]) f[i].get(buf));	
	
		//===================================double================
           else if ( strType.equals("[D"))
             recv_1Ddouble_array((double[]) f[i].get(buf));
          
           else if ( strType.equals("[[D"))
              recv_2Ddouble_array((double[][]) f[i].get(buf));

           else if ( strType.equals("[[[D"))
             recv_3Ddouble_array((double[][][]) f[i].get(buf));	


	//==================================structure==================
          
            else if ( f[i].get(buf) != null && !strType.startsWith("java."))
             {
              // Reached only for a non-null field whose type name does not start with "java."; the
              // nested object's fields are read completely before the outer object's next field.
              recv_structure(f[i].get(buf));
             }
          
           else{
		  // Fields reaching this branch, such as a String or a null object reference, consume no
		  // bytes from the stream.
		  System.out.println("unknown data type  "+strType);
		 }
        }
      catch (IllegalAccessException e) { System.out.println("IllegalAccessException ");}
    }
}   
}
