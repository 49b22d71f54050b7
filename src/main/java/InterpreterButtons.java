import netscape.application.Button;
import netscape.application.Target;

// a button of the interpreter window: it sends its label to its target

class InterpreterButtons extends Button {

    public InterpreterButtons(int x, int y, int w, int h, String label, Target target) {
	super(x, y, w, h);
	setTitle(label);
	setTarget(target);
	setCommand(label);
    }
}
