/*
 * Accumulates DrawCommands in order; build copies them into a Page, so the builder can keep
 * growing without changing pages already built.
 */
package com.melralix.server.print;

import com.melralix.server.swing.drawtypes.DrawCommand;

import java.util.LinkedList;
import java.util.List;

class PageBuilder {
   private final List commands = new LinkedList();

   public void addCommand(DrawCommand command) {
      this.commands.add(command);
   }

   public Page build() {
      return new Page(this.commands);
   }
}
