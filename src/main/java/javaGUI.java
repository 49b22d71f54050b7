/*
 * Defines integer codes shared with the rest of the program and starts the user interface when the
 * application initialises. The codes fall into three groups: menu commands numbered 11 to 44,
 * argument data types at 551 to 561 and 587 to 589, and negative status values. init runs the base
 * class setup, stores the AWT applet in a static field and then has a DesignManager build the
 * interface in a fixed sequence ending with FinishDesign. givemanager returns that manager, so it
 * is null until init has run.
 */
import java.applet.Applet;

import netscape.application.AWTCompatibility;
import netscape.application.Application;

public class javaGUI extends Application {
    //flag values identifying which menu item was selected
    public final static int PUTBREAKONOFF =11;
    public final static int STEPOVER =12;//one step over
    public final static int NSTEPOVER =13;//step by step execution
    public final static int STEPINTO=14;
    public final static int NSTEPINTO=15;
    public final static int CONTINUE=16;
    public final static int RUN =17;
    public final static int STOP =18;
    public final static int NITERATION =19;
    public final static int GOUNTIL =20;//execute until the cursor position
    public final static int DISPLAY =21;
    public final static int SETVARIABLE=22;
    public final static int SETPARVAR =23;
    public final static int CONNECT =24;//connect/disconnect to/from debugger
    public final static int GOTOCURSOR =25;//go to the location of the cursor
    public final static int INTERPRETER =26;
    public final static int ENDOFPROGRAM=27;
    public final static int DISARRAYSECTION =28;
    public final static int SCIVISENV =29;
    public final static int ATTACHFCALL = 30;
    public final static int DETACHFCALL = 31;
    public final static int GOTOSTACKDOWN=32;
    public final static int GOTOSTACKUP=33;
    public final static int SCIVIS_FUNCTION_LIST =34;
    public final static int ACTION_LIST=35;
    public final static int ADD_ACTION=36;
    public final static int DELETE_ACTION=37;
    public final static int GET_PROFILE_DATA=38;
    public final static int SEND_LOCALS=39;
    public final static int GET_FUNCTION=40;
    public final static int WEBFLOW=41;
    public final static int STORE_CONFIG=42;
    public final static int APPLY_CONFIG=43;
    public final static int SEND_CONFIGS=44;
   //These could be data types for arguments of functions
    public final static int T_INT =551;
    public final static int T_FLOAT=552;
    public final static int T_DOUBLE=553;
    public final static int T_CHAR =554;
    public final static int T_BOOL =555;
    public final static int T_STRING=556;
    public final static int T_ENUM=557;
    public final static int T_SUBRANGE=558;    
    public final static int T_LIST=559;
    public final static int T_ARRAY=560;
    public final static int T_RECORD=561;
    /**
     * These three codes do not continue on from 561; they sit at 587 to 589, so no range check
     * over one contiguous block covers every type code.
     */
    public final static int T_LONG  =587;
    public final static int T_SHORT  =588;
    public final static int T_BYTE  =589;
    /**
     * These negative values are kept apart from the positive command and type codes.
     */
    public final static int GETNEWFILE =-1;
    public final static int STOPPROGRAM=-2;
    public final static int ABNORMALTERM =-3;
    public final static int ARRAYSECERROR=-4;
    public final static int UNUSEDDIM =-999;
    /**
     * RUNTIME_ERROR and COMPILE_ERROR share -1 and -2 with GETNEWFILE and STOPPROGRAM, so these
     * values can only be told apart by the context in which they arrive.
     */
    public final static int RUNTIME_ERROR =-1;
    public final static int COMPILE_ERROR =-2;
     
    public DesignManager manager;
    /**
     * Being static, this field can be read from any class without a javaGUI reference, but it
     * holds null until init has run.
     */
    static Applet myApplet;
    
    public void init()
    {
	super.init();
	myApplet = AWTCompatibility.awtApplet();     
	// The manager adds menu items, buttons, scroll bars and the display window in that order, and
	// FinishDesign is called only after all four have been added.
	manager = new DesignManager();
        manager.addMenuItems();
        manager.addAllButtons();
        manager.addScrollBars();
        manager.addDisplayWindow();
	manager.FinishDesign();	
     }
  
    public DesignManager givemanager()
    {
	return manager;
    }
    
}
