/*
 * Draw command holding one java.awt.Color; replaying it against a Painter passes that colour to
 * setColor2, and toString reports the colour through ToStringBuilder.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.draw.Painter;
import com.melralix.server.util.ToStringBuilder;

import java.awt.Color;

public class DrawColor extends DrawCommand {

    private final Color color;
    
    public DrawColor(Color color) {
        this.color = color;
    }

    public void draw(Painter painter) {
        painter.setColor2(color);
    }
    
    public String toString(){
        return new ToStringBuilder(this).append(color).build();
    }

}
