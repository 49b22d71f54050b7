// Stand-in for Netscape IFC's netscape.application.ExternalWindow: only named, never made.
package netscape.application;

public class ExternalWindow {
}
