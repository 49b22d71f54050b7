/*
 * Shows the source of a program under a remote debugger in a text view and drives the debugger
 * over a socket connection. Source files come line by line over HTTP from CGI scripts, are cached
 * in textLines and are redrawn with local line numbers. Commands reach performCommand from
 * buttons, input dialogs and posted CommandEvents; each sends an opcode through slib, reads a
 * status and message with readAck and often a new line number that gotoLine turns into the
 * program-counter arrow. Breakpoints and the program counter are painted in drawView as XOR shapes
 * over the text, using rectangles stored in breakPoints and pc.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;

import netscape.application.Application;
import netscape.application.Color;
import netscape.application.CommandEvent;
import netscape.application.Graphics;
import netscape.application.InternalWindow;
import netscape.application.KeyEvent;
import netscape.application.MouseEvent;
import netscape.application.Range;
import netscape.application.Rect;
import netscape.application.Target;
import netscape.application.TextField;
import netscape.application.TextView;
import netscape.application.View;
import netscape.javascript.JSObject;
import netscape.util.Vector;

/**
 * Implementing Target lets buttons, readValue dialogs and CommandEvents posted to this view
 * deliver their command strings to performCommand.
 */
class HPFTextView extends TextView implements Target {

    /**
     * Reporting the view as opaque tells the framework that drawView paints the whole area, so
     * nothing behind it needs drawing first.
     */
    public boolean isTransparent() {
        return false;
    }

    /**
     * Holds the first Rect of each line that carries a breakpoint; putBreakPointOnOff toggles
     * entries, stopAndKillApplication clears them and drawView paints them.
     */
    Vector breakPoints;
    /**
     * Set by gotoLine to the first rect of the current line, and zeroed in every field by
     * stopAndKillApplication so the arrow and bar shrink to nothing.
     */
    Rect pc; //the place of the program counter  

    /**
     * Both arrays are indexed by the 0-based line number of the displayed file and are rebuilt on
     * every load; they are sized to all cached lines, so entries past the current file stay null.
     */
    Range[] textLineRanges;
    Vector[] textLineRects;

    /**
     * The one input dialog that is open; each reply command hides it through this field, so a new
     * dialog replaces the reference to the previous one.
     */
    readValue readWindow;
    
    /**
     * These defaults are overwritten in the constructor with the host and port of the applet's
     * page.
     */
    String HTTPHost="debugger-host.example";
    int HTTPPort = 6151;

    /**
     * Passed to runHPF.pl when the program is started and used again by connectToHPFServer, so
     * both sides agree on the socket port.
     */
    int HPFServerPort = 3347;

    /**
     * Passed as the third argument of the runHPF.pl request.
     */
    int numOfProcs = 2 ;

    /**
     * HPFFileName is the main source file returned by getMainFileName; HPFApplication is built
     * there too and names the program for runHPF.pl and kill.pl.
     */
    String HPFFileName;
    String HPFApplication;

    /**
     * The connection and its send and receive wrappers are created only in connectToHPFServer, so
     * every debugger command needs Connect to have run first.
     */
    public connection  hpfCon;
    recv_module rlib;
    send_module slib;
    
    DesignManager manager;
    
    /**
     * textLines holds the lines of every file fetched so far, end to end; fileNames holds triplets
     * of name, start offset and end offset into it. Example: a 40-line file A then a 25-line file
     * B give A,0,40,B,40,65.
     */
    Vector textLines;
    Vector fileNames;
    /**
     * Set by mouseDown: the paragraph and point last clicked, used to pick the line for
     * breakpoints, goToCursor and attached function calls.
     */
    Range currentRange;
    int curX,curY;

    /**
     * Started by startHPFApplication and stopped in stopAndKillApplication; null until Run is
     * pressed.
     */
    HPFServerThread hpfServerThread;

    
    public String currentProjectName;

    public String HPFSOURCEDIR = "/hpf/";

    /**
     * Prefix of every CGI request this view makes.
     */
    public String CGIBINDIR = "/cgi-bin/vpl2.01-bin/vpl_debugger/";

    /**
     * The view starts empty; no file is shown until GetHPFSource, UpdateHPFSource or Connect loads
     * one.
     */
    public HPFTextView (int x, int y, int width, int height, DesignManager manager) {
		
	super (x, y, width, height);

	breakPoints = new Vector();
	
		pc = new Rect();
		
		setTextColor(Color.gray);
		this.manager = manager;

	fileNames = new Vector();
		textLines = new Vector();
		// Every CGI request and the debugger socket use the host the page came from. URL.getPort
		// gives -1 when the page URL names no port, and new URL with port -1 then uses the
		// protocol's default port.
		URL aU = javaGUI.myApplet.getDocumentBase();
		HTTPHost = aU.getHost();
		HTTPPort = aU.getPort();

	}
	
    /**
     * Sends INTERPRETER and the text plus a newline, then reads a status. Status -1 means one
     * reply string follows; COMPILE_ERROR means error strings follow until one containing "bitti";
     * any other status returns a fixed success text. An IOException is turned into the returned
     * message instead of being thrown.
     */
    public String sendHPFStmts(String text) {
		String rec = null;
		System.out.println("I got from JS : "+text);
		try {
			slib.send_int(javaGUI.INTERPRETER);
	    	slib.send_String(text+"\n");
	    	System.out.println("I am sending this : "+text);
			int ok = rlib.recv_int();
			if(ok == -1) {
				rec = rlib.recv_String().toString();
			}
			else if(ok == javaGUI.COMPILE_ERROR) {
				rec = "Syntax Error: "+"\n"; 
				String ss = rlib.recv_String().toString();
				System.out.println("I received  string : "+ss);
				// The terminating string is not added, and the collected strings are joined with
				// no separator of their own.
				while(ss.indexOf("bitti") == -1) {
				/* "bitti" marks the end of the error message */
					rec+=ss;
					ss = rlib.recv_String().toString();
					System.out.println("I received string : "+ss);
				}
			}
			else {
				rec = "Completed Successfully.."+"\n"; 
			}
		}
		catch(IOException e) {
			System.out.println("IOException in Interpreter Submit "+e);
			rec = "IOException in Interpreter Submit "+e;
		}
		System.out.println("result from operation : "+rec);
		
		return rec;
    }
    
    //Get file content from the given url and put it into the text view
    public void setTextViewContent(String host,int port,String command) {
	// A file name seen before is shown again from its cached range with no new request; a new name
	// is fetched, appended to textLines and recorded in fileNames. Example: with A at 0..40 and B
	// at 40..65, showing B again displays elements 40 to 64 numbered 0 to 24.
	setString(""); //Clear old content
	int startOffset = 0;
	int endOffset = 0;
	//Reuse a file that was already loaded
	int index = fileNames.indexOf(command);
	// indexOf compares with equals, so the name never matches an Integer slot; a hit is always a
	// name, with its offsets at index+1 and index+2.
	if(index >= 0) {
	    startOffset = ((Integer)fileNames.elementAt(index+1)).intValue();
	    endOffset =  ((Integer)fileNames.elementAt(index+2)).intValue();
	    System.out.println("Using old one :"+command);
	} else {
	    System.out.println("I am receivinf fil : "+command);
	    Vector fileContent = new Vector();
	    startOffset = textLines.size();      //size - 1 is the last index in the vectors 
	    
	    // readRemoteFile returns whatever lines it read, possibly none, so a failed fetch is
	    // recorded with equal start and end offsets and later calls for that name reuse the empty
	    // entry.
	    fileContent = readRemoteFile(host,port,CGIBINDIR+"DebuggerGetFile.pl?"+command);
           textLines.addElements(fileContent); 
	    endOffset = textLines.size();
	    fileNames.addElement(command);              //name of the file added to the vector
	    fileNames.addElement(new Integer(startOffset));       //start offset
	    fileNames.addElement(new Integer(endOffset));         //end offset   
	}
	// j restarts at 0 for every file, so both arrays and the numbers shown are local to the
	// displayed file.
	textLineRanges = new Range[textLines.size()];
	textLineRects = new Vector[textLines.size()];
	for(int i = startOffset, j = 0; i < endOffset; i++, j++) {
	    //Add each string to the end of the current text in TAB format.
	    String str = "\t"+j+"> ";
	    str += (String)textLines.elementAt(i);
	    str += "\n\r";
	    textLineRanges[j] = appendString(str);
	    textLineRects[j] = rectsForRange(textLineRanges[j]);
	}
    }
    
    //Get file content from the given url and put it into the text view
    public void UpdateTextViewContent(String host,int port,String command) {
		// Unlike setTextViewContent, empties the whole cache and always fetches again, so the
		// named file becomes the only entry with offsets 0 to its line count. It is reached
		// through the UpdateHPFSource command that sendEvent posts.
		setString(""); //Clear old content
		int startOffset = 0;
		int endOffset = 0;			
		fileNames.removeAllElements(); //Clear name vector	
		textLines.removeAllElements(); //Clear all lines in vector

	        // Always 0, because textLines was just emptied.
	        startOffset = textLines.size(); 
		Vector fileContent = new Vector();
		System.out.println("command : "+CGIBINDIR+"DebuggerGetFile.pl?"+command);
	        fileContent = readRemoteFile(host,port,CGIBINDIR+"DebuggerGetFile.pl?"+command);
		textLines.addElements(fileContent); 
	        endOffset = textLines.size();
	        fileNames.addElement(command);              //name of the file added to the vector
	        fileNames.addElement(new Integer(startOffset));       //start offset
	        fileNames.addElement(new Integer(endOffset));         //end offset   

		textLineRanges = new Range[textLines.size()];				
		textLineRects = new Vector[textLines.size()];				
		for(int i = startOffset, j = 0; i < endOffset; i++, j++) {
	    //Add each string to the end of the current text in TAB format.
	    	String str = "\t"+j+"> ";
	    	str += (String)textLines.elementAt(i);
	    	str += "\n\r";
	    	textLineRanges[j] = appendString(str);
	    	textLineRects[j] = rectsForRange(textLineRanges[j]);
		}
		System.out.println("I am receivinf fil : "+command);
    }
    
    /**
     * Draws the text first, then the program-counter arrow and bar in green and each breakpoint
     * circle and bar in red, all in XOR mode over the text.
     */
    public void drawView(Graphics g)
    {
    	super.drawView(g);
    
    	int xPoints[] = new int[3];
    	int yPoints[] = new int[3];
    
    	// In XOR mode pixels of the current color, white here, become the XOR color and the
    	// reverse, so the white background turns green while the text stays readable.
    	g.setColor(new Color(255,255,255));
    	g.setXORMode(Color.green);    
    
    
    
        	//arrow marking the program counter
        	xPoints[0] = pc.x;
        	xPoints[1] = pc.x;
        	// The triangle is equilateral: its width is height times sqrt(3)/2. Example: pc at
        	// (10,40) with height 14 gives points (10,40), (10,54) and (22,47).
        	xPoints[2] = (int) (pc.x + pc.height*Math.sqrt(3)/2);
    
        	yPoints[0] = pc.y;
        	yPoints[1] = pc.y + pc.height;
        	yPoints[2] = pc.y + pc.height/2;

        
        	g.fillPolygon(xPoints,yPoints,3);
    		g.setColor(new Color(255,255,255));
    		g.setXORMode(Color.green);
    		
    	
    	// The bar starts one line height right of pc.x, leaving room for the arrow; after a stop
    	// pc is all zero, so it has no area.
    	g.fillRect(pc.x+ pc.height,pc.y,pc.width,pc.height);
    	
    	//draw breakpoints 
    	for(int i = 0; i < breakPoints.size(); i++)
        {
    		g.setColor(new Color(255,255,255));
		g.setXORMode(Color.red);
		Rect r = (Rect)breakPoints.elementAt(i);
 	
		// The circle's diameter is 85% of the line height; a 20-pixel line gives a 17-pixel
		// circle.
		g.fillArc(r.x,r.y,(int)(0.85f*r.height),(int)(0.85f*r.height),0,360);
 	
		g.fillRect(r.x+ r.height,r.y,r.width,r.height);
        }
		
    }

    public void keyDown( KeyEvent theEvent ) {

	// The key goes to the TextView first so normal handling still happens; only an IOException
	// from the toggle is caught and printed.
	super.keyDown(theEvent);
	if(theEvent.key==1011) { // F4
	    System.out.println("F4 was pressed");
	    try {
		putBreakPointOnOff();
	    } catch (IOException e) {
		System.out.println("IOException in keyDown "+e);
	    }
	}
    }
    
    /**
     * Every reply to a command starts with an int status and a string; the string is posted as a
     * "Display" event to the manager, so it appears later from the event loop, and the status is
     * returned. Callers stop on a negative status.
     */
    public int readAck()  throws IOException{
	StringBuffer str = null;
	int  ack = 0;

	try {
	    ack = rlib.recv_int();
	    str = rlib.recv_String();

	} catch (IOException e) {
	    System.out.println("IOException in  readAck "+e);
	    throw e;
	}

	System.out.println("After readAck ..status :"+ack);
	CommandEvent ev = new CommandEvent(manager,"Display",str);
	Application.application().eventLoop().addEvent(ev);
	return ack;
    }

    /**
     * Sends the 1-based number of the clicked line and toggles the local marker only when the
     * server answers 0.
     */
    public void putBreakPointOnOff() throws IOException {
	int lineNumber = 0; 
        // The position of the clicked paragraph among all paragraphs of the text is used as the
        // 0-based line; example: the third line gives 2 and is sent as 3.
        int i = paragraphsForRange(new Range(0,length())).indexOf(currentRange);

	i += 1; //make it from 1
	slib.send_int(javaGUI.PUTBREAKONOFF);
	slib.send_int(i);

	if( readAck() == 0) {
	    // The marker is the first rect of the text run under the last click; clicking the same run
	    // again finds the stored rect and removes it, relying on contains and removeElement
	    // matching it.
	    Vector v = rectsForRange(runForPoint(curX,curY));
		if(!breakPoints.contains(v.elementAt(0))) {
		    breakPoints.addElement(v.elementAt(0));
		} else {
		    breakPoints.removeElement(v.elementAt(0));
		}
		draw(); 
	}
	System.out.println("after putbreakpoint to line :"+i);
    }
    
    /**
     * Reply shape shared by all stepping commands: status, then a 1-based line if the status is
     * not negative. gotoLine gets the line minus one, and also checks this value against the end
     * and new-file codes by adding one back.
     */
    public void stepOver() throws IOException {
	int newLine = 0;

	slib.send_int(javaGUI.STEPOVER);

	if( readAck() < 0) return ;
	newLine = rlib.recv_int();
	System.out.println("after getting line :"+newLine);

	gotoLine(newLine -1);

	System.out.println("after stepOver new line Num :"+newLine);
    }

    public void stepInto() throws IOException {
	int newLine = 0;

	slib.send_int(javaGUI.STEPINTO);

	if( readAck() < 0) return ;
	newLine = rlib.recv_int();

	gotoLine(newLine-1);
 	System.out.println("after stepInto new line Num :"+newLine);

    }

    /**
     * The step count is sent right after the opcode, before any reply is read.
     */
    public void NStepOver(int nSteps) throws IOException {
	int newLine = 0;

	slib.send_int(javaGUI.NSTEPOVER);
	slib.send_int(nSteps);

	if( readAck() < 0) return ;
	newLine = rlib.recv_int();

	gotoLine(newLine-1);
 	System.out.println("after stepOver new line Num :"+newLine);

    }

    /**
     * Same exchange as NStepOver, with the NSTEPINTO opcode.
     */
    public void NStepInto(int nSteps ) throws IOException {
	int newLine = 0;

	slib.send_int(javaGUI.NSTEPINTO);
	slib.send_int(nSteps);

	if( readAck() < 0) return ;
	newLine = rlib.recv_int();

	gotoLine(newLine-1);
 	System.out.println("after stepInto new line Num :"+newLine);

    }

    /**
     * Sends the iteration count after the opcode and handles the reply line exactly as the
     * stepping commands do.
     */
    public void nIteration(int nSteps ) throws IOException {
	int newLine = 0;


	slib.send_int(javaGUI.NITERATION);
	slib.send_int(nSteps);

	if( readAck() < 0) return ;
	newLine = rlib.recv_int();

	gotoLine(newLine-1);
 	System.out.println("after  nIteration new line : "+newLine);

    }
 
    /**
     * Sends no argument; the reply is read and handled like a single step.
     */
    public void makeContinue() throws IOException {

	int newLine=0;
	slib.send_int(javaGUI.CONTINUE);
   
	if( readAck() < 0) return ;
	newLine = rlib.recv_int();

	gotoLine(newLine-1);
 	System.out.println("after  makeContinue ");

    }

    /**
     * The variable is the selected text with surrounding blanks removed, so the name must be
     * selected before Display is pressed.
     */
    public void displayVariable() throws IOException {

	String varname;
	Object newVal = null;
       
	varname = stringForRange(selectedRange()).trim();
	slib.send_int(javaGUI.DISPLAY);
	slib.send_String(varname); 


	if(readAck() < 0) return ;

	// This int must be read even though it is not shown, because the typed value record comes
	// right after it in the stream.
	int var_loc = rlib.recv_int();

	newVal = recv_registrated_data();

	System.out.println("it is local sure ");

	String value = StrValOfData(newVal);
	
	// The line shown is the name, two spaces, a colon and the formatted value, for example "x  :
	// 42  " for an int array holding 42.
	CommandEvent ev = new CommandEvent(manager,"DisplayVar",varname+"  :"+value+"\r\n");
	Application.application().eventLoop().addEvent(ev);
   
    }

    /**
     * Sends the call text with the 1-based number of the clicked line, the same numbering
     * putBreakPointOnOff uses; only the status is read.
     */
    public void sendFuncCallString( String funcStr) throws IOException {
	slib.send_int(javaGUI.ATTACHFCALL);
	slib.send_String(funcStr);
  	int i = paragraphsForRange(new Range(0,length())).indexOf(currentRange);
	i += 1;    
	slib.send_int(i);
	readAck();
    }

    /**
     * The input is split at its first space: "x 42" gives name x and value "42", and "s a b" gives
     * value "a b". The text must contain a space, or substring throws
     * StringIndexOutOfBoundsException.
     */
    public void setVariable(String valuesremained) throws IOException {

	int spaceIndex = valuesremained.indexOf(' ');

	String varname = valuesremained.substring(0,spaceIndex);
     
	String value = valuesremained.substring(spaceIndex+1);
	
	System.out.println("varname : "+varname+"  value: "+value);

	slib.send_int(javaGUI.SETVARIABLE);
	slib.send_String(varname);

	if( readAck() < 0) return;

	// The server answers with the variable's type code, which decides how send_primitive_var
	// encodes the value.
	int type = rlib.recv_int();
	send_primitive_var(type,value);
    }

    /**
     * Parses the text with the wrapper type matching the code and sends it in that width. Bad
     * numbers throw NumberFormatException, which is unchecked and not caught here; T_CHAR sends
     * only the first character; T_BOOL sends true only for "true" in any letter case; an unknown
     * code sends nothing.
     */
    public void send_primitive_var(int type, String value)
	throws IOException {

        switch(type) {
        case javaGUI.T_INT:
	    int val = (Integer.valueOf(value)).intValue(); 
	    slib.send_int(val);
	    break;
        case javaGUI.T_FLOAT:
	    float f = (Float.valueOf(value)).floatValue(); 
		slib.send_float(f);
		break;
        case javaGUI.T_DOUBLE:
            double d = (Double.valueOf(value)).doubleValue();
            slib.send_double(d);
		break;
	case javaGUI.T_CHAR:
	    char c = (value.charAt(0));
	    slib.send_char(c);
	    break;
	case javaGUI.T_LONG:
	    long l = (Long.parseLong(value));
	    slib.send_long(l);
	    break;

	case javaGUI.T_SHORT:
	    short s = (Short.parseShort(value));
	    slib.send_short(s);
	    break;

	case javaGUI.T_BYTE:
	    byte b = (Byte.parseByte(value));
	    slib.send_byte(b);
	    break;

	case javaGUI.T_BOOL:
	    boolean z = (Boolean.valueOf(value)).booleanValue();
	    slib.send_boolean(z);
	    break;

	default:
	    break;
        }
    }

    /**
     * Asks the server to run to the clicked line. A negative status stops here; status 0 means a
     * new line follows and is shown; any other status reads no line.
     */
    public void goToCursor() throws IOException {

	int i = paragraphsForRange(new Range(0,length())).indexOf(currentRange);
	int lineNum = i;
	
	i += 1; // the server counts lines from 1
	slib.send_int(javaGUI.GOTOCURSOR);
	slib.send_int(i);

	System.out.println("gotocursor to :"+lineNum+1);

	int ack = readAck();
	if(ack<0) return;

	if(ack == 0) {

	    lineNum = rlib.recv_int();
	    gotoLine(lineNum -1);
	}
	System.out.println("after gotoCursor new line Num :"+lineNum);
    }
    
    /**
     * Takes a 0-based line, or a special code minus one. ABNORMALTERM reads a final message, shows
     * it and stops; STOPPROGRAM stops; GETNEWFILE reads a file name and then the real line. A
     * normal line must lie within the displayed file, since it indexes textLineRects.
     */
    public void gotoLine(int localPC) throws IOException {

	// -3: program finished with a final message
	if(localPC+1==javaGUI.ABNORMALTERM) {
	    
	    StringBuffer final_msg = rlib.recv_String();
 	    CommandEvent ev = new CommandEvent(manager,"Display",final_msg);
	    Application.application().eventLoop().addEvent(ev);
	    
	    stopAndKillApplication();

	return;
    }
     
    // -2: program finished
    if(localPC+1==javaGUI.STOPPROGRAM) {
		stopAndKillApplication();

		return;
    }
     
    	System.out.println("Before gotoLine pc: ");
     
    // -1: execution moved to another file
    if(localPC+1==javaGUI.GETNEWFILE) {
           System.out.println("I am receiving new file... ");
	    try{
		StringBuffer fileName = rlib.recv_String();

	   
	    	// Uses the cache, so a file already fetched is shown without a new request; the line
	    	// read next counts from 1 and is shifted to 0-based.
	    	setTextViewContent(HTTPHost,HTTPPort,fileName.toString());
	    	localPC = rlib.recv_int() - 1;
	    } catch (IOException e) {
		System.out.println("IOException in  readAck(getting new file) "+e);
		throw e;
	    }
     }
     
	Rect r1 = (Rect)textLineRects[localPC].elementAt(0);
	pc = r1;
	System.out.println("I am moving to  :"+localPC+" pc: "+pc+"size : "+textLineRects.length + " rect:"+r1);

    // computeVisibleRect fills rr with the part of the view now on screen.
    Rect rr = new Rect();
    computeVisibleRect(rr);

	// Scrolls when the line lies below the visible bottom with no room for the line after it, or
	// when the line before it is off screen. The scroll rect starts at the pc line and is one
	// screen tall, so that line moves to the top of the view where possible.
	if((pc.y+pc.height)> (rr.y+rr.height) && !containsPointInVisibleRect(pc.x,pc.y+2*pc.height))
    {
	  scrollRectToVisible(new Rect(pc.x,pc.y,rr.width,rr.height)); 
    }
    else {
		if(!containsPointInVisibleRect(pc.x,pc.y-pc.height))
	  	scrollRectToVisible(new Rect(pc.x,pc.y,rr.width,rr.height)); 
    }
     draw();
    }

    /**
     * Dispatches on the command string. Button commands act at once or, with Shift held, open a
     * readValue dialog naming a reply command; the dialog later calls back here with that reply
     * and its TextField or String, and the reply branch hides readWindow and runs the action.
     */
    public void performCommand(String aCommand, Object aTarget) {
	System.out.println("new command  "+aCommand);

	Object ret=null;
  	RoundedButton  b=null;
	JSObject window = null;

	if((aCommand.equals("Stop"))) {
	    try {
		stopAndKillApplication();
	    } catch (IOException e) {
	    	System.out.println(" IOException in performCommand(Stop) "+e);
	    }
	    return;
	}
	 
	if((aCommand.equals("Break"))) {
		
				// The target must be a RoundedButton; its label window is closed after the action
				// even when an IOException was caught.
				b = (RoundedButton) aTarget;
	    //dont forget to remove button label
	    try {
				putBreakPointOnOff();
	    } catch (IOException e) {
		System.out.println(" IOException in performCommand(Break) "+e);
	    }
	    b.closeLabelWin();

	    return;
	}
	 
	if((aCommand.equals("StepOver"))) {

	    b = (RoundedButton) aTarget;

	    // With Shift held, a dialog asks for the count and answers with GetSOverNumber.
	    if(b.lastEvent.isShiftKeyDown()) {
		readWindow = new readValue(superview(),"Number of Lines :",this,"GetSOverNumber");
		((InternalWindow)readWindow).show();
	    } else {
		try {
		    stepOver();
		}  catch (IOException e) {
		    System.out.println(" IOException in performCommand(StepOver) "+e);
		}
	    }
	    b.closeLabelWin();

	    return;
	}
 	
	if((aCommand.equals("StepInto"))) {
	    b = (RoundedButton) aTarget;
	    if(b.lastEvent.isShiftKeyDown()) {
		readWindow = new readValue(superview(),"Number of Lines :",this,"GetSIntoNumber");
		((InternalWindow)readWindow).show();
	    } else {

		try {
		    stepInto();
		} catch (IOException e) {
		    System.out.println(" IOException in performCommand(StepInto) "+e);
		}
	    }
	    b.closeLabelWin();

	    return;
	}
	
	// Opens project.html in a new browser window through JavaScript and disables Run until a
	// project is chosen; if the window object can't be obtained, nothing changes.
	if(aCommand.equals("GetFile") ) {
		try {
			window = JSObject.getWindow(javaGUI.myApplet);

		} catch(Exception e) {e.printStackTrace(); return;}

		String args[] = { "project.html","ChosingProject","menubar=no,toolbar=no,location,status,scroolbars,resizable" };

		window.call("open",args);
	    	
		manager.runButton.setEnabled(false);
	
		return;
	} 
	   
    if(aCommand.equals("GetHPFSource") ) {
	
		// The target is the project name; the main file is resolved through sendmain.pl and shown
		// from the cache when possible, then Run is enabled. A null name from getMainFileName
		// leaves the view and Run unchanged.
		String pr_name = (String)aTarget;
	    currentProjectName = pr_name;
	    System.out.println("I got project name  :"+currentProjectName);
	    HPFFileName = getMainFileName(pr_name);
	    if(HPFFileName == null) return;

	    setTextViewContent(HTTPHost,HTTPPort,HPFFileName);
	    
	    	manager.runButton.setEnabled(true);
	
	    return;
	}

	if(aCommand.equals("UpdateHPFSource") ) {

		// Same as GetHPFSource but reloads through UpdateTextViewContent, which discards every
		// cached file.
		String pr_name = (String)aTarget;
	    currentProjectName = pr_name;
	    System.out.println("I got project name  :"+currentProjectName);
	    HPFFileName = getMainFileName(pr_name);
	    System.out.println("HPFFileName : "+HPFFileName);
	    if(HPFFileName == null) return;
	
	    UpdateTextViewContent(HTTPHost,HTTPPort,HPFFileName);
	    
	    manager.runButton.setEnabled(true);
	
	    return;
	}

    if(aCommand.equals("NIteration")) {
	    
	    b = (RoundedButton) aTarget;
	    readWindow = new readValue(superview(),"Number of Iterations :",this,"GetNumOfIterations");
	    ((InternalWindow)readWindow).show();
	    return;
	}

    if(aCommand.equals("GetNumOfIterations") ) {
	    // Integer.parseInt throws NumberFormatException for text that isn't a whole number, and
	    // only IOException is caught below.
	    String itersStr = ((TextField)aTarget).stringValue();
	    int iters = Integer.parseInt(itersStr);
	    ((InternalWindow)readWindow).hide();
	    try {
		nIteration(iters);
	    } catch (IOException e) {
		System.out.println("Exception in NIteration"+e);
	    }
	    return;
	}

    if(aCommand.equals("GetSIntoNumber") ) {
	    String linesStr = ((TextField)aTarget).stringValue();
	    int lines = Integer.parseInt(linesStr);
	    ((InternalWindow)readWindow).hide();
	    try {
		NStepInto(lines);
	    } catch (IOException e) {
		System.out.println("Exception in NStepInto "+e);
	    }
	    return;
	}

	if(aCommand.equals("GetSOverNumber") ) {
	    String linesStr = ((TextField)aTarget).stringValue();
	    int lines = Integer.parseInt(linesStr);
	    ((InternalWindow)readWindow).hide();
	    try {
		NStepOver(lines);
	    } catch (IOException e) {
		System.out.println("Exception in NStepOver "+e);
	    }
	    return;
	}

    if(aCommand.equals("GoToCursor")) {
	    try {
		goToCursor();
	    } catch (IOException e) {
		System.out.println("IOException in performCommand(GoToCursor)"+e);
	    }
	    return;
	}

    if(aCommand.equals("Display")) {

		b = (RoundedButton) aTarget;

		 if(b.lastEvent.isShiftKeyDown()) { 
			readWindow = new readValue(superview(),"Array Expression: ",this,"GetArrayExp");
			((InternalWindow)readWindow).show();
		} else {

	    try {
			displayVariable(); 
	    }  catch (IOException e) {
		System.out.println(" IOException in performCommand(Display) "+e);
	    }
		}
	b.closeLabelWin();


	    return;
	}

	if(aCommand.equals("GetArrayExp")) {
	    String expr = ((TextField)aTarget).stringValue();

	    ((InternalWindow)readWindow).hide();
	    try {
		getArraySection(expr);
	    } catch (IOException e) {
		System.out.println("Exception in NStepOver "+e);
	    }
	   
	    return;
	}


	if(aCommand.equals("Continue")) {
	    try {
			makeContinue();
	    } catch (IOException e) {
		System.out.println("IOException in performCommand(makeContinue)"+e);
	    }
	    return;
	}

	// Shift opens a function-call dialog answered with GetFunctionCall; otherwise the prompt names
	// the variable from getVarName and the answer comes back as GetVarValue.
	if(aCommand.equals("Setvar")) {

	    b = (RoundedButton) aTarget;


		if(b.lastEvent.isShiftKeyDown()) { 
			readWindow = new readValue(superview(),"Enter Function Call :",this,"GetFunctionCall");
		} else {
			String variable = getVarName();

	    readWindow = new readValue(superview(),"Value of "+variable+" :",this,"GetVarValue");
		}
	    ((InternalWindow)readWindow).show();


	    return;
	}

	if(aCommand.equals("GetVarValue") ) {
	    // This reply carries a String target, the whole "name value" text, not a TextField.
	    String cmd = (String)aTarget;
	    ((InternalWindow)readWindow).hide();
	    try {
		setVariable(cmd);
	    } catch (IOException e) {
		System.out.println(" IOException in performCommand(Setvar) "+e);
	    }
	    return;
	}

	if(aCommand.equals("GetFunctionCall")) {
	    String cmd = ((TextField)aTarget).stringValue();
	    ((InternalWindow)readWindow).hide();
	    try {
	      sendFuncCallString(cmd);
	    } catch (IOException e) {
		System.out.println("IOException in performCommand(GetFunctionCall)"+e);
	    }
	    
	    return;
	}

	// Only starts the program through the web server; Connect must still be pressed to open the
	// debugger socket.
	if(aCommand.equals("Run")) {
	    
	    startHPFApplication();
		return;
	}
	if(aCommand.equals("Connect")) {
		 
		b = (RoundedButton) aTarget;
		// Shift asks for the visualisation server as "host+port"; a plain click connects, blocking
		// until the server accepts.
		if(b.lastEvent.isShiftKeyDown()) {
		    readWindow = new readValue(superview(),"SciVis Host Name: +SciVis Port Number:",this,"GetVisServEnv");
		    ((InternalWindow)readWindow).show();
		}
		else {
			try {
	    		connectToHPFServer();
			} catch(IOException e) {
	    	System.out.println("Exception in connectToHPFServer() "+e);
			}
		}


		return;
	}

	if(aCommand.equals("GetVisServEnv")) {
	    // This branch has no return, but the check after it compares a different name, so nothing
	    // else runs.
	    String str = (String)aTarget;
	    ((InternalWindow)readWindow).hide();
	    sendSciVisEnv(str);
	}


	// Opens first.htm in a new browser window through JavaScript; if the window object can't be
	// obtained, nothing happens.
	if(aCommand.equals("Interpreter")) {
     	try {
			window = JSObject.getWindow(javaGUI.myApplet);

		} catch(Exception e) {e.printStackTrace(); return;}

		String args[] = { "first.htm","IntWinFromjava","menubar=no,toolbar=no,location,status,scroolbars,resizable" };

		window.call("open",args);
	}

    }
    
    /**
     * Splits at the first '+': "alpha+7000" gives host "alpha" and port "7000", both sent as
     * strings. Input without '+' makes substring throw StringIndexOutOfBoundsException, which is
     * not caught.
     */
    public void sendSciVisEnv(String str) {
	int plusIndex = str.indexOf('+');
	String SciVisHost = str.substring(0,plusIndex);
	String SciVisPort = str.substring(plusIndex+1);
	System.out.println("SciVisHost : "+SciVisHost+" SciVisPort :"+SciVisPort);
	try {
	    slib.send_int(javaGUI.SCIVISENV);
	    slib.send_String(SciVisHost);
	    slib.send_String(SciVisPort);
	    readAck(); 
	    return;
	} catch (IOException e) {
	    System.out.println("IO Exception in sendSciVisenv");
	}
    }

    /**
     * Posting the event makes the reload run later through performCommand on the event loop, not
     * on the caller's thread.
     */
    public void sendEvent(String filename ) {
	System.out.println("coming event "+filename);
	CommandEvent ev = new CommandEvent(this,"UpdateHPFSource",filename);
	Application.application().eventLoop().addEvent(ev);
    } 


   // get name of the main HPF source file  
    public String getMainFileName(String project_name) {
    // Requests sendmain.pl with the project name plus ".prj" and returns the last line of the
    // reply, or null if nothing was read or the request failed.
    String fileLine = null;
    String line = null;
    String msg = null;
	String application_name;

		URL Url = null;
		DataInputStream Stream = null;

		application_name = project_name+".prj";
       try {
       	msg = CGIBINDIR+"sendmain.pl"+"?"+application_name;
		Url = new URL("http",HTTPHost,HTTPPort,msg);
        System.out.println("cmnd :+ "+Url.toString());

        Stream = new DataInputStream(Url.openStream());

        // the last line of the reply is the file name
        while((line = Stream.readLine()) != null) {
                fileLine = line;
        }
        Stream.close();

	} catch( MalformedURLException excep) {
	    System.out.println("URL error in getMainFileName "+excep);
	} catch( IOException excep) {
                    System.err.println("IO Exception in getMainFileName :"+excep);
   }
        // Set even when the request failed; the name is "demo_" plus the text before the first
        // dot, so project "heat" gives "demo_heat".
        HPFApplication   = "demo_"+application_name.substring(0,application_name.indexOf('.'));

    System.err.println("project :"+application_name+" applicat :" + HPFApplication);
    
    return fileLine;
    }
    
    /**
     * Asks kill.pl to end the program; opening the stream sends the request, and the reply body is
     * not read.
     */
    public void stopAndKillApplication_() {

		URL Url = null;
		DataInputStream Stream = null;
		String msg = null;
		
		 msg = CGIBINDIR+"kill.pl"+"?"+HPFApplication;
        try {
            Url = new URL("http",HTTPHost,HTTPPort,msg);

            Stream = new DataInputStream(Url.openStream());
            Stream.close();

	} catch (MalformedURLException excep) {
		System.out.println("URL error in stopAndKillApplication  "+excep);
	    }
		catch (IOException excep) {
			System.err.println(excep);
	    }
	return;
   }
   
   /**
    * Needs Connect to have run, since slib and hpfCon are used at once. The STOP opcode goes over
    * the socket before it closes, then the web server is asked to kill the program and the
    * breakpoints and arrow are cleared locally.
    */
   public void stopAndKillApplication() throws IOException {
	slib.send_int(javaGUI.STOP);
        hpfCon.close_connection();
	
        stopAndKillApplication_();
	breakPoints.removeAllElements();
	if(hpfServerThread != null) hpfServerThread.stop();
	pc.x =0; pc.y = 0; pc.width = 0; pc.height = 0;
	draw();
	    
	return; 
   }

// initiate the server 
    public void startHPFApplication() {

	// Arguments are joined with '+': with defaults, "demo_heat+3347+2".
	String serverCommand = CGIBINDIR+"runHPF.pl"+"?"+HPFApplication+"+"+HPFServerPort+"+"+numOfProcs;
	hpfServerThread = new HPFServerThread("http",HTTPHost,HTTPPort,serverCommand);
	hpfServerThread.start();
	return;
    }
    

    /**
     * Retries at once, with no pause, until the server accepts, so the calling thread blocks while
     * the program starts up.
     */
    public void connectToHPFServer() throws IOException {

	boolean setConn = false;
    
	// keep trying until the server accepts the connection
	while(setConn!=true) {
	    try {
		hpfCon = new connection(HTTPHost,HPFServerPort,true);
		setConn = true;
	    } catch (IOException ex) {
		System.out.println("IO Exception CMatrix");
		setConn = false;
	    }
	}
    
	rlib = new recv_module(hpfCon);
	slib = new send_module(hpfCon);

	// The main file is shown before CONNECT is sent so that the line received next can be mapped
	// to a rect.
	setTextViewContent(HTTPHost,HTTPPort,HPFFileName); 
	slib.send_int(javaGUI.CONNECT);
	// Here the start line comes before the status, the reverse of the other commands, so readAck
	// is called last.
	int lineNum = rlib.recv_int();
	gotoLine(lineNum - 1);

	readAck();
	System.out.println("after connectToHPFServer ");
    }

    /**
     * Returns the lines without line terminators; on an IOException the lines read so far are
     * returned, possibly none.
     */
    public Vector readRemoteFile(String hostname,int port,String command) {

	URL url = null;
	URLConnection urlc = null;

	Vector fileContent = new Vector();

	try {
	    url = new URL("http",hostname,port,command);
	} catch (MalformedURLException excep) {
	    System.out.println("URL error "+excep);
	}

	System.out.println("url : " + url.toString());

	String line = null;
 
	try	{
	    BufferedReader inp = null;
	    urlc = url.openConnection();
	    inp = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
	    while( (line = inp.readLine()) != null){
		fileContent.addElement(line);
	    }
	    inp.close();
	    
	} catch(IOException e) {
	    System.out.println("IO error in getContent  "+e);
	}    

	return fileContent;
    }

    public String StrValOfData(Object obj) {

	String value=null;
	//get object class 
	if(obj == null) return value; // a type or rank that recv_registrated_data does not know
	System.out.println("type = "+obj.getClass().getName());
	// Scalar types are matched by substring of the class name, for example "java.lang.Integer"
	// contains "Integer"; arrays are matched by JVM names such as "[I" for int[] and "[[D" for
	// double[][]. Boolean and Long scalars reach toString, and arrays of other element types reach
	// stringArray.
	if(obj.getClass().getName().indexOf("Integer") >= 0) {
	    Integer val = (Integer)obj ;
	    value = val.toString();
	}
	else 	if(obj.getClass().getName().indexOf("Character") >= 0) {
	    Character val = (Character)obj ;
	    value = val.toString();
	}
	else 	if(obj.getClass().getName().indexOf("Short") >= 0) {
	    Short val = (Short)obj ;
	    value = val.toString();
	}
	else 	if(obj.getClass().getName().indexOf("Byte") >= 0) {
	    Byte val = (Byte)obj ;
	    value = val.toString();
	}
	else	if(obj.getClass().getName().indexOf("Float") >= 0) {
	    Float val = (Float)obj;
	    value = val.toString();
	}
	else	if(obj.getClass().getName().indexOf("Double") >= 0) {
	    Double val = (Double)obj;
	    value = val.toString();
	}
	else if(obj.getClass().getName().equals("[I")){
	    value = string1Dint((int[])obj);
	}
	else if(obj.getClass().getName().equals("[[I")){
	    value = string2Dint((int[][])obj);
	}
	else if(obj.getClass().getName().equals("[[[I")){
	    value = string3Dint((int[][][])obj);
	}
	else if(obj.getClass().getName().equals("[F")){
	    value = string1Dfloat((float[])obj);
	}
	else if(obj.getClass().getName().equals("[[F")){
	    value = string2Dfloat((float[][])obj);
	}
	else if(obj.getClass().getName().equals("[[[F")){
	    value = string3Dfloat((float[][][])obj);
	}
	else if(obj.getClass().getName().equals("[D")){
	    value = string1Ddouble((double[])obj);
	}
	else if(obj.getClass().getName().equals("[[D")){
	    value = string2Ddouble((double[][])obj);
	}
	else if(obj.getClass().getName().equals("[[[D")){
	    value = string3Ddouble((double[][][])obj);
	}
	else if(obj.getClass().isArray()){
	    value = stringArray(obj);
	}
	else {
	    value = obj.toString();
	}
	return value;
    }

    // arrays of the other types, any rank
    public String stringArray(Object obj) {
	// Flattens an array of any rank through reflection, starting with two spaces and ending each
	// element with two. A nested result loses its leading two spaces so separators aren't doubled;
	// example: char {{a,b},{c,d}} gives "  a  b  c  d  ".
	String value= "  ";
	for(int i = 0; i< java.lang.reflect.Array.getLength(obj) ; i ++) {
	    // Array.get wraps primitive elements in their wrapper objects, so concatenation prints
	    // them with toString.
	    Object e = java.lang.reflect.Array.get(obj,i);
	    value += e.getClass().isArray() ? stringArray(e).substring(2) : e +"  ";
	}
	return value;
    }

    /**
     * Example: {3,7} gives "  3  7  ".
     */
    public String string1Dint(int[] obj) {
	String value= "  ";
	for(int i = 0; i< obj.length ; i ++) {
	    value += Integer.toString(obj[i]) +"  ";
	}
	return value;
    }

    /**
     * Rows are written one after another in order with no row marker, so {{1,2},{3,4}} gives "  1
     * 2  3  4  ", the same as a flat array.
     */
    public String string2Dint(int[][] obj) {
	String value = "  ";
	for(int i = 0; i< obj.length ; i ++) {
	    for(int j = 0; j < obj[i].length; j++)
		value += Integer.toString(obj[i][j]) +"  ";
	}
	return value;
    }

    /**
     * Same row-by-row flattening over three levels.
     */
    public String string3Dint(int[][][] obj) {
	String value = "  ";
	for(int i = 0; i< obj.length ; i ++) {
	    for(int j = 0; j < obj[i].length; j++) {
		for(int k = 0; k < obj[i][j].length; k++)
		    value += Integer.toString(obj[i][j][k]) +"  ";
	    }
	}
	return value;
    }

    /**
     * Floats are printed with Float.toString, so 1 gives "1.0".
     */
    public String string1Dfloat(float[] obj) {
	String value= "  ";
	for(int i = 0; i< obj.length ; i ++) {
	    value += Float.toString(obj[i]) +"  ";
	}
	return value;
    }

    /**
     * Flattened row by row like string2Dint.
     */
    public String string2Dfloat(float[][] obj) {
	String value = "  ";
	for(int i = 0; i< obj.length ; i ++) {
	    for(int j = 0; j < obj[i].length; j++)
		value += Float.toString(obj[i][j]) +"  ";
	}
	return value;
    }

    public String string3Dfloat(float[][][] obj) {
	String value = "  ";
	for(int i = 0; i< obj.length ; i ++) {
	    for(int j = 0; j < obj[i].length; j++) {
		for(int k = 0; k < obj[i][j].length; k++)
		    value += Float.toString(obj[i][j][k]) +"  ";
	    }
	}
	return value;
    }

    /**
     * Doubles are printed with Double.toString.
     */
    public String string1Ddouble(double[] obj) {
	String value= "  ";
	for(int i = 0; i< obj.length ; i ++) {
	    value += Double.toString(obj[i]) +"  ";
	}
	return value;
    }

    public String string2Ddouble(double[][] obj) {
	String value = "  ";
	for(int i = 0; i< obj.length ; i ++) {
	    for(int j = 0; j < obj[i].length; j++)
		value += Double.toString(obj[i][j]) +"  ";
	}
	return value;
    }

    /**
     * Flattened over three levels like string3Dint.
     */
    public String string3Ddouble(double[][][] obj) {
	String value = "  ";
	for(int i = 0; i< obj.length ; i ++) {
	    for(int j = 0; j < obj[i].length; j++) {
		for(int k = 0; k < obj[i][j].length; k++)
		    value += Double.toString(obj[i][j][k]) +"  ";
	    }
	}
	return value;
    }

    /**
     * Reads one value record: id, name, type code, rank, an indicator, one int per dimension when
     * rank is above 0, then the data. Scalars are boxed and arrays of rank 1 to 3 are allocated
     * and filled; any other type or rank returns null and reads nothing more.
     */
    public Object recv_registrated_data() throws IOException {

	//get varible id
	Object newVal = null;
	int varID = 0, type = 0, rank = 0, indicator = 0;
	StringBuffer varname;
	int[] dim = null;

	varID = rlib.recv_int();
	varname = rlib.recv_String(); 
	type = rlib.recv_int();
	rank = rlib.recv_int();
	indicator = rlib.recv_int();
	// Example: rank 2 with dims 3 and 4 makes int[3][4] for T_INT, filled by recv_2Dint_array.
	if (rank > 0) {
	    dim = new int[rank];
	    rlib.recv_1Dint_array(dim);
	}
	System.out.println("RECEIVED  "+ varID +" "+ varname + " "+type + " "+rank + " "+indicator +" ");
	switch (type) {
	case javaGUI.T_INT:
	    switch(rank) {
	    case 0:
		int t = rlib.recv_int();
		newVal = new Integer(t);
		break;
	    case 1:
		newVal = new int[dim[0]];
		rlib.recv_1Dint_array((int[])newVal);
		break;
	    case 2:
		newVal = new int[dim[0]][dim[1]];
		rlib.recv_2Dint_array((int[][])newVal);
		break;
	    case 3:
		newVal = new int[dim[0]][dim[1]][dim[2]];
		rlib.recv_3Dint_array((int[][][])newVal);
		break;
	    default:
		break;
	    }
	    break;
	case javaGUI.T_FLOAT:
	    switch(rank) {
	    case 0:
		float f = rlib.recv_float();
		newVal = new Float(f);
		break;
	    case 1:
		newVal = new float[dim[0]];
		rlib.recv_1Dfloat_array((float[])newVal);
		break;
	    case 2:
	        newVal = new float[dim[0]][dim[1]];
		rlib.recv_2Dfloat_array((float[][])newVal);
		break;
	    case 3:
		newVal = new float[dim[0]][dim[1]][dim[2]];
		rlib.recv_3Dfloat_array((float[][][])newVal);
		break;
	    default:
		break;
	    }
	    break;
	case javaGUI.T_DOUBLE:
	    switch(rank) {
	    case 0:
		double d = rlib.recv_double();
		newVal = new Double(d);
		break;
	    case 1:
		newVal = new double[dim[0]];
		rlib.recv_1Ddouble_array((double[])newVal);
		break;
	    case 2:
		newVal = new double[dim[0]][dim[1]];
		rlib.recv_2Ddouble_array((double[][])newVal);
		break;
	    case 3:
		newVal = new double[dim[0]][dim[1]][dim[2]];
		rlib.recv_3Ddouble_array((double[][][])newVal);
		break;
	    default:
		break;
	    }
	    break;

	case javaGUI.T_CHAR:
	    switch(rank) {
	    case 0:
		char b = rlib.recv_char();
		newVal = new Character(b);
		break;
	    case 1:
		newVal = new char[dim[0]];
		rlib.recv_1Dchar_array((char[])newVal);
		break;
	    case 2:
		newVal = new char[dim[0]][dim[1]];
		rlib.recv_2Dchar_array((char[][])newVal);
		break;
	    case 3:
	        newVal = new char[dim[0]][dim[1]][dim[2]];
		rlib.recv_3Dchar_array((char[][][])newVal);
		break;
	    default:
		break;
	    }
	    break;

	case javaGUI.T_BOOL:
	    switch(rank) {
	    case 0:
		boolean c = rlib.recv_boolean();
		newVal = new Boolean(c);
		break;
	    case 1:
		newVal = new boolean[dim[0]];
		rlib.recv_1Dboolean_array((boolean[])newVal);
		break;
	    case 2:
		newVal = new boolean[dim[0]][dim[1]];
		rlib.recv_2Dboolean_array((boolean[][])newVal);
		break;
	    case 3:
		newVal = new boolean[dim[0]][dim[1]][dim[2]];
		rlib.recv_3Dboolean_array((boolean[][][])newVal);
		break;
	    default:
		break;
	    }
	    break;
        
	case javaGUI.T_LONG:
	    switch(rank) {
	    case 0:
		long l = rlib.recv_long();
		newVal = new Long(l);
		break;
	    case 1:
		newVal = new long[dim[0]];
		rlib.recv_1Dlong_array((long[])newVal);
		break;
	    case 2:
		newVal = new long[dim[0]][dim[1]];
		rlib.recv_2Dlong_array((long[][])newVal);
		break;
	    case 3:
		newVal = new long[dim[0]][dim[1]][dim[2]];
		rlib.recv_3Dlong_array((long[][][])newVal);
		break;
	    default:
		break;
	    }
	    break;

	case javaGUI.T_SHORT:

	    switch(rank) {
	    case 0:
		short s = rlib.recv_short();
		newVal = new Short(s);
		break;
	    case 1:
		newVal = new short[dim[0]];
		rlib.recv_1Dshort_array((short[])newVal);
		break;
	    case 2:
		newVal = new short[dim[0]][dim[1]];
		rlib.recv_2Dshort_array((short[][])newVal);
		break;
	    case 3:
		newVal = new short[dim[0]][dim[1]][dim[2]];
		rlib.recv_3Dshort_array((short[][][])newVal);
		break;
	    default:
		break;
	    }
	    break;

	case javaGUI.T_BYTE:

	    switch(rank) {
	    case 0:
		byte by = rlib.recv_byte();
		newVal = new Byte(by);
		break;
	    case 1:
		newVal = new byte[dim[0]];
		rlib.recv_1Dbyte_array((byte[])newVal);
		break;
	    case 2:
		newVal = new byte[dim[0]][dim[1]];
		rlib.recv_2Dbyte_array((byte[][])newVal);
		break;
	    case 3:
		newVal = new byte[dim[0]][dim[1]][dim[2]];
		rlib.recv_3Dbyte_array((byte[][][])newVal);
		break;
	    default:
		break;
	    }
	    break;

	default:
	    break;

	}

	return newVal;
    }

    public void getArraySection(String expression) throws IOException {

	/* take the expression. parse the array expression along with the array name. 
	   At the moment we dont do any error checking assume there is no error
	   Each subscript is sent as a count followed by its bounds; a missing bound is sent as -999 */
	Object newVal = null;
	String value = null;

	System.out.println("input : "+expression);
	CommandEvent ev;
	// Splitting on "(),": "a(2, 1:5, ::3)" gives tokens "a", "2", " 1:5" and " ::3", so strnum is
	// 3 subscripts after the name.
	StringTokenizer st = new StringTokenizer(expression,"(),");
	int strnum = st.countTokens() -1 ;
	String[] currtoks = new String[strnum];
	// Each subscript produces at most 4 tokens, so 5 per subscript is enough room.
	String[] newtoks = new String[strnum * 5];
	String[] formattoks = new String[strnum * 5];
	int k = 0;
	int n,i =0,j = 0, ind1=0, ind2 = 0;
 
	String arrayName = st.nextToken();

	while(st.hasMoreTokens()) {
	    currtoks[j] = st.nextToken();
	    j++;
	}
	j = 0;
	for(i = 0 ; i < strnum; j++, i++) { /* split the subscript on ':' and drop blanks */
	    // Delimiters are returned as tokens so the colons can be counted and blanks dropped; "
	    // 1:5" leaves "1", ":" and "5" with one colon.
	    StringTokenizer stoks = new StringTokenizer(currtoks[i],": ",true);
	    k = 0 ; n = 0;
	    while(stoks.hasMoreTokens()) {
		String ss = stoks.nextToken();
		if(!ss.equals(" ")) {
		    newtoks[k++] = ss;
		}
		if(ss.equals(":")) {
		    n++;
		}
	    }
	    // Each subscript becomes a count and its parts: "2" gives 1,2; "1:5" gives 2,1,5; "::3"
	    // gives 3,X,X,3, with X for each missing bound. Subscripts with more than two colons add
	    // nothing.
	    if( n == 0) { /* just an element */
		formattoks[ind2] = new Integer(1).toString();// flag for element ( 1 token follows)
		formattoks[ind2 + 1] = newtoks[0];
		ind2 += 2;
	    } 
	    else if ( n == 1) { // in form x:y;
		formattoks[ind2] = new Integer(2).toString();
		formattoks[ind2 + 1] = "X";
		formattoks[ind2 + 2] = "X";
		if(!newtoks[0].equals(":"))
		    formattoks[ind2 + 1] = newtoks[0];
		if(!newtoks[k-1].equals(":"))
		    formattoks[ind2 + 2] = newtoks[k-1];
		ind2 += 3;
	    } 
	    else if(n == 2) { /* in the form x:y:z */
		formattoks[ind2] = new Integer(3).toString();
		formattoks[ind2 + 1] = "X";
		formattoks[ind2 + 2] = "X";
		formattoks[ind2 + 3] = "X";
		if(!newtoks[0].equals(":")) {
		    formattoks[ind2 + 1] = newtoks[0];
		    if(newtoks[1].equals(":") && !newtoks[2].equals(":")) 
			formattoks[ind2 + 2] = newtoks[2];
		} else {
		    if(!newtoks[1].equals(":")) 
			formattoks[ind2 + 2] = newtoks[1];
		}
	  
		if(!newtoks[k-1].equals(":")) 
		    formattoks[ind2 + 3] = newtoks[k-1];
		ind2 += 4;
	    }
	}
      
	// For the example the nine tokens are 1,2,2,1,5,3,X,X,3, and each X becomes UNUSEDDIM.
	ind1 = ind2;
	int[] intToks = new int[ind1];
	for(int m = 0; m < ind1;m++) {
	    if(formattoks[m].equals("X"))
		intToks[m] = javaGUI.UNUSEDDIM;
	    else 
		intToks[m] = new Integer(formattoks[m]).intValue();
	}
	slib.send_int(javaGUI.DISARRAYSECTION);
	slib.send_String(arrayName); // sending array name 
	slib.send_int(ind1); // token count 
	slib.send_1Dint_array(intToks);

	int make_dist = 0;
	if(readAck() < 0) return;
	// This flag precedes the value record and has to be read before recv_registrated_data.
	make_dist = rlib.recv_int();
	System.out.println("dist flag : "+make_dist);

	newVal = recv_registrated_data();

	value = StrValOfData(newVal);
	
	ev = new CommandEvent(manager,"DisplayVar",expression+"  :"+value+"\r\n");
	Application.application().eventLoop().addEvent(ev);

    }
	
	/**
	 * The TextView handles the click first so the caret and selection move, then the point and
	 * clicked paragraph are saved for later commands that need a line.
	 */
	public boolean mouseDown(MouseEvent event) {
		super.mouseDown(event);
		curX = event.x;
		curY = event.y;
		currentRange = paragraphForPoint(event.x,event.y);
		return true;
	}
    
}
