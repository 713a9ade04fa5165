/*
 * Receives a SwingPrintBundle; it has the same signature as PrintBundleHandler.
 */
package com.melralix.server.print;

public interface PrintBundleListener {
   void accept(SwingPrintBundle bundle);
}
