/*
 * Sets the given factory as the JVM-wide URL stream handler factory. StreamHandlerRegistry.create
 * accepts a different installer in its place.
 */
package com.melralix.server.applet2.net;

import java.net.URL;
import java.net.URLStreamHandlerFactory;

class UrlHandlerInstaller {

    public void install(URLStreamHandlerFactory factory) {
        URL.setURLStreamHandlerFactory(factory);
    }

}
