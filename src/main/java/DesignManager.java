/*
 * Builds the debugger's main window. It is one internal window whose content view is packed by a
 * PackLayout and holds a menu bar, a row of image buttons, a scrolling source text view and a
 * scrolling status text area. The constructor only creates the window and the inner views. The
 * caller then adds parts through addAllButtons, addMenuItems, addScrollBars and addDisplayWindow,
 * and ends with FinishDesign, which lays out and shows the window. As a Target, the class also
 * receives text in performCommand and appends it to the status area.
 */
import netscape.application.BezelBorder;
import netscape.application.Color;
import netscape.application.ContainerView;
import netscape.application.Font;
import netscape.application.InternalWindow;
import netscape.application.LineBorder;
import netscape.application.Menu;
import netscape.application.MenuItem;
import netscape.application.MenuView;
import netscape.application.PackConstraints;
import netscape.application.PackLayout;
import netscape.application.Range;
import netscape.application.ScrollGroup;
import netscape.application.Target;
import netscape.application.TextView;
import netscape.util.Vector;

class DesignManager implements Target
{
  Vector buttons;

  PackLayout layoutManager;
  /**
   * Packs the buttons inside ButtonView, separate from layoutManager, which packs the window's
   * content view.
   */
  PackLayout ButtonsLayoutManager;
  PackLayout MenuLayoutManager;
  /**
   * Scratch constraints: each add method replaces it with a new object before handing it to a
   * layout manager, so one view's settings do not leak into another's.
   */
  PackConstraints constraints;

  public DesignManager(){
    // window is already built here because field initializers run before the constructor body,
    // even though its declaration appears further down.
    window.setResizable(true);
    window.setTitle("HPF Debugger/Visualization Tool");
    window.setCloseable(true);

    //Create a PackLayout 
    layoutManager = new PackLayout();
    window.contentView().setLayoutManager(layoutManager);
    window.contentView().setColor(Color.lightGray);

    ButtonsLayoutManager = new PackLayout();

    ButtonView = new ContainerView(0,0,650,50);
    ButtonView.setLayoutManager(ButtonsLayoutManager);

    LineBorder border = new LineBorder(Color.red);
    ButtonView.setBorder(border);

    // textSource must exist before addButton and addMenuItems run, since they pass it as the
    // target of every button and of one menu item.
    textSource = new HPFTextView(0,0,800,450,this);
    textSource.setBackgroundColor(Color.white);
    Font f = new Font("TimesRoman",1,16);
    textSource.setFont(f);

    displayWindow = new ContainerView(0,0,800,100);

    // performCommand writes into this area; it is only shown once addDisplayWindow puts it inside
    // a scroll group.
    StatusDisplayArea = new TextView(0,0,800,100);
    StatusDisplayArea.setBackgroundColor(Color.pink);
  }

  // Member Fields ---------------------------------------------------
  // the Internalwindow is the basic container for all the other views
  InternalWindow window = new InternalWindow(0,0,700,700);
  
  //the following are views that are displayed in the window
  ScrollGroup      infoGroup;
  public HPFTextView    textSource;
  ContainerView    ButtonView;
  ContainerView    ControlMenuView;
  ContainerView    displayWindow;
  MenuView         menuView;
  TextView         StatusDisplayArea;

  /**
   * The only two buttons whose references are kept, taken from addButton's return value in
   * addAllButtons.
   */
  public RoundedButton getFileButton,runButton;

//-------------------------------------------------------------------

  public void addAllButtons(){
    // Buttons are added to ButtonView in call order with identical constraints, so this order is
    // the order they are packed along the row.
    addButton("Interpreter", "interpreter.gif");
    addButton("Display",     "eval.gif");
    addButton("Setvar",     "setvar.gif");
    addButton("Break",       "break.gif");
    addButton("StepInto",    "stepinto.gif");
    addButton("StepOver",    "stepover.gif");
    addButton("NIteration",  "niteration.gif");
    addButton("Continue",    "continue.gif");
    addButton("GoUntil",     "gountil.gif");
    addButton("GoToCursor",  "runtocursor.gif");
    getFileButton = addButton("GetFile",    "editor.gif");
    runButton     = addButton("Run",        "startdebugger.gif");
    addButton("Connect",     "connect.gif");
    addButton("Stop",        "stop.gif");
    addButton("Pause",       "pause.gif");
    addButton("MoveDown",    "movedownlevel.gif");
    addButton("MoveUp",      "moveuplevel.gif");
    addButton("SciViz",      "sciviz.gif");

    constraints = new PackConstraints();
    constraints.setSide(0);
    constraints.setAnchor(7);
    // ButtonView gets its own constraint in the window's layout only after all buttons are inside
    // it, and becomes a window subview at this point.
    layoutManager.setConstraints(ButtonView, constraints);
    window.addSubview(ButtonView);
  }

  public void addMenuItems(){
	//create the menu view and add the menu
	BezelBorder border = new BezelBorder(3,Color.lightGray,Color.cyan,Color.magenta);
    
        // One border object is shared by the menu and every submenu.
        Menu menu = new Menu(true);
        menu.setBorder(border);
        menu.setBackgroundColor(Color.lightGray);
    
    // menu items: file, edit, debug, preferences
    MenuItem menuItem = menu.addItemWithSubmenu("File    ");
    menuItem.submenu().setBackgroundColor(Color.lightGray);
    menuItem.submenu().setBorder(border);
    MenuItem submenuItem = new MenuItem("New","New",null);
    menuItem.submenu().addItemAt(submenuItem,0);
    	 submenuItem = new MenuItem("Open","Open",null);
    menuItem.submenu().addItemAt(submenuItem,1);
         submenuItem = new MenuItem("Reload Source File","Reload",null);
    menuItem.submenu().addItemAt(submenuItem,2);
         submenuItem = new MenuItem("Save","Save",null);
    menuItem.submenu().addItemAt(submenuItem,3);
		
    menuItem = menu.addItemWithSubmenu("Edit     ");
    menuItem.submenu().setBackgroundColor(Color.lightGray);
    menuItem.submenu().setBorder(border);
    submenuItem = new MenuItem("Undo","Undo",null);
    menuItem.submenu().addItemAt(submenuItem,0);
        submenuItem = new MenuItem("Redo","Redo",null);
    menuItem.submenu().addItemAt(submenuItem,1);
        submenuItem = new MenuItem("Cut","Cut",null);
    menuItem.submenu().addItemAt(submenuItem,2);
        submenuItem = new MenuItem("Copy","Copy",null);
    menuItem.submenu().addItemAt(submenuItem,3);
        submenuItem = new MenuItem("Paste","Paste",null);
    menuItem.submenu().addItemAt(submenuItem,4);
        submenuItem = new MenuItem("Delete Line","Delete_Line",null);
    menuItem.submenu().addItemAt(submenuItem,5);
        submenuItem = new MenuItem("Insert Line","Insert_Line",null);
    menuItem.submenu().addItemAt(submenuItem,6);
        submenuItem = new MenuItem("Find","Find",null);
    menuItem.submenu().addItemAt(submenuItem,7);
        submenuItem = new MenuItem("Replace","Replace",null);
    menuItem.submenu().addItemAt(submenuItem,8);
        submenuItem = new MenuItem("Goto Line","GotoLine",null);
    menuItem.submenu().addItemAt(submenuItem,9);
		
    menuItem = menu.addItemWithSubmenu("Debug     ");
        menuItem.submenu().setBackgroundColor(Color.lightGray);
    menuItem.submenu().setBorder(border);
        submenuItem = new MenuItem("Start/Restart","Start/Restart",null);
    menuItem.submenu().addItemAt(submenuItem,0);
        submenuItem = new MenuItem("Resume","Resume",null);
    menuItem.submenu().addItemAt(submenuItem,1);
        submenuItem = new MenuItem("Run to here","Runtohere",null);
        menuItem.submenu().addItemAt(submenuItem,2);
        submenuItem = new MenuItem("Step Over","StepOver",null);
    menuItem.submenu().addItemAt(submenuItem,3);
        submenuItem = new MenuItem("Step Into","StepInto",null);
    menuItem.submenu().addItemAt(submenuItem,4);
        submenuItem = new MenuItem("Evaluate","Evaluate",null);
    menuItem.submenu().addItemAt(submenuItem,5);
        submenuItem = new MenuItem("Breakpoints","Breakpoints",null);
    menuItem.submenu().addItemAt(submenuItem,6);
        submenuItem = new MenuItem("Goto Interpreter","GotoInterpreter",null);
    menuItem.submenu().addItemAt(submenuItem,7);
		
    menuItem = menu.addItemWithSubmenu("Preferences   ");
        menuItem.submenu().setBackgroundColor(Color.lightGray);
    menuItem.submenu().setBorder(border);
        submenuItem = new MenuItem("Source Editor","SourceEditor",null);
    menuItem.submenu().addItemAt(submenuItem,0);
        submenuItem = new MenuItem("Remote host","Remotehost",null);
    menuItem.submenu().addItemAt(submenuItem,1);
        // Only this item names a target, textSource; every other item passes null.
        submenuItem = new MenuItem("Servers Port Numbers","Ports",textSource);
    menuItem.submenu().addItemAt(submenuItem,2);

        menuView = new MenuView(0,0,600,100,menu);

    constraints = new PackConstraints();
    constraints.setInternalPadY(15);
    constraints.setPadY(5);
    constraints.setSide(0);
    constraints.setAnchor(7);
    layoutManager.setConstraints(menuView, constraints);
    window.addSubview(menuView);
  }
  
  /**
   * Creates a button targeting textSource, adds it to ButtonView and records its pack constraints
   * with ButtonsLayoutManager; the button is returned so callers can keep a reference.
   */
  public RoundedButton addButton(String buttonLabel, String image){
    RoundedButton button = new RoundedButton(1,1,1,1,buttonLabel,image,textSource);
    ButtonView.addSubview(button);

    constraints = new PackConstraints();
    constraints.setSide(2);
    constraints.setAnchor(0);
    ButtonsLayoutManager.setConstraints(button, constraints);

    return button;
  }

  public void addScrollBars(){

    // The field infoGroup keeps this source scroll group; addDisplayWindow declares a local of the
    // same name, so the field is not overwritten there.
    infoGroup = new ScrollGroup(0,0,600,450);

    infoGroup.setHasVertScrollBar(true);
    infoGroup.setBorder(new BezelBorder(1,Color.lightGray));
    infoGroup.scrollView().setBackgroundColor(Color.white);

    infoGroup.setHasHorizScrollBar(true);
    infoGroup.setHasVertScrollBar(true);

    infoGroup.setVertResizeInstruction(4);
    infoGroup.setHorizResizeInstruction(2);
    // textSource becomes the scrolled content, so the scroll group shows and scrolls the source
    // text.
    infoGroup.scrollView().setContentView(textSource);
    window.addSubview(infoGroup);

    constraints = new PackConstraints();
    // Unlike the status group, this one gets internal and outer vertical padding on top of expand
    // and fill, giving the source view a larger share of the height.
    constraints.setInternalPadY(180);
    constraints.setPadY(20);
    constraints.setExpand(true);
    constraints.setFillX(true);
    constraints.setFillY(true);
    constraints.setSide(0);
    constraints.setAnchor(5);
    layoutManager.setConstraints(infoGroup, constraints);
  }

  public void addDisplayWindow(){

    // Local variable shadowing the field; the status scroll group is reachable only through the
    // window's subviews.
    ScrollGroup infoGroup = new ScrollGroup(0,0,700,100);

    infoGroup.setHasVertScrollBar(true);
    infoGroup.setBorder(new BezelBorder(1,Color.lightGray));
    infoGroup.scrollView().setBackgroundColor(Color.white);

    infoGroup.setHasHorizScrollBar(true);
    infoGroup.setHasVertScrollBar(true);

    infoGroup.setVertResizeInstruction(4);
    infoGroup.setHorizResizeInstruction(2);
    // StatusDisplayArea becomes the scrolled content, so text appended by performCommand can be
    // scrolled to.
    infoGroup.scrollView().setContentView(StatusDisplayArea);
    window.addSubview(infoGroup);

    constraints = new PackConstraints();
    constraints.setExpand(true);
    constraints.setFillX(true);
    constraints.setFillY(true);
    constraints.setSide(0);
    constraints.setAnchor(5);
    layoutManager.setConstraints(infoGroup, constraints);

  }

  public void FinishDesign(){
    // Runs the pack layout once with a zero size change so every subview added by the add methods
    // is placed before the window appears; call it after those methods.
    window.contentView().layoutView(0,0);
    window.show();
  }

  /**
   * Target entry point; labels other than Display and DisplayVar are ignored.
   */
  public void performCommand(String label,Object data){
    if(label.equals("Display")){
      // data must be a StringBuffer here; another type throws ClassCastException and null throws
      // NullPointerException.
      String info = ((StringBuffer)data).toString();
      int before = StatusDisplayArea.length();
      StatusDisplayArea.appendString(info);
      // The range covers just the new text: with 10 characters already present and 5 appended,
      // length becomes 15 and Range(10, 5) is scrolled into view.
      StatusDisplayArea.scrollRangeToVisible(new Range(before,StatusDisplayArea.length()-before));
    }

    else if(label.equals("DisplayVar")){
       // data must be a String here; it is appended without scrolling, so the new text may stay
       // out of view.
       StatusDisplayArea.appendString((String)data);
    }

  }

}
