/*
 * PageRenderer that hands the printing off. Each renderPage call builds a PrintTask from the
 * format and document through the PrintTaskFactory. It then passes that task to a ThreadLauncher
 * together with a decoded name, returning once launch returns.
 */
package com.melralix.server.print;

import com.melralix.server.util.thread.ThreadLauncher;

import java.awt.print.PageFormat;

class SinkPageRenderer implements PageRenderer {
   private final PrintTaskFactory builder;
   private final ThreadLauncher sink;

   public SinkPageRenderer(PrintTaskFactory builder, ThreadLauncher sink) {
      this.builder = builder;
      this.sink = sink;
   }

   public void renderPage(PageFormat format, PrintDocument document) {
      PrintTask task = this.builder.create(format, document);
      this.sink.launch(task, decryptString(""));
   }

   /**
    * Position-keyed XOR over a five-value cycle. The input is constant, so every task launched
    * here gets the same name.
    */
   private static String decryptString(String str) {
        char[] charArray = str.toCharArray();
        int i = 0;
        int length = charArray.length;
        while (i < length) {
            int mod = i % 5;
            int xorValue;
            switch (mod) {
                case 0:
                    xorValue = 55;
                    break;
                case 1:
                    xorValue = 122;
                    break;
                case 2:
                    xorValue = 22;
                    break;
                case 3:
                    xorValue = 53;
                    break;
                default:
                    xorValue = 53;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ xorValue);
            i++;
        }
        return new String(charArray);
    }
}
