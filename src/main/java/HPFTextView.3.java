/*
 * Shows HPF source lines in a text view and drives a remote debugger for them over a socket
 * connection, marking the current line, breakpoints and action points with XOR-drawn shapes.
 * Source text comes over HTTP from the page's host, and project lookup, start and kill go through
 * CGI requests on the same host, while debugger requests go through slib and rlib, which exist
 * only after connectToHPFServer has run. Each request sends a javaGUI request code plus arguments;
 * most then read an acknowledgment with readAck, whose message is posted to the manager as a
 * Display command, and on a non-negative status read a result such as a line number that gotoLine
 * turns into the pc marker. Buttons, popup readValue windows and JavaScript calls all arrive as
 * command strings in performCommand, which routes each to one of the request methods. Lines are
 * 1-based positions in the server protocol and 0-based indexes into textLineRects here.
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
 * Implements Target so the buttons and popups created here send their commands back to
 * performCommand.
 */
class HPFTextView extends TextView implements Target {

    /**
     * Rects of lines holding breakpoints, each the first rectangle of the clicked run; toggled by
     * putBreakPointOnOff and drawn red in drawView.
     */
    Vector breakPoints;
    /**
     * Rects of lines with attached function-call actions, added and removed by JSsendFcall and
     * drawn cyan.
     */
    Vector actionPoints;

    /**
     * Rectangle of the line the server program is stopped at; zero-sized until gotoLine sets it
     * and again after stopAndKillApplication.
     */
    Rect pc;
    /**
     * Text range and rectangles of each line of the shown file, indexed from 0 by line position in
     * that file; sized to all cached lines, so when several files are cached only the first
     * entries are filled.
     */
    Range[] textLineRanges;
    Vector[] textLineRects;
    /**
     * Popup currently asking the user for input; its command is routed back through
     * performCommand, which hides it.
     */
    readValue readWindow;
    /**
     * Host and port of the page's document base; source files and CGI scripts are fetched from
     * here and the debugger connection uses this host too.
     */
    String HTTPHost;
    int HTTPPort;
    /**
     * Port of the debugger server; editable in the preferences window and passed to runHPF.pl on
     * start.
     */
    int HPFServerPort = 3338;

    String SciVisHost;

    int SciVisPort = 7654;

    String SageServerHost;

    int SageServerPort = 3335;

    /**
     * Processor count passed to runHPF.pl.
     */
    int numOfProcs = 2;

    InternalWindow PreferenceWindow;
    /**
     * Main source file of the current project as reported by sendmain.pl; HPFApplication below is
     * the name given to runHPF.pl and kill.pl.
     */
    String HPFFileName;
    String HPFApplication;
    public connection hpfCon;
    recv_module rlib;
    send_module slib;
    DesignManager manager;
    /**
     * Lines of every file loaded so far, concatenated in load order; fileNames holds three entries
     * per file: the name, the start index and the exclusive end index of its lines here.
     */
    Vector textLines;
    Vector fileNames;
    /**
     * Paragraph under the last mouse click and the click point; breakpoint, go-to-cursor and
     * function-call requests use them as the target line.
     */
    Range currentRange;
    int curX, curY;
    HPFServerThread hpfServerThread;
    public String currentProjectName;
    /**
     * Path prefixes on the HTTP host for source files and CGI scripts; both editable in the
     * preferences window.
     */
    public String HPFSOURCEDIR = "/hpf/";
    public String CGIBINDIR = "/cgi-bin/";

    public boolean isTransparent() {
	return false;
    }

    /**
     * Takes the HTTP host and port from the applet's document base and uses that host as the
     * default SciVis and Sage server host; getPort gives -1 when the page URL names no port, which
     * the URL constructors used later treat as the protocol default.
     */
    public HPFTextView(int x, int y, int w, int h, DesignManager manager) {
	super( x, y, w, h);
	breakPoints = new Vector();
	actionPoints = new Vector();
	pc = new Rect();
	setTextColor(Color.gray);
	this.manager = manager;
	fileNames =  new Vector();
	textLines = new Vector();
	URL tmpURL = javaGUI.myApplet.getDocumentBase();
	HTTPHost =  tmpURL.getHost();
	HTTPPort =  tmpURL.getPort();
	SciVisHost = HTTPHost;
	SageServerHost = HTTPHost;
    }    


    /**
     * Sends a statement string to the server's interpreter and returns the text to show: a
     * response of -1 is followed by one result string, COMPILE_ERROR by error lines joined after a
     * Syntax Error heading, and any other response means success with nothing more read. An
     * IOException is caught and its message returned as the result, so the caller always receives
     * a string.
     */
    public String sendHPFStmts(String code){
	int response;
	String recvdd = null;
	System.out.println("I got from JS : "+code);
  
	try {
	    slib.send_int(javaGUI.INTERPRETER);
	    slib.send_String(code+"\n");
	    System.out.println("I am sending this : "+code);
            response = rlib.recv_int();
	    if(response == -1){
		recvdd = rlib.recv_String().toString();
	    }else if(response == javaGUI.COMPILE_ERROR){
		recvdd = "Syntax Error: \n";
		String tmps = rlib.recv_String().toString();
		System.out.println("I received  string : "+tmps);
		// the server ends the error listing with a line containing "bitti"
		while(tmps.indexOf("bitti")== -1){
		    // Each line is appended before the next is read, so the line carrying the end marker
		    // is never added to the result.
		    recvdd = recvdd+tmps;
		    tmps = rlib.recv_String().toString();
		    System.out.println("I received string : "+tmps);
		}
	    }else
		recvdd ="Completed Successfully..\n";
	}
	catch (IOException e) { System.out.println("IOException in Interpreter Submit "+e); recvdd = "IOException in Interpreter Submit "+e;}
	System.out.println("result from operation : "+recvdd);
	
	return recvdd;
    }
    


    public void setTextViewContent(String host, int port, String fileName){
	setString("");
	int indx = fileName.lastIndexOf('/');
	if (indx >= 0 ) fileName = fileName.substring(indx+1);
	int ix = fileNames.indexOf(fileName);
	int i, j;
	String sstring;
	j=0;
	if (ix >= 0){
	    // I already loaded that file into the text view
	    // I just need to set indices
	    i = ((Integer)(fileNames.elementAt(ix+1))).intValue();
	    j = ((Integer)(fileNames.elementAt(ix+2))).intValue();
	    System.out.println("Using old one :"+fileName);
	}else{
	    System.out.println("I am receiving file : "+fileName);

	    i = textLines.size();	 	
	    Vector tmpTextLines = readRemoteFile(host,port, HPFSOURCEDIR+fileName);
	    textLines.addElements(tmpTextLines);
	    j = textLines.size();
	    fileNames.addElement(fileName);
	    fileNames.addElement(new Integer(i));
	    fileNames.addElement(new Integer(j));
	}
	
	// The arrays are rebuilt on every call, so line positions refer to the file just shown; q
	// restarts at 0 while i walks that file's slice.
	textLineRanges = new Range[textLines.size()];
	textLineRects = new Vector[textLines.size()];
	int q = 0;
	while ( i < j) {
	    sstring = (String)textLines.elementAt(i); 
	    sstring = "\t"+ q +"> "+sstring+"\n\r";
	    textLineRanges[q] = appendString(sstring);
	    textLineRects[q] = rectsForRange( textLineRanges[q]);
	    i++;q++;
	}
    }



    /**
     * Same display as setTextViewContent, but first drops every cached file and line, so the file
     * is fetched again and becomes the only cache entry, with bounds 0 and its line count; reached
     * through the UpdateHPFSource command.
     */
    public void UpdateTextViewContent(String host, int port, String fileName){
	    setString("");
	    fileNames.removeAllElements();
	    textLines.removeAllElements();
	    int i, j;
	    String sstring;

	    int indx = fileName.lastIndexOf('/');
	    if (indx >= 0 ) fileName = fileName.substring(indx+1);	    
	    i = textLines.size();	 	
	    Vector tmpTextLines = readRemoteFile(host,port, HPFSOURCEDIR+fileName);
	    textLines.addElements(tmpTextLines);
	    j = textLines.size();
	    fileNames.addElement(fileName);
	    fileNames.addElement(new Integer(i));
	    fileNames.addElement(new Integer(j));

	    textLineRanges = new Range[textLines.size()];
	    textLineRects = new Vector[textLines.size()];
	    int q = 0;
	    while ( i < j) {
		sstring = (String)textLines.elementAt(i); 
		sstring = "\t"+ q +"> "+sstring+"\n\r";
		textLineRanges[q] = appendString(sstring);
		textLineRects[q] = rectsForRange( textLineRanges[q]);
		i++;q++;
	    }
	    System.out.println("I am receivinf fil : "+fileName);
	}




    /**
     * Draws the markers over the text in XOR mode, so text under a marker shows through in changed
     * colors instead of being painted over; each marker is a shape at the line's left plus a bar
     * starting one line-height to the right.
     */
    public void drawView(Graphics g) {
	super.drawView(g);
	g.setColor(new Color(255,255,255));
	g.setXORMode(Color.green);
	int xs[] = new int[3];
	int ys[] = new int[3];
	
	// the following polygon draw commands draw a triangle. That is the pc of HPFServer
	xs[0] = pc.x; ys[0] = pc.y;	
	xs[1] = pc.x; ys[1] = pc.y+pc.height;
	// The third vertex makes an equilateral triangle of side pc.height pointing right: with height
	// 12 the tip lands at x+10 (10.39 truncated), y+6. After stopAndKillApplication pc is
	// zero-sized, so nothing visible is drawn.
	xs[2] = (int)(pc.x+ pc.height*Math.sqrt(3)/2.0); 
	ys[2] = pc.y+ pc.height/2;
	g.fillPolygon(xs, ys, 3);

	g.setColor(new Color(255,255,255));
	g.setXORMode(Color.green); 
	g.fillRect(pc.x+ pc.height,pc.y,pc.width,pc.height);

	int i=0;
	while (i < breakPoints.size()) {
	    g.setColor(new Color(255,255,255));
	    g.setXORMode(Color.red); 
	    Rect rectx = (Rect)breakPoints.elementAt(i);    
	    // The breakpoint dot's diameter is 0.85 of the line height, e.g. 10 pixels for a 12-pixel
	    // line, so it fits inside the line.
	    g.fillArc(rectx.x, rectx.y,(int)( 0.85f * rectx.height), (int)(0.85f* rectx.height),0,360);
	    g.fillRect(rectx.x+ rectx.height,rectx.y,rectx.width,rectx.height);
	    i++;
	}

	i=0;
	while (i < actionPoints.size()) {
	    g.setColor(new Color(255,255,255));
	    g.setXORMode(Color.cyan); 
	    Rect rectx = (Rect)actionPoints.elementAt(i);    
	    // Action points get only the bar, without the dot that breakpoints have.
	    g.fillRect(rectx.x+ rectx.height,rectx.y,rectx.width,rectx.height);
	    i++;
	}
    }

 
    
    /**
     * Passes the key to the text view first, then for key code 1011 toggles a breakpoint at the
     * line last clicked; an IOException from the request is only logged.
     */
    public void keyDown(KeyEvent e) {
	super.keyDown(e);
	if(e.key == 1011){
	    System.out.println("F4 was pressed");
	    try { putBreakPointOnOff();
	    } catch (IOException ee) {System.out.println("IOException in keyDown "+ee);}
	}
    }


    /**
     * Reads the acknowledgment that follows most requests: a status int and then a message string.
     * The message is queued as a Display command to the manager on the application's event loop,
     * so it is shown after this method returns rather than inside it. Most callers stop reading on
     * a negative status; an IOException is logged and rethrown before anything is queued.
     */
    public int readAck() throws IOException{
	StringBuffer str = null;
	int status = 0;
	try{
	    status = rlib.recv_int();
	    str = rlib.recv_String();
	}catch (IOException e){System.out.println("IOException in  readAck "+e); throw e;}
	System.out.println("After readAck ..status :"+status);
	CommandEvent cmde;
	cmde = new CommandEvent(manager,"Display",str);
	Application.application().eventLoop().addEvent(cmde);
	return status;
    }


    /**
     * Sends the clicked line as its 1-based position among the view's paragraphs, e.g. a click on
     * the third line sends 3. Only when the server answers 0 is the marker toggled: the first
     * rectangle of the run under the last click point is added if absent and removed if present,
     * then the view is redrawn.
     */
    public void putBreakPointOnOff() throws IOException{
	int j=0;
	Vector vv = paragraphsForRange(new Range(0,length()));
	j = vv.indexOf(currentRange);
	slib.send_int(javaGUI.PUTBREAKONOFF);
	slib.send_int(j+1);
	if(readAck() == 0){
	    vv = rectsForRange(runForPoint(curX, curY));
	    if (!breakPoints.contains(vv.elementAt(0))) 
		breakPoints.addElement(vv.elementAt(0));
	    else breakPoints.removeElement(vv.elementAt(0));
	    draw();
	}
	System.out.println("after putbreakpoint to line :"+(j+1));
	
    }
  
    /**
     * The stepping requests share one pattern: send the request code and any count, read the
     * acknowledgment, and on a non-negative status read the new 1-based line, which gotoLine takes
     * 0-based; gotoLine also handles the special values for a new file or program end.
     */
    public void stepOver() throws IOException{
	int linenum;
	slib.send_int(javaGUI.STEPOVER);
	if(readAck() < 0) return;
	linenum =  rlib.recv_int();
	System.out.println("after getting line :"+linenum);
	gotoLine(linenum-1);
	System.out.println("after stepOver new line Num :"+linenum);
    }
  
    public void stepInto() throws IOException{
	int linenum;
	slib.send_int(javaGUI.STEPINTO);
	if ( readAck() < 0) return;
	linenum = rlib.recv_int();
	gotoLine(linenum-1);
	System.out.println("after stepInto new line Num :"+linenum);
    }

    /**
     * Same as stepOver, but numOfLines is sent after the request code.
     */
    public void NStepOver(int numOfLines) throws IOException{
	int linenum;
	slib.send_int(javaGUI.NSTEPOVER);
	slib.send_int(numOfLines);
	if (readAck() < 0) return;
	linenum =  rlib.recv_int();
	gotoLine(linenum-1); 
	System.out.println("after stepOver new line Num :"+linenum);
    }

    public void NStepInto(int numOfLines) throws IOException {
	int linenum;
	slib.send_int(javaGUI.NSTEPINTO);
	slib.send_int(numOfLines);
	if (readAck() < 0) return;
	linenum =  rlib.recv_int();
	gotoLine(linenum-1);
	System.out.println("after stepInto new line Num :"+linenum);
    }



    public void nIteration(int iterNum) throws IOException{
	int linenum;
	slib.send_int(javaGUI.NITERATION); // send the request type;
	slib.send_int(iterNum); //send the iter number;
	if (readAck() < 0) return;
	linenum =  rlib.recv_int(); // receive current line num
	gotoLine(linenum-1); 
	System.out.println("after  nIteration new line : "+linenum);
    }

    /**
     * Sends CONTINUE and moves the marker to the line the server reports after its acknowledgment.
     */
    public void makeContinue() throws IOException{
	slib.send_int(javaGUI.CONTINUE);
	if( readAck() < 0) return;
	int linenum =  rlib.recv_int();
	gotoLine(linenum-1);
	System.out.println("after  makeContinue ");
    }
 

    /**
     * Uses the selected text as the expression; when nothing is selected or it is only blanks, a
     * popup opens whose GetVarName command reaches displayEnteredVariable through performCommand.
     * Otherwise it sends DISPLAY with the trimmed expression, reads the value with
     * recv_registrated_data, formats it with StrValOfData and queues it to the manager as a
     * DisplayVar line, e.g. x with Integer 5 gives x  :5.
     */
    public void displayVariable() throws IOException {
	String expr = null;
        expr = stringForRange(selectedRange());
        if ((expr == null)||((expr != null)&&(expr.trim().length() == 0))) {
	    System.out.println("I am popping up one window for user ");
	    readWindow = new readValue(superview(),"Variable Name: ", this, "GetVarName");
	    readWindow.show();
	}else {
	    expr = expr.trim();
	    slib.send_int(javaGUI.DISPLAY);
	    slib.send_String(expr);
	    if (readAck() < 0) return;
	    Object data =  recv_registrated_data();
	    System.out.println("it is local sure ");
	    String xxx = StrValOfData(data);
	    CommandEvent cmde;
	    cmde = new CommandEvent(manager,"DisplayVar",expr+"  :"+xxx+"\r\n");
	    Application.application().eventLoop().addEvent(cmde);
	}
    }

    /**
     * Popup path of displayVariable: data is the popup's TextField, whose trimmed text is the
     * expression; the popup is hidden before the request, so it closes even if the request fails.
     */
    public void displayEnteredVariable(Object data) throws IOException{
	Object data2;
	String expr =((TextField) data).stringValue().trim();
	readWindow.hide();
	slib.send_int(javaGUI.DISPLAY);
	slib.send_String(expr);
	if (readAck() < 0) return;
	data2 =  recv_registrated_data();
	System.out.println("it is local sure ");
	String xxx = StrValOfData(data2);
	CommandEvent cmde;
	cmde = new CommandEvent(manager,"DisplayVar",expr+"  :"+xxx+"\r\n");
	Application.application().eventLoop().addEvent(cmde);
    }

    
    /**
     * With no selection the popup asks for name and value in one entry, handled by
     * setEnteredVariable through GetNameValEnv; with a selection it asks only for the value, and
     * GetVarValue goes to setVariable.
     */
    public void getVarValPair(){ // setvar
	String expr = null;
	expr = stringForRange(selectedRange());
        if ((expr == null)||((expr != null)&&(expr.trim().length() == 0))) {
	    System.out.println("I am popping up one window for user ");
	    readWindow = new readValue(superview(),"Variable Name: +Its Value: ", this, "GetNameValEnv");
	}else {
	    expr = expr.trim();
	    readWindow = new readValue(superview(),"Value of "+ expr +" :", this, "GetVarValue");
	}
	readWindow.show();
    }

    // function call
    public void sendFuncCallString(String str) throws IOException{
	// Attaches a function call at the clicked line: request code, the call text, then the line as
	// its 1-based paragraph position, computed as in putBreakPointOnOff; the acknowledgment status
	// is not checked.
	slib.send_int(javaGUI.ATTACHFCALL);
	slib.send_String(str);
	int j=0;
	Vector vv = paragraphsForRange(new Range(0,length()));
	j = vv.indexOf(currentRange);
	slib.send_int(j+1);
	readAck();
    }


    // Pads the string with spaces up to the given width
    public String appendB(String inst, int num) {
	String tmpstring = inst;
        String xx = new String(inst);
	// A string already as long as num, or num 0, comes back unchanged; e.g. ("12", 9) gives 12
	// followed by seven spaces.
	for(int j =0 ; j < (num-xx.length()); j++){
	    tmpstring = tmpstring + " ";
	}
	return tmpstring;
    }

    /**
     * Sends a configuration string to the server; the status is read but ignored.
     */
    public void store_config(String info) throws IOException {
	slib.send_int(javaGUI.STORE_CONFIG);
	slib.send_String(info);
	readAck();
    }


    /**
     * Reads profile records in numOfCalls groups; within a group each record starts with an int
     * that only marks continuation, and -2 ends the group. A record carries a call site, function
     * name, count, a second site and total time, and becomes one text row with fields padded to
     * widths 9, 35, 42 and 53 and the time unpadded. All rows are returned joined in a one-element
     * array; no acknowledgment is read.
     */
    public String[] getProfileData() throws IOException{
	int funcParaIndex, funcAt;
	int iCount, callAt;
	String fName;
	double totalTime;
	String responseString = "";

	slib.send_int(javaGUI.GET_PROFILE_DATA);
	int numOfCalls = rlib.recv_int();

	for(int i = 0; i < numOfCalls; i++) {
	    funcParaIndex = rlib.recv_int();
	    while(funcParaIndex != -2){
		funcAt = rlib.recv_int();
		fName = rlib.recv_String().toString();
		iCount = rlib.recv_int();
		callAt = rlib.recv_int();
		totalTime = rlib.recv_double();

		responseString = responseString+appendB(Integer.toString(funcAt), 9)+
		                           appendB(fName, 35)+
				                   appendB(Integer.toString(iCount), 42)+
				                   appendB(Integer.toString(callAt), 53)+
				                   appendB((new Double(totalTime)).toString(),0)+"\n";
		funcParaIndex = rlib.recv_int();
	    }  // for each function
	} // for each instance
	String rr[] = new String[1];
	rr[0] = responseString;
	return rr;
    }



    /**
     * Accepts a function number alone, e.g. 5, or with a site in parentheses, e.g. 5(12). The
     * plain form sends just 5; the other sends -1 as a marker, then 5 and 12. On success the
     * result holds the function name first and then one string per parameter, nparams+1 entries;
     * on a negative status it is an empty array.
     */
    public String[] getFunctionParams(String fnameAt) throws IOException{
	
	int nparams = 0, fname, at = 0;
	String outs[] = new String[0];
	int indexAt = fnameAt.indexOf('(',0);
	if(indexAt < 0 ) fname = Integer.parseInt(fnameAt);
	else{
	    fname = Integer.parseInt(fnameAt.substring(0,indexAt));
	    at = Integer.parseInt(fnameAt.substring(indexAt+1, fnameAt.indexOf(')',0)));
	}

	slib.send_int(javaGUI.GET_FUNCTION);
	if(indexAt < 0 ) slib.send_int(fname);
	else{
	    slib.send_int(-1);
	    slib.send_int(fname);
	    slib.send_int(at);
	}
	if(readAck() < 0) return outs;

	String fName =  rlib.recv_String().toString();
	nparams =  rlib.recv_int();     
	outs = new String[nparams+1];
	outs[0] = fName;
	System.out.println("I got nparams: "+nparams+" fname :"+outs[0]);
	for(int j =1; j < nparams+1; j++){
	    outs[j] = rlib.recv_String().toString();
	    System.out.println("outs[i] : "+outs[j]);
	}
	return outs;
    }


    /**
     * stringAt is a 1-based line number, or all, which is sent as -1; act 1 adds and act 2 deletes
     * the action. After a 0 status, for one line the marker is the first rectangle of line atVal,
     * and adding skips a line already marked.
     */
    public void JSsendFcall(String fname, int act, String stringAt) throws IOException {
	int atVal = 0;
	if(stringAt.equalsIgnoreCase("all")) atVal = -1;
	else atVal = Integer.parseInt(stringAt);
	if(act == 1){ 
	    slib.send_int(javaGUI.ADD_ACTION);
	    System.out.println("add_action :"+atVal+" fcal  "+fname);
	}else if( act == 2){ 
	    slib.send_int(javaGUI.DELETE_ACTION);
	    System.out.println("delete_action :"+atVal+" fcal  "+fname);
	}
	slib.send_String(fname);
	slib.send_int(atVal);	
	if(readAck() == 0){
	    if(atVal == -1){ // all lines: only deleting them all leaves markers to clear
		if(act == 2) actionPoints.removeAllElements();
		draw();
		return;
	    }
	    Rect rectx = (Rect)textLineRects[atVal-1].elementAt(0);  
	    if(act == 1 && !actionPoints.contains(rectx)) actionPoints.addElement(rectx);   
	    else if(act == 2) actionPoints.removeElement(rectx); 
	    draw();
	}
    }



    /**
     * expr holds the name and value split at the first space, e.g. n 10 gives name n and value 10,
     * so the text must contain a space. The server answers the name with an acknowledgment and
     * then the variable's type code, which decides how send_primitive_var encodes the value.
     */
    public void setVariable(String expr) throws IOException{
	int i = expr.indexOf(' ');
	String varName = expr.substring(0,i);
	String varValue = expr.substring(i+1);
	System.out.println("varname : "+varName+"  value: "+varValue);
	slib.send_int(javaGUI.SETVARIABLE);
	slib.send_String(varName);
	
	if(readAck() <0) return;
	int primtype = rlib.recv_int();
	send_primitive_var(primtype, varValue);
    }


    /**
     * Same as setVariable, but name and value are split at the first plus sign, as the popup
     * prompt asks, e.g. n+10.
     */
    public void setEnteredVariable(String expr) throws IOException{
	int i = expr.indexOf('+');
	String varName = expr.substring(0,i);
	String varValue = expr.substring(i+1);
	System.out.println("VarName : "+varName+" varValue :"+varValue);
	slib.send_int(javaGUI.SETVARIABLE);
	slib.send_String(varName);
	if(readAck() <0) return;
	int primtype = rlib.recv_int();
	send_primitive_var(primtype,varValue);
    }


    /**
     * Parses the value text as the type the server named and sends it in that type; e.g. T_FLOAT
     * with 2.5 sends the float 2.5, T_CHAR sends only the first character, and T_BOOL sends true
     * only for text equal to true ignoring case. An unlisted type code sends nothing, and text
     * that does not parse throws NumberFormatException before anything is sent for the value.
     */
    public void send_primitive_var(int primtype, String varValue) throws IOException {
	int ival;
	float fval;
	double dval;
	char cval;
	long lval;
	short sval;
	byte bval;
	switch (primtype){
	case javaGUI.T_INT:
	    ival = Integer.parseInt(varValue);
	    slib.send_int( ival );
	    return;
	case javaGUI.T_FLOAT:
	    fval = Float.valueOf(varValue).floatValue();
	    slib.send_float(fval);
	    return;
	case javaGUI.T_DOUBLE:
	    dval = Double.valueOf(varValue).doubleValue();
	    slib.send_double(dval);
	    return;
	case javaGUI.T_CHAR:
	    cval = varValue.charAt(0);
	    slib.send_char(cval);
	    return;
	case javaGUI.T_LONG:
	    lval = Long.parseLong(varValue);
            slib.send_long(lval);
            break;
	case javaGUI.T_SHORT:
	    sval = Short.parseShort(varValue);
            slib.send_short(sval);
            return;
	case javaGUI.T_BYTE:
	    bval = Byte.parseByte(varValue);
            slib.send_byte(bval);
            return;
	case javaGUI.T_BOOL:
	    slib.send_boolean(Boolean.valueOf(varValue).booleanValue());
            return;
        }
    }

    /**
     * Asks the server to run to the clicked line, sent as its 1-based position. Only a status of
     * exactly 0 is followed by the line to stop at; a positive status reads nothing more and
     * leaves the marker where it was.
     */
    public void goToCursor() throws IOException{
	int j=0;
	Vector vv = paragraphsForRange(new Range(0,length()));
	j = vv.indexOf(currentRange);
	slib.send_int(javaGUI.GOTOCURSOR);
	slib.send_int(j+1);
	System.out.println("gotocursor to :"+(j+1));
	int ack =  readAck();
	if(ack < 0) return;
	if(ack == 0){
	    j =  rlib.recv_int();
	    gotoLine(j-1);
        } 
	System.out.println("after gotoCursor new line Num :"+j);
    }

    /**
     * On status 0 the server sends a line for the marker; a positive status reads nothing more.
     * makeMoveDown follows the same steps with GOTOSTACKDOWN.
     */
    public void makeMoveUp() throws IOException{
	int linenum = 0;
	slib.send_int(javaGUI.GOTOSTACKUP);
	System.out.println("stack Move Up to ");
	int ack =  readAck();
	if(ack < 0) return;
	if(ack == 0){
	    linenum =  rlib.recv_int();
	    gotoLine(linenum-1);
	}
	System.out.println("after statck Move Up new line Num :"+linenum);
    }

    public void makeMoveDown() throws IOException{
	int linenum = 0;
	slib.send_int(javaGUI.GOTOSTACKDOWN);
	System.out.println("stack Move DOWN to ");
	int ack =  readAck();
	if(ack < 0) return;
	if(ack == 0){	
	    linenum =  rlib.recv_int();
	    gotoLine(linenum-1);
	}
	System.out.println("after statck Move DOWN new line Num :"+linenum);
    } 


    /**
     * Unlike most requests, the count and strings come before the acknowledgment, which is read
     * last with its status ignored; getLocalVars follows the same order.
     */
    public String[] getSciVisFlist() throws IOException{
	int nprocs;
        slib.send_int(javaGUI.SCIVIS_FUNCTION_LIST);
	nprocs = rlib.recv_int();
	String outs[] = new String[nprocs];
	for(int j = 0; j < nprocs; j++){
	    outs[j] = rlib.recv_String().toString();
	}
	readAck();
	return outs;
    }


    public String[] getLocalVars() throws IOException{
	int nprocs;
        slib.send_int(javaGUI.SEND_LOCALS);
	nprocs = rlib.recv_int();
	String outs[] = new String[nprocs];
	for(int j = 0; j < nprocs; j++){
	    outs[j] = rlib.recv_String().toString();
	}
	readAck();
	return outs;
    }
    


    /**
     * Flattens the server's list into ints, keeping -1 together with the two values after it; e.g.
     * the stream 4, -1, 2, 7, 9, -2 gives [4, -1, 2, 7, 9]. The acknowledgment is read after the
     * list.
     */
    public int[] getActionPoints() throws IOException {
	int tmpant;
	Vector ProcVector = new Vector();
	
	slib.send_int(javaGUI.ACTION_LIST);
	tmpant = rlib.recv_int();
	// -2 ends the list; -1 is followed by two more values
	while( tmpant != -2 ) {
	    if(tmpant == -1){
		int tmpproc = rlib.recv_int();
		int ptproc = rlib.recv_int();
		ProcVector.addElement(new Integer(-1));
		ProcVector.addElement(new Integer(tmpproc));
		ProcVector.addElement(new Integer(ptproc));
	    }
	    else ProcVector.addElement(new Integer(tmpant));
	    tmpant = rlib.recv_int();
	}	
	tmpant = ProcVector.size();
	int[] outs = new int[tmpant];
	for(int  j = 0; j < tmpant; j++) {
	    outs[j] =  ((Integer)ProcVector.elementAt(j)).intValue();
	}	
	readAck();
	return outs;
    }
    

    /**
     * linenum is 0-based, so linenum+1 restores the server's raw value, which is first checked
     * against the special codes: ABNORMALTERM reads and shows a message and then stops the
     * program, STOPPROGRAM just stops it, and GETNEWFILE reads a file name, shows that file and
     * then reads the real line. Otherwise the marker moves to the line's first rectangle.
     */
    public void gotoLine(int linenum) throws IOException{
	StringBuffer str;
	if(linenum+1 == javaGUI.ABNORMALTERM) {
	    str = rlib.recv_String();
	    CommandEvent cmde;
	    cmde = new CommandEvent(manager,"Display",str);
	    Application.application().eventLoop().addEvent(cmde);
	    stopAndKillApplication();
	    return;
	}
	if(linenum+1 == javaGUI.STOPPROGRAM){
	    stopAndKillApplication();
	    return;
	}
	System.out.println("Before gotoLine pc: ");
	if(linenum+1 == javaGUI.GETNEWFILE){ // a new source file name and line number follow
	    System.out.println("I am receiving new file... ");
	    try{
		str = rlib.recv_String();
		setTextViewContent(HTTPHost, HTTPPort, str.toString());
		linenum =  rlib.recv_int()-1;
	    } catch (IOException e) {System.out.println("IOException in  readAck(getting new file) "+e); throw e;}
	}
	Rect rect = (Rect)textLineRects[linenum].elementAt(0);
	pc = rect;
	System.out.println("I am moving to  :"+linenum+" pc: "+pc+"size : "+ textLineRects.length+" rect:"+ rect);
	Rect visibleRectx =  new Rect();
	computeVisibleRect(visibleRectx);
	// Scrolls only when the marker line nears or passes the bottom edge, or when the line above it
	// is out of view; the requested rectangle starts at the marker and has the visible area's
	// size, so the marker line is brought to the top.
	if((pc.y+pc.height > visibleRectx.y+visibleRectx.height) && 
           (!containsPointInVisibleRect(pc.x,pc.y+2*pc.height)) )
	    scrollRectToVisible(new Rect(pc.x,pc.y,visibleRectx.width,visibleRectx.height));
	else if(!containsPointInVisibleRect(pc.x,pc.y-pc.height))
	    scrollRectToVisible(new Rect(pc.x,pc.y,visibleRectx.width,visibleRectx.height));
	draw();
    }
    




    /**
     * Reads the entry fields back by position: getPreferences adds labels and fields in pairs, so
     * the fields sit at the odd indexes 1 to 15, in the order port, SciVis host and port, Sage
     * host and port, processors, source directory and CGI directory. Changing the order or count
     * of views there requires changing these indexes.
     */
    public void setPreferences(View pre2){
	
	View pre = pre2;
	Vector vv = pre.subviews();
	int numww = vv.size();
	HPFServerPort = ((TextField)vv.elementAt(1)).intValue();
	SciVisHost = ((TextField)vv.elementAt(3)).stringValue();
	SciVisPort = ((TextField)vv.elementAt(5)).intValue();
	SageServerHost = ((TextField)vv.elementAt(7)).stringValue();
	SageServerPort = ((TextField)vv.elementAt(9)).intValue();
	numOfProcs = ((TextField)vv.elementAt(11)).intValue();

	HPFSOURCEDIR = ((TextField)vv.elementAt(13)).stringValue();
	CGIBINDIR =  ((TextField)vv.elementAt(15)).stringValue();
    }



    /**
     * Builds and shows the preferences window as a 9-by-2 grid: eight label and field pairs filled
     * from the current settings, then Ok and Cancel buttons whose AcceptPref and CancelPref
     * commands come back to performCommand. The fields are read only when Ok is pressed.
     */
    public InternalWindow getPreferences(){
	
	InternalWindow pre = new InternalWindow(0,0,400,400);

	
	pre.setResizable(true);
	pre.setTitle("Prefences");
	pre.setCloseable(true);

	pre.contentView().setColor(Color.lightGray);
	GridLayout gg2 = new GridLayout(9,2);
	pre.contentView().setLayoutManager(gg2);

	TextField communig = TextField.createLabel("HPF Server Port:");
	TextField socketNum1 = new TextField(1,1,1,1);
	socketNum1.setIntValue(HPFServerPort);
	pre.addSubview(communig);   
	pre.addSubview(socketNum1);
	
	communig = TextField.createLabel("Scivis Host :");
	socketNum1 = new TextField(1,1,1,1);
	socketNum1.setStringValue(SciVisHost);
	pre.addSubview(communig);   
	pre.addSubview(socketNum1);
	
       
	communig = TextField.createLabel("Scivis Port :");
	socketNum1 = new TextField(1,1,1,1);
	socketNum1.setIntValue(SciVisPort);
	pre.addSubview(communig);   
	pre.addSubview(socketNum1);
	
	communig = TextField.createLabel("Sage Server Host :");
	socketNum1 = new TextField(1,1,1,1);
	socketNum1.setStringValue(SageServerHost);
	pre.addSubview(communig);   
	pre.addSubview(socketNum1);
	
	communig = TextField.createLabel("Sage Server Port :");
	socketNum1 = new TextField(1,1,1,1);
	socketNum1.setIntValue(SageServerPort);
	pre.addSubview(communig);   
	pre.addSubview(socketNum1);
	

	communig = TextField.createLabel("Number of Processors :");
	socketNum1 = new TextField(1,1,1,1);
	socketNum1.setIntValue(numOfProcs);
	pre.addSubview(communig);   
	pre.addSubview(socketNum1);

	communig = TextField.createLabel("HPF Source Directory :");
	socketNum1 = new TextField(1,1,1,1);
	socketNum1.setStringValue(HPFSOURCEDIR);
	pre.addSubview(communig);   
	pre.addSubview(socketNum1);

	communig = TextField.createLabel("Cgi-Bin Directory :");
	socketNum1 = new TextField(1,1,1,1);
	socketNum1.setStringValue(CGIBINDIR);
	pre.addSubview(communig);   
	pre.addSubview(socketNum1);
	
	Button okb = new Button(1,1,1,1);
	okb.setTitle("Ok");
	okb.setTarget(this);
	okb.setCommand("AcceptPref");
	pre.addSubview(okb);


	Button cancb = new Button(1,1,1,1);
	cancb.setTitle("Cancel");
	cancb.setTarget(this);
	cancb.setCommand("CancelPref");
	pre.addSubview(cancb);

	pre.contentView().layoutView(0,0);
	pre.show();
	return pre;
    }

  
    /**
     * Dispatches every command string sent to this Target: buttons, popup windows, the preferences
     * window and events queued by sendEvent. Button commands pass a RoundedButton whose last event
     * is checked for Shift, which opens a popup for a count or expression instead of the plain
     * action; popup commands pass the entry field or a String and hide the popup before acting.
     * IOExceptions from requests are logged and not rethrown.
     */
    public void performCommand(String str,Object obj) {
	System.out.println("new command  "+str);
	if(str.equals("MoveDown")){
	    try{
		makeMoveDown();
	    }catch(IOException e){System.out.println("OException in performCommand(makeMoveDown)"+e);}
	}else if(str.equals("MoveUp")){
	    try{
		makeMoveUp();
	    } catch (IOException e){System.out.println("OException in performCommand(makeMoveUp)"+e);}
	}else if(str.equals("Stop")){
	    try{
		stopAndKillApplication();
	    } catch (IOException e){System.out.println(" IOException in performCommand(Stop) "+e);}
	}else if(str.equals("Break")){
	    RoundedButton bc = (RoundedButton)obj;
	    try{
		putBreakPointOnOff();
	    } catch (IOException e){System.out.println(" IOException in performCommand(Break) "+e);}
	    bc.closeLabelWin();
	}else if(str.equals("StepOver")){
	    RoundedButton bc = (RoundedButton)obj;
	    if(bc.lastEvent.isShiftKeyDown()) {
		readWindow = new readValue(superview(), "Number of Lines :",this,"GetSOverNumber");
		readWindow.show();
	    }else {
		try{
		    stepOver();
		}catch(IOException e){System.out.println(" IOException in performCommand(StepOver) "+e);}
	    }	
	    bc.closeLabelWin();	
	}else if(str.equals("StepInto")){
	    RoundedButton bc = (RoundedButton)obj;

	    if(bc.lastEvent.isShiftKeyDown()) {
		readWindow = new readValue(superview(), "Number of Lines :",this,"GetSIntoNumber");
		readWindow.show();
	    }else {
		try{
		    stepInto();
		}catch(IOException e){System.out.println(" IOException in performCommand(StepInto) "+e);}
	    }	
	    bc.closeLabelWin();	
	}else if(str.equals("GetFile")){
	    // Opens the project chooser page in a new browser window through the page's JavaScript
	    // window object; Run is disabled here and enabled again by GetHPFSource once a main file
	    // is found.
	    JSObject win = null;
	    try
		{
		    win = JSObject.getWindow(javaGUI.myApplet); // get the "this"
		}
	    catch (Exception e)
		{
		    e.printStackTrace(); 
		    return;
		}
	    String pr[] = new String[3];
	    pr[0] = "project.html";
	    pr[1] = "ChosingProject";
	    pr[2] = "menubar=no,toolbar=no,location,status,scroolbars,resizable"; 
	    win.call("open",pr);
	    manager.runButton.setEnabled(false);	
	}else if(str.equals("GetHPFSource")){
	    // obj is the name of the current project ( String) 
	    currentProjectName = (String)obj;
	    System.out.println("I got project name  :"+currentProjectName);
	    HPFFileName = getMainFileName(currentProjectName);
	    // Without a main file name the view is left as it was and Run stays disabled.
	    if(HPFFileName == null) return;
	    setTextViewContent(HTTPHost,HTTPPort, HPFFileName);
	    manager.runButton.setEnabled(true);
	}else if(str.equals("UpdateHPFSource")){
	    currentProjectName = (String)obj;
	    System.out.println("I got project name  :"+currentProjectName);
	    HPFFileName = getMainFileName(currentProjectName);
	    if(HPFFileName == null) return;
	    UpdateTextViewContent(HTTPHost,HTTPPort, HPFFileName);
	    manager.runButton.setEnabled(true);
	}else if(str.equals("NIteration")){      
	    RoundedButton bc = (RoundedButton)obj;
	    readWindow = new readValue(superview(), "Number of Iterations :",this,"GetNumOfIterations");
	    readWindow.show();
	}else if(str.equals("GetNumOfIterations")){
	    int iterNum = Integer.parseInt(((TextField)(obj)).stringValue());
	    readWindow.hide();
	    try{
		nIteration(iterNum);
	    }catch(IOException e){System.out.println("Exception in NIteration"+e);}
	}else if(str.equals("GetSIntoNumber")){
	    int numOfLines = Integer.parseInt(((TextField)(obj)).stringValue());
	    readWindow.hide();
	    try{
		NStepInto(numOfLines);
	    }catch(IOException e){System.out.println("Exception in NStepInto "+e);}
	}else if(str.equals("GetSOverNumber")){
	    int numOfLines = Integer.parseInt(((TextField)(obj)).stringValue());
	    readWindow.hide();
	    try{
		NStepOver(numOfLines);
	    }catch(IOException e){System.out.println("Exception in NStepOver "+e);}
	}else if(str.equals("GoToCursor")){
	    try{
		goToCursor();
	    }catch(IOException e){System.out.println("IOException in performCommand(GoToCursor)"+e);}
	}else if(str.equals("Display")){
	    RoundedButton bc = (RoundedButton)obj;
	    if(bc.lastEvent.isShiftKeyDown()) {
		readWindow = new readValue(superview(), "Array Expression: ",this,"GetArrayExp");
		readWindow.show();
	    }else {		
		try{
		    displayVariable();
		}catch(IOException e){System.out.println(" IOException in performCommand(Display) "+e);}
	    }	
	    bc.closeLabelWin();
	}else if(str.equals("GetVarName")){
	    try{ displayEnteredVariable(obj);
	    }catch(IOException e){System.out.println("IOException in performCommand(EnteredDisplay)"+e);}
	}else if(str.equals("GetArrayExp")){
	    String expr = ((TextField)(obj)).stringValue();
	    readWindow.hide();
	    try{
		getArraySection(expr);
	    }catch(IOException e){System.out.println("Exception in NStepOver "+e);}	    
	}else if(str.equals("Continue")){
	    try{ makeContinue();
	    }catch(IOException e){System.out.println("IOException in performCommand(makeContinue)"+e);}	     
        }else if(str.equals("Setvar")){
	    RoundedButton bc = (RoundedButton)obj;
	    if(bc.lastEvent.isShiftKeyDown()) {
		readWindow = new readValue(superview(), "Enter Function Call :",this,"GetFunctionCall");
		readWindow.show();
	    }else getVarValPair();
        }else if(str.equals("GetNameValEnv")){
	    String eee = (String)obj;
	    readWindow.hide();
	    try{
		setEnteredVariable(eee);
	    }catch(IOException e){System.out.println("IOException in performCommand(GetNameValEnv)"+e);}
	}else if(str.equals("GetVarValue")){
	    String eee = (String)obj;
	    readWindow.hide();
	    try{
		setVariable(eee);
	    }catch(IOException e){System.out.println(" IOException in performCommand(Setvar) "+e);}
	}else if(str.equals("GetFunctionCall")){
	    String eee = ((TextField)(obj)).stringValue();
	    readWindow.hide();
	    try{
		sendFuncCallString(eee);
	    }catch(IOException e){System.out.println("IOException in performCommand(GetFunctionCall)"+e);}	     
	}else if(str.equals("Run")){
	    startHPFApplication();   	    	
	}else if (str.equals("Connect")) {
	    RoundedButton bc = (RoundedButton)obj;
	    if(bc.lastEvent.isShiftKeyDown()) {
		readWindow = new readValue(superview(), "SciVis Host Name: +SciVis Port Number:",this,"GetVisServEnv");
		readWindow.show();
	    }else{
		try {	
		    connectToHPFServer();  
		}catch(IOException e){System.out.println("Exception in connectToHPFServer() "+e);}
	    }
	}else if(str.equals("GetVisServEnv")){
	    String eee = (String)obj;
	    readWindow.hide();
	    sendSciVisEnv(eee);	    
	}else if(str.equals("SciViz")){
	    JSObject win = null;
	    try
		{
		    win = JSObject.getWindow(javaGUI.myApplet); // get the "this"
		}
	    catch (Exception e)
		{
		    e.printStackTrace(); 
		    return;
		}
	    String pr[] = new String[3];
	    pr[0] = "sciviz.html";
	    pr[1] = "IntWinFromjava";
	    pr[2] = "menubar=no,toolbar=no,location,status,scrollbars,resizable"; 
	    win.call("open",pr);
	}else if(str.equals("Interpreter")){
	    JSObject win = null;
	    try{
		win = JSObject.getWindow(javaGUI.myApplet); // get the "this"
	    }catch (Exception e){	    e.printStackTrace(); return; }
	    String pr[] = new String[3];
	    pr[0] = "first.htm";
	    pr[1] = "IntWinFromjava";
	    pr[2] = "menubar=no,toolbar=no,location,status,scrollbars,resizable"; 
	    win.call("open",pr);
	}else if(str.equals("Ports")){
	    // The window is kept in a field so AcceptPref can read its fields and both Ok and Cancel
	    // can hide it.
	    PreferenceWindow = getPreferences();
	    System.out.println("Preference menu CALLED ..");
	}else if(str.equals("AcceptPref")){
	    setPreferences(PreferenceWindow.contentView());
	    PreferenceWindow.hide();
	}else if(str.equals("CancelPref")){
	    PreferenceWindow.hide();
	}
    }
    

    /**
     * Takes host+port as typed in the popup, e.g. viz+7654 gives host viz and port 7654, and sends
     * both as strings after request code 29.
     */
    public void sendSciVisEnv(String str){
	int i = str.indexOf('+');
	String getHost = str.substring(0,i);
	String getPort = str.substring(i+1);
	System.out.println("SciVisHost : "+getHost+" SciVisPort :"+getPort);
	    try{
		slib.send_int( 29 );	
		slib.send_String(getHost);
		slib.send_String(getPort);
		readAck();
	    }catch(IOException e){System.out.println("IO Exception in sendSciVisenv");}
    }


    /**
     * Queues UpdateHPFSource with the project name on the event loop instead of acting at once, so
     * the reload runs in performCommand when the loop processes it, not on the caller's thread.
     */
    public void sendEvent(String str){
	System.out.println("coming event "+str);
	CommandEvent cc = new CommandEvent(this,"UpdateHPFSource",str);
        Application.application().eventLoop().addEvent(cc);
    }



    /**
     * Requests sendmain.pl with the project file name, e.g. heat.prj, and takes the last line of
     * the response as the main file name; it stays null when the response is empty or a request
     * error is logged. HPFApplication is set either way, to demo_ plus the name up to its first
     * dot, e.g. demo_heat.
     */
    public String getMainFileName(String getPName){
	// ask the CGI script for the main file of the project
	URL url = null;
        DataInputStream dis = null;
	String cmnd;
	cmnd =  getPName+".prj";
	String str = CGIBINDIR+"sendmain.pl"+"?"+cmnd;

	String mainFileName = null;
	
	try{
	    url = new URL("http", HTTPHost, HTTPPort, str);
	    System.out.println("cmnd :+ "+url.toString());
	  
	    dis = new DataInputStream(url.openStream());
	    String nn;
	    while((nn = dis.readLine()) != null) mainFileName = nn;
	    dis.close();
	}
	catch (MalformedURLException e) {
	    System.out.println("URL error in getMainFileName "+e);
	}
	catch (IOException i) { System.err.println("IO Exception in getMainFileName :"+i);}
	HPFApplication = "demo_"+cmnd.substring(0,cmnd.indexOf('.'));
	System.err.println("project :"+cmnd);
	return(mainFileName);
    }


    /**
     * Asks kill.pl to end the application, passing its name and the Sage server host joined by a
     * plus sign; the response stream is opened and closed without being read.
     */
    public void stopAndKillApplication_(){
	URL url = null;
        DataInputStream dis = null;

	String str = CGIBINDIR+"kill.pl"+"?"+HPFApplication+"+"+SageServerHost;
	try
	    {
		url = new URL("http", HTTPHost, HTTPPort, str);
		dis = new DataInputStream(url.openStream());
		dis.close();
	    }
	catch (MalformedURLException e) 
	    {
		System.out.println("URL error in stopAndKillApplication  "+e);
	    }
	catch (IOException i) {	    System.err.println(i);} 
    }

    /**
     * STOP goes to the server before the connection is closed, then the kill request is made,
     * local markers are cleared and the server thread is stopped; the zero-sized pc makes the next
     * draw show no current-line marker. slib must exist, so this needs a prior connectToHPFServer.
     */
    public void stopAndKillApplication() throws IOException{
	slib.send_int(javaGUI.STOP);
	hpfCon.close_connection();
	stopAndKillApplication_();
	breakPoints.removeAllElements();
	actionPoints.removeAllElements();
	if(hpfServerThread != null) hpfServerThread.stop();

	pc.x = 0;
	pc.y = 0;
	pc.width = 0;
	pc.height = 0;
	draw();
    }


    /**
     * Builds the runHPF.pl query from the current settings joined by plus signs, e.g.
     * demo_heat+3338+h+3335+h+7654+2 with the defaults and page host h, and hands it to a new
     * HPFServerThread, so the command returns without waiting for the request.
     */
    public void startHPFApplication(){
	String str = CGIBINDIR+"runHPF.pl"+
	    "?"+
	    HPFApplication+
	    "+"+
	    HPFServerPort+
	    "+"+
	    SageServerHost+
	    "+"+
	    SageServerPort+  
	    "+"+
	    SciVisHost+
	    "+"+
	    SciVisPort+
	    "+"+
	    numOfProcs;

	hpfServerThread =  new HPFServerThread("http", HTTPHost, HTTPPort, str);
	hpfServerThread.start();

    }

    /**
     * Retries opening the connection without pause until it succeeds, so it keeps trying while the
     * server started by Run is not yet accepting. It then creates the receive and send modules
     * that every other request uses, shows the main file, sends CONNECT and moves the marker to
     * the first line the server reports before reading the acknowledgment.
     */
    public void connectToHPFServer() throws IOException{
	boolean isExc = false;
	while(!isExc){  
	    try{
		hpfCon = new connection(HTTPHost,HPFServerPort,true);
		isExc = true;
	    }catch (IOException d){System.out.println("IO Exception CMatrix"); isExc = false; }
	}

	rlib = new recv_module(hpfCon);
	slib = new send_module(hpfCon);
	setTextViewContent(HTTPHost,HTTPPort,HPFFileName);
	slib.send_int(javaGUI.CONNECT);
	int ln = rlib.recv_int(); 
	gotoLine(ln-1);
	readAck();
	System.out.println("after connectToHPFServer ");    
    }

    /**
     * Fetches the file over HTTP and returns its lines without terminators; on an I/O error the
     * lines read so far are returned, possibly none.
     */
    public Vector readRemoteFile(String host, int port, String fileName ){
	URL url = null;
	String str = fileName;
	Vector tmpVector =  new Vector();
	try { url = new URL("http", host, port, str);} 
	catch (MalformedURLException e) { System.out.println("URL error "+e);}
	
	try {
	    URLConnection uc = url.openConnection();
	    BufferedReader in = new BufferedReader(new InputStreamReader(uc.getInputStream())); 
	    String inputLine;
	    while ((inputLine = in.readLine()) != null) tmpVector.addElement(inputLine);
	    in.close();
	    return tmpVector;
	}
	catch (IOException e) {	System.out.println("IO error in getContent  "+e); }
	return tmpVector;
    }



    // data related-functions

    
    public String StrValOfData(Object data2){
	String xxx = null;
	if(data2 == null) return xxx; // a type or rank that recv_registrated_data does not know
	System.out.println("type = "+data2.getClass().getName());
	if(data2.getClass().getName().indexOf("Integer") >= 0)
	    xxx = ((Integer)data2).toString();
	else if(data2.getClass().getName().indexOf("Character") >= 0)
	    xxx = ((Character)data2).toString();
	else if(data2.getClass().getName().indexOf("Short") >= 0)
	    xxx = ((Short)data2).toString();
	else if(data2.getClass().getName().indexOf("Byte") >= 0)
	    xxx = ((Byte)data2).toString();
	else if(data2.getClass().getName().indexOf("Float") >= 0)
	    xxx = ((Float)data2).toString();
	else if(data2.getClass().getName().indexOf("Double") >= 0)
	    xxx = ((Double)data2).toString();
	else if(data2.getClass().getName().equals("[I"))
	    xxx = string1Dint(((int[])data2));
	else if(data2.getClass().getName().equals("[[I"))
	    xxx = string2Dint(((int[][])data2));
	else if(data2.getClass().getName().equals("[[[I"))
	    xxx = string3Dint((int[][][])data2);	
	else if(data2.getClass().getName().equals("[F"))
	    xxx = string1Dfloat((float[])data2);
	else if(data2.getClass().getName().equals("[[F"))
	    xxx = string2Dfloat((float[][])data2);	
	else if(data2.getClass().getName().equals("[[[F"))
	    xxx = string3Dfloat((float[][][])data2);
	else if(data2.getClass().getName().equals("[D"))
	    xxx = string1Ddouble((double[])data2);	
	else if(data2.getClass().getName().equals("[[D"))
	    xxx = string2Ddouble((double[][])data2);		
	else if(data2.getClass().getName().equals("[[[D"))
	    xxx = string3Ddouble((double[][][])data2);
	else if(data2.getClass().isArray())
	    xxx = stringArray(data2);
	else
	    xxx = data2.toString();
        return (xxx);
    }

    // arrays of the other types, any rank
    public String stringArray(Object data){
	String str = "  ";
	for(int i=0;i<java.lang.reflect.Array.getLength(data);i++){
	    Object e = java.lang.reflect.Array.get(data,i);
	    // A nested array's own two leading spaces are cut, so rows run on; e.g. {{a,b},{c}} gives
	    // two spaces, then a  b  c  .
	    str += e.getClass().isArray() ? stringArray(e).substring(2) : e+"  ";
	}
	return str;
    }

    
    /**
     * Each array formatter writes two spaces, then every element in row-major order followed by
     * two spaces, without row breaks; e.g. {1, 2} gives "  1  2  " and {{1},{2,3}} gives "  1  2
     * 3  ".
     */
    public String string1Dint(int data[]){
	String str = "  ";
	for(int i = 0; i< data.length; i++) 
	    str = str + Integer.toString(data[i])+"  ";
	return str;
    }

    public String string2Dint(int data[][]){
	String str = "  ";
	for(int i = 0; i< data.length; i++)
	    for(int j = 0; j < data[i].length; j++)
		str = str + Integer.toString(data[i][j])+"  ";
	return str;
    }
    public String string3Dint(int data[][][]){
	String str = "  ";
	for(int i = 0; i< data.length; i++)
	    for(int j = 0; j < data[i].length; j++)
		for(int k = 0; k < data[i][j].length; k++)
		    str = str + Integer.toString(data[i][j][k])+"  ";
	return str;
    }
    
    public String string1Dfloat(float data[]){
	String str = "  ";
	for(int i = 0; i< data.length; i++)
	    str = str + Float.toString(data[i])+"  ";
	return str;
    }
    public String string2Dfloat(float data[][]){
	String str = "  ";
	for(int i = 0; i< data.length; i++)
	    for(int j = 0; j < data[i].length; j++)
		str = str + Float.toString(data[i][j])+"  ";
	return str;
    }
    public String string3Dfloat(float data[][][]){
	String str = "  ";
	for(int i = 0; i< data.length; i++)
	    for(int j = 0; j < data[i].length; j++)
		for(int k = 0; k < data[i][j].length; k++)
		    str = str + Float.toString(data[i][j][k])+"  ";
	return str;
    }
    public String string1Ddouble(double data[]){
	String str = "  ";
	for(int i = 0; i< data.length; i++)
	    str = str + Double.toString(data[i])+"  ";
	return str;
    }
    public String string2Ddouble(double data[][]){
	String str = "  ";
	for(int i = 0; i< data.length; i++)
	    for(int j = 0; j < data[i].length; j++)
		str = str + Double.toString(data[i][j])+"  ";
	return str;
    }
    public String string3Ddouble(double data[][][]){
	String str = "  ";
	for(int i = 0; i< data.length; i++)
	    for(int j = 0; j < data[i].length; j++)
		for(int k = 0; k < data[i][j].length; k++)
		    str = str + Double.toString(data[i][j][k])+"  ";
	return str;
    }

 
    /**
     * Reads one value message: tag, variable name, type code, rank and element count, then the
     * extent of each dimension when the rank is positive, then the payload sized from those
     * extents, e.g. T_INT of rank 2 with extents 3 and 4 gives an int[3][4]. Tag, name and count
     * are only logged. A rank above 3 or an unknown type leaves the result null and reads no
     * payload.
     */
    public Object recv_registrated_data() throws IOException{
	Object data = null;
	int tag,type, ndims, nelems;
	StringBuffer varname;
	int npp[];
	npp = null;
	tag =  rlib.recv_int();
	System.out.println("tag "+tag);
	varname = rlib.recv_String();
	System.out.println("varname "+varname);
	type = rlib.recv_int();
	System.out.println("type "+type);
	ndims = rlib.recv_int();
	System.out.println("ndims "+ndims);
	nelems = rlib.recv_int();
	System.out.println("nelems "+nelems);
	// npp stays null for scalars; the array cases index it, so they rely on ndims being positive.
	if(ndims > 0) {
	    npp  = new int[ndims];
	    rlib.recv_1Dint_array(npp);
	}
	System.out.println("RECEIVED  "+tag+" "+varname+" "+type+" "+ndims+" "+nelems+" ");
	switch (type) {  // only scalars and 1 to 3 dimensional arrays are handled
	case javaGUI.T_INT:
	    switch (ndims) {
	    case 0:int  iii;
		iii = rlib.recv_int();
		data = new Integer(iii);
		break;
	    case 1:int  iii1[];
		iii1 = new int[npp[0]];
		rlib.recv_1Dint_array(iii1);
		data = iii1;
		break;
	    case 2:int  iii2[][];
		iii2 = new int[npp[0]][npp[1]];
		rlib.recv_2Dint_array(iii2);
		data = iii2;
		break;
	    case 3:int  iii3[][][];
		iii3 = new int[npp[0]][npp[1]][npp[2]];
		rlib.recv_3Dint_array(iii3);
		data = iii3;
		break;
	    }
	  break;
	case javaGUI.T_FLOAT:
	    switch (ndims) {
	    case 0: float flt;
		flt = rlib.recv_float();
		data = new Float(flt);
		break;
	    case 1: float flt1[];
		flt1 = new float[npp[0]];
		rlib.recv_1Dfloat_array(flt1);
		data = flt1;
		break;
	    case 2: float flt2[][];
		flt2 = new float[npp[0]][npp[1]];
		rlib.recv_2Dfloat_array(flt2);
		data = flt2;
		break;
	    case 3: float flt3[][][];
		flt3 = new float[npp[0]][npp[1]][npp[2]];
		rlib.recv_3Dfloat_array(flt3);
		data = flt3;
		break;
	    }
	    break;
	case javaGUI.T_DOUBLE:
	    switch (ndims) {
	    case 0: double dbl;
		dbl = rlib.recv_double();
		data = new Double(dbl);
		break;
	    case 1: double dbl1[];
		dbl1 = new double[npp[0]];
		rlib.recv_1Ddouble_array(dbl1);
		data = dbl1;
		break;
	    case 2: double dbl2[][];
		dbl2 = new double[npp[0]][npp[1]];
		rlib.recv_2Ddouble_array(dbl2);
		data = dbl2;
		break;
	    case 3: double dbl3[][][];
		dbl3 = new double[npp[0]][npp[1]][npp[2]];
		rlib.recv_3Ddouble_array(dbl3);
		data = dbl3;
		break;	
	    }
	  break;
	case javaGUI.T_CHAR:
	    switch (ndims) {
	    case 0: char cha;
		cha = rlib.recv_char();
		data = new Character(cha);
		break;
	    case 1: char cha1[];
		cha1 = new char[npp[0]];
		rlib.recv_1Dchar_array(cha1);
		data = cha1;
		break;
	    case 2: char cha2[][];
		cha2 = new char[npp[0]][npp[1]];
		rlib.recv_2Dchar_array(cha2);
		data = cha2;
		break;
	    case 3: char cha3[][][];
		cha3 = new char[npp[0]][npp[1]][npp[2]];
		rlib.recv_3Dchar_array(cha3);
		data = cha3;
		break;
	    }
	    break;
	case javaGUI.T_BOOL:
	 switch (ndims) {
	    case 0: boolean boo;
		boo = rlib.recv_boolean();
		data = new Boolean(boo);
		break;
	    case 1: boolean boo1[];
		boo1 = new boolean[npp[0]];
		rlib.recv_1Dboolean_array(boo1);
		data = boo1;
		break;
	    case 2:boolean  boo2[][];
		boo2 = new boolean[npp[0]][npp[1]];
		rlib.recv_2Dboolean_array(boo2);
		data = boo2;
		break;
	    case 3: boolean boo3[][][];
		boo3 = new boolean[npp[0]][npp[1]][npp[2]];
		rlib.recv_3Dboolean_array(boo3);
		data = boo3;
		break;
	    }
	  break;
	case javaGUI.T_LONG:
	    
	    switch (ndims) {
	    case 0: long  lng;
		lng = rlib.recv_long();
		data = new Long(lng);
		break;
	    case 1: long  lng1[];
		lng1 = new long[npp[0]];
		rlib.recv_1Dlong_array(lng1);
		data = lng1;
		break;
	    case 2:long lng2[][];
		lng2 = new long[npp[0]][npp[1]];
		rlib.recv_2Dlong_array(lng2);
		data = lng2;
		break;
	    case 3: long lng3[][][];
		lng3 = new long[npp[0]][npp[1]][npp[2]];
		rlib.recv_3Dlong_array(lng3);
		data = lng3;
		break;
	    }
	    break;
	case javaGUI.T_SHORT:
	    switch (ndims) {
	    case 0: short sho;
		sho = rlib.recv_short();
		data = new Short(sho);
		break;
	    case 1: short sho1[];
		sho1 = new short[npp[0]];
		rlib.recv_1Dshort_array(sho1);
		data = sho1;
		break;
	    case 2:short  sho2[][];
		sho2 = new short[npp[0]][npp[1]];
		rlib.recv_2Dshort_array(sho2);
		data = sho2;
		break;
	    case 3: short sho3[][][];
		sho3 = new short[npp[0]][npp[1]][npp[2]];
		rlib.recv_3Dshort_array(sho3);
		data = sho3;
		break;
	    }
	    break;
	case javaGUI.T_BYTE:
	    switch (ndims) {
	    case 0: byte byt;
		byt = rlib.recv_byte();
		data = new Byte(byt);
		break;
	    case 1: byte byt1[];
		byt1 = new byte[npp[0]];
		rlib.recv_1Dbyte_array(byt1);
		data = byt1;
		break;
	    case 2:byte  byt2[][];
		byt2 = new byte[npp[0]][npp[1]];
		rlib.recv_2Dbyte_array(byt2);
		data = byt2;
		break;
	    case 3: byte byt3[][][];
		byt3 = new byte[npp[0]][npp[1]][npp[2]];
		rlib.recv_3Dbyte_array(byt3);
		data = byt3;
		break;
	    }
	    break; 	   
	}
	return data;
    }

    
    
    
    
/**
 * Parses a section such as A(1:10:2, 3) and sends DISARRAYSECTION with the array name, the count
 * of ints, and the ints: for each subscript its part count and parts, with UNUSEDDIM for omitted
 * bounds. That example encodes 3, 1, 10, 2 then 1, 3, a count of 6; A(:, 2:) gives 2, X, X then 2,
 * 2, X. After a non-negative status, a distribution flag (only logged) and the value follow, shown
 * as a DisplayVar line.
 */
public void getArraySection (String input) throws IOException{ 
	System.out.println("input : "+input);    
    int putIndex;
    String xxx;
    String varName = null;
    StringTokenizer st1 = new StringTokenizer(input,"(),");
    int p1=0;
    
    // number of subscript expressions after the array name
    int expTotal = st1.countTokens()-1;
    String exps[] = new String[expTotal];
    String names[] = new String[expTotal*5];
    String tmp[] = new String[expTotal*5];
    
    varName = st1.nextToken();
    while(st1.hasMoreTokens()) exps[p1++] = st1.nextToken();
    
    int namCount = 0;
    int expCountx= 0;
    for(int j = 0; j < expTotal; j++){
	expCountx = 0;
	// Colons and spaces come back as tokens; spaces are dropped and colons counted, so tmp holds
	// bounds and colons in order, e.g. 1:10:2 gives 1 : 10 : 2 with two colons.
	StringTokenizer st2 = new StringTokenizer(exps[j],": ",true);

	putIndex = 0;
	while(st2.hasMoreTokens()) {
	    xxx = st2.nextToken();
	    if(!xxx.equals(" "))  tmp[putIndex++] = xxx;
	    if(xxx.equals(":")) expCountx++;
	}
	// each subscript is sent as its part count followed by the parts; "X" marks an omitted bound
	if(expCountx == 0){
	    names[namCount] = (new Integer(1)).toString();
	    names[namCount+1] = tmp[0];
	    namCount +=2; 
	}else if(expCountx == 1){
	    names[namCount] = (new Integer(2)).toString();
	    names[namCount+1] = "X";
	    names[namCount+2] = "X";
	    if(!tmp[0].equals(":"))
		names[namCount+1] = tmp[0];
	    if(!tmp[putIndex-1].equals(":"))
		names[namCount+2] = tmp[putIndex-1];
	    namCount += 3;
	}else if(expCountx == 2){
	    names[namCount] = (new Integer(3)).toString();
	    names[namCount+1] = "X";
	    names[namCount+2] = "X";
	    names[namCount+3] = "X";
	    // With two colons the lower bound is kept when tmp[0] is not a colon, the upper bound is
	    // the item after the first colon when that is not a colon, and the stride is the last item
	    // when that is not a colon; e.g. ::2 gives X, X, 2 and :5:2 gives X, 5, 2.
	    if(!tmp[0].equals(":")){
		names[namCount+1] = tmp[0];
		if(tmp[1].equals(":") && !tmp[2].equals(":"))
		    names[namCount+2] = tmp[2];
	    }else if(!tmp[1].equals(":"))
		names[namCount+2] = tmp[1];
	    if(!tmp[putIndex-1].equals(":"))
		names[namCount+3] = tmp[putIndex-1];
	    namCount+=4;
	}
	
    }
	    
    int  responseI[] = new int[namCount];
    for(int k = 0; k < namCount; k++){
	// Any entry other than X must be an integer literal; parsing throws NumberFormatException
	// otherwise, before the request is sent.
	if(names[k].equals("X")) responseI[k] = javaGUI.UNUSEDDIM;
	else responseI[k] = (new  Integer(names[k])).intValue();
    }
    slib.send_int(javaGUI.DISARRAYSECTION);
    slib.send_String(varName);
    slib.send_int(namCount);
    slib.send_1Dint_array(responseI);	  	  
    if ( readAck() < 0 ) return;	    
	    
    int dist_info=0;
    dist_info = rlib.recv_int();
    System.out.println("dist flag : "+dist_info);
    Object data =  recv_registrated_data();
    String xxx2 = StrValOfData(data);  
    CommandEvent cmde = new CommandEvent(manager,"DisplayVar",input+"  :"+xxx2+"\r\n");
    Application.application().eventLoop().addEvent(cmde);
 }


 /**
  * Lets the text view handle the click first, then records the point and the paragraph under it as
  * the target for breakpoint, go-to-cursor and function-call requests.
  */
 public boolean mouseDown(MouseEvent e) {
     super.mouseDown(e);
     curX = e.x;
     curY = e.y;
    currentRange = paragraphForPoint(e.x, e.y);
    return true;
  }

}
