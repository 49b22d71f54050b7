// Stand-in for Netscape IFC's netscape.application.CommandEvent: a command for a Target,
// run by the application's event loop.
package netscape.application;

public class CommandEvent {
    Target target;
    String command;
    Object data;

    public CommandEvent(Target target, String command, Object data) {
        this.target = target;
        this.command = command;
        this.data = data;
    }
}
