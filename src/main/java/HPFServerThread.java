import java.io.IOException;

import netscape.application.Application;

// makes the runHPF.pl request that starts the HPF server of the
// application, so that the window is not held while it starts

class HPFServerThread extends Thread {

    String prot;
    String host;
    int port;
    String command;

    public HPFServerThread(String prot, String host, int port, String command) {
	this.prot = prot;
	this.host = host;
	this.port = port;
	this.command = command;
    }

    public void run() {
	HPFTextView textSource = ((javaGUI) Application.application()).givemanager().textSource;
	try {
	    textSource.startProg(prot, host, port, command);
	} catch (IOException e) {
	    System.out.println("IOException in HPFServerThread (run)"+e);
	}
    }
}
