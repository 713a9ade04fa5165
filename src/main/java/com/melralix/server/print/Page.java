/*
 * One printed page as a frozen copy of its DrawCommands, replayed in order onto a Painter.
 */
package com.melralix.server.print;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.melralix.server.draw.Painter;
import com.melralix.server.swing.drawtypes.DrawCommand;

class Page {
   private final List commands;

   public Page(List commands) {
      this.commands = Collections.unmodifiableList(new ArrayList(commands));
   }

   public void draw(Painter painter) {
      Iterator it = this.commands.iterator();

      while(it.hasNext()) {
         DrawCommand cmd = (DrawCommand)it.next();
         cmd.draw(painter);
         // Checked after each command, so the current command always finishes, and the first one
         // draws even if abort is already set.
         if (Margins.abortRequested != 0) {
            break;
         }
      }

   }
}
