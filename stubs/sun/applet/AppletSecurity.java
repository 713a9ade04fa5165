package sun.applet;

/** Stand-in for sun.applet.AppletSecurity (the JDK's applet security manager, gone since JDK 11): a plain SecurityManager. */
public class AppletSecurity extends SecurityManager {
}
