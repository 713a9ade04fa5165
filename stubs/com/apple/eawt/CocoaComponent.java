package com.apple.eawt;

import java.awt.Canvas;

/** Stand-in for com.apple.eawt.CocoaComponent (Apple's AWT component that hosts a native Cocoa view; not in JDK 17). */
public abstract class CocoaComponent extends Canvas {
    /** Creates the native view and returns its address. */
    public abstract int createNSView();
}
