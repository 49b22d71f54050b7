/*
 * Shows a small dialog window that collects one or two text values and sends them to a target
 * object. The constructor stores the label, target and request name, then builds the labelled
 * entry rows and an OK button. The request name decides which command the button sends, and
 * `performCommand` receives that command because the window is its own target. The reply goes onto
 * the application's event loop as a `CommandEvent`, named after the original request. It carries
 * either the entry field itself or a string built from the entered values.
 */
import netscape.application.Application;
import netscape.application.Button;
import netscape.application.Color;
import netscape.application.CommandEvent;
import netscape.application.ContainerView;
import netscape.application.InternalWindow;
import netscape.application.PackConstraints;
import netscape.application.PackLayout;
import netscape.application.Target;
import netscape.application.TextField;
import netscape.application.View;

class readValue extends InternalWindow implements Target {
    TextField itemValue;
    TextField second_itemValue;
    String     labelText;		// the label shown in the dialog
    Target     target;			// where to send the reply
    /**
     * Request name given by the caller; it picks the button's command and is reused as the name of
     * the reply event.
     */
    String 	hpfCommand;
    // here we keep the objects (so we can retrieve their values)
    TextField  entryTextField;
    TextField  second_entryTextField;
    String varName;


    public readValue(View parentView, String lable, Object targetObject, String cmd )
    {
	// The window's top-left corner sits at the centre of the parent view, with a fixed 300 by 300
	// size.
	super(parentView.x()+(parentView.width()/2),
	      parentView.y()+(parentView.height()/2),
	      300,
	      300);

 	// Save the lable passed
	this.labelText = lable;

 	// Save the target object
	this.target = (Target)targetObject;

 	// Save the command for forwarding
	this.hpfCommand = cmd;

 	// layout window
	setTitle("Dialog Window");
	setResizable(true);
	setCloseable(true);
	contentView().setLayoutManager(new PackLayout());


 	// handle divided lables : "Name+Value"
	if (labelText.indexOf('+') >= 0) {
	    // Example: the label "Name+Value" gives a "Name" row and a "Value" row;
	    // `second_entryTextField` is only assigned here.
	    int plus_loc = labelText.indexOf('+');
	    entryTextField = newTextFieldRow(labelText.substring(0, plus_loc),"");
	    second_entryTextField = newTextFieldRow(labelText.substring(plus_loc+1),"");
	}
	else
	    entryTextField = newTextFieldRow(labelText,"");

	// This runs after `hpfCommand` is stored because `SelectButton` reads it; `layoutView` then
	// packs all rows.
	SelectButton();
	contentView().layoutView(0,0);
    }

    /**
     * Adds a row holding a read-only, unselectable label followed by an editable field, and
     * returns the field so its value can be read when OK is pressed.
     */
    public TextField newTextFieldRow(String label, String value){
	ContainerView row = newContainerView();
	row.setBorder(null);
	PackLayout rowLayout = (PackLayout)row.layoutManager();

	TextField labelTextField = new TextField(1,1,1,1);
	labelTextField.setBorder(null);
	labelTextField.setBackgroundColor(Color.lightGray);
	labelTextField.setStringValue(label);
	labelTextField.setEditable(false);
	labelTextField.setSelectable(false);
	labelTextField.sizeToMinSize();
	row.addSubview(labelTextField);

	PackConstraints labelConstraints = new PackConstraints();
	labelConstraints.setSide(2);
	labelConstraints.setPadX(2);
	rowLayout.setConstraints(labelTextField,labelConstraints);

	TextField entryField = new TextField(1,1,1,1);
	entryField.setStringValue(value);
	entryField.sizeToMinSize();
	row.addSubview(entryField);

	// The same constraints object is changed and applied to the entry field, adding expand and
	// horizontal fill so the field takes the row's spare width.
	labelConstraints.setExpand(true);
	labelConstraints.setFillX(true);
	rowLayout.setConstraints(entryField, labelConstraints);

	return entryField;
    }

    public ContainerView newContainerView()
    {
	// Each new row is added to the content view and packed to expand and fill both ways, so rows
	// stack in the order they are created.
	ContainerView row = new ContainerView(1,1,1,1);
	row.setLayoutManager(new PackLayout());
	contentView().addSubview(row);
	PackLayout pl = (PackLayout)contentView().layoutManager();

	PackConstraints pc = new PackConstraints();
	pc.setSide(0);
	pc.setExpand(true);
	pc.setFillX(true);
	pc.setFillY(true);
	pl.setConstraints(row,pc);
	return row;
    }


    public void SelectButton() {
	ContainerView row = newContainerView();
	row.setBorder(null);
	PackLayout rowLayout = (PackLayout)row.layoutManager();
	Button b=new Button(1,1,1,1); 
	b.setTitle("OK");
	b.setTarget(this); 

	// now try to peek at the forward required command
	if (hpfCommand.equals("GetHPFSource")) {
	    b.setCommand("ForwardFileName");
	}
	else if (hpfCommand.equals("GetSIntoNumber")) {
	    b.setCommand("ForwardNum");
	}
	else if (hpfCommand.equals("GetSOverNumber")) {
	    b.setCommand("ForwardNum");
	}
	else if (hpfCommand.equals("GetNumOfIterations")) {
	    b.setCommand("ForwardNum");
	}
	else if (hpfCommand.equals("GetVarValue")) {
	    b.setCommand("ForwardNameNum");
	}
	else if (hpfCommand.equals("GetFunctionCall")) {
	    b.setCommand("ForwardNum");
	}
	else if (hpfCommand.equals("GetArrayExp")) {
	    b.setCommand("ForwardNum");
	}
	else if (hpfCommand.equals("GetVisServEnv")) {
	    b.setCommand("ForwardEnv");
	}
	else if (hpfCommand.equals("GetVarName")) {
	    b.setCommand("ForwardNum");
	}
	else if (hpfCommand.equals("GetNameValEnv")) {
	    b.setCommand("ForwardEnv");
	}
	row.addSubview(b);

	PackConstraints pc = new PackConstraints();
	pc.setExpand(true);
	pc.setFillX(true);
	pc.setFillY(true);
	pc.setPadY(35);
	pc.setPadX(35);
	pc.setSide(0);
	rowLayout.setConstraints(b,pc);
    }

    public void performCommand(String command, Object argument){
	System.out.println("new commmand in window :" + command);
	if (command.equals("ForwardFileName")) {
	    // forward the entry text field itself
	    CommandEvent fullcmd = new CommandEvent(target, hpfCommand,
						    entryTextField);
	    // The reply is queued on the event loop rather than called directly, so the target handles
	    // it on a later pass of the loop.
	    Application.application().eventLoop().addEvent(fullcmd);
	}
	else	if (command.equals("ForwardNum")) {
	    // forward the entry text field itself
	    CommandEvent fullcmd = new CommandEvent(target, hpfCommand,
						    entryTextField);
	    Application.application().eventLoop().addEvent(fullcmd);
	}
	else	if (command.equals("ForwardNameNum")) {
	    // the name sits between offset 9 and the ':' in the lable
	    int index = labelText.indexOf(':');
	    // Takes the label from offset 9 up to one character before the ':'. For "abcdefghiX :" the
	    // ':' is at 11, giving "X", and an entry of "5" makes "X 5".
	    String lable = labelText.substring(9, index-1);
	    lable += " ";
	    // get the value of the text field
	    lable += entryTextField.stringValue();
	    // send both to the target
	    CommandEvent fullcmd = new CommandEvent(target, hpfCommand,
						    lable); 
	    Application.application().eventLoop().addEvent(fullcmd);
	}
	else	if (command.equals("ForwardEnv")) {
	    // join the values of both text fields as "Name+Value"
	    String lable = entryTextField.stringValue();
	    // Example: entries "N" and "3" are sent as "N+3", the same "Name+Value" form the label
	    // used.
	    lable += "+";
	    lable += second_entryTextField.stringValue();
	    CommandEvent fullcmd = new CommandEvent(target, hpfCommand,
						    lable);
	    Application.application().eventLoop().addEvent(fullcmd);
	}
    }
}
