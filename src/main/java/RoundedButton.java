/*
 * A toolbar button with an image that shows a small yellow hint window below itself while the
 * mouse is over it. The constructor sets the image, the target and the command from the label
 * string, and keeps that string so mouseEntered can pick the hint text. Each mouseEntered builds a
 * new window; mouseExited and closeLabelWin hide the one made by the latest entry. mouseDown
 * stores the event before handing it to Button.
 */
import netscape.application.Bitmap;
import netscape.application.Button;
import netscape.application.Color;
import netscape.application.InternalWindow;
import netscape.application.MouseEvent;
import netscape.application.Target;
import netscape.application.TextField;
import netscape.application.View;

class RoundedButton
    extends
        Button
    implements
        Target {

    Bitmap bitmap;
    /**
     * Popup hint window; replaced by a new one on every mouseEntered, so the hide calls act only
     * on the latest.
     */
    InternalWindow descW;
    TextField label;
    String titleCommand;
    /**
     * Most recent mouse-down event, recorded before Button handles the press.
     */
    MouseEvent lastEvent;

    public RoundedButton(
	int x, int y,
	int width, int height,
	String buttonLabel,
	String image,
	Object t) {
        super(x, y, width, height);
	setImage(Bitmap.bitmapNamed(image));
	setTarget((Target) t);
	setCommand(buttonLabel);
        titleCommand = buttonLabel;
    }

    public void mouseEntered(MouseEvent e) {

	// Adds the superview's offset so the position is in the grandparent's coordinates, where the
	// window is placed; a button at x=10 inside a view at x=100 gives x=110.
	int x = x() + superview().x();
	int y = y() + superview().y();


	// Left edge at the button's horizontal midpoint and top 3 pixels below its bottom edge, in a
	// 150 by 35 window.
	descW = new InternalWindow(x + width()/2, y + height() + 3, 
		150, 35);
	descW.setResizable(true);
	descW.setType(0);

        label = new TextField(0, 0, 150, 35);

        label.setBackgroundColor(new Color(255, 255, 125));

        // Maps the command string to its hint text; a command not listed leaves the text field
        // empty.
        if (titleCommand.equals("Interpreter"))
            label.setStringValue("Interpret HPF Statements");
        else if (titleCommand.equals("Display"))
	    label.setStringValue("Evaluate an Expression");
        else if (titleCommand.equals("Setvar"))
	    label.setStringValue("Setting parameter");
        else if (titleCommand.equals("Break"))
	    label.setStringValue("Toggle Breakpoint(F4)");
        else if (titleCommand.equals("StepInto"))
	    label.setStringValue("Step into(Alt-Nstep)");
        else if (titleCommand.equals("StepOver"))
	    label.setStringValue("Step over(Alt-Nstep)");
        else if (titleCommand.equals("GoUntil"))
	    label.setStringValue("Go until true");
        else if (titleCommand.equals("GoToCursor"))
	    label.setStringValue("Go to Cursor");
        else if (titleCommand.equals("NIter"))
	    label.setStringValue("N iteration");
        else if (titleCommand.equals("Continue"))
	    label.setStringValue("Continue");
        else if (titleCommand.equals("Run"))
	    label.setStringValue("Run/Restart");
        else if (titleCommand.equals("Stop"))
	    label.setStringValue("Stop");
        else if (titleCommand.equals("Pause"))
	    label.setStringValue("Pause");
        else if (titleCommand.equals("MoveDown"))
	    label.setStringValue("Caller's stack frame");
        else if (titleCommand.equals("MoveUp"))
	    label.setStringValue("Callee's stack frame");
        else if (titleCommand.equals("GetFile"))
	    label.setStringValue("Get Project File");
        else if (titleCommand.equals("Connect"))
	    label.setStringValue("Connect to HPF Server ");
        else if (titleCommand.equals("NIteration"))
	    label.setStringValue("Make N iteration over loop");
        else if (titleCommand.equals("SciViz"))
	    label.setStringValue("NPAC SciViz Tool");



	descW.addSubview(label);
	// the tooltip window is added to the grandparent view
	superview().superview().addSubview(descW);
	descW.show();
      
    }

    public void mouseExited(MouseEvent e) {

	descW.hide();
    }

    /**
     * Always returns true after Button has processed the press.
     */
    public boolean mouseDown(MouseEvent e) {
	lastEvent = e;
	super.mouseDown(e);
	return true;
    }

    public void closeLabelWin() {

	descW.hide();
       
    }


}
