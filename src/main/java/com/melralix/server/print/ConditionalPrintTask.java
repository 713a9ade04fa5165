/*
 * Runs a print action unless a gate is enabled and its dialog is declined. A disabled gate runs
 * the action at once; an enabled one shows the checker's dialog and runs the action only on a true
 * result. All three collaborators are required non-null at construction.
 */
package com.melralix.server.print;

import com.melralix.server.util.Preconditions;

class ConditionalPrintTask implements Runnable {
   private final PrintFlag gate;
   private final PrintDriver checker;
   private final PrintRunner action;

   public ConditionalPrintTask(PrintFlag gate, PrintDriver checker, PrintRunner action) {
      Preconditions.requireNonNull(gate, decryptString(""));
      Preconditions.requireNonNull(checker, decryptString(""));
      Preconditions.requireNonNull(action, decryptString(""));
      this.gate = gate;
      this.checker = checker;
      this.action = action;
   }

   public void run() {
      if (this.shouldRun()) {
         this.action.run();
      }

   }

   /**
    * For example, with the gate off this gives true without any dialog; with the gate on and
    * showDialog returning false, the action is skipped.
    */
   private boolean shouldRun() {
      return this.gate.isEnabled() ? this.checker.showDialog() : true;
   }

   private static String decryptString(String str) {
        char[] arr = str.toCharArray();
        int len = arr.length;
        for (int i = 0; i < len; i++) {
            int val = i % 5;
            int mask;
            switch (val) {
                case 0:
                    mask = 2;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 42;
                    break;
                case 3:
                    mask = 104;
                    break;
                default:
                    mask = 110;
                    break;
            }
            arr[i] = (char) (arr[i] ^ mask);
        }
        return new String(arr);
    }
}
