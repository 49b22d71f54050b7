/*
 * Shows the source lines of an HPF program, fetched over HTTP, in a text view and drives a remote
 * debugger for that program over a socket. Each debugger command arrives through performCommand.
 * It sends an opcode and arguments with slib, reads a status and message with readAck, and usually
 * reads a 1-based line number with rlib, which gotoLine turns into the pc marker position and a
 * scroll. setTextViewContent fills textLineRects, which gotoLine reads, and mouseDown sets
 * currentRange, curX and curY, which choose the target line for breakpoint and run-to-cursor
 * commands. rlib and slib stay null until connectToHPFServer runs, and it loads the file named by
 * HPFFileName, which the GetHPFSource command sets. Variable values come back through
 * recv_registrated_data, are turned into text by StrValOfData, and are posted to the manager as
 * DisplayVar events.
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
import netscape.util.Vector;

class HPFTextView extends TextView implements Target {

        /**
         * Host used for every HTTP request (source files and the CGI scripts) and also for the
         * socket to the debug server.
         */
        String HTTPHost = "hpf-host.example";
        int HTTPPort = 1953;
	/**
	 * Socket port that connectToHPFServer dials; startHPFApplication also passes it to the run
	 * script.
	 */
	int HPFServerPort = 3339;
	/**
	 * Processor count passed as the third argument of the run script.
	 */
	int numOfProcs = 2;
	/**
	 * Main source file of the project, set from the last line that getMainFileName reads; null if
	 * that lookup read no line.
	 */
	String HPFFileName;
	/**
	 * Name passed to the run and kill scripts; getMainFileName builds it from the project name.
	 */
	String HPFApplication;
        /**
         * Socket shared by rlib and slib; replies must be read in exactly the order the server
         * writes them, so every request method reads its whole reply before returning.
         */
        public  connection hpfCon;
        recv_module rlib;
        send_module slib;

        /**
         * Receives the Display and DisplayVar command events that carry server messages and
         * variable values.
         */
        DesignManager manager;

	/**
	 * Lines of every file fetched so far, concatenated in fetch order; a file's lines are never
	 * fetched twice.
	 */
	Vector textLines;
	/**
	 * Flat triples of file name, start index into textLines and end index (exclusive), both as
	 * Integer. For example, a 10-line first file adds "a.f",0,10 and a 5-line second file adds
	 * "b.f",10,15.
	 */
	Vector fileNames;
	
	/**
	 * Paragraph under the last mouse press; its position in the paragraph list gives the 0-based
	 * line index for breakpoint and run-to-cursor requests.
	 */
	Range currentRange;
	/**
	 * Both arrays are indexed by 0-based line number within the file on screen.
	 */
	Range[] textLineRanges;
	Vector[] textLineRects;

	/**
	 * Rects of the lines that carry a breakpoint; toggled by putBreakPointOnOff and emptied by
	 * stopAndKillApplication.
	 */
	Vector breakPoints = new Vector();
	int curX;
	int curY;
        /**
         * Rectangle of the line where execution stopped; drawView paints the pc marker here, and
         * stopAndKillApplication sets it to all zeros.
         */
        Rect pc = new Rect();

	/**
	 * Thread that runs the remote program; started by startHPFApplication and stopped by
	 * stopAndKillApplication.
	 */
	HPFServerThread hpfServerThread;
	/**
	 * The prompt window open at the moment; the handler of its reply command hides it through this
	 * reference, so opening a new prompt replaces the reference.
	 */
	readValue readWindow;

        public boolean isTransparent()
        {
           return false;
        }

	public void setTextViewContent(String HTTPHost,  int HTTPPort,  
			String fileName){
		Vector tmpLines;
		int lineStIndex = 0;
		int lineEndIndex = 0;

                // Clearing first makes the ranges returned by appendString count from the start of
                // this file only.
                setString("");
		// indexOf finds the name slot of the triple; the two slots after it hold the bounds.
		int i = fileNames.indexOf(fileName);
                if( i >= 0){
		  lineStIndex = ((Integer)fileNames.elementAt(i+1)).intValue();
		  lineEndIndex =  ((Integer)fileNames.elementAt(i+2)).intValue();
        	  System.out.println("Using old one :"+fileName);

		} else {
		  System.out.println("I am receivinf fil : "+fileName);
                  // A new file's lines go after all cached lines, so its start is the current
                  // size.
                  lineStIndex = textLines.size();
                  tmpLines = readRemoteFile(HTTPHost, HTTPPort,
                                         "/hpf/"+fileName);
                  // If the read fails, readRemoteFile returns the lines read up to then, and the
                  // cache records only those lines for this name.
                  textLines.addElements(tmpLines);
                  lineEndIndex = textLines.size();

		  fileNames.addElement(fileName);
		  fileNames.addElement(new Integer(lineStIndex));
		  fileNames.addElement(new Integer(lineEndIndex));
		}

		// Both arrays are rebuilt on every call, so the rects of the previous file are dropped.
		// They are sized to all cached lines, but only the first lineEndIndex-lineStIndex entries
		// are filled.
		textLineRanges = new Range[textLines.size()];
		textLineRects = new Vector[textLines.size()];
		for( int j = 0, k=lineStIndex; k < lineEndIndex; k++, j++){
                  String s = (String)textLines.elementAt(k);
                  // j restarts at 0 for each file, so the printed numbers match the array indexes
                  // that gotoLine uses (server line minus one).
                  s = "\t"+j+"> " + s + "\n\r";
                  textLineRanges[j] =  appendString(s);
                  // Rects are worked out once here, after the text is appended, so gotoLine can
                  // move the marker without asking the view for positions again.
                  textLineRects[j] =  rectsForRange(textLineRanges[j]);
                }
	}

	/**
	 * Starts with empty caches; the connection objects and pc stay unset until connectToHPFServer
	 * and gotoLine run.
	 */
	public HPFTextView(int i, int j, int w, int h, 
			DesignManager manager){
	    super(i, j, w, h);
	    setTextColor(Color.gray);
	    this.manager = manager;
	    this.fileNames = new Vector();
	    this.textLines = new Vector();
	}

 	/**
 	 * After the normal text, draws in XOR mode a right-pointing triangle at pc, a band to its
 	 * right, and a circle plus band for each breakpoint. The triangle is as wide as
 	 * height*sqrt(3)/2; for a 12-pixel line that is 10.39, which truncates to 10.
 	 */
 	public void drawView(Graphics g) {
	    super.drawView(g);
	    
	    g.setColor(new Color(255, 255, 255));
            g.setXORMode(Color.green);
	    int xArray[] = new int[3];
	    int yArray[] = new int[3];
	    
	    xArray[0] = pc.x;
	    xArray[1] = pc.x;
	    xArray[2] = (int)(pc.x  + pc.height*Math.sqrt(3)/2.);
	    
	    yArray[0] = pc.y;
	    yArray[1] = pc.y + pc.height;
	    yArray[2] = pc.y + pc.height/2;

	    g.fillPolygon(xArray, yArray, 3);
	    

	   
	    g.setColor(new Color(255, 255, 255));
            g.setXORMode(Color.green);
	    // The band starts one full line height to the right of pc.x, so it begins just past the
	    // triangle tip, which is about 0.87 of a line height wide.
	    g.fillRect(pc.x + pc.height, pc.y, pc.width, pc.height);

	    for (int j = 0; j < breakPoints.size(); j++){
           g.setColor(new Color(255, 255, 255));
           g.setXORMode(Color.red);
           Rect rr;
           rr = (Rect)breakPoints.elementAt(j);
           // The circle diameter is 0.85 of the line height, truncated; a 12-pixel line gives
           // 10.2, so 10.
           g.fillArc(rr.x,  rr.y ,(int)(0.85f*rr.height), (int)(0.85f*rr.height), 0, 360);
           g.fillRect(rr.x + rr.height, rr.y, rr.width, rr.height);
	    }
        }

	/**
	 * The TextView handles the key first; only key code 1011, which the message calls F4, also
	 * toggles a breakpoint. An IOException is printed and not rethrown.
	 */
	public void keyDown(KeyEvent ev){
	    
            super.keyDown(ev);
            if (ev.key == 1011)
        	{
	          System.out.println("F4 was pressed");
                  try{
	            putBreakPointOnOff();
                  } catch( java.io.IOException e){
                    System.out.println("IOException in keyDown "+e);
                  }
		} 
        }

	// returns the status sent by the HPF server and shows its message
	public int readAck() throws java.io.IOException{ 

	 int status = 0;
	 StringBuffer str = null;

         try{
           status = rlib.recv_int();
	   str = rlib.recv_String();
	 } catch( java.io.IOException e){
	   System.out.println("IOException in  readAck "+e);
	   throw e;
	 }
	 System.out.println("After readAck ..status :"+status);
         
	 CommandEvent ce = new CommandEvent(manager, "Display", str);
         Application.application().eventLoop().addEvent(ce);

 	 return status;
	}

	/**
	 * Counts the paragraphs of the whole text to find the 0-based index of the last clicked line
	 * and sends it 1-based. If no paragraph matches, indexOf gives -1 and 0 is sent.
	 */
	public void putBreakPointOnOff() throws java.io.IOException{

	    int index = paragraphsForRange(
		      new Range(0, length())).indexOf(currentRange);

            slib.send_int(javaGUI.PUTBREAKONOFF);
            slib.send_int(index+1);

	    if( readAck() == 0){
	      // On success it takes the first rect of the run at the last mouse press and adds or
	      // removes it; Vector.contains and removeElement compare with equals.
	      Vector rs = rectsForRange(runForPoint(curX, curY));

	      if(breakPoints.contains(rs.elementAt(0))){
		breakPoints.removeElement(rs.elementAt(0));
	      }else{
	        breakPoints.addElement(rs.elementAt(0));
	      }
	      draw();
	    }
	    System.out.println("after putbreakpoint to line :"+(index+1));
	}

	/**
	 * Sends STEPOVER, then reads the status and a 1-based line number. gotoLine receives that
	 * number minus one, which may also be one of the special codes gotoLine checks for.
	 */
	public void stepOver() throws java.io.IOException{

            slib.send_int(javaGUI.STEPOVER);
	    if( readAck() < 0){
	      // if we lose connection no need to process
	      return;
	    }
            int lineNum = rlib.recv_int();
	    System.out.println("after getting line :"+lineNum);
	    gotoLine(lineNum-1);

	    System.out.println("after stepOver new line Num :"+lineNum);
	}

	/**
	 * Same exchange as stepOver, under the STEPINTO opcode.
	 */
	public void stepInto() throws java.io.IOException{
	  
            slib.send_int(javaGUI.STEPINTO);
	    if( readAck() < 0){
	      // if we lose connection no need to process
	      return;
	    }
            int lineNum = rlib.recv_int();
	    gotoLine(lineNum-1);

	    System.out.println("after stepInto new line Num :"+lineNum);
	}

	// n Step Over (over subroutine)
	public void NStepOver(int num) throws java.io.IOException{

            // The step count follows the opcode; the reply has the same status-then-line layout as
            // a single step.
            slib.send_int(javaGUI.NSTEPOVER);
	    slib.send_int(num);

	    if( readAck() < 0){
	      // if we lose connection no need to process
	      return;
	    }

            int lineNum = rlib.recv_int();
	    gotoLine(lineNum - 1);
	    System.out.println("after stepOver new line Num :"+lineNum);
          	  
	}

	// n Step Into (into subroutine)
	public void NStepInto(int num)throws java.io.IOException{

            slib.send_int(javaGUI.NSTEPINTO);
	    slib.send_int(num);

	    if( readAck() < 0){
	      // if we lose connection no need to process
	      return;
	    }
	          	  
            int lineNum = rlib.recv_int();
	    gotoLine(lineNum - 1);
	    System.out.println("after stepInto new line Num :"+lineNum);
         	  
	}

	// Iterate continue for specified number of iterations
	// and then stop
	public void nIteration(int n)throws java.io.IOException{

            slib.send_int(javaGUI.NITERATION);
	    slib.send_int(n);

	    if( readAck() < 0){
	      // if we lose connection no need to process
	      return;
	    }
	          	  
            int lineNum = rlib.recv_int();
	    gotoLine(lineNum - 1);
	    System.out.println("after  nIteration new line : "+lineNum);
         	  
	}

	/**
	 * Runs until the server reports a stop line. That line may also be a stop or
	 * abnormal-termination code, which gotoLine handles by shutting the session down.
	 */
	public void makeContinue() throws java.io.IOException{

            slib.send_int(javaGUI.CONTINUE); // continue

	    if( readAck() < 0){
	      // if we lose connection no need to process
	      return;
	    }
	          	  
            int lineNum = rlib.recv_int();
	    gotoLine(lineNum - 1);
	    System.out.println("after  makeContinue ");
         	  
	}

        /**
         * Uses the trimmed selected text as the variable name and sends it under DISPLAY. The
         * reply is the ack, one int, and a data record, and the text posted is "name  :value\r\n".
         * If recv_registrated_data returns null, StrValOfData returns null and the text reads
         * "name  :null".
         */
        public void displayVariable() throws java.io.IOException{

          Object localSure = null;
	  String strVal;
	  String varName;
	  Range currentRange = selectedRange();
	  String msg = null;

	  varName = stringForRange(currentRange).trim();
	  slib.send_int(javaGUI.DISPLAY);
	  slib.send_String(varName);

	  if( readAck() < 0){
	    // if we lose connection no need to process
	    return;
	  }
          // This int is read and dropped so that the data record that follows starts at the right
          // place in the stream.
          rlib.recv_int();

	  localSure = recv_registrated_data();
	  System.out.println("it is local sure ");
          strVal = StrValOfData(localSure);
	  msg = varName + "  :"+strVal + "\r\n";

	  CommandEvent ce = new CommandEvent(manager, "DisplayVar", msg);
          Application.application().eventLoop().addEvent(ce);
	}

	/**
	 * Same trimmed selection text that displayVariable sends.
	 */
	public String getVarName(){
	  return stringForRange(selectedRange()).trim();
	}

	/**
	 * Splits the input at its first space, so "n 42" gives name "n" and value "42". Input with no
	 * space makes indexOf return -1, and substring(0, -1) then throws
	 * StringIndexOutOfBoundsException.
	 */
	public void setVariable( String input ) throws java.io.IOException{

          String varName;
	  String value;

	  // input is in form "varName Value"
	  int i = input.indexOf((int)' ');
	  varName = input.substring(0, i);
	  value = input.substring(i+1);

	  System.out.println("varname : "+varName+"  value: "+value);
 
	  slib.send_int(javaGUI.SETVARIABLE); // setvar
	  slib.send_String(varName);

	  if( readAck() < 0){
	    // if we lose connection no need to process
	    return;
	  }

	  // The server answers the name with a type code, and the value text is parsed to that type
	  // before it is sent.
	  send_primitive_var(rlib.recv_int(), value);
	}

	/**
	 * Parses val as the type the code names and sends it in that width. Bad numeric text throws
	 * NumberFormatException, and an empty string for T_CHAR throws from charAt. Boolean.valueOf
	 * gives true only for "true" in any case, and false for anything else. An unmatched type code
	 * sends nothing.
	 */
	public void send_primitive_var(int type, String val)
		        throws java.io.IOException{ 
	  int intVal;
	  short  shortVal;
	  float floatVal;
	  double doubleVal;
	  char charVal;
	  long longVal;
	  byte byteVal;

	  switch(type){

           case javaGUI.T_INT:
	    intVal = Integer.parseInt(val);
	    slib.send_int(intVal);
	    break;

	   case javaGUI.T_FLOAT:

	    floatVal = Float.valueOf(val).floatValue();
	    slib.send_float(floatVal);
	    break;

   	   case javaGUI.T_DOUBLE:
	    doubleVal = Double.valueOf(val).doubleValue();
            slib.send_double(doubleVal);
	    break;

   	   case javaGUI.T_CHAR:
              charVal = val.charAt(0);
              slib.send_char(charVal);
	      break;

   	   case javaGUI.T_LONG:
	    longVal = Long.parseLong(val);
	    slib.send_long(longVal);
	    break;

   	   case javaGUI.T_SHORT:
	    shortVal = Short.parseShort(val);
	    slib.send_short(shortVal);
	    break;

  	   case javaGUI.T_BYTE:
	    byteVal = Byte.parseByte(val);
	    slib.send_byte(byteVal);
	    break;

  	   case javaGUI.T_BOOL:
	    slib.send_boolean(Boolean.valueOf(val).booleanValue());
	    break;
         }
	}

	/**
	 * Finds the clicked line the same way putBreakPointOnOff does and asks the server to run to it
	 * (1-based). A new line is read only when the status is 0; any other non-negative status
	 * leaves the view as it is.
	 */
	public void goToCursor()throws java.io.IOException{

	  int i = paragraphsForRange(
		      new Range(0, length())).indexOf(currentRange);

	  // i+1 reflects that the numbers of lines actually
	  // starts with 1 not 0

	  slib.send_int(javaGUI.GOTOCURSOR);
	  slib.send_int(i+1);

          System.out.println("gotocursor to :"+i+1);
	  int result = 0;

	  result =readAck();
	  if (result < 0){
	    // if we lose connection no need to process
	    return;
	  }

	  if( result ==  0){
	    i = rlib.recv_int();
	    gotoLine(i-1);
	  }

	  System.out.println("after gotoCursor new line Num :"+i);
	}

	/**
	 * lineNum is 0-based because callers subtract one, so it is compared as lineNum+1 against the
	 * server's special codes, in this order: abnormal termination, stop, new file, and then a
	 * normal line.
	 */
	public void gotoLine(int lineNum)throws java.io.IOException{

	  // if the server sends -1 we are not in the current file
	  // and we need to read the new file name and line from the server

	  if( (lineNum+1) == javaGUI.ABNORMALTERM){ // we have got HPF runtime error msg

             // The error text is read before the session is torn down, because it is the next item
             // in the stream.
             StringBuffer str = rlib.recv_String();
	     CommandEvent ce = new CommandEvent(manager, "Display", str);
             Application.application().eventLoop().addEvent(ce);

	     // here we should stop and kill HPF application
	     // because it is dead already

	     stopAndKillApplication();
	     return;
	  }

	  if( (lineNum+1) == javaGUI.STOPPROGRAM){ 
	     // HPF application ends its execution  
	     // and here we should stop and kill HPF application

	     stopAndKillApplication();
	     return;
	  }

	  System.out.println("Before gotoLine pc: ");


	  // For GETNEWFILE the server sends the file name and then the real 1-based line. The file is
	  // shown first, so textLineRects describes it before the line is looked up.
	  if( (lineNum+1) == javaGUI.GETNEWFILE) {
	    // if we are here we know for sure that we get
	    // new file and new lineNum so ...
	    System.out.println("I am receiving new file... ");
            try{
	      StringBuffer currentFile = rlib.recv_String();
	      setTextViewContent(HTTPHost,  HTTPPort,  
			currentFile.toString());
              lineNum = rlib.recv_int() - 1;
            } catch(java.io.IOException e){
	       System.out.println("IOException in  readAck(getting new file) "+e);
	       throw e;
	    }
	  }
 
	  // to make display to some extent faster
          // I use caculated line or range rather than
	  // intrinsic function of TextView
   
	  Rect rr = (Rect)textLineRects[lineNum].elementAt(0);

          // pc refers to the same Rect object stored in textLineRects, not a copy.
          pc = rr;

	  System.out.println("I am moving to  :"+lineNum+" pc: "+pc +
			     "size : " +textLineRects.length + " rect:"+ rr);
          Rect rect = new Rect();
          computeVisibleRect(rect);

          // If the line's bottom is below the visible area and the point two lines further down is
          // hidden, scroll so the line sits at the top. Otherwise scroll the same way when the
          // point one line above it is hidden. For example, with the visible area at y 0..300 and
          // a 12-pixel line at y 295, the bottom is 307, so the view scrolls.
          if (pc.y + pc.height  > rect.y + rect.height && 
 	      !containsPointInVisibleRect(pc.x, pc.y + 2*pc.height) ){
           
            scrollRectToVisible(new Rect(pc.x, pc.y, rect.width, rect.height));
          } else if( !containsPointInVisibleRect(pc.x, pc.y - pc.height) ) {
	     scrollRectToVisible(new Rect(pc.x, pc.y, rect.width, rect.height));
          }
	  draw();
        }

        /**
         * Dispatches on the command name. Button commands pass a RoundedButton as o, prompt
         * replies pass a TextField, and GetVarValue passes a String. Shift-clicked buttons open a
         * readValue prompt whose reply command comes back here. IOExceptions are printed, not
         * rethrown.
         */
        public void performCommand(String command, Object o){

	  System.out.println("new command  "+command);
	  if( (command).equals("Stop")){
	    try{
	      stopAndKillApplication();
	    }catch(java.io.IOException e){
              System.out.println(" IOException in performCommand(Stop) "+e);
	    }
	    return;
	  }

	  if( (command).equals("Break")){

            // The cast assumes the sender is a RoundedButton; closeLabelWin runs after the
            // request, whatever its outcome.
            RoundedButton pushedButton = (RoundedButton)o;
            try{
	     putBreakPointOnOff();
            }catch(java.io.IOException e){
              System.out.println(" IOException in performCommand(Break) "+e);
	    }
	    // for magic button
            pushedButton.closeLabelWin();
	    return;
	  }

	  if( (command).equals("StepOver")){

	    RoundedButton pushedButton = (RoundedButton)o;

	    // With Shift held, a count is asked for and its reply arrives as GetSOverNumber; without
	    // it, one step is taken at once.
	    if( ( pushedButton.lastEvent).isShiftKeyDown()){
	      readWindow = new readValue(superview(), "Number of Lines :", this, "GetSOverNumber");
	      readWindow.show();

	    }else {
              try{
                stepOver();
              }catch(java.io.IOException e){
                System.out.println(" IOException in performCommand(StepOver) "+e);
	      }
	    }
	    // for magic button
	    pushedButton.closeLabelWin();
	    return;
	  }

	  if( (command).equals("StepInto")){

	    RoundedButton pushedButton = (RoundedButton)o;

	    if( ( pushedButton.lastEvent).isShiftKeyDown()){
	      readWindow = new readValue(superview(), "Number of Lines :", this, "GetSIntoNumber");
	      readWindow.show();

	    }else {
	      try{
                stepInto();
              }catch(java.io.IOException e){
                System.out.println(" IOException in performCommand(StepInto) "+e);
	      }
	    }
	     // for magic button
	    pushedButton.closeLabelWin();
	    return;
	  }

	  // This branch has no return, so control goes on through the later comparisons, and none of
	  // them match "GetFile".
	  if( (command).equals("GetFile")){

	    readWindow = new readValue(superview(), "File Name :", this, "GetHPFSource");
	    readWindow.show();

	  }

	  if( (command).equals("GetHPFSource")){

	    // getMainFileName also sets HPFApplication; the view is loaded only when a main file name
	    // came back.
	    HPFFileName= getMainFileName(((TextField)o).stringValue());
	    if(HPFFileName != null)
	      setTextViewContent(HTTPHost,  HTTPPort,  
			HPFFileName);
	    readWindow.hide();
	    return;
	  }

	  if( (command).equals("NIteration")){

	    RoundedButton pushedButton = (RoundedButton)o;
	    readWindow = new readValue(superview(), "Number of Iterations :", this, "GetNumOfIterations");
	    readWindow.show();
 
	    return;
	  }

	  if( (command).equals("GetNumOfIterations")){

	    // parseInt runs before the prompt is hidden, so non-numeric text throws
	    // NumberFormatException out of performCommand and leaves the prompt open.
	    int numOfIterations = Integer.parseInt(((TextField)o).stringValue());

	    readWindow.hide();
            try{
              nIteration(numOfIterations);
	    }catch(java.io.IOException e){
              System.out.println("Exception in NIteration"+e);
	    }
	    return;
	  }

	  if( (command).equals("GetSIntoNumber")){

	    int n;
	    // Same parsing rule as GetNumOfIterations; the count is the number of lines to step.
	    n = Integer.parseInt(((TextField)o).stringValue());

	    readWindow.hide();
            try{
              NStepInto(n);
	    }catch(java.io.IOException e){
              System.out.println("Exception in NStepInto "+e);
	    }
	    return;
	  }

	  if( (command).equals("GetSOverNumber")){

	    int n;
	    n = Integer.parseInt(((TextField)o).stringValue());

	    readWindow.hide();
            try{
              NStepOver(n);
	    }catch(java.io.IOException e){
              System.out.println("Exception in NStepOver "+e);
	    }
	    return;
	  }

	  if( (command).equals("GoToCursor")){

	    try{
	      goToCursor();
	    }catch(java.io.IOException e){
	      System.out.println("IOException in performCommand(GoToCursor)"+e);
	    }
	    return;
	  }

	  if( (command).equals("Display")){

            RoundedButton pushedButton = (RoundedButton)o;

	    // with shift an array section expression is asked for
            if( (pushedButton.lastEvent).isShiftKeyDown()){
	      readWindow = new readValue(superview(), "Array Expression: ", this, "GetArrayExp");
	      readWindow.show();
	    } else {
              try{
                displayVariable();
              } catch( java.io.IOException e){
                System.out.println(" IOException in performCommand(Display) "+e);
              }
	    }
	    // for magic button
	    pushedButton.closeLabelWin();
	    return;
          }


	 if( (command).equals("GetArrayExp")){

  	   // The reply text is parsed by getArraySection, for example "a(1:10:2, 5)".
  	   String arrayExp =  ((TextField)o).stringValue(); 
	   readWindow.hide();
            try{
              getArraySection(arrayExp);
	    }catch(java.io.IOException e){
              System.out.println("Exception in NStepOver "+e);
	    }
            return;
	  }


	  if( (command).equals("Continue")){

            try{
              makeContinue();    
	    }catch(java.io.IOException e){
           System.out.println("IOException in performCommand(makeContinue)"+e);
	    }
	    return;
	  }

	  if( (command).equals("Setvar")){

 	    // The prompt title names the variable now selected; the reply comes back as GetVarValue.
 	    String varName = getVarName();
            RoundedButton pushedButton = (RoundedButton)o;
	    readWindow = new readValue(superview(), "Value of "+varName+" :", this, "GetVarValue");
	    readWindow.show();
	    return;
	  }

	  if( (command).equals("GetVarValue")){

            // setVariable splits this string at its first space into name and value.
            String input = (String) o;
 
	    readWindow.hide();

            try{
              setVariable(input);
	    }catch(java.io.IOException e){
              System.out.println(" IOException in performCommand(Setvar) "+e);
	    }
	    return;
	  }

	   if( (command).equals("Run")){
             // Starts the remote program through the run script on its own thread; the socket is
             // opened by the separate Connect command.
             startHPFApplication();
             return;
	   }
 
	   if( (command).equals("Connect")){
              try{
                connectToHPFServer();
	      }catch(java.io.IOException e){
           System.out.println("Exception in connectToHPFServer() "+e);
	      }
              return;
           } 
           if (command.equals("Interpreter")) {
                // The interpreter object is given this view and is not kept here.
                interpretHPFStmts iStmt = new interpretHPFStmts(this);
           }
        }


	/**
	 * Calls the sendmain script with the project name as its query string and returns the last
	 * line of the response, or null if there were no lines or the request failed. It also sets
	 * HPFApplication to "demo_" plus the name up to its first dot, so "heat.prj" gives
	 * "demo_heat". A name with no dot makes substring(0, -1) throw.
	 */
	public String getMainFileName(String projectName){

	     URL                 url;
             DataInputStream     data;
             String              input;
             String              tmp = null;

	     String execStr = "/cgi-bin/HPFI/sendmain.pl?"+projectName;
             try {
               url = new URL("http", HTTPHost, HTTPPort, execStr);
               data = new DataInputStream(url.openStream());

               // Every line is read, but only the last one is kept.
               while((input = data.readLine()) != null) {
                 tmp =  input;
               }
               data.close();
            } catch (MalformedURLException e) {
                 System.out.println("URL error in getMainFileName "+e);
                 // invalid url parameter
            } catch (IOException e) {
                 System.err.println("IO Exception in getMainFileName :"+e);
            }
            HPFApplication = "demo_"+projectName.substring(0,projectName.indexOf('.'));

	    System.err.println("project :"+projectName);
	    return tmp;
	}

	/**
	 * Calls the kill script for HPFApplication. The response is opened and closed without reading
	 * its body, and errors are only printed.
	 */
	public void stopAndKillApplication_(){
	     URL                 url;
             DataInputStream     data;
	     String execStr = "/cgi-bin/HPFI/kill.pl?"+HPFApplication;
            try {
               url = new URL("http", HTTPHost, HTTPPort, execStr);
               data = new DataInputStream(url.openStream());
               data.close();
             } catch (MalformedURLException e) {
                  System.out.println("URL error in stopAndKillApplication  "+e);
                 // invalid url parameter
             } catch (IOException e) {
                  System.err.println(e);
             } 
	}

	/**
	 * STOP is sent on the socket before the socket is closed; then the program is killed over
	 * HTTP, breakpoints are cleared, the run thread is stopped if one exists, and pc is zeroed so
	 * the redraw moves the marker to the origin.
	 */
	public void stopAndKillApplication() throws java.io.IOException{
	   // stopAndKill HPF application

	     slib.send_int(javaGUI.STOP);
	     hpfCon.close_connection();
	     stopAndKillApplication_();
	     breakPoints.removeAllElements();
	     if(hpfServerThread != null) hpfServerThread.stop();
	     pc.x =0;
	     pc.y =0;
	     pc.width =0;
	     pc.height =0;
	     draw();
	     } 	

	/**
	 * Builds the run script query as application, port and processor count joined by '+', for
	 * example "demo_heat+3339+2" with the default fields, and runs the request on a new
	 * HPFServerThread so the UI thread is not blocked.
	 */
	public void startHPFApplication(){

	    // the application is started through a CGI script
	    // in a separate thread
	    String body = "/cgi-bin/HPFI/runHPF.pl?"+ 
	    HPFApplication + "+" + HPFServerPort
	    +"+" +numOfProcs;

	    hpfServerThread = new  HPFServerThread("http",
		       HTTPHost,  HTTPPort,  body);
            hpfServerThread.start();
	}

	/**
	 * Retries the socket with no delay and no limit until the connection constructor succeeds.
	 * Then it loads the main file, sends CONNECT and reads the first line before the ack, unlike
	 * the other requests, where the ack comes first.
	 */
	public void connectToHPFServer()throws java.io.IOException{

	int connected = 0;

           while( connected == 0){

             try{
               hpfCon = new connection(HTTPHost, HPFServerPort, true);
               connected = 1;
             }catch(java.io.IOException e){
              System.out.println("IO Exception CMatrix");
              connected = 0;
            }
          }

        rlib = new recv_module(hpfCon);
	slib = new send_module(hpfCon);
	
	// Open HPF program in workbench
	setTextViewContent(HTTPHost,  HTTPPort,  
			HPFFileName);		
	slib.send_int(javaGUI.CONNECT);
	int lineNum = rlib.recv_int();
        gotoLine(lineNum-1);
                                       
	readAck();

        System.out.println("after connectToHPFServer ");
        }

        /**
         * Returns the lines of the resource at path without their line terminators. On an
         * IOException it returns the lines read up to then, possibly none.
         */
        public Vector readRemoteFile(String HTTPHost, int HTTPPort, 
			String path){
	
	    Vector content = new Vector();
            URL url=null;
            URLConnection urlConn=null;
            String str=null;

            try{
                url = new URL("http", HTTPHost, HTTPPort, path);
            } catch (MalformedURLException e) {
               System.out.println("URL error "+e);
            }

            try{
                  // Get a stream to the URL
                  urlConn = url.openConnection();
		  BufferedReader in = new BufferedReader(
                                   new InputStreamReader(
                                    urlConn.getInputStream()));

                 while ((str = in.readLine()) != null) {
		   // Process each line.
	             content.addElement(str);
	         }
                 in.close();
                 return content;
   	    } catch (IOException e) {
              System.out.println("IO error in getContent  "+e);
            }
 	    return content;
         }

	/**
	 * Chooses a format by class name. Boxed scalars are matched by a substring of the name, int
	 * and float arrays of rank 1 to 3 by their JVM names such as "[I" and "[[F", other arrays go
	 * to stringArray, and anything else (Long, Boolean) uses toString. Array text starts with two
	 * spaces and puts two spaces after each value, so int[]{1,2} gives "  1  2  ".
	 */
	public String StrValOfData(Object Data){

	  String res = null;
          if(Data == null) return res; // a type or rank that recv_registrated_data does not know
          System.out.println("type = "+(Data.getClass()).getName());
          if( (Data.getClass()).getName().indexOf("Integer") >= 0){
		res = ((Integer)Data).toString();
          }else if((Data.getClass()).getName().indexOf("Character") >= 0){
		res = ((Character)Data).toString();
          }else if((Data.getClass()).getName().indexOf("Short") >= 0){
		res = ((Short)Data).toString();
          }else if((Data.getClass()).getName().indexOf("Byte") >= 0){
		res = ((Byte)Data).toString();
          }else if((Data.getClass()).getName().indexOf("Float") >= 0){
		res = ((Float)Data).toString();
          }else if((Data.getClass()).getName().indexOf("Double") >= 0){
 		res = ((Double)Data).toString();
          }else if((Data.getClass()).getName().equals("[I")){
		res = string1Dint((int[])Data);
          }else if((Data.getClass()).getName().equals("[[I")){
		res = string2Dint((int[][])Data);
          }else if( (Data.getClass()).getName().equals("[[[I")){
		res = string3Dint((int[][][])Data);
          }else if( (Data.getClass()).getName().equals("[F")){
		res = string1Dfloat((float[])Data);
          }else if((Data.getClass()).getName().equals("[[F")){
		res = string2Dfloat((float[][])Data);
          }else if((Data.getClass()).getName().equals("[[[F")){
		res = string3Dfloat((float[][][])Data);
          }else if((Data.getClass()).isArray()){
		res = stringArray(Data);
          }else{
		res = Data.toString();
	  }

          return res;
        }

	// arrays of the other types, any rank
	public String stringArray(Object arr){
	  // Walks any array through java.lang.reflect.Array, which boxes primitive elements, and
	  // flattens nested arrays. substring(2) drops the two leading spaces of the nested result so
	  // the separators stay two spaces. For example, char[][]{{'a','b'},{'c'}} gives "  a  b  c
	  // ", and an empty array gives "  ".
	  String res = "  ";
	  for(int i=0; i<java.lang.reflect.Array.getLength(arr); i++){
	    Object e = java.lang.reflect.Array.get(arr, i);
	    res += e.getClass().isArray() ? stringArray(e).substring(2) : e+"  ";
	  }
	  return res;
	}

	/**
	 * Same format as stringArray, for int[] only.
	 */
	public String string1Dint(int arr[]){

	   String val = ""+"  ";
	    for(int i = 0; i < arr.length; i++){

	      val = val + Integer.toString(arr[i]) + "  ";
	    }
            return val;
         }

	/**
	 * Flattens row by row and loses row boundaries, so {{1,2},{3}} gives "  1  2  3  ". Rows of
	 * different lengths are allowed.
	 */
	public String string2Dint(int arr[][]){

	   String val = ""+"  ";

	    for(int i = 0; i < arr.length; i++){
	     for(int j = 0; j < arr[i].length; j++){
	      val = val + Integer.toString(arr[i][j]) + "  ";
	     }
	    }
            return val;
         }

	/**
	 * Same flattening with a third index innermost.
	 */
	public String string3Dint(int arr[][][]){

	   String val = ""+"  ";
	    for(int i = 0; i < arr.length; i++){
	     for(int j = 0; j < arr[i].length; j++){
              for(int k = 0; k < arr[i][j].length; k++){
	        val = val + Integer.toString(arr[i][j][k]) + "  ";
	      }
	     }
	    }
        return val;
	}

	 // for float

	public String string1Dfloat(float arr[]){

	   String val = ""+"  ";
	    for(int i = 0; i < arr.length; i++){

	      val = val + Float.toString(arr[i]) + "  ";
	    }
            return val;
         }

	/**
	 * Rank-2 float version of string2Dint.
	 */
	public String string2Dfloat(float arr[][]){

	   String val = ""+"  ";

	    for(int i = 0; i < arr.length; i++){
	     for(int j = 0; j < arr[i].length; j++){
	      val = val + Float.toString(arr[i][j]) + "  ";
	     }
	    }
            return val;
         }

	/**
	 * Rank-3 float version of string3Dint.
	 */
	public String string3Dfloat(float arr[][][]){

	   String val = ""+"  ";
	    for(int i = 0; i < arr.length; i++){
	     for(int j = 0; j < arr[i].length; j++){
              for(int k = 0; k < arr[i][j].length; k++){
	        val = val + Float.toString(arr[i][j][k]) + "  ";
	      }
	     }
	    }
            return val;
         }

	/**
	 * Reads one value record in wire order: line number, name, type code, rank, distribution type,
	 * then one extent per dimension if rank > 0, then the values. Line number, name and
	 * distribution type are read only to keep the stream aligned. For a rank above 3 or an unknown
	 * type, the extents are read but no values are, and null is returned.
	 */
	public Object recv_registrated_data() throws java.io.IOException{

	 Object data = null;

	 int lineNum;
	 StringBuffer name; 
	 int type; 
	 int rank;
	 int distType;
	 int dist_format[] = null;

	 lineNum = rlib.recv_int();
         name = rlib.recv_String();
         type = rlib.recv_int();
         rank = rlib.recv_int();
         distType = rlib.recv_int();

	  if( rank > 0){

	    // Holds the extent of each dimension; rank 2 with extents 3 and 4 allocates int[3][4],
	    // which the matching recv call then fills.
	    dist_format = new int[rank];
            rlib.recv_1Dint_array(dist_format);
	  }

	switch(type){

	  case javaGUI.T_INT:

	    switch(rank){

	    case 0:

              int numInt = rlib.recv_int();
              data = new Integer(numInt); 

	     break;
		 
	    case 1:

	      // Rank-1 arrays take their length from the single extent; the same shape rule applies to
	      // every type below.
	      data = new int[dist_format[0]];
              rlib.recv_1Dint_array((int[])data);

	      break;

	    case 2:

	      data = new int[dist_format[0]][dist_format[1]];
              rlib.recv_2Dint_array((int[][])data);

	      break;


	    case 3:

	      data = new int[dist_format[0]][dist_format[1]][dist_format[2]];
              rlib.recv_3Dint_array((int[][][])data);

	      break;

	     default:

              // array with rank more than 3

	      break;
	   }

	   break;

	 case javaGUI.T_FLOAT:

	   switch(rank){

	    case 0:

              float numFloat = rlib.recv_float();
              data = new Float(numFloat); 

	     break;
		 
	    case 1:

	      data = new float[dist_format[0]];
              rlib.recv_1Dfloat_array((float[])data);

	      break;

	     case 2:

	      data = new float[dist_format[0]][dist_format[1]];
              rlib.recv_2Dfloat_array((float[][])data);

	      break;


	    case 3:

	      data = new float[dist_format[0]][dist_format[1]][dist_format[2]];
              rlib.recv_3Dfloat_array((float[][][])data);

	      break;

	     default:

              // array with rank more than 3

	      break;
	   }

	   break;
	
 	   case javaGUI.T_DOUBLE:

	   switch(rank){

	    case 0:

              double numDouble = rlib.recv_double();
              data = new Double(numDouble); 

	     break;
		 
	    case 1:

	      data = new double[dist_format[0]];
              rlib.recv_1Ddouble_array((double[])data);

	      break;

	     case 2:

	      data = new double[dist_format[0]][dist_format[1]];
              rlib.recv_2Ddouble_array((double[][])data);

	      break;


	    case 3:

	      data = new double[dist_format[0]][dist_format[1]][dist_format[2]];
              rlib.recv_3Ddouble_array((double[][][])data);

	      break;

	     default:

              // array with rank more than 3

	      break;
	   }

	   break;

          case javaGUI.T_CHAR:

	   switch(rank){

	    case 0:

              char numChar = rlib.recv_char();
              data = new Character(numChar); 

	     break;
		 
	    case 1:

	      data = new char[dist_format[0]];
              rlib.recv_1Dchar_array((char[])data);

	      break;

	     case 2:

	      data = new char[dist_format[0]][dist_format[1]];
              rlib.recv_2Dchar_array((char[][])data);

	      break;


	    case 3:

	      data = new char[dist_format[0]][dist_format[1]][dist_format[2]];
              rlib.recv_3Dchar_array((char[][][])data);

	      break;

	     default:

              // array with rank more than 3

	      break;
	   }

	   break;


	    case javaGUI.T_BOOL:

	   switch(rank){

	    case 0:

              boolean numBoolean = rlib.recv_boolean();
              data = new Boolean(numBoolean); 

	     break;
		 
	    case 1:

	      data = new boolean[dist_format[0]];
              rlib.recv_1Dboolean_array((boolean[])data);

	      break;

	     case 2:

	      data = new boolean[dist_format[0]][dist_format[1]];
              rlib.recv_2Dboolean_array((boolean[][])data);

	      break;


	    case 3:

	      data = new boolean[dist_format[0]][dist_format[1]][dist_format[2]];
              rlib.recv_3Dboolean_array((boolean[][][])data);

	      break;

	     default:

              // array with rank more than 3

	      break;
	   }

	   break;


  	   case javaGUI.T_LONG:

	   switch(rank){

	    case 0:

              long numLong = rlib.recv_long();
              data = new Long(numLong); 

	     break;
		 
	    case 1:

	      data = new long[dist_format[0]];
              rlib.recv_1Dlong_array((long[])data);

	      break;

	    case 2:

	      data = new long[dist_format[0]][dist_format[1]];
              rlib.recv_2Dlong_array((long[][])data);

	      break;


	    case 3:

	      data = new long[dist_format[0]][dist_format[1]][dist_format[2]];
              rlib.recv_3Dlong_array((long[][][])data);

	      break;

	     default:

              // array with rank more than 3

	      break;
	   }

	   break;

   	   case javaGUI.T_SHORT:

	   switch(rank){

	    case 0:

              short numShort = rlib.recv_short();
              data = new Short(numShort); 

	     break;
		 
	    case 1:

	      data = new short[dist_format[0]];
              rlib.recv_1Dshort_array((short[])data);

	      break;

	     case 2:

	      data = new short[dist_format[0]][dist_format[1]];
              rlib.recv_2Dshort_array((short[][])data);

	      break;


	    case 3:

	      data = new short[dist_format[0]][dist_format[1]][dist_format[2]];
              rlib.recv_3Dshort_array((short[][][])data);

	      break;

	     default:

              // array with rank more than 3

	      break;
	   }

	   break;

	
  	   case javaGUI.T_BYTE:

	   switch(rank){

	    case 0:

              byte numShort = rlib.recv_byte();
              data = new Byte(numShort); 

	     break;
		 
	    case 1:

	      data = new byte[dist_format[0]];
              rlib.recv_1Dbyte_array((byte[])data);

	      break;

	     case 2:

	      data = new byte[dist_format[0]][dist_format[1]];
              rlib.recv_2Dbyte_array((byte[][])data);

	      break;


	    case 3:

	      data = new byte[dist_format[0]][dist_format[1]][dist_format[2]];
              rlib.recv_3Dbyte_array((byte[][][])data);

	      break;

	     default:

              // array with rank more than 3

	      break;
	   }

	   break;

	 // For an unknown type code, data stays null.
	 default:

	   break;
	 }

        return data;
  	}


 /**
  * Parses "name(d1,d2,...)" by splitting on parentheses and commas, so the first token is the name
  * and each later token is one dimension. Each dimension becomes a count and its bounds: "5" gives
  * 1,5; "1:10" gives 2,1,10; "1:10:2" gives 3,1,10,2, and a missing bound becomes UNUSEDDIM. So
  * "a(1:10:2, 5)" sends "a", 6 and the ints 3,1,10,2,1,5. Bounds must be integer literals, or
  * Integer throws NumberFormatException.
  */
 public void getArraySection(String exp)throws java.io.IOException{
   String varName;
   String[] params;  // bounds expression of each dimension
   String toSend[]; // sent to server per dimension:
                    // number of values, then the values
   String[] igras;  // tokens of one dimension without spaces

   System.out.println("input : "+exp);
   StringTokenizer fields = new StringTokenizer(exp, "(),");  
   int idx = -1;
   int j=0;                      // points to place to set next token in toSend array

   // count number of tokens in whole expression
   int counter = fields.countTokens() - 1;

   params=new String[counter];
   toSend=new String[counter*5];
   // At most four entries are produced per dimension, so five per dimension is enough room.
   igras=new String[counter*5];
   varName = (String)fields.nextToken();

    while(fields.hasMoreTokens()){
      params[++idx] = (String)fields.nextToken();
    }

    for( int i_d=0; i_d < counter; i_d++){
      // iDTk isolates the bounds <start>:<end>:<stride>;
      // missing bounds are sent as -999
      StringTokenizer iDTk = new StringTokenizer(params[i_d], ": ", true);
      int tokn = 0; 
      int scolo = 0; // count number of colons
      while( iDTk.hasMoreTokens()){
         String tok = (String)iDTk.nextToken();
         if( !tok.equals(" ")){
           igras[tokn++] = tok;
         }
	 if( tok.equals(":") ){
	   scolo++;
         }
      }

      // No colon means a single index, sent as count 1 followed by the index.
      if( scolo == 0){ 
	   toSend[j++]=new Integer(1).toString();
	   toSend[j++]=igras[0];
         } else if( scolo == 1 ){
	   toSend[j++]=new Integer(2).toString();
	   toSend[j++] = "X";
	   toSend[j++] = "X";
           if(!igras[0].equals(":")){
	      toSend[j-2] = igras[0];
	   } 
           if(!igras[tokn-1].equals(":")){
	      toSend[j-1] = igras[tokn-1];
	   } 
         } else if( scolo == 2 ) {
	   toSend[j++]=new Integer(3).toString();
	   toSend[j++] = "X";
	   toSend[j++] = "X";
	   toSend[j++] = "X";
           if(!igras[0].equals(":")) {
	     toSend[j-3] = igras[0];
	     if(igras[1].equals(":") && !igras[2].equals(":")){
	       toSend[j-2] = igras[2];
	     }
	   } else if( !igras[1].equals(":")){
	     toSend[j-2] = igras[1];
	   }
           if(!igras[tokn-1].equals(":")){
	      toSend[j-1] = igras[tokn-1];
	   } 
         }
   }
      // Placeholders become UNUSEDDIM; every other entry must parse as an int.
      int iToSend[] = new int[j];
       
      for(int tmp_c=0; tmp_c < j; tmp_c++ ){ 

        if(toSend[tmp_c].equals("X")){
           iToSend[tmp_c]=javaGUI.UNUSEDDIM;
        } else{
           iToSend[tmp_c] = (new Integer(toSend[tmp_c])).intValue();
        }
      }
	  
      slib.send_int(javaGUI.DISARRAYSECTION); // getArraySection
      slib.send_String(varName);
      // The count is sent first so the server knows how many ints follow.
      slib.send_int(j); // how many ints will send to server
      slib.send_1Dint_array(iToSend);

     if( readAck() < 0){
       // if we lose connection no need to process
       return;
     }

     int msgType;
    
     // A flag sent before the data record; it is only printed.
     msgType = rlib.recv_int();

    System.out.println("dist flag : "+msgType);

	   String strVal;
	   Object localSure = null;
	   String msg;
           localSure = recv_registrated_data();
           strVal = StrValOfData(localSure);
  
           // Posted in the same "expression  :values\r\n" form that displayVariable uses.
           msg = exp + "  :"+strVal + "\r\n";
           CommandEvent ce = new CommandEvent(manager, "DisplayVar", msg);
           Application.application().eventLoop().addEvent(ce);
   }

  /**
   * After the default handling, it stores the press point and the paragraph under it, which
   * putBreakPointOnOff and goToCursor use later.
   */
  public boolean mouseDown(MouseEvent event) {

	    super.mouseDown(event);
	    curX = event.x;
	    curY = event.y;
     currentRange = paragraphForPoint(event.x, event.y);
     return true;
 }
}
