/*
 * Shows the source of a remote HPF program as numbered lines and drives a debugger server over one
 * socket connection, with slib sending and rlib receiving. Buttons and popup windows deliver
 * command names to performCommand. It calls protocol methods that send an opcode and its
 * arguments, read a status and message with readAck, and usually receive a 1-based line that
 * gotoLine turns into the pc marker. The textLines cache and the fileNames triples hold every
 * loaded file. Breakpoints and action points are marker rectangles paired with a file index.
 * connectToHPFServer must run before any method that uses slib or rlib.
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
import netscape.application.Button;
import netscape.application.Color;
import netscape.application.CommandEvent;
import netscape.application.Graphics;
import netscape.application.GridLayout;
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
 * Implements Target so that its own buttons and the readValue popups can send their command names
 * back to performCommand.
 */
class HPFTextView extends TextView implements Target {

    /**
     * breakPoints and breakFileIndex are parallel: entry i of breakFileIndex is the fileNames
     * position of the file that owns marker rectangle i. Every add and remove below touches both
     * vectors at the same position.
     */
    Vector breakPoints;
    Vector actionPoints;
    /**
     * Same pairing rule as breakPoints, here for actionPoints; drawView compares these positions
     * with the position of currentFileName to decide which markers to paint.
     */
    Vector breakFileIndex;
    Vector actionFileIndex;

    /**
     * Rectangle of the current execution line, taken from textLineRects by gotoLine;
     * stopAndKillApplication zeroes it so drawView paints nothing visible.
     */
    Rect pc;

    /**
     * Indexed by the 0-based display line of the file now shown; entry l holds the text range and
     * the rectangles of that line, and the first rectangle is the key used for every marker.
     */
    Range[] textLineRanges;
    Vector[] textLineRects;

    /**
     * Holds the one popup in use at a time; each prompt replaces it, and the command handler that
     * receives the answer hides it.
     */
    readValue readWindow;
    /**
     * Host, port and path of the applet page; getPort gives -1 when the page URL names no port,
     * and that value is passed on unchanged when source files and CGI scripts are fetched.
     */
    String HTTPHost;
    int HTTPPort;
    String HTTPFile;

    /**
     * Defaults that the Preferences window can change; startHPFApplication passes them to the run
     * script, and connectToHPFServer uses HPFServerPort.
     */
    int HPFServerPort = 3338;
    String SciVisHost;
    int SciVisPort = 7654;
    String SageServerHost;
    int SageServerPort = 3335;
    int numOfProcs = 2;

    /**
     * Set by the "Ports" command and read again by "AcceptPref" and "CancelPref", so those two
     * commands need "Ports" to have run first.
     */
    InternalWindow PreferenceWindow;

    /**
     * Main source file of the chosen project, from getMainFileName; connectToHPFServer shows it,
     * so a project must be chosen before connecting.
     */
    String HPFFileName;
    String HPFApplication;
    /**
     * Created in connectToHPFServer; rlib and slib wrap it and are null until then.
     */
    public connection hpfCon;
    recv_module rlib;
    send_module slib;
    DesignManager manager;

    /**
     * Lines of all loaded files, one after another; a file owns the slice [start, end) recorded
     * for it in fileNames.
     */
    Vector textLines;
    Vector fileNames;

    /**
     * Paragraph and point of the last mouse click; putBreakPointOnOff, goToCursor and
     * sendFuncCallString derive the target line from them.
     */
    Range currentRange;
    int curX,curY;

    HPFServerThread hpfServerThread;

    /**
     * currentFileName is the bare file name now shown and is the key drawView uses to pick the
     * markers to paint.
     */
    public String currentProjectName;
    public String currentFileName;
    /**
     * Path prefixes on the HTTP server: sources are fetched from HPFSOURCEDIR plus the file name,
     * and every CGI script is called under CGIBINDIR.
     */
    public String HPFSOURCEDIR = "/hpf/";
    public String CGIBINDIR = "/cgi-bin/VPL-bin/";

    public boolean isTransparent() {
        return false;
    }
    
    
    
    /**
     * Creates the empty marker and cache vectors and reads the page location; no file is loaded
     * and no connection is made here.
     */
    public HPFTextView(int x, int y, int w, int h, DesignManager manager) {

        super(x, y, w, h);
        breakPoints = new Vector();
        actionPoints = new Vector();
        breakFileIndex = new Vector();
        actionFileIndex = new Vector();
        pc = new Rect();

        setTextColor(Color.gray);
        this.manager = manager;

        fileNames = new Vector();
        textLines = new Vector();

        // javaGUI.myApplet must already be set, because the page URL supplies the host, port and
        // path for all later HTTP requests.
        URL doc_url = javaGUI.myApplet.getDocumentBase();

        HTTPHost = doc_url.getHost();
        HTTPPort = doc_url.getPort();
        HTTPFile = doc_url.getFile();


        // Fixed default hosts, replaceable only through the Preferences window.
        SciVisHost = "203.0.113.10";
        SageServerHost = "sage.example";
    }


    /** Here we send our HPF statements using slib.
        Server is waiting for this message 
        sent values should be;
        1. 26 which means basic hpf statement submission
        2. statement terminated with \n 
    */
    public String sendHPFStmts(String hpfCode) {

     // Only an IOException is turned into the returned text; the JavaScript caller otherwise
     // receives the server's reply text.
     String answer=null;
     System.out.println("I got from JS : " + hpfCode);
     try {
      // The statement is sent as one string ending in a newline, right after the INTERPRETER
      // opcode.
      slib.send_int(javaGUI.INTERPRETER);
      String msg = hpfCode + "\n";
      slib.send_String(msg);
      System.out.println("I am sending this : " + hpfCode);

	  // read results from the HPFServer
// we use read_int first and check if this is error response,
// if so, we have to read other hpf statements also
// else we read only one statement

	    int result = rlib.recv_int();
	    if (result==-1) { // single result
		answer = rlib.recv_String().toString();
	    }
	    else if (result==javaGUI.COMPILE_ERROR) { // syntax error

		answer = "Syntax Error: \n";
		String s = rlib.recv_String().toString();

		System.out.println("I received  string : " + s);

		// The string holding the marker ends the loop and is not added to the answer.
		while(s.indexOf("bitti")==-1) {
		    answer += s;
		    s = rlib.recv_String().toString();		    
		    System.out.println("I received string : " + s);
		}
	    }
	    else answer = "Completed Successfully..\n";
      }
      catch (IOException e) {
	  // The error is both logged and returned, so the caller always gets a non-null string on this
	  // path.
	  System.out.println("IOException in Interpreter Submit " +e);
	  answer = "IOException in Interpreter Submit " +e;
      }
      System.out.println("result from operation : "+answer); 
    
      return answer;
    }


  /**
   * Shows one file: it reuses the cached slice if the file was loaded before, otherwise fetches it
   * and appends it to the cache. It then rebuilds the text and the per-line range and rectangle
   * tables, so gotoLine and the marker methods see this file's geometry afterwards.
   */
  public void setTextViewContent(String HTTPHost, int HTTPPort, String HPFFileName) {

      // Only the last path component is kept, so "src/a/main.hpf" becomes "main.hpf"; that bare
      // name is the key in fileNames.
      int first_slash = HPFFileName.lastIndexOf('/');
      if(first_slash >=0)  HPFFileName = HPFFileName.substring(first_slash+1);
      currentFileName = HPFFileName;
      
      setString("");
      
      // -2 means the name is absent from fileNames; -1 comes from a placeholder triple written by
      // applyConfig.
      int st=-2;
      int end=-2;
      // A triple keeps the name at findex, the start at findex+1 and the end at findex+2.
      int findex = fileNames.indexOf(HPFFileName);
      if(findex >= 0 ) {
	  st = ((Integer) fileNames.elementAt(findex+1)).intValue();
	  end = ((Integer) fileNames.elementAt(findex+2)).intValue();
      }

      System.out.println("Using old one :" + HPFFileName);
      // A new file goes to the end of the cache: with 40 cached lines and a 25-line file, st is
      // 40, end is 65, and the triple (name, 40, 65) is appended.
      if(st==-2) {
	  System.out.println("I am receiving file : -2"+ HPFFileName);
	  st = textLines.size();
	  Vector v = readRemoteFile(HTTPHost, HTTPPort, this.HPFSOURCEDIR + HPFFileName);
	  this.textLines.addElements(v);
	  end = this.textLines.size();
	  this.fileNames.addElement(HPFFileName);
	  this.fileNames.addElement(new Integer(st));
	  this.fileNames.addElement(new Integer(end));
      }
      else if(st==-1) {
	  System.out.println("I am receiving file : -1"+ HPFFileName);
	  st = textLines.size();
	  Vector v = readRemoteFile(HTTPHost, HTTPPort, this.HPFSOURCEDIR + HPFFileName);
	  this.textLines.addElements(v);
	  end = this.textLines.size();
	  this.fileNames.setElementAt(new Integer(st), findex+1);
	  this.fileNames.setElementAt(new Integer(end), findex+2);
      }
      else System.out.println("Using old one :" + HPFFileName);


      // Both arrays are sized to the whole cache, but only entries 0 to end-st-1 are filled for
      // the file shown.
      textLineRanges = new Range[this.textLines.size()];
      textLineRects = new Vector[this.textLines.size()];

      String tmp1;
      int i=st,l=0;
      
      // i walks the cache slice while l counts display lines from 0, so display line l is cache
      // line st+l.
      while(i < end) {	
 		tmp1 = (String) this.textLines.elementAt(i);
		// Each line is shown as tab, its 0-based number, "> ", the text, then "\n\r"; cache line
		// st+3 appears as "\t3> ..." in the view.
		tmp1 = "\t"+l+"> "+tmp1;
		tmp1 += "\n\r";
		// appendString returns the range just added, and rectsForRange gives its on-screen
		// rectangles; these become the marker keys for that line.
		this.textLineRanges[l] = appendString(tmp1);
		this.textLineRects[l] = rectsForRange(this.textLineRanges[l]);
		i++;
		l++;
      } // while

  }

  /* updates the text view so that if the file has been changed, it gets
     rid of the old one and updates it with the changed file */

  public void UpdateTextViewContent(String HTTPHost, int HTTPPort, String HPFFileName) {


      // Drops both caches before loading, so a changed file is fetched again. The shown file then
      // becomes the only triple, starting at 0, and any other file is fetched anew when it is next
      // shown.
      setString("");
      
      fileNames.removeAllElements(); 
      textLines.removeAllElements();

      // st is always 0 here because the cache was just emptied.
      int st = textLines.size();
      int first_slash = HPFFileName.lastIndexOf('/');
      if(first_slash >=0)  HPFFileName = HPFFileName.substring(first_slash+1);
      
      Vector v = readRemoteFile(HTTPHost, HTTPPort, this.HPFSOURCEDIR + HPFFileName);
      textLines.addElements(v);

      int end = textLines.size();

      /* Now we add the names of this file into filename vector */

      fileNames.addElement(HPFFileName);
      fileNames.addElement(new Integer(st));
      fileNames.addElement(new Integer(end));
       
      // Same table rebuild as in setTextViewContent, with l counting display lines from 0.
      textLineRanges = new Range[this.textLines.size()];
      textLineRects = new Vector[this.textLines.size()];
      
      String tmp1;
      int i=st,l=0;
      
      while(i < end) {	
 		tmp1 = (String) this.textLines.elementAt(i);
		tmp1 = "\t"+l+"> "+tmp1;
		tmp1 += "\n\r";
		this.textLineRanges[l] = appendString(tmp1);
		this.textLineRects[l] = rectsForRange(this.textLineRanges[l]);
 		i++;
 		l++;
      } // while

      System.out.println("I am receivinf fil : " + HPFFileName);
  }




    // draws the current line marker, breakpoints and action points

    public void drawView(Graphics g) {

	// The text is drawn first, and the markers are painted over it in XOR mode, so painting the
	// same shape twice restores the text beneath.
	super.drawView(g);
	g.setColor(new Color(255, 255, 255));

	g.setXORMode(Color.green);
	
	int[] xPoints = new int[3];
	int[] yPoints = new int[3];

	// The pc marker is a triangle whose left edge spans the line height and whose tip points right
	// at mid-height.
	xPoints[0] = pc.x;
	xPoints[1] = pc.x;
	// The tip is height*sqrt(3)/2 to the right, which makes the triangle equilateral; a 14-pixel
	// line gives 12.12, truncated to 12.
	xPoints[2] = (int) (pc.x+pc.height*Math.sqrt(3)/2.0);

	yPoints[0] = pc.y;
	yPoints[1] = pc.y + pc.height;
	yPoints[2] = pc.y + pc.height/2;

	g.fillPolygon(xPoints, yPoints, 3);

	// draw current position

	g.setColor(new Color(255, 255, 255));
	g.setXORMode(Color.green);
        // The current-line bar starts one line height to the right of pc.x, past the triangle, and
        // has the width of the line rectangle.
        g.fillRect(pc.x + pc.height,pc.y,pc.width,pc.height);

	// draw breakpoints

	int curFileIndex = fileNames.indexOf(currentFileName);

	// Rectangles of different files can share coordinates, so a marker is painted only when its
	// stored file position equals the position of currentFileName.
	for (int i=0;i<breakPoints.size();i++) {
	    g.setColor(new Color(255, 255, 255));
	    g.setXORMode(Color.red);

	    Rect r = (Rect) breakPoints.elementAt(i);
	    int fi = ((Integer) breakFileIndex.elementAt(i)).intValue();

            if(curFileIndex==fi) {
	    	// A breakpoint is a filled circle of 85 percent of the line height, 17 pixels for a
	    	// 20-pixel line, plus a red bar offset like the pc bar.
	    	g.fillArc(r.x,r.y, (int) (0.85f*r.height),(int) (0.85f*r.height),0,360);
                g.fillRect(r.x+r.height,r.y,r.width,r.height);
            }
            else
		System.out.println("Sorry this line does not have break :"+i+curFileIndex+"-"+fi);
	}

	// draw action points

	for (int i=0;i<actionPoints.size();i++) {
            g.setColor(new Color(255, 255, 255));
            g.setXORMode(Color.cyan);
            Rect r = (Rect) actionPoints.elementAt(i);
	    int fi = ((Integer) actionFileIndex.elementAt(i)).intValue();

            // Action points have no circle, only a cyan bar in the same place as the breakpoint
            // bar.
            if (curFileIndex == fi)
		g.fillRect(r.x + r.height, r.y, r.width, r.height);
	    else
	        System.out.println("Sorry this line does not have action :"+i+curFileIndex+"-"+fi);
    	}
    }

    // used to toggle a breakpoint on/off

    public void keyDown(KeyEvent event) {

	// The superclass handles the key first, so normal text-view keys keep working and F4 only adds
	// the breakpoint toggle.
	super.keyDown(event);

	if (event.key == 1011) { // F4 key
	    System.out.println("F4 was pressed");
	    try {
	    putBreakPointOnOff();
	    } catch (IOException ie) {
                System.out.println( "IOException in keyDown "
                    +ie);
	    }
	}
    }

    // reads status and message from rlib and shows the message
 
    public int readAck () throws IOException {
     // Every acknowledgement is an int status followed by a message string. The message is queued
     // as a "Display" event for the manager and shown later by the event loop. The status is
     // returned, and callers treat a negative value as failure and stop reading.
     int status=0; StringBuffer msg=null;
     try {
	    // A failed read is logged and thrown again, so callers never get a status from a broken
	    // exchange.
	    status = rlib.recv_int();
	    msg = rlib.recv_String();
     }
     catch(IOException e) {
          System.out.println( "IOException in  readAck "
                    +e);
          throw e;
     }
     System.out.println("After readAck ..status :"+ status);
     // Posting the event instead of calling the manager directly leaves the display work to the
     // event loop.
     CommandEvent e = new CommandEvent(manager,"Display",msg);
     Application.application().eventLoop().addEvent(e);
     return status;
    }


    /**
     * Toggles a breakpoint on the clicked line. The server must approve with status 0 before the
     * local marker changes, so the display follows the server's state.
     */
    public void putBreakPointOnOff() throws IOException {
	int lineNum = 0;
	// Each paragraph of the whole text is one display line, so the paragraph index of the clicked
	// range is the 0-based line number.
	Vector v = paragraphsForRange(new Range(0,length()));
	lineNum = v.indexOf(currentRange);
	// The server counts lines from 1, hence the +1 below.
	slib.send_int(javaGUI.PUTBREAKONOFF);
	slib.send_int(lineNum+1);
	int status = readAck();
	// Any non-zero status leaves the markers unchanged; only the message from readAck is shown.
	if(status==0) {
	    int curFileIndex = fileNames.indexOf(currentFileName);
	    // The key is the first rectangle of the run under the last click point, and contains and
	    // indexOf match it by equals.
	    Vector rects = rectsForRange(runForPoint(curX,curY));
	    if (!breakPoints.contains(rects.elementAt(0))) {
		breakPoints.addElement(rects.elementAt(0));
		breakFileIndex.addElement(new Integer(curFileIndex));
	    } else {
		// The position is taken before removal so that the file index at the same position is
		// removed with it.
		int index = breakPoints.indexOf(rects.elementAt(0));
		breakPoints.removeElement(rects.elementAt(0));
		breakFileIndex.removeElementAt(index);
	    }
	    draw();
	}
	System.out.println("after putbreakpoint to line :"+(lineNum+1));
    }


    /**
     * Sends the step command. A negative acknowledgement ends it; otherwise the server sends the
     * new 1-based line, which gotoLine receives 0-based. Special end-of-program and new-file codes
     * come through that same line value.
     */
    public void stepOver()  throws IOException {

	int lineNum = 0;
        int status;
        slib.send_int(javaGUI.STEPOVER);

        // status keeps the acknowledgement only for this test.
        if((status = readAck())<0) return;
	lineNum = rlib.recv_int();
	System.out.println("after getting line :" + lineNum);
        gotoLine(lineNum-1);

	System.out.println("after stepOver new line Num :" + lineNum);
    }


    /** sends nlines_to_step ahead
     */
    public void NStepOver(int nlines_to_step)  throws IOException {

	// Same exchange as stepOver, with a step count sent after the opcode.
	int lineNum = 0;
        int status;
        slib.send_int(javaGUI.NSTEPOVER);
        // The count goes right after the opcode, before the acknowledgement is read.
        slib.send_int(nlines_to_step);

        if((status = readAck())<0) return;
	lineNum = rlib.recv_int();
        gotoLine(lineNum-1);

	System.out.println("after stepOver new line Num :" + lineNum);
    }

    /**
     * Same reply handling as stepOver, with the step-into opcode.
     */
    public void stepInto()  throws IOException {

	int lineNum = 0;
        int status;
        slib.send_int(javaGUI.STEPINTO);

        if((status = readAck())<0) return;
	lineNum = rlib.recv_int();
        gotoLine(lineNum-1);

	System.out.println("after stepInto new line Num :" + lineNum);
    }


    /** sends nlines_to_step ahead
     */
    public void NStepInto(int nlines_to_step)  throws IOException {

	int lineNum = 0;
        int status;
        slib.send_int(javaGUI.NSTEPINTO);
        slib.send_int(nlines_to_step);

        if((status = readAck())<0) return;
	lineNum = rlib.recv_int();
        gotoLine(lineNum-1);

	System.out.println("after stepInto new line Num :" + lineNum);
    }

    /**
     * calls server
     * sends nIteration info
     * receives up to breakpoint (lineNum)
     */
    public void nIteration(int nIteration)  throws IOException {

      // Sends the iteration count after the opcode, then follows the returned 1-based line like
      // the step methods.
      int lineNum = 0;
      int status;
      slib.send_int(javaGUI.NITERATION);

      slib.send_int(nIteration);

      if((status = readAck())<0) return;
      lineNum  = rlib.recv_int();
      gotoLine(lineNum-1);

      System.out.println("after  nIteration new line : " + lineNum);
    }


    /**
     * Lets the program run until the server reports a stop line; the call blocks in recv_int until
     * that line arrives.
     */
    public void makeContinue()  throws IOException {

     int lineNum = 0, status;  
     slib.send_int(javaGUI.CONTINUE);

     if((status = readAck())<0) return;

	 lineNum = rlib.recv_int();
         gotoLine(lineNum - 1);

	 System.out.println("after  makeContinue ");
    }

    /**
     * Pads s with spaces to at least n characters and never cuts it: ("12", 9) gives "12" plus 7
     * spaces, and n no larger than the length returns s unchanged.
     */
    public String appendB(String s,int n) {
      String news = s;
      // The bound uses the length of s, not news, so the loop runs exactly n - s.length() times.
      for(int i=0;i<n-s.length();i++) news += " ";
      return news;
    }


    /**
     * Sends the configuration text and shows the server's acknowledgement message; the status is
     * not checked.
     */
    public void store_config(String config) throws IOException {
	slib.send_int(javaGUI.STORE_CONFIG);
	slib.send_String(config);
	readAck();
    }

    /**
     * Sends the file name with the same opcode as store_config, then asks an external HTTP service
     * to fetch the stored file from this web server.
     */
    public void store_module(String fname) throws IOException {
	slib.send_int(javaGUI.STORE_CONFIG);
	slib.send_String(fname);
	readAck();

	// The directory of the applet page is kept with its trailing slash: "/a/b/page.html" gives
	// "/a/b/", so fname is looked up next to the page.
	String dir = "";
	int last_slash = HTTPFile.lastIndexOf('/');
	if (last_slash >= 0) dir = HTTPFile.substring(0, last_slash+1);

	String command = "http://webflow.example:8080/Create?fname=http://"
	    + HTTPHost + ":" + HTTPPort + dir + fname;
	System.out.println("WebFlowCommand : "+command);

	// Only the request matters: the reply stream is opened and closed at once, and errors are only
	// logged.
	try {
	    URL webflow_reply = new URL(command);
	    new DataInputStream(webflow_reply.openStream()).close();
	} catch(MalformedURLException wf) {
	    System.out.println("URL error in store_config (run) "+wf);
	} catch(IOException ie) {
	    System.out.println("IOException in store_config (run)"+ie);
	}
    }

    /**
     * No acknowledgement is read for this command; the reply is a block count, then each block's
     * rows.
     */
    public String[] getProfileData() throws IOException {
	String profile = "";
	slib.send_int(javaGUI.GET_PROFILE_DATA);
	int nblocks = rlib.recv_int();
	for (int i=0;i<nblocks;i++) {
	    // each block is a list of rows terminated by -2
	    for (int funcParaIndex = rlib.recv_int(); funcParaIndex != -2; funcParaIndex = rlib.recv_int()) {
		// Each row starts with an int that only ends the loop when it is -2. Then come the
		// position, function name, count, call position and total time, each padded to its own
		// width, so the name always fills at least 35 characters.
		int funcAt = rlib.recv_int();
		String fName = rlib.recv_String().toString();
		int iCount = rlib.recv_int();
		int callAt = rlib.recv_int();
		double totalTime = rlib.recv_double();
		profile = profile + appendB(Integer.toString(funcAt),9) + appendB(fName,35)
		    + appendB(Integer.toString(iCount),42) + appendB(Integer.toString(callAt),53)
		    + appendB(new Double(totalTime).toString(),0) + "\n";
	    }
	}
	// The text is returned as a one-element array for the caller.
	String[] result = new String[1];
	result[0] = profile;
	return result;
    }

    // input is either "num" or "num(num)"
    public String[] getFunctionParams(String fcall) throws IOException {
	// fcall is "7" or "7(3)". The plain form sends 7. The bracketed form sends -1, then 7, then 3,
	// and the -1 tells the server that two numbers follow. Non-numeric input throws
	// NumberFormatException before anything is sent.
	String[] empty = new String[0];
	int num;
	int paren_num = 0;
	int paren = fcall.indexOf('(');
	if (paren < 0) {
	    num = Integer.parseInt(fcall);
	} else {
	    num = Integer.parseInt(fcall.substring(0, paren));
	    // The inner number is the text between the first '(' and the first ')'.
	    paren_num = Integer.parseInt(fcall.substring(paren+1, fcall.indexOf(')')));
	}

	slib.send_int(javaGUI.GET_FUNCTION);
	if (paren < 0) {
	    slib.send_int(num);
	} else {
	    slib.send_int(-1);
	    slib.send_int(num);
	    slib.send_int(paren_num);
	}

	// A negative acknowledgement gives an empty array, never null.
	if (readAck() < 0) return empty;

	String fname = rlib.recv_String().toString();
	int nparams = rlib.recv_int();
	// Entry 0 is the function name and entries 1 to nparams are the received parameter strings;
	// nparams 2 gives a 3-element array.
	String[] outs = new String[nparams+1];
	outs[0] = fname;
	System.out.println("I got nparams: "+nparams+" fname :"+outs[0]);
	for (int i=1;i<nparams+1;i++) {
	    outs[i] = rlib.recv_String().toString();
	    System.out.println("outs[i] : "+outs[i]);
	}
	return outs;
    }

    // mode 1 adds the action, mode 2 deletes it
    public void JSsendFcall(String fcall, int mode, String line) throws IOException {
	// Adds (mode 1) or deletes (mode 2) a function-call action on a 1-based line, or on all lines
	// when line is "all" in any case. The local markers change only after a status of 0.
	int lineNum;
	if (line.equalsIgnoreCase("all")) lineNum = -1;
	else lineNum = Integer.parseInt(line);

	if (mode == 1) {
	    slib.send_int(javaGUI.ADD_ACTION);
	    System.out.println("add_action :"+lineNum+" fcal  "+fcall);
	} else if (mode == 2) {
	    slib.send_int(javaGUI.DELETE_ACTION);
	    System.out.println("delete_action :"+lineNum+" fcal  "+fcall);
	}
	slib.send_String(fcall);
	slib.send_int(lineNum);

	if (readAck() == 0) {
	    // For "all", no single line has a rectangle, so a delete clears every action marker and an
	    // add only redraws.
	    if (lineNum == -1) { // all lines: only deleting them all leaves markers to clear
		if (mode == 2) { actionPoints.removeAllElements(); actionFileIndex.removeAllElements(); }
		draw();
		return;
	    }
	    Rect r = (Rect) textLineRects[lineNum-1].elementAt(0);
	    int curFileIndex = fileNames.indexOf(currentFileName);
	    // Adding a marker that already exists changes nothing.
	    if (mode == 1 && !actionPoints.contains(r)) {
		actionPoints.addElement(r);
		actionFileIndex.addElement(new Integer(curFileIndex));
	    } else if (mode == 2) {
		// The position is taken before removal so the parallel file index is removed at the same
		// place.
		int index = actionPoints.indexOf(r);
		actionPoints.removeElement(r);
		actionFileIndex.removeElementAt(index);
	    }
	    draw();
	}
    }

    /**
     * Applies a stored configuration. The server replies, with no acknowledgement, with a count of
     * action (line, file) pairs, then a count of break pairs. Action points are only added, while
     * breakpoints are toggled, so a break already present at that line is removed.
     */
    public void applyConfig(String config) throws IOException {
	slib.send_int(javaGUI.APPLY_CONFIG);
	slib.send_String(config);

	// action points of the configuration
	int nactions = rlib.recv_int();
	for (int i=0;i<nactions;i++) {
	    int lineNum = rlib.recv_int();
	    String file = rlib.recv_String().toString();
	    System.out.println("file_action : "+file);
	    // The rectangle always comes from the file now shown, while the file name only decides the
	    // stored file index.
	    Rect r = (Rect) textLineRects[lineNum-1].elementAt(0);
	    int findex = fileNames.indexOf(file);
	    // An unknown file gets a placeholder triple (name, -1, -1), so its name position can be
	    // stored now; setTextViewContent fills in the range once the file is shown.
	    if (findex < 0) {
		System.out.println("Action:I am adding new file "+file);
		// The size before the append is the position the name will occupy.
		findex = fileNames.size();
		fileNames.addElement(file);
		fileNames.addElement(new Integer(-1));
		fileNames.addElement(new Integer(-1));
	    }
	    if (!actionPoints.contains(r)) {
		System.out.println("Action:Attaching action to "+lineNum);
		actionPoints.addElement(r);
		actionFileIndex.addElement(new Integer(findex));
	    }
	}

	// break points of the configuration are toggled
	int nbreaks = rlib.recv_int();
	for (int i=0;i<nbreaks;i++) {
	    int lineNum = rlib.recv_int();
	    String file = rlib.recv_String().toString();
	    System.out.println("file_break : "+file);
	    Rect r = (Rect) textLineRects[lineNum-1].elementAt(0);
	    int findex = fileNames.indexOf(file);
	    if (findex < 0) {
		System.out.println("Break:I am adding new file "+file);
		findex = fileNames.size();
		fileNames.addElement(file);
		fileNames.addElement(new Integer(-1));
		fileNames.addElement(new Integer(-1));
	    }
	    // Same placeholder and index rules as for actions; the toggle is taken from the marker
	    // that is already present.
	    if (!breakPoints.contains(r)) {
		System.out.println("Break:Attaching break to "+lineNum);
		breakPoints.addElement(r);
		breakFileIndex.addElement(new Integer(findex));
	    } else {
		System.out.println("Break:Removing break to "+lineNum);
		int index = breakPoints.indexOf(r);
		breakPoints.removeElement(r);
		breakFileIndex.removeElementAt(index);
	    }
	}
	// A single redraw after all updates shows the combined result.
	draw();
    }

    /**
     * Reply is a count followed by that many names; no acknowledgement is read.
     */
    public String[] recvConfigFiles() throws IOException {
	slib.send_int(javaGUI.SEND_CONFIGS);
	int nconfigs = rlib.recv_int();
	String[] configs = new String[nconfigs];
	for (int i=0;i<nconfigs;i++) {
	    configs[i] = rlib.recv_String().toString();
	    System.out.println("received config "+configs[i]);
	}
	return configs;
    }



    // this function is called when display variable request came 

    public void displayVariable() throws IOException {

        // Uses the selected text as the variable name. With no usable selection, a popup asks for
        // it and its answer comes back as "GetVarName", which runs displayEnteredVariable.
        int status;
	Object recv_data=null;

	String varname = stringForRange(selectedRange());

	// stringForRange can give null or blanks; both cases open the same prompt and send nothing.
	if (varname == null) {
	    System.out.println("I am popping up one window for user ");
	    readWindow = new readValue(superview(),"Variable Name: ",this,"GetVarName");
	    readWindow.show();
	    return;
	} else {
	    varname = varname.trim();
	    if (varname.length() == 0) {
		System.out.println("I am popping up one window for user ");
		readWindow = new readValue(superview(),"Variable Name: ",this,"GetVarName"); 
		readWindow.show();
		return;
	    }
	}
	
      	// The name is sent trimmed, after the DISPLAY opcode.
      	slib.send_int(javaGUI.DISPLAY);
	slib.send_String(varname);

	if((status = readAck())<0) return;

	// After a non-negative acknowledgement, one typed value follows, decoded by
	// recv_registrated_data.
	recv_data = recv_registrated_data();	
	System.out.println("it is local sure ");

	// For an unknown type or a rank above 3 the value is null, StrValOfData returns null, and the
	// console line shows "null".
	String out = StrValOfData(recv_data);

	// Send the variable display string to the Debug console.

	CommandEvent e = new CommandEvent(manager, "DisplayVar", varname+"  :" + out + "\r\n");
	// The result reaches the debug console through the manager as a "DisplayVar" event.
	Application.application().eventLoop().addEvent(e);
    }

    // this function is called when display variable request came
    // from pop up window by user

    public void displayEnteredVariable(Object arg) throws IOException {

	// Same exchange as displayVariable, with the name taken from the popup field instead of the
	// selection.
	int status;
        Object recv_data=null;

        // arg is the popup's TextField, and the popup is hidden before the request is sent.
        String varname = ((TextField) arg).stringValue().trim();
        readWindow.hide();

	slib.send_int(javaGUI.DISPLAY);
	slib.send_String(varname);

	if( (status = readAck() ) <0) return;

        
        recv_data = recv_registrated_data();
	System.out.println("it is local sure ");

	String out = StrValOfData(recv_data);

	// Send the variable display string to the Debug console.

	CommandEvent e = new CommandEvent(manager, "DisplayVar", varname+"  :" + out + "\r\n");
	Application.application().eventLoop().addEvent(e);
    }

	 
    /**
     * Asks the user for a value, or for a name and value, without contacting the server. The
     * answer arrives later through performCommand as "GetVarValue" or "GetNameValEnv".
     */
    public void getVarValPair() {

	String varname = stringForRange(selectedRange());

	// With no selection, the prompt asks for both parts, which setEnteredVariable later splits at
	// '+'.
	if (varname == null) {
	    System.out.println("I am popping up one window for user ");
	    readWindow = new readValue(superview(),"Variable Name: +Its Value: ",this,"GetNameValEnv");
	    readWindow.show();
	    return;
	} else {
	    varname = varname.trim();
	    if (varname.length() == 0) {
		System.out.println("I am popping up one window for user ");
		readWindow = new readValue(superview(),"Variable Name: +Its Value: ",this,"GetNameValEnv"); 
		readWindow.show();
		return;
	    }
	}

	// With a selection, only the value is asked; the answer goes to setVariable, which splits its
	// argument at the first space.
	readWindow = new readValue(superview(),"Value of "+varname+" :",this,"GetVarValue");
	readWindow.show();
    }    

    /**
     * Throws NullPointerException when there is no selection, because stringForRange then gives
     * null.
     */
    public String getVarName() {
	return stringForRange(selectedRange()).trim();
    }

    // sends a function call string together with the current line

    public void sendFuncCallString(String fcall) throws IOException {
	// Attaches a function call to the line under the last click, using the same paragraph-index
	// rule as putBreakPointOnOff.
	slib.send_int(javaGUI.ATTACHFCALL);
	slib.send_String(fcall);
	Vector v = paragraphsForRange(new Range(0,length()));
	int lineNum = v.indexOf(currentRange);
	slib.send_int(lineNum+1);
	readAck();
    }
    
    // if user chooses to change value of a variable
    // by popping up a window - a text field - somewhere
    // we use performCommand getNameValEnv 

    public void setEnteredVariable(String varNameValue) throws IOException {
         
	// Input is "name+value" split at the first '+': "x+5" gives "x" and "5". Input without '+'
	// throws StringIndexOutOfBoundsException before anything is sent.
	int status;
	int ix = varNameValue.indexOf('+');
	String varname = varNameValue.substring(0, ix);
	String varvalue = varNameValue.substring(ix+1);

        System.out.println("VarName : "+varname+" varValue :"+varvalue);

	slib.send_int(javaGUI.SETVARIABLE);
	slib.send_String(varname);

	// Only after a non-negative acknowledgement does the server send the variable's type, and the
	// value is then parsed as that type.
	if( (status = readAck()) <0) return;

	// The value must come right after the type, because send_primitive_var writes exactly one
	// value of that type.
	int type = rlib.recv_int();          
	send_primitive_var(type,varvalue);
    }
	
    /**
     * Parses the text as the given type and sends one value. Parse errors throw before anything is
     * written, and an unknown type sends nothing, so the server gets no value in that case.
     */
    public void send_primitive_var(int type,String varvalue) throws IOException {
      switch(type)
    	    {
   	     case javaGUI.T_INT:
   	         int value = Integer.parseInt(varvalue);
	         slib.send_int(value);
		 break;
   	     case javaGUI.T_FLOAT:
   	         float valuef = Float.valueOf(varvalue).floatValue();
	         slib.send_float(valuef);
		 break;
   	     case javaGUI.T_DOUBLE:
   	         double valued = Double.valueOf(varvalue).doubleValue();
	         slib.send_double(valued);
		 break;
   	     // Only the first character is sent, so "abc" sends 'a'; an empty string throws
   	     // StringIndexOutOfBoundsException.
   	     case javaGUI.T_CHAR:
   	          char valuec = varvalue.charAt(0);
	          slib.send_char(valuec);
		 break;
   	     case javaGUI.T_BYTE:
   	         byte  valueb = Byte.parseByte(varvalue);
	         slib.send_byte(valueb);
		 break;
   	     case javaGUI.T_LONG:
   	         long valuel = Long.parseLong(varvalue);
	         slib.send_long(valuel);
		 break;
   	     case javaGUI.T_SHORT:
   	         short values = Short.parseShort(varvalue);
	         slib.send_short(values);
		 break;
   	     // Boolean.valueOf gives true only for "true" in any case; any other text sends false.
   	     case javaGUI.T_BOOL:
   	         boolean valuez = Boolean.valueOf(varvalue).booleanValue();
	         slib.send_boolean(valuez);
		 break;
   	     default:
    		break;
	    }      
    }



    // Gets a var value pair entered by user somewhere and sends to server

    public void setVariable(String varNameValue) throws IOException {

        // Input is "name value" split at the first space: "n 10" gives "n" and "10". Input with no
        // space throws StringIndexOutOfBoundsException. Then the type and value follow the same
        // exchange as setEnteredVariable.
        int status;
	int ix = varNameValue.indexOf(' ');
	String varname = varNameValue.substring(0, ix);
	String varvalue = varNameValue.substring(ix+1);

        System.out.println("varname : "+varname + "  value: " + varvalue);

 	slib.send_int(javaGUI.SETVARIABLE);
 	slib.send_String(varname);

        if((status = readAck())<0) return;

	int type = rlib.recv_int();          
	send_primitive_var(type,varvalue);
    }


    // makes goto cursor pos command

    public void goToCursor() throws IOException {

	// Asks the server to run to the clicked line; the line is derived as in putBreakPointOnOff and
	// sent 1-based.
	int status, lineNum=0;
	Vector v = paragraphsForRange(new Range(0,length()));
	lineNum = v.indexOf(currentRange);

	slib.send_int(javaGUI.GOTOCURSOR);
	slib.send_int(lineNum+1);

	System.out.println("gotocursor to :"+(lineNum)+1);
	if((status = readAck())<0) return;
	// A line number follows only with status 0; a positive status leaves the view and pc
	// unchanged.
	if(status ==0) {
	    lineNum = rlib.recv_int();
	    gotoLine(lineNum-1);
	}
	System.out.println("after gotoCursor new line Num :" + lineNum);
    }


    // Makes the shift of the message in move up

    public void makeMoveUp()  throws IOException {

	// Moves one frame up the call stack; with status 0 the server sends that frame's 1-based line,
	// which is then shown.
	int lineNum=0, status;

        slib.send_int(javaGUI.GOTOSTACKUP);

	System.out.println("stack Move Up to ");
	if( (status = readAck()) <0 ) return;
	if(status==0)  {
	    lineNum = rlib.recv_int();
	    gotoLine(lineNum-1);
	}
	System.out.println("after statck Move Up new line Num :" + lineNum);
    } 


    // Makes the shift of the message in move Down

    public void makeMoveDown() throws IOException {


	// Mirror of makeMoveUp for the frame below, with the same status-0 rule.
	int lineNum=0, status;

        slib.send_int(javaGUI.GOTOSTACKDOWN);

	System.out.println("stack Move DOWN to ");

	if((status = readAck())<0) return;
	if(status==0) {
	   lineNum = rlib.recv_int();
	   gotoLine(lineNum-1);
        }
	System.out.println("after statck Move DOWN new line Num :" + lineNum);
    }


    /**
     * Reply is a count and that many names, followed by the acknowledgement, which is read after
     * the list.
     */
    public String[] getSciVisFlist() throws IOException {
	int nfiles;
	String [] files;
        slib.send_int(javaGUI.SCIVIS_FUNCTION_LIST);

	nfiles = rlib.recv_int();
        files = new String[nfiles];
	for(int i=0;i<nfiles;i++) {
	  StringBuffer Currentline = rlib.recv_String();
	  files[i] = Currentline.toString();
        }
  
        readAck();
	return files;
    }




    /**
     * Same order as getSciVisFlist: count, names, then the acknowledgement.
     */
    public String[] getLocalVars() throws IOException {
 
	int nVars;
	String [] vars;
        slib.send_int(javaGUI.SEND_LOCALS);
	nVars = rlib.recv_int();
        vars = new String[nVars];
	for(int i=0;i<nVars;i++) {
	  StringBuffer tmp = rlib.recv_String();
          vars[i] = tmp.toString();
        }
	readAck();
	return vars;
    }


    /**
     * Reads ints until -2. A -1 starts a group of three (-1, index, line) that is copied whole,
     * and any other value is copied alone. For example 4, -1, 2, 9, -2 gives [4, -1, 2, 9].
     */
    public int[] getActionPoints() throws IOException {
 
	int tmpi;

	Vector v = new Vector();

	slib.send_int(javaGUI.ACTION_LIST);
        tmpi = rlib.recv_int();
	while (tmpi != -2) {
	    if (tmpi == -1) {
	        int ind = rlib.recv_int();
	        int ln = rlib.recv_int();
		v.addElement(new Integer(-1));
		v.addElement(new Integer(ind));
		v.addElement(new Integer(ln));
	    } else {
		v.addElement(new Integer(tmpi));
	    }
            tmpi = rlib.recv_int();
	}
	// The -2 terminator is not part of the result.
	int [] lns = new int[v.size()];
	for(int i = 0;i<lns.length;i++) {
	    lns[i] = ((Integer) v.elementAt(i)).intValue();
	}
        // The acknowledgement comes after the list, as in getLocalVars.
        readAck();
	return lns;
    }


    /** this is called both when client starts and 
     * by some user options which throw debugger
     * out of synch. a synch is sent to the debugger (IAc) 
     * and it returns where it is. IP1 gets this PC and 
     * reflects the debugger window this position
     */
    public void gotoLine(int lineNum) throws IOException { 
      
      // server halted with an error message
      if(lineNum +1 ==  javaGUI.ABNORMALTERM) 	{
	      // Callers pass the server value minus 1, so +1 gives back the raw code. ABNORMALTERM is
	      // followed by a message string, which is shown before the program is stopped.
	      StringBuffer msg =  rlib.recv_String();
	      CommandEvent e = new CommandEvent(manager,"Display",msg);
	      Application.application().eventLoop().addEvent(e);
              stopAndKillApplication();
	      return;
      }
      // program halted
      if(lineNum +1 ==  javaGUI.STOPPROGRAM) 	{
              // STOPPROGRAM carries no text; the program is stopped and no line is shown.
              stopAndKillApplication();
	      return;
      }
      
      System.out.println("Before gotoLine pc: ");

	// a new file name and line number follow
	if((lineNum + 1)== javaGUI.GETNEWFILE) {
	    // GETNEWFILE is followed by a file name and a 1-based line. The file is shown first so
	    // textLineRects belongs to it before the line is looked up.
	    System.out.println("I am receiving new file... ");
	    try { 
	    StringBuffer Currentline = rlib.recv_String();
	    setTextViewContent(this.HTTPHost, this.HTTPPort, Currentline.toString());
	    // The new line is made 0-based here because it does not come through a caller's -1.
	    lineNum = rlib.recv_int()-1;
	    } catch(IOException e) {      
       	    	System.out.println( "IOException in  readAck(getting new file) "+e);
		throw e;
	    }
        }


	// lineNum is a 0-based index into the shown file, and its first rectangle becomes the pc
	// marker.
	Rect r = (Rect) textLineRects[lineNum].elementAt(0);
	pc = r;
	System.out.println("I am moving to  :"+lineNum+" pc: "+pc+"size : "+textLineRects.length +" rect:"+r);

	// The visible part of the view decides whether scrolling is needed.
	Rect rs = new Rect();
	computeVisibleRect(rs);
	// The view scrolls when pc lies below the visible bottom and the point two lines below it is
	// hidden, or when the line above it is hidden. The target rectangle starts at pc and has the
	// visible size, which puts pc near the top.
	if ((pc.y+pc.height > rs.y+rs.height)&&(!containsPointInVisibleRect(pc.x,pc.y+2*pc.height))) {
	    scrollRectToVisible(new Rect(pc.x,pc.y,rs.width,rs.height));
	} else {
	    if (!containsPointInVisibleRect(pc.x,pc.y-pc.height)) {
		scrollRectToVisible(new Rect(pc.x,pc.y,rs.width,rs.height));
	    }
	}
	draw();
    }


    /**
     * Reads back the Preferences fields by position: with label and field added in turn, the
     * fields are subviews 1, 3, ..., 15, in the order getPreferences adds them. Both methods must
     * keep that order.
     */
    public void setPreferences(View preferenceView) {
	Vector v = preferenceView.subviews();
	// intValue and stringValue read the field text as the user left it.
	HPFServerPort = ((TextField) (v.elementAt(1))).intValue();
	SciVisHost = ((TextField) (v.elementAt(3))).stringValue();
	SciVisPort = ((TextField) (v.elementAt(5))).intValue();
	SageServerHost = ((TextField) (v.elementAt(7))).stringValue();
	SageServerPort = ((TextField) (v.elementAt(9))).intValue();
	numOfProcs = ((TextField) (v.elementAt(11))).intValue();
	this.HPFSOURCEDIR = ((TextField) (v.elementAt(13))).stringValue();
	this.CGIBINDIR = ((TextField) (v.elementAt(15))).stringValue(); 
    }
    
    
    /**
     * Builds and shows a 9-row, 2-column grid: eight label and field pairs filled with the current
     * settings, then Ok and Cancel. The buttons send "AcceptPref" and "CancelPref" to this view.
     */
    public InternalWindow getPreferences() {
    
    // Configuration window
	InternalWindow w = new InternalWindow(0,0,400,400);
	w.setResizable(true);
	w.setTitle("Preferences");
	w.setCloseable(true);
    
	w.contentView().setColor(Color.lightGray);
    
	// grid layout with 2 columns
	GridLayout grid = new GridLayout(9,2);
    
	View innerView = w.contentView();
	innerView.setLayoutManager(grid);
	
	// add window elements seperately
    
	TextField l1 = TextField.createLabel("HPF Server Port:");
	// The 1,1,1,1 bounds are placeholders; layoutView below sizes every cell from the grid.
	TextField t1 = new TextField(1,1,1,1);
	t1.setIntValue(HPFServerPort);
	w.addSubview(l1); w.addSubview(t1);
    
	TextField l2 = TextField.createLabel("Scivis Host :");
	TextField t2 = new TextField(1,1,1,1);
	t2.setStringValue(SciVisHost);
	w.addSubview(l2); w.addSubview(t2);
    
	TextField l3 = TextField.createLabel("Scivis Port :");
	TextField t3 = new TextField(1,1,1,1);
	t3.setIntValue(SciVisPort);
	w.addSubview(l3); w.addSubview(t3);
    
	TextField l4 = TextField.createLabel("Sage Server Host :");
	TextField t4 = new TextField(1,1,1,1);
	t4.setStringValue(SageServerHost);
	w.addSubview(l4); w.addSubview(t4);
    
	TextField l5 = TextField.createLabel("Sage Server Port :");
	TextField t5 = new TextField(1,1,1,1);
	t5.setIntValue(SageServerPort);
	w.addSubview(l5); w.addSubview(t5);
    
	TextField l6 = TextField.createLabel("Number of Processors :");
	TextField t6 = new TextField(1,1,1,1);
	t6.setIntValue(numOfProcs);
	w.addSubview(l6); w.addSubview(t6);

	TextField l7 = TextField.createLabel("HPF Source Directory :");
	TextField t7 = new TextField(1,1,1,1);
	t7.setStringValue(this.HPFSOURCEDIR);
	w.addSubview(l7); w.addSubview(t7);

	TextField l8 = TextField.createLabel("Cgi-Bin Directory :");
	TextField t8 = new TextField(1,1,1,1);
	t8.setStringValue(this.CGIBINDIR);
	w.addSubview(l8); w.addSubview(t8);
    
	//on the end - ok/cancel
	Button b1 = new Button(1,1,1,1);
	b1.setTitle("Ok");
	b1.setTarget(this);
	b1.setCommand("AcceptPref");
    
	w.addSubview(b1);
    
	Button b2 = new Button(1,1,1,1);
	b2.setTitle("Cancel");
	b2.setTarget(this);
	b2.setCommand("CancelPref");
    
	w.addSubview(b2);
	
	// The layout is applied once here, after all subviews are added.
	innerView.layoutView(0,0);
	w.show();
	
	return w;
    }


// Here we didn't do ceck like if (e.source instanceof Button)
// we use Object e.argument directly 
// which should've been our button object


    public  void performCommand(String c, Object p) {

	// Dispatches on the command name. The argument depends on the sender: a RoundedButton for
	// toolbar buttons, a TextField or String from a popup, or a project name String. Each
	// IOException is logged rather than passed on.
	System.out.println("new command  "+c);

	if(c.equals("MoveDown")) {	
	    try {
	    makeMoveDown();
	    } catch(IOException createe) {      
        	System.out.println( "OException in performCommand(makeMoveDown)"
	        +createe);
	    }	
        } 
	else if (c.equals("MoveUp"))	 {
	    try {
	    makeMoveUp();
	    } catch(IOException createe) {      
        	System.out.println( "OException in performCommand(makeMoveUp)"
	        +createe);
	    }			
        }
        else if (c.equals("Stop")) {	
	    try {
	    stopAndKillApplication();
	    } catch(IOException createe) {      
        	System.out.println(" IOException in performCommand(Stop) "
	        +createe);
	    }
        } 
        else if(c.equals("Break"))  {
            // Toolbar commands cast p to RoundedButton, so these names must come from such a
            // button, and closeLabelWin runs after the action.
            RoundedButton b = (RoundedButton) p;	
            try {
            putBreakPointOnOff();
	    } catch(IOException createe) { 
	      System.out.println(" IOException in performCommand(Break) "
	      +createe);
	    }
            b.closeLabelWin();
	} else if(c.equals("StepOver")) {
            RoundedButton b = (RoundedButton) p;	
	    // Shift-click asks for a line count instead of stepping; the answer comes back as
	    // "GetSOverNumber" and runs NStepOver.
	    if (b.lastEvent.isShiftKeyDown()) {
		readWindow = new readValue(superview(),"Number of Lines :",this,"GetSOverNumber");
		readWindow.show();
	    } else {
             try {
             stepOver();
	     }  catch(IOException createe) {      
	        System.out.println(" IOException in performCommand(StepOver) "+createe);
	     }	
            }
            b.closeLabelWin();	
        } else if(c.equals("StepInto"))  {
            RoundedButton b = (RoundedButton) p;	
            if (b.lastEvent.isShiftKeyDown()) {
		readWindow = new readValue(superview(),"Number of Lines :",this,"GetSIntoNumber");
		readWindow.show();
	    } else {
	      try {
                stepInto();
	      } catch(IOException createe) { 
	        System.out.println(" IOException in performCommand(StepInto) "+createe);
	      }
	    }
            b.closeLabelWin();
	} else if(c.equals("GetFile")) {
        // Opening the project chooser needs the page's JavaScript window; if it cannot be had, the
        // command does nothing.
        JSObject w = null;
        try {
        w = JSObject.getWindow(javaGUI.myApplet);
        }
           catch (Exception m) {
                                m.printStackTrace(); 
                                return;
        }
        String newwinargs[] = new String[3];
        newwinargs[0] = "project.html";
        newwinargs[1] = "ChosingProject";
        newwinargs[2] = "menubar=no,toolbar=no,location,status,scroolbars,resizable";
        w.call("open", newwinargs);
        // Run stays disabled until a project is loaded through "GetHPFSource" or
        // "UpdateHPFSource".
        manager.runButton.setEnabled(false);
	} else if(c.equals("GetHPFSource")) {
	    // p is the project name; getMainFileName looks up the main file and also sets
	    // HPFApplication.
	    this.currentProjectName = (String) p;
	    System.out.println("I got project name  :"+this.currentProjectName);
	    this.HPFFileName = getMainFileName(this.currentProjectName);
	    // A null file name stops here, so Run stays disabled.
	    if (this.HPFFileName == null) return;
	    setTextViewContent(this.HTTPHost, this.HTTPPort, this.HPFFileName);
        manager.runButton.setEnabled(true);
        	} else if(c.equals("UpdateHPFSource")) {
	    // Same as "GetHPFSource", except the caches are cleared so a changed file is fetched
	    // again.
	    this.currentProjectName = (String) p;
	    System.out.println("I got project name  :"+this.currentProjectName);
	    this.HPFFileName = getMainFileName(this.currentProjectName);
	    if (this.HPFFileName == null) return;
	    UpdateTextViewContent(this.HTTPHost, this.HTTPPort, this.HPFFileName);
        manager.runButton.setEnabled(true);
	      } else if(c.equals("NIteration")) {
		readWindow = new readValue(superview(),"Number of Iterations :",this,"GetNumOfIterations");
		readWindow.show();
	} else if(c.equals("GetNumOfIterations")) {
                    // parseInt runs outside the try, which catches only IOException, so
                    // non-numeric input throws out of this method.
                    String input = ((TextField) p).stringValue();
                    int nIt = Integer.parseInt(input);
                    readWindow.hide();
	    try {
	      nIteration(nIt);
	    } catch(IOException excp) {
                System.out.println("Exception in NIteration"+excp);
            }
	      } else if(c.equals("GetSIntoNumber")) {
                    String input = ((TextField) p).stringValue();
		    int nl = Integer.parseInt(input);
		    readWindow.hide();
	    try {
	      NStepInto(nl);
	    } catch(IOException excp) {
                System.out.println("Exception in NStepInto "+excp);
            }
	      } else if(c.equals("GetSOverNumber")) {
                    String input = ((TextField) p).stringValue();
		    int nl = Integer.parseInt(input);
		    readWindow.hide();
	    try {
	      NStepOver(nl);
	    } catch(IOException excp) {
                System.out.println("Exception in NStepOver "+excp);
            }
	} else if(c.equals("GoToCursor")) {			
	    try { 
	    goToCursor(); 
	    } catch(IOException createe) {      
        	System.out.println( "IOException in performCommand(GoToCursor)"+createe);
	    }
        } else if(c.equals("Display")) {
	    RoundedButton b = (RoundedButton) p;
            if (b.lastEvent.isShiftKeyDown()) {
		readWindow = new readValue(superview(),"Array Expression: ",this,"GetArrayExp");
		readWindow.show();
	    } else {
            try {
	    displayVariable();
	    } catch(IOException createe) {      
        	System.out.println(" IOException in performCommand(Display) "+createe);
	    }
	    }
	    b.closeLabelWin();
        }  
	else if(c.equals("GetVarName")) { 
	    try { 
	    displayEnteredVariable(p);
	    } catch(IOException createe) {      
        	System.out.println("IOException in performCommand(EnteredDisplay)"+createe);
	    }		
        } else if(c.equals("GetArrayExp")) {
            String input = ((TextField) p).stringValue();
	    readWindow.hide();
	    try {
	      getArraySection(input);
	    } catch(IOException excp) {
                System.out.println("Exception in NStepOver "+excp);
            }
	}
        else if(c.equals("Continue"))  {
	    try {
	    makeContinue();
	    } catch(IOException createe) {      
        	System.out.println( "IOException in performCommand(makeContinue)"
	        +createe);
	    }
        }
        else if(c.equals("Setvar")) {	
            RoundedButton b = (RoundedButton) p;	
	    if (b.lastEvent.isShiftKeyDown()) {
	        // Shift-click on Setvar attaches a function call instead of setting a variable.
	        readWindow = new readValue(superview(),"Enter Function Call :",this,"GetFunctionCall");
		readWindow.show();
	    } else getVarValPair();
        }
        else if(c.equals("GetNameValEnv")) {	
	    // This branch casts p to String, while "GetFunctionCall" reads a TextField; each command
	    // name fixes the argument type its popup must send.
	    String b = (String) p;
	    readWindow.hide();
            try {
	    setEnteredVariable(b);
	    } catch(IOException createe) {      
        	System.out.println( "IOException in performCommand(GetNameValEnv)"
	        +createe);
	    }
        } 
        else if(c.equals("GetVarValue")) {	
	    String b = (String) p;
	    readWindow.hide();
	    try {
	    setVariable(b);
	    } catch(IOException createe) {      
        	System.out.println(" IOException in performCommand(Setvar) "+createe);
	    }
        } 
        else if(c.equals("GetFunctionCall")) {	
	    String b = ((TextField) p).stringValue();
	    readWindow.hide();
	    try {
	    sendFuncCallString(b);
	    } catch(IOException createe) {      
        	System.out.println( "IOException in performCommand(GetFunctionCall)"
	        +createe);
	    }
        } 
        else if(c.equals("Run")) {
	    // Starts the program through the run script on a separate thread; connecting is a separate
	    // "Connect" command.
	    startHPFApplication();
        }
        else if(c.equals("Connect")) { 
            RoundedButton b = (RoundedButton) p;	
            // Shift-click asks for the SciVis host and port as "host+port" instead of connecting.
            if (b.lastEvent.isShiftKeyDown()) {
		readWindow = new readValue(superview(),"SciVis Host Name: +SciVis Port Number:",this,"GetVisServEnv");
		readWindow.show();
	    } else {
             try {
             // connectToHPFServer keeps retrying until the server accepts, so this call blocks
             // until then.
             connectToHPFServer();
	     } catch(IOException excp) {
		 System.out.println("Exception in connectToHPFServer() "+excp);
	     }
	    }
        }
        else if(c.equals("GetVisServEnv")) {
	    String b = (String) p;
	    readWindow.hide();
	    this.sendSciVisEnv(b);
        }
	else if(c.equals("SciViz")) {
            JSObject w = null;
            try {
            w = JSObject.getWindow(javaGUI.myApplet);
            }
               catch (Exception m) {
                                    m.printStackTrace(); 
                                    return;
            }
            String newwinargs[] = new String[3];
            newwinargs[0] = "sciviz.html";
            newwinargs[1] = "IntWinFromjava";
            newwinargs[2] = "menubar=no,toolbar=no,location,status,scrollbars,resizable";
            w.call("open", newwinargs);
  	} else if(c.equals("Interpreter")) {
            JSObject w = null;
            try {
            w = JSObject.getWindow(javaGUI.myApplet);
            }
               catch (Exception m) {
                                    m.printStackTrace(); 
                                    return;
            }
            String newwinargs[] = new String[3];
            newwinargs[0] = "first.htm";
            newwinargs[1] = "IntWinFromjava";
            newwinargs[2] = "menubar=no,toolbar=no,location,status,scrollbars,resizable";
            w.call("open", newwinargs);
  	} else if(c.equals("Ports")) { 	
	    // The window is kept so that "AcceptPref" can read its fields and either button can hide
	    // it.
	    PreferenceWindow = getPreferences();
	    System.out.println("Preference menu CALLED ..");
        }
	else if(c.equals("AcceptPref")) {  
	    // Settings are copied before the window is hidden; "CancelPref" only hides it and keeps
	    // the old values.
	    setPreferences(PreferenceWindow.contentView());
	    PreferenceWindow.hide();
        }
	else if(c.equals("CancelPref")) { 	
	    PreferenceWindow.hide();
        }

    }

    /**
     * Splits "host+port" at the first '+' and sends both parts as strings, the port unparsed.
     * Input without '+' throws StringIndexOutOfBoundsException, which the IOException handler does
     * not catch.
     */
    public void sendSciVisEnv(String arg) {

	String visHost;
	int ix = arg.indexOf('+');
	visHost = arg.substring(0, ix);
	String visPort = arg.substring(ix+1);
	System.out.println("SciVisHost : "+visHost+" SciVisPort :" +visPort);

	try {
	slib.send_int(javaGUI.SCIVISENV);
	slib.send_String(visHost);
	slib.send_String(visPort);
	readAck();
	} catch (IOException e) {
	      System.out.println("IO Exception in sendSciVisenv");
	}
    }

    public void sendEvent(String s) {
	System.out.println("coming event "+s);
	// The reload is queued on the event loop instead of run here, so it happens with the view's
	// other event handling.
	CommandEvent cm = new CommandEvent(this,"UpdateHPFSource",s);
	Application.application().eventLoop().addEvent(cm);
    }

    /**
     * Asks a CGI script for the project's main file. The last line of the reply is the result;
     * null comes back when the reply is empty or the request fails. HPFApplication is set in every
     * case.
     */
    public String getMainFileName(String prName) {

     DataInputStream cmnd;
     URL url;
     String prname;
     String Currentline = null;
     String line;

     // The application name is "demo_" plus everything before the first dot: project "heat" gives
     // "heat.prj" and then "demo_heat", while "a.b" gives "demo_a".
     prname = prName+".prj";

     // The query string is the bare file name, with no key and no encoding.
     String command = this.CGIBINDIR + "sendmain.pl" + "?" + prname;

     try {
     url = new URL("http",this.HTTPHost,this.HTTPPort,command);
     System.out.println("cmnd :+ "+url.toString());

     URLConnection yc = url.openConnection();
     // Caching is off so a file changed on the server is seen on the next call.
     yc.setUseCaches(false);
     cmnd =  new DataInputStream( yc.getInputStream());

     // Each line overwrites the last, so only the final line is kept.
     while( (line = cmnd.readLine()) != null)
       { Currentline = line; }
     cmnd.close();

    } // try

    catch(MalformedURLException wf) {
        System.out.println("URL error in getMainFileName "+wf);
    }
    catch(IOException ie) {
        System.err.println("IO Exception in getMainFileName :"+ie);
    }

    // the name of the application that runHPF.pl starts
    
    this.HPFApplication = "demo_" + prname.substring(0,prname.indexOf('.'));
    System.err.println("project :"+prname);

    // the main file name is the last line of the reply

    return(Currentline);
  }

  /**
   * Asks the kill script to end the application on the given host; the reply is opened and closed
   * without reading, and errors are only logged.
   */
  public void stopAndKillApplication_() {
    URL url;

    // Arguments are joined with '+', as in the run script's query.
    String command = this.CGIBINDIR + "kill.pl" + "?" + this.HPFApplication+"+"+this.SageServerHost;
    try {
    url = new URL("http",this.HTTPHost,this.HTTPPort,command);
    new DataInputStream( url.openStream()).close();
    }
    catch(MalformedURLException wf) {
        System.out.println("URL error in stopAndKillApplication  "+wf);
    }
    catch(IOException ie) {
        System.err.println(ie);
    }

  }

  /**
   * Clears all markers, tells the server to stop, closes the connection and stops the server
   * thread. slib, rlib and hpfCon stay set, so further commands need a new connectToHPFServer
   * first.
   */
  public void stopAndKillApplication() throws IOException {
        breakPoints.removeAllElements();
	actionPoints.removeAllElements();
	breakFileIndex.removeAllElements();
	actionFileIndex.removeAllElements();
        // STOP is sent before the connection is closed, because the close would make the send
        // fail.
        slib.send_int(javaGUI.STOP); 
        hpfCon.close_connection();
        // hpfServerThread is null when the program was never started with Run.
        if (hpfServerThread != null) hpfServerThread.stop();
	// A zero-size pc makes drawView paint no visible current-line marker.
	pc.x = pc.y = pc.width = pc.height = 0;
	draw();
    }


    /**
     * Issues a GET and reads a single reply line, which waits for the script to answer; errors are
     * logged and the method returns without throwing.
     */
    public void startProg(String prot,String hostName, int portNum, String command) throws IOException {
	
	URL doc_url;
        DataInputStream cmnd=null;

        try {    
            doc_url = new URL(prot,hostName,portNum,command);
            cmnd =  new DataInputStream( doc_url.openStream());
            }

        catch(MalformedURLException wf) {
          System.out.println("URL error in HPFServerThread (run) "+wf);
          return;
        } catch(IOException ie) {      
       	  System.out.println( "IOException in HPFServerThread (run)"+ie);
          return;
        }

        // The line is discarded; only the wait for it matters.
        cmnd.readLine();
        cmnd.close();


    }
  
  /**
   * Builds the run-script query from the current settings and starts the request on its own
   * thread, so the view does not wait for the script.
   */
  public void startHPFApplication() {

        // Seven values joined with '+': application, HPF port, Sage host and port, SciVis host and
        // port, processor count. The script reads them in this order.
        String command = this.CGIBINDIR + "runHPF.pl" + "?" + this.HPFApplication + "+" + this.HPFServerPort 
	+ "+" + this.SageServerHost + "+" + this.SageServerPort + "+" + this.SciVisHost + "+" + this.SciVisPort + "+" + this.numOfProcs;
	System.out.println("I am starting app.: "+command);

        // The thread is kept so that stopAndKillApplication can stop it.
        this.hpfServerThread = new HPFServerThread("http",this.HTTPHost,this.HTTPPort,command);
        this.hpfServerThread.start();
  }


  /**
   * Connects to the debugger server on the page's host, shows the main file, and syncs the pc
   * line. HPFFileName must already be set by choosing a project.
   */
  public void connectToHPFServer() throws IOException {

        boolean status = false;
	
       	// Tries again at once after every failure with no pause or limit, so this blocks until the
       	// server started by Run accepts.
       	while(!status) {	

	try	{
	    this.hpfCon = new connection(HTTPHost,this.HPFServerPort,true);
	    status = true;
	   } catch(IOException createe) {
      		System.out.println( "IO Exception CMatrix");
                status = false; 
            }
	}

	System.out.println("I connected to HPF Server ");
	// Both wrappers share the one connection; every protocol method in the view depends on them.
	this.rlib = new recv_module(hpfCon);
	this.slib = new send_module(hpfCon);

        // The file is shown before CONNECT so textLineRects is ready when gotoLine receives the
        // first line.
        setTextViewContent(this.HTTPHost,this.HTTPPort,this.HPFFileName);
	// The reply is a 1-based line, which may be a special code, followed by the acknowledgement,
	// read after gotoLine.
	this.slib.send_int(javaGUI.CONNECT);
	int result = rlib.recv_int();
        this.gotoLine(result - 1);
	readAck();
	System.out.println("after connectToHPFServer ");
    }


  /** reads a file from the http server line by line
  */
  public Vector readRemoteFile(String hostName, int port, String fileName) {

	// Returns the lines read; after a read error it returns the lines gathered so far, possibly
	// none, without throwing an IOException.
	URL hp = null;
	URLConnection pcu = null;
	BufferedReader fd = null;
	String line = null;
	Vector v = new Vector();

	try {
	    hp = new URL("http",hostName,port,fileName);
	} catch (MalformedURLException mue) {
	    System.out.println("URL error "+mue);
    	}

	try {
	    pcu = hp.openConnection();
	    fd = new BufferedReader(new InputStreamReader(pcu.getInputStream()));
	    
            // readLine strips the line ends, so each element is the bare text of one line.
            while ((line = fd.readLine()) != null) {
               v.addElement(line);
            }
            fd.close();

        } catch (IOException poe) {
	    System.out.println("IO error in getContent  "+poe);
        }
	return v;

    }


  // converts received data to a display string

  public String StrValOfData(Object data) {

	String out = null;

	if (data == null) return out; // a type or rank that recv_registrated_data does not know
        System.out.println("type = "+data.getClass().getName());
	// Picks a formatter from the runtime class name: a substring match for the boxed Integer,
	// Character, Short, Byte, Float and Double, and the array names "[I", "[[I", "[[[I" and their
	// float and double forms. Other arrays go to stringArray, and other objects such as Long or
	// Boolean use toString.
	if (data.getClass().getName().indexOf("Integer") >= 0)
	    out = ((Integer) data).toString();
	else if(data.getClass().getName().indexOf("Character") >= 0)
	    out = ((Character) data).toString();
	else if(data.getClass().getName().indexOf("Short") >= 0)
	    out = ((Short) data).toString();
	else if(data.getClass().getName().indexOf("Byte") >= 0)
	    out = ((Byte) data).toString();
	else if(data.getClass().getName().indexOf("Float") >= 0)
	    out = ((Float) data).toString();
	else if(data.getClass().getName().indexOf("Double") >= 0)
	    out = ((Double) data).toString();
	else if(data.getClass().getName().equals("[I"))
	    out = string1Dint((int[]) data);
	else if(data.getClass().getName().equals("[[I"))
	    out = string2Dint((int[][]) data);
	else if(data.getClass().getName().equals("[[[I"))
	    out = string3Dint((int[][][]) data);
	else if(data.getClass().getName().equals("[F"))
	    out = string1Dfloat((float[]) data);
	else if(data.getClass().getName().equals("[[F"))
	    out = string2Dfloat((float[][]) data);
	else if(data.getClass().getName().equals("[[[F"))
	    out = string3Dfloat((float[][][]) data);
	else if(data.getClass().getName().equals("[D"))
	    out = string1Ddouble((double[]) data);
	else if(data.getClass().getName().equals("[[D"))
	    out = string2Ddouble((double[][]) data);
	else if(data.getClass().getName().equals("[[[D"))
	    out = string3Ddouble((double[][][]) data);
	else if(data.getClass().isArray())
	    out = stringArray(data);
	else out = data.toString();
	return out;
    }

  /** part of StrValOfData(Obj): arrays of the other types, any rank
   */
  public String stringArray(Object a) {

	// Flattens an array of any element type and rank by recursion. A nested array's result loses
	// its leading two spaces so the separators stay single, e.g. {{'a','b'},{'c'}} gives "  a  b
	// c  ".
	String str = "  ";
	for (int i=0;i<java.lang.reflect.Array.getLength(a);i++) {
	    Object e = java.lang.reflect.Array.get(a,i);
	    // Array.get boxes primitive elements, so e+"  " prints the value.
	    str = str+(e.getClass().isArray() ? stringArray(e).substring(2) : e+"  ");
	}
	return str;
    }

  /** part of StrValOfData(Obj) 
   */
  public String string1Dint(int[] a) {
	
	// Format shared by the fixed-type formatters: two leading spaces, then each value followed by
	// two spaces, so {1, 2} gives "  1  2  " and an empty array gives "  ".
	String str = "  ";
	for (int i=0;i<a.length;i++) str = str+Integer.toString(a[i])+"  ";
	return str;
    }

  /**
   * Rows are written one after another with no row break: {{1,2},{3}} gives "  1  2  3  ".
   */
  public String string2Dint(int[][] a) {
	
	String str = "  ";
	for (int i=0;i<a.length;i++) for(int j=0;j<a[i].length;j++) str = str+Integer.toString(a[i][j])+"  ";
	return str;
    }

  /**
   * Flattened in index order i, j, k, like the 2-D form.
   */
  public String string3Dint(int[][][] a) {
	
	String str = "  ";
	for (int i=0;i<a.length;i++) for(int j=0;j<a[i].length;j++) for(int k=0;k<a[i][j].length;k++) str = str+Integer.toString(a[i][j][k])+"  ";
	return str;
    }



  /**
   * Float.toString keeps the float's own precision, so 0.1f prints as "0.1".
   */
  public String string1Dfloat(float[] a) {
	
	String str = "  ";
       
	for (int i=0;i<a.length;i++) str = str+Float.toString(a[i])+"  ";
        
        
	return str;
    }

  public String string2Dfloat(float[][] a) {
	
	String str = "  ";
	for (int i=0;i<a.length;i++) for(int j=0;j<a[i].length;j++) str = str+Float.toString(a[i][j])+"  ";
	return str;
    }

  public String string3Dfloat(float[][][] a) {
	
	String str = "  ";
	for (int i=0;i<a.length;i++) for(int j=0;j<a[i].length;j++) for(int k=0;k<a[i][j].length;k++) str = str+Float.toString(a[i][j][k])+"  ";
	return str;
    }


  /**
   * Same layout as the int forms, one Double.toString per element.
   */
  public String string1Ddouble(double[] a) {
	
	String str = "  ";
	for (int i=0;i<a.length;i++) str = str+Double.toString(a[i])+"  ";
	return str;
    }

  public String string2Ddouble(double[][] a) {
	
	String str = "  ";
	for (int i=0;i<a.length;i++) for(int j=0;j<a[i].length;j++) str = str+Double.toString(a[i][j])+"  ";
	return str;
    }

  public String string3Ddouble(double[][][] a) {
	
	String str = "  ";
	for (int i=0;i<a.length;i++) for(int j=0;j<a[i].length;j++) for(int k=0;k<a[i][j].length;k++) str = str+Double.toString(a[i][j][k])+"  ";
	return str;
    }





  /**   In this function we recive only one entry at a time:
   * *     tag, name, type, ndims and nelems come first,
   * *     then the sizes of the dimensions if it is an array,
   * *     then the value or the array contents
   */  

  public Object recv_registrated_data()  throws IOException {

        // One value is read per call. The header is tag, name, type code, rank and element count,
        // then rank dimension sizes, then the values. The tag, name and element count are only
        // logged, and the type and rank pick the decoder.
        int tag,type,ndims,nelems;
        StringBuffer varname_tmp;
        int dims[] = null;

        Object data=null;

        tag=rlib.recv_int();
        System.out.println("tag "+tag);
        varname_tmp = rlib.recv_String();
        System.out.println("varname "+varname_tmp);
        type=rlib.recv_int();
        System.out.println("type "+type);
        ndims=rlib.recv_int();
        System.out.println("ndims "+ndims);
        nelems=rlib.recv_int();
        System.out.println("nelems "+nelems);
        // A scalar has rank 0 and sends no sizes, so dims stays null and only the rank-0 branches
        // run.
        if(ndims>0)
        {
            dims = new int[ndims];
            rlib.recv_1Dint_array(dims);
        }
    System.out.println("RECEIVED  "+tag+" "+varname_tmp+" "+type+" "+ndims+" "+nelems+" ");

    // Each type code allocates a box for rank 0, or an array shaped by dims for ranks 1 to 3, and
    // the receive call then fills it in.
    switch(type)
    {
        case javaGUI.T_INT:
		{
	    switch(ndims) {
		case 0: {
		    int value = rlib.recv_int();
		    data = new Integer(value);
		    break;
		}
		case 1: 
		    // The array is allocated with the sent size, e.g. dims {5} gives int[5], and
		    // recv_1Dint_array reads that many values.
		    data = new int[dims[0]];
		    rlib.recv_1Dint_array((int[]) data);
		    break;

		case 2:
		    // dims {3, 4} gives int[3][4], and 12 values are read into it.
		    data = new int[dims[0]][dims[1]];
		    rlib.recv_2Dint_array((int[][]) data);
		    break;

		case 3:
		    data = new int[dims[0]][dims[1]][dims[2]];
		    rlib.recv_3Dint_array((int[][][]) data);
		    break;

		// A rank above 3 reads no values and leaves data null.
		default: {};
	    }
	   break;
	   }
        case javaGUI.T_FLOAT:
		{
	    switch(ndims) {
		case 0: {
		    float value = rlib.recv_float();
		    data = new Float(value);
		    break;
		}
		case 1: 
		    data = new float[dims[0]];
        
		    rlib.recv_1Dfloat_array((float[]) data);
		    break;

		case 2:
		    data = new float[dims[0]][dims[1]];
		    rlib.recv_2Dfloat_array((float[][]) data);
		    break;

		case 3:
		    data =new float[dims[0]][dims[1]][dims[2]];
		    rlib.recv_3Dfloat_array((float[][][]) data);
		    break;

		default: {};
	    }
	    break;
		}
        case javaGUI.T_DOUBLE:
		{
	    switch(ndims) {
		case 0: {
		    double value = rlib.recv_double();
		    data = new Double(value);
		    break;
		}
		case 1: 
		    data = new double[dims[0]];
		    rlib.recv_1Ddouble_array((double[]) data);
		    break;

		case 2:
		    data =new double[dims[0]][dims[1]];
		    rlib.recv_2Ddouble_array((double[][]) data);
		    break;

		case 3:
		    data =new double[dims[0]][dims[1]][dims[2]];
		    rlib.recv_3Ddouble_array((double[][][]) data);
		    break;

		default: {};
	    }
	    break;
		}
        case javaGUI.T_CHAR:
		{
	    switch(ndims) {
		case 0: {
		    char value = rlib.recv_char();
		    data = new Character(value);
		    break;
		}
		case 1:       
		    data = new char[dims[0]];
		    rlib.recv_1Dchar_array((char[]) data);
		    break;

		case 2:
		    data =new char[dims[0]][dims[1]];
		    rlib.recv_2Dchar_array((char[][]) data);
		    break;

		case 3:
		    data =new char[dims[0]][dims[1]][dims[2]];
		    rlib.recv_3Dchar_array((char[][][]) data);
		    break;

		default: {};
	    }
	    break;
		}
        case javaGUI.T_BYTE:
		{
	    switch(ndims) {
		case 0: {
		    byte value = rlib.recv_byte();
		    data = new Byte(value);
		    break;
		}
		case 1: 
		    data = new byte[dims[0]];
		    rlib.recv_1Dbyte_array((byte[]) data);
		    break;

		case 2:
		    data =new byte[dims[0]][dims[1]];
		    rlib.recv_2Dbyte_array((byte[][]) data);
		    break;

		case 3:
		    data =new byte[dims[0]][dims[1]][dims[2]];
		    rlib.recv_3Dbyte_array((byte[][][]) data);
		    break;

		default: {};
	    }
	    break;
	} 
        case javaGUI.T_LONG:
		{
	    switch(ndims) {
		case 0: {
		    long value = rlib.recv_long();
		    data = new Long(value);
		    break;
		}
		case 1: 
		    data = new long[dims[0]];
		    rlib.recv_1Dlong_array((long[]) data);
		    break;

		case 2:
		    data =new long[dims[0]][dims[1]];
		    rlib.recv_2Dlong_array((long[][]) data);
		    break;

		case 3:
		    data =new long[dims[0]][dims[1]][dims[2]];
		    rlib.recv_3Dlong_array((long[][][]) data);
		    break;

		default: {};
	    }
	    break;
		}
        case javaGUI.T_SHORT:
		{
	    switch(ndims)
	    {
		case 0:
		    short value = rlib.recv_short();
		    data = new Short(value);
		    break;
		case 1: 
		    data = new short[dims[0]];
		    rlib.recv_1Dshort_array((short[]) data);
		    break;

		case 2:
		    data =new short[dims[0]][dims[1]];
		    rlib.recv_2Dshort_array((short[][]) data);
		    break;

		case 3:
		    data =new short[dims[0]][dims[1]][dims[2]];
		    rlib.recv_3Dshort_array((short[][][]) data);
		    break;

		default:
		{};
	    }
	    break;
		}
        case javaGUI.T_BOOL:
		{
	    switch(ndims)
	    {
		case 0: {
		    boolean value = rlib.recv_boolean();
		    data = new Boolean(value);
		    break;
		}
		case 1: 
		    data = new boolean[dims[0]];
		    rlib.recv_1Dboolean_array((boolean[]) data);
		    break;

		case 2:
		    data =new boolean[dims[0]][dims[1]];
		    rlib.recv_2Dboolean_array((boolean[][]) data);
		    break;

		case 3:
		    data =new boolean[dims[0]][dims[1]][dims[2]];
		    rlib.recv_3Dboolean_array((boolean[][][]) data);
		    break;

		default: {};
	    }
	    break;
		}
      }
      // null is returned for an unknown type code or rank; StrValOfData passes that null on.
      return data;
      }


   public void getArraySection(String in) throws IOException {

     String arrayname=null;


     System.out.println("input : "+in);
     // Parses an array section such as "A(3, 2:5, ::2)". Splitting on '(', ')' and ',' gives the
     // name and then one token per dimension. For each dimension the server gets a count of
     // following values and then those values, with "X" (sent as UNUSEDDIM) for an omitted bound.
     StringTokenizer st = new StringTokenizer(in,"(),");
     // The first token is the name, so the rest number n; "A(3, 2:5, ::2)" gives 4 tokens and n =
     // 3.
     int n = st.countTokens()-1;
     // Each dimension needs at most 4 slots, a count plus three values, so n*5 always fits.
     String[] sectTmp = new String[n];
     String[] inta = new String[n*5];
     String[] answer = new String[n*5];

     int as=0;

     arrayname =  st.nextToken();
     int ii=0;

     while(st.hasMoreTokens()) {
         sectTmp[ii++]=st.nextToken();
     }

     int k=0,cl=0;

     for(int i=0;i<n;i++) {
         // Colons and spaces are kept as tokens so they can be counted and skipped; " 2:5" gives "
         // ", "2", ":", "5".
         StringTokenizer stTmp  = new StringTokenizer(sectTmp[i],": ",true);
         k=0; cl=0;
         while(stTmp.hasMoreTokens()) {
             String s1 = stTmp.nextToken();
             // Spaces are dropped, so inta holds only numbers and colons, and k counts them.
             if(!s1.equals(" ")) {
                inta[k++] = s1;
             }
             // The colon count picks the form: 0 is one index, 1 is lower:upper, 2 is
             // lower:upper:step.
             if(s1.equals(":"))  cl++;
         }

         // A single index is sent as 1 and the value: "3" gives 1, 3.
         if(cl==0) { // single index
             answer[as++] = new Integer(1).toString();
             answer[as++] = inta[0];
         } else if(cl==1) { // range
             // A range is sent as 2, lower, upper. A leading or trailing colon leaves X, so ":5"
             // gives 2, X, 5 and "2:" gives 2, 2, X.
             answer[as++] = new Integer(2).toString();
             answer[as++] = "X"; //X means no specified value in array section
             answer[as++] = "X";
             if(!inta[0].equals(":"))
                answer[as-2] = inta[0];
             if(!inta[k-1].equals(":"))
                answer[as-1] = inta[k-1];
         } else if(cl==2) { // range with step
             // lower:upper:step is sent as 3 and three values. "1:5:2" gives 3, 1, 5, 2, and "::2"
             // gives 3, X, X, 2.
             answer[as++] = new Integer(3).toString();
             answer[as++] = "X"; //X means no specified value in array section
             answer[as++] = "X";
             answer[as++] = "X";
             if(!inta[0].equals(":")) {
                answer[as-3] = inta[0];
                // A middle value is taken only when it directly follows the first colon: for
                // "1::2" inta[2] is a colon, so the upper stays X and the result is 1, X, 2.
                if( (inta[1].equals(":")) && (!inta[2].equals(":")))
                    answer[as-2] = inta[2];
             } else if(!inta[1].equals(":"))
                answer[as-2] = inta[1];
             // The last token is the step unless it is a colon, so "1:5:" keeps the step X.
             if(!inta[k-1].equals(":"))
                answer[as-1] = inta[k-1];
         }
     }


     // Only the filled slots are sent: the example above sends as = 2 + 3 + 4 = 9 ints, [1, 3, 2,
     // 2, 5, 3, U, U, 2] with U for UNUSEDDIM.
     int[] an = new int[as];
     for(int i=0;i<as;i++) {
         // Any other non-numeric token makes new Integer throw NumberFormatException before
         // anything is sent.
         if(answer[i].equals("X"))
            an[i]=javaGUI.UNUSEDDIM;
         else an[i] = new Integer(answer[i]).intValue();
     }

     // The opcode, name, slot count and slots are sent together, then the acknowledgement is read.
     slib.send_int(javaGUI.DISARRAYSECTION);
     slib.send_String(arrayname);
     slib.send_int(as);
     slib.send_1Dint_array(an);

     int status;

     if((status=readAck())<0) return;

     // After the acknowledgement, an int flag arrives that is only logged, followed by the value
     // in the same form as for displayVariable.
     int flag = rlib.recv_int();
     System.out.println("dist flag : "+flag);
     Object recv_data = recv_registrated_data();
	

     String out = StrValOfData(recv_data);


     // Send the variable display string to the Debug console.

     CommandEvent e = new CommandEvent(manager, "DisplayVar", in+"  :" + out + "\r\n");
     Application.application().eventLoop().addEvent(e);

    }

    /**
     * Clicks still select text through the superclass. The view also records the point and the
     * paragraph under it for the breakpoint, run-to-cursor and function-call commands.
     */
    public boolean mouseDown(MouseEvent event) {
        super.mouseDown(event);
        curX = event.x;
	curY = event.y;
        // The paragraph range is what those commands look up in paragraphsForRange to get the
        // 0-based line.
        currentRange = paragraphForPoint(event.x, event.y);
        return true;
    }

}
