// Stand-in for Netscape IFC's netscape.application.Target.
package netscape.application;

public interface Target {
    void performCommand(String command, Object data);
}
