package sun.applet;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Stand-in for sun.applet.AppletClassLoader (the JDK's applet class loader, gone since JDK 11):
 * loads an applet's classes from its code base and its jars.
 * Only the members the project calls.
 */
public class AppletClassLoader extends URLClassLoader {
    private final URL base;

    protected AppletClassLoader(URL base) {
        super(new URL[] {base});
        this.base = base;
    }

    /** Adds a jar named relative to the code base. */
    protected void addJar(String name) throws IOException {
        addURL(new URL(base, name));
    }

    /** The applet is done with this loader (it keeps nothing for the applet). */
    protected void release() {
    }
}
