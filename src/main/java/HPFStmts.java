import java.io.IOException;

import netscape.application.InternalWindow;
import netscape.application.Range;
import netscape.application.Target;
import netscape.application.TextView;

// the statement view of the interpreter window: the user types HPF
// statements into it, and the window's buttons send it their labels

class HPFStmts extends TextView implements Target {

    InternalWindow window;
    HPFTextView hpfText;
    TextView status;

    public HPFStmts(int x, int y, int w, int h, InternalWindow window, HPFTextView hpfText, TextView status) {
	super(x, y, w, h);
	this.window = window;
	this.hpfText = hpfText;
	this.status = status;
    }

    public void performCommand(String c, Object p) {
	String stmts = stringForRange(new Range(0, length()));
	if (c.equals("Submit")) {
	    status.appendString(hpfText.sendHPFStmts(stmts));
	} else if (c.equals("Add Function")) {
	    try {
		hpfText.sendFuncCallString(stmts.trim());
	    } catch (IOException e) {
		System.out.println("IOException in performCommand(Add Function) "+e);
	    }
	} else if (c.equals("Exit")) {
	    window.hide();
	}
    }
}
