/*
 * Reads values from the connection's input stream and writes them into arrays and objects the
 * caller has already built. The stream carries int, char, boolean, byte and short each as a 4-byte
 * big-endian int that is then narrowed. Long, float and double use their own widths. The array
 * readers take their sizes from the arrays passed in, never from the stream, so both sides must
 * agree on shapes in advance, and FORTRAN_DEFINED switches 2D and 3D reads to first-index-fastest
 * order. recv_structure walks an object's own instance fields by reflection and sends each to the
 * matching scalar or array reader, recursing into nested objects. Strings are read as a length
 * prefix, then raw bytes, then padding to a 4-byte boundary.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

class recv_module {

	/**
	 * Refers to the connection's own stream object, so every read here moves the same stream
	 * position that other users of that connection see.
	 */
	DataInputStream dis;
	/**
	 * Used only by flushSocket; none of the receive methods write to it.
	 */
	DataOutputStream dos;
	/**
	 * Copied once in the constructor, so changing the connection's flag later has no effect on
	 * this object.
	 */
	public boolean FORTRAN_DEFINED;

	public recv_module(connection lconnection) {
		dis = lconnection.dis;
		dos = lconnection.dos;
		FORTRAN_DEFINED = lconnection.FORTRAN_DEFINED;
	}

// primitive data type receives

	public int recv_int()
		throws IOException {
        // Four bytes, big-endian, two's complement; throws EOFException if the stream ends first.
        return dis.readInt();
    }

	public char recv_char()
		throws IOException {
        // The char arrives as a full 4-byte int and the cast keeps only the low 16 bits, so
        // 0x00010041 becomes 0x0041.
        int lchar = dis.readInt();
		return (char)lchar; 
    }

	public boolean recv_boolean()
		throws IOException {
		int lboolean;
		lboolean = dis.readInt();

		// Only an exact 0 is false; any other value, such as 1, 2 or -1, reads as true.
		if (lboolean == 0) {
			return false;
		}
		else {
			return true;
		}
    }

	public byte recv_byte()
		throws IOException {
        // Four bytes are consumed and the cast keeps the low 8 bits, so 200 becomes -56 and 256
        // becomes 0.
        int lbyte = dis.readInt();
		return (byte)lbyte; 
    }

	public short recv_short()
		throws IOException {
        // The cast keeps the low 16 bits, so 40000 becomes 40000 - 65536 = -25536.
        int lshort = dis.readInt();
		return (short)lshort; 
    }

	public long recv_long()
		throws IOException {
        // Eight bytes, whereas the narrower types above each take four.
        return dis.readLong();
    }

	public float recv_float()
		throws IOException {
        // Reads 4 bytes as int bits and reinterprets them as an IEEE 754 float, so NaN and
        // infinities come through unchanged.
        return dis.readFloat();
    }

	public double recv_double()
		throws IOException {
        return dis.readDouble();
    }

// end of primitive data type receives

    public byte recvByte()
                throws IOException {
        // Reads one raw byte with no 4-byte widening, unlike recv_byte; recv_String uses it for
        // string bodies and padding.
        return dis.readByte();
    }

	public void flushSocket() throws IOException {
		// Pushes out only output buffered elsewhere on the shared stream, because the receive
		// methods never write.
		dos.flush();
	}


// int arrays

	public void recv_1Dint_array(int[] arr)
		throws IOException {
        // The stream carries no element count: exactly arr.length values are consumed, an empty
        // array reads nothing and a null array throws NullPointerException.
        int[] ndims = new int[1];

		ndims[0] = arr.length;

        for (int i=0; i<ndims[0]; i++) {
            arr[i] = recv_int();
        }
    }

	public void recv_2Dint_array(int[][] arr)
		throws IOException {
        int[] ndims = new int[2];

		ndims[0] = arr.length;
		// Every row is assumed to be as long as row 0. An empty outer array throws before any
		// read; a shorter later row throws partway through, after some values are already
		// consumed.
		ndims[1] = arr[0].length;

        // Column-major order, with the first index varying fastest. For a 2x3 array the stream
        // fills [0][0], [1][0], [0][1], [1][1], [0][2], [1][2].
        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[1]; i++) {
                for (int j=0; j<ndims[0]; j++) {
                    arr[j][i] = recv_int();
                }
            }
        } else {
            // Row-major order, with the last index varying fastest. For a 2x3 array the stream
            // fills [0][0], [0][1], [0][2], [1][0], [1][1], [1][2].
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    arr[i][j] = recv_int();
                }
            }
        }

    }

	public void recv_3Dint_array(int[][][] arr)
		throws IOException {
        int[] ndims = new int[3];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;
		// All inner dimensions are taken from element [0][0], so the array must be a full box. An
		// empty first or second level throws before anything is read.
		ndims[2] = arr[0][0].length;

        // The first index varies fastest and the last slowest. For 2x2x2 the stream fills
        // [0][0][0], [1][0][0], [0][1][0], [1][1][0], then the same again with the last index set
        // to 1.
        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[2]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[0]; k++) {
                        arr[k][j][i] = recv_int();
                    }
                }
            }
        } else {
            // Plain nesting order with the last index fastest, matching the 2D row-major branch.
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[2]; k++) {
                        arr[i][j][k] = recv_int();
                    }
                }
            }
        }
    }


	/**
	 * Returns a new buffer rather than filling one, because unlike the arrays the string length
	 * comes from the stream.
	 */
	public StringBuffer recv_String()
		throws IOException {
        StringBuffer strl;
		int spare;

	    // The length is a 4-byte int prefix counting body bytes only, not padding.
	    int strlen = recv_int();
		// Every call prints the length to standard output.
		System.out.println("strlen "+strlen);
		// Rejected before any body byte is read, so only the 4 length bytes have been consumed
		// when this throws.
		if (strlen < 0) {
			throw new IOException("invalid string length "+strlen);
		}
	    strl = new StringBuffer();

        for (int i=0; i<strlen; i++) {
            byte lbyte;

           lbyte = recvByte();
           // The byte is sign-extended by the cast, so bytes 0x00 to 0x7F map to the same char
           // while 0xE9 becomes 0xFFE9.
           strl.append((char)lbyte);
        }

			// skip the padding up to the next 4-byte boundary
			spare = 0;
			// Worked examples: a length of 5 leaves 5%4 = 1, so 3 padding bytes follow and 8 body
			// bytes are read in total. A length of 8 or 0 has no padding, and 0 returns an empty
			// buffer.
			if (strlen%4 != 0) {
				spare = 4-strlen%4;
			}
			for (int i=0; i<spare; i++) {
				recvByte();
			}

        return strl;
    }

// char arrays

	public void recv_1Dchar_array(char[] arr)
		throws IOException {
        int[] ndims = new int[1];

        // Each element costs 4 bytes on the stream, through recv_char.
        ndims[0] = arr.length;

        for (int i=0; i<ndims[0]; i++) {
            arr[i] = recv_char();
        }
    }

	public void recv_2Dchar_array(char[][] arr)
		throws IOException {
        int[] ndims = new int[2];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;

        // Same element order as the int version: the first index varies fastest when the flag is
        // set.
        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[1]; i++) {
                for (int j=0; j<ndims[0]; j++) {
                    arr[j][i] = recv_char();
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    arr[i][j] = recv_char();
                }
            }
        }

    }

	public void recv_3Dchar_array(char[][][] arr)
		throws IOException {
        int[] ndims = new int[3];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;
		ndims[2] = arr[0][0].length;

        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[2]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[0]; k++) {
                        arr[k][j][i] = recv_char();
                    }
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[2]; k++) {
                        arr[i][j][k] = recv_char();
                    }
                }
            }
        }
    }


// boolean arrays

	public void recv_1Dboolean_array(boolean[] arr)
		throws IOException {
        int[] ndims = new int[1];

        // Each element is a 4-byte int, and any nonzero value reads as true.
        ndims[0] = arr.length;

        for (int i=0; i<ndims[0]; i++) {
            arr[i] = recv_boolean();
        }
    }

	public void recv_2Dboolean_array(boolean[][] arr)
		throws IOException {
        int[] ndims = new int[2];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;

        // The flag gives the same column-major order as the other 2D readers.
        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[1]; i++) {
                for (int j=0; j<ndims[0]; j++) {
                    arr[j][i] = recv_boolean();
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    arr[i][j] = recv_boolean();
                }
            }
        }

    }

	public void recv_3Dboolean_array(boolean[][][] arr)
		throws IOException {
        int[] ndims = new int[3];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;
		ndims[2] = arr[0][0].length;

        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[2]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[0]; k++) {
                        arr[k][j][i] = recv_boolean();
                    }
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[2]; k++) {
                        arr[i][j][k] = recv_boolean();
                    }
                }
            }
        }
    }


// byte arrays

	public void recv_1Dbyte_array(byte[] arr)
		throws IOException {
        int[] ndims = new int[1];

		// Each element costs 4 bytes on the stream, not 1, because recv_byte reads an int and
		// narrows it.
		ndims[0] = arr.length;

        for (int i=0; i<ndims[0]; i++) {
            arr[i] = recv_byte();
        }
    }

	public void recv_2Dbyte_array(byte[][] arr)
		throws IOException {
        int[] ndims = new int[2];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;

        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[1]; i++) {
                for (int j=0; j<ndims[0]; j++) {
                    arr[j][i] = recv_byte();
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    arr[i][j] = recv_byte();
                }
            }
        }
    }

	public void recv_3Dbyte_array(byte[][][] arr)
		throws IOException {
        int[] ndims = new int[3];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;
		ndims[2] = arr[0][0].length;

        // The order matches the other 3D readers, so a byte cube and an int cube of one shape are
        // read in the same element sequence.
        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[2]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[0]; k++) {
                        arr[k][j][i] = recv_byte();
                    }
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[2]; k++) {
                        arr[i][j][k] = recv_byte();
                    }
                }
            }
        }
    }


// short arrays

	public void recv_1Dshort_array(short[] arr)
		throws IOException {
        int[] ndims = new int[1];

		// Each element takes 4 bytes and keeps its low 16 bits.
		ndims[0] = arr.length;

        for (int i=0; i<ndims[0]; i++) {
            arr[i] = recv_short();
        }
    }

	public void recv_2Dshort_array(short[][] arr)
		throws IOException {
        int[] ndims = new int[2];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;

        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[1]; i++) {
                for (int j=0; j<ndims[0]; j++) {
                    arr[j][i] = recv_short();
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    arr[i][j] = recv_short();
                }
            }
        }

    }

	public void recv_3Dshort_array(short[][][] arr)
		throws IOException {
        int[] ndims = new int[3];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;
		ndims[2] = arr[0][0].length;

        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[2]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[0]; k++) {
                        arr[k][j][i] = recv_short();
                    }
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[2]; k++) {
                        arr[i][j][k] = recv_short();
                    }
                }
            }
        }
    }


// long arrays

	public void recv_1Dlong_array(long[] arr)
		throws IOException {
        int[] ndims = new int[1];

		// Each element takes 8 bytes.
		ndims[0] = arr.length;

        for (int i=0; i<ndims[0]; i++) {
            arr[i] = recv_long();
        }
    }

	public void recv_2Dlong_array(long[][] arr)
		throws IOException {
        int[] ndims = new int[2];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;

        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[1]; i++) {
                for (int j=0; j<ndims[0]; j++) {
                    arr[j][i] = recv_long();
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    arr[i][j] = recv_long();
                }
            }
        }
    }

	public void recv_3Dlong_array(long[][][] arr)
		throws IOException {
        int[] ndims = new int[3];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;
		ndims[2] = arr[0][0].length;

        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[2]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[0]; k++) {
                        arr[k][j][i] = recv_long();
                    }
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[2]; k++) {
                        arr[i][j][k] = recv_long();
                    }
                }
            }
        }
    }


// float arrays

	public void recv_1Dfloat_array(float[] arr)
		throws IOException {
        int[] ndims = new int[1];

		// Each element takes 4 bytes.
		ndims[0] = arr.length;

        for (int i=0; i<ndims[0]; i++) {
            arr[i] = recv_float();
        }
    }

	public void recv_2Dfloat_array(float[][] arr)
		throws IOException {
        int[] ndims = new int[2];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;

        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[1]; i++) {
                for (int j=0; j<ndims[0]; j++) {
                    arr[j][i] = recv_float();
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    arr[i][j] = recv_float();
                }
            }
        }

    }

	public void recv_3Dfloat_array(float[][][] arr)
		throws IOException {
        int[] ndims = new int[3];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;
		ndims[2] = arr[0][0].length;

        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[2]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[0]; k++) {
                        arr[k][j][i] = recv_float();
                    }
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[2]; k++) {
                        arr[i][j][k] = recv_float();
                    }
                }
            }
        }

    }


// double arrays

	public void recv_1Ddouble_array(double[] arr)
		throws IOException {
        int[] ndims = new int[1];

        ndims[0] = arr.length;
		// Unlike the other array readers, this one prints the length and every received value to
		// standard output.
		System.out.println("recv_1Ddouble_array: ndims = "+ndims[0]);
        for (int i=0; i<ndims[0]; i++) {
            arr[i] = recv_double();
			System.out.println("Received double "+arr[i]);
        }
    }

	public void recv_2Ddouble_array(double[][] arr)
		throws IOException {
        int[] ndims = new int[2];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;

        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[1]; i++) {
                for (int j=0; j<ndims[0]; j++) {
                    arr[j][i] = recv_double();
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    arr[i][j] = recv_double();
                }
            }
        }
    }

	public void recv_3Ddouble_array(double[][][] arr)
		throws IOException {
        int[] ndims = new int[3];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;
		ndims[2] = arr[0][0].length;

        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[2]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[0]; k++) {
                        arr[k][j][i] = recv_double();
                    }
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[2]; k++) {
                        arr[i][j][k] = recv_double();
                    }
                }
            }
        }

    }

// object arrays

    public void recv_1Dobject_array(Object[] arr)
        throws IOException {
        int[] ndims = new int[1];

        // Each element must already hold an object; it is filled in place by recv_structure and
        // never replaced. A null element throws NullPointerException at getClass.
        ndims[0] = arr.length;

        for (int i=0; i<ndims[0]; i++) {
            recv_structure(arr[i]);
        }
    }

	public void recv_2Dobject_array(Object[][] arr)
		throws IOException {
        int[] ndims = new int[2];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;

        // The elements are visited in the same order as the primitive 2D readers, and each one
        // consumes as many bytes as its own fields need.
        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[1]; i++) {
                for (int j=0; j<ndims[0]; j++) {
                    recv_structure(arr[j][i]);
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    recv_structure(arr[i][j]);
                }
            }
        }

    }

	public void recv_3Dobject_array(Object[][][] arr)
		throws IOException {
        int[] ndims = new int[3];

		ndims[0] = arr.length;
		ndims[1] = arr[0].length;
		ndims[2] = arr[0][0].length;

        // The traversal matches the primitive 3D readers; the elements may be of different
        // classes, and each one reads its own field layout.
        if (FORTRAN_DEFINED) {
            for (int i=0; i<ndims[2]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[0]; k++) {
                        recv_structure(arr[k][j][i]);
                    }
                }
            }
        } else {
            for (int i=0; i<ndims[0]; i++) {
                for (int j=0; j<ndims[1]; j++) {
                    for (int k=0; k<ndims[2]; k++) {
                        recv_structure(arr[i][j][k]);
                    }
                }
            }
        }
    }

// end of array receive methods

   public void recv_structure(Object obj) throws IOException {
        Class class_type;
        Field fields[];
        String field_type;

        // The runtime class is used, not the declared type, so a subclass instance reads only the
        // fields that the subclass itself declares.
        class_type = obj.getClass();
        // Only fields declared directly in this class are returned, not inherited ones. Reflection
        // promises no particular order for them, and the stream is consumed in whatever order
        // comes back, so the wire layout depends on it.
        fields = class_type.getDeclaredFields();

        for (int i=0; i<fields.length; i++) {
            // Static fields are skipped, so they consume no bytes and keep their class-wide
            // values.
            if (java.lang.reflect.Modifier.isStatic(fields[i].getModifiers())) continue;
            // Allows private fields to be both written and read through get below.
            fields[i].setAccessible(true);
            // Primitive types give names such as "int" or "double", and arrays give descriptors
            // such as "[I" or "[[[D", which the chain below matches.
            field_type =  fields[i].getType().getName();
            // Prints each field's type name to standard output.
            System.out.println("type  "+field_type);
            try {
                if (field_type.equals("boolean")) {
                    // The value is read before the field is set, so each scalar field consumes its
                    // wire width: 4 bytes here, 8 for long and double.
                    fields[i].setBoolean(obj,recv_boolean());
                }
                else if (field_type.equals("byte")) {
                    fields[i].setByte(obj,recv_byte());
                }
                else if (field_type.equals("char")) {
                    fields[i].setChar(obj,recv_char());
                }
                else if (field_type.equals("short")) {
                    fields[i].setShort(obj,recv_short());
                }
                else if (field_type.equals("int")) {
                    fields[i].setInt(obj,recv_int());
                }
                else if (field_type.equals("long")) {
                    fields[i].setLong(obj,recv_long());
                }
                else if (field_type.equals("float")) {
                    fields[i].setFloat(obj,recv_float());
                }
                else if (field_type.equals("double")) {
                    fields[i].setDouble(obj,recv_double());
                }
                else if (field_type.equals("[Z")) {
                    // Array fields must already point at an allocated array of the intended shape;
                    // the reader fills it in place, and a null field throws NullPointerException
                    // inside the reader.
                    recv_1Dboolean_array((boolean[])fields[i].get(obj));
                }
                else if (field_type.equals("[[Z")) {
                    recv_2Dboolean_array((boolean[][])fields[i].get(obj));
                }
                else if (field_type.equals("[[[Z")) {
                    recv_3Dboolean_array((boolean[][][])fields[i].get(obj));
                }
                else if (field_type.equals("[B")) {
                    recv_1Dbyte_array((byte[])fields[i].get(obj));
                }
                else if (field_type.equals("[[B")) {
                    recv_2Dbyte_array((byte[][])fields[i].get(obj));
                }
                else if (field_type.equals("[[[B")) {
                    recv_3Dbyte_array((byte[][][])fields[i].get(obj));
                }
                else if (field_type.equals("[C")) {
                    recv_1Dchar_array((char[])fields[i].get(obj));
                }
                else if (field_type.equals("[[C")) {
                    recv_2Dchar_array((char[][])fields[i].get(obj));
                }
                else if (field_type.equals("[[[C")) {
                    recv_3Dchar_array((char[][][])fields[i].get(obj));
                }
                else if (field_type.equals("[S")) {
                    recv_1Dshort_array((short[])fields[i].get(obj));
                }
                else if (field_type.equals("[[S")) {
                    recv_2Dshort_array((short[][])fields[i].get(obj));
                }
                else if (field_type.equals("[[[S")) {
                    recv_3Dshort_array((short[][][])fields[i].get(obj));
                }
                else if (field_type.equals("[I")) {
                    recv_1Dint_array((int[])fields[i].get(obj));
                }
                else if (field_type.equals("[[I")) {
                    recv_2Dint_array((int[][])fields[i].get(obj));
                }
                else if (field_type.equals("[[[I")) {
                    recv_3Dint_array((int[][][])fields[i].get(obj));
                }
                else if (field_type.equals("[J")) {
                    recv_1Dlong_array((long[])fields[i].get(obj));
                }
                else if (field_type.equals("[[J")) {
                    recv_2Dlong_array((long[][])fields[i].get(obj));
                }
                else if (field_type.equals("[[[J")) {
                    recv_3Dlong_array((long[][][])fields[i].get(obj));
                }
                else if (field_type.equals("[F")) {
                    recv_1Dfloat_array((float[])fields[i].get(obj));
                }
                else if (field_type.equals("[[F")) {
                    recv_2Dfloat_array((float[][])fields[i].get(obj));
                }
                else if (field_type.equals("[[[F")) {
                    recv_3Dfloat_array((float[][][])fields[i].get(obj));
                }
                else if (field_type.equals("[D")) {
                    recv_1Ddouble_array((double[])fields[i].get(obj));
                }
                else if (field_type.equals("[[D")) {
                    recv_2Ddouble_array((double[][])fields[i].get(obj));
                }
                else if (field_type.equals("[[[D")) {
                    recv_3Ddouble_array((double[][][])fields[i].get(obj));
                }
                else if (fields[i].get(obj) != null && !field_type.startsWith("java.")) {
                    recv_structure(fields[i].get(obj));
                }
                else {
                    // The field is only logged, and nothing is consumed from the stream for it.
                    // This covers null references and java.* types such as String or Integer.
                    System.out.println("unknown data type  "+field_type);
                }
            } catch (IllegalAccessException e) {
                System.out.println("IllegalAccessException ");
            }

        }
    }

}
