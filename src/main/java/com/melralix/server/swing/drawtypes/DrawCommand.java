/*
 * Base of every draw step: each subclass replays itself onto a Painter through draw, and
 * traceEnabled is one static flag shared by all of them.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.draw.Painter;

public abstract class DrawCommand {

    public static boolean traceEnabled;
    
    public abstract void draw(Painter painter);

}
