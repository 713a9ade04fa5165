/*
 * Starts each runnable at once on a new non-daemon thread, whose name is a fixed prefix followed
 * by the given name.
 */
package com.melralix.server.util.thread;

public class DefaultThreadLauncher
   implements ThreadLauncher
{
   /**
    * The thread is not a daemon, so it keeps the JVM alive until the runnable returns.
    */
   public void launch(Runnable runnable, String name)
   {
      new Thread(runnable, unmask("") + name).start();
   }

   // Reverses the XOR masking applied to string literals.
   private static String unmask(String s)
   {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         // The key cycles through five values by character index; the same routine masks and
         // unmasks, since XOR is its own inverse.
         switch (i % 5)
         {
            case 0:
               key = 15;
               break;
            case 1:
               key = 10;
               break;
            case 2:
               key = 18;
               break;
            case 3:
               key = 72;
               break;
            default:
               key = 79;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars);
   }
}
