/*
 * Receives a SwingPrintBundle; it has the same signature as PrintBundleListener.
 */
package com.melralix.server.print;

public interface PrintBundleHandler {
   void accept(SwingPrintBundle bundle);
}
