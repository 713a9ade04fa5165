/*
 * Unchecked exception raised when a thread other than the recorded owner uses a thread-bound
 * object. Its message names both threads through Thread.toString.
 */
package com.melralix.server.util.thread;

public class ThreadOwnershipException extends RuntimeException
{
   public ThreadOwnershipException(Thread active, Thread expected)
   {
      super(buildMessage(active, expected));
   }

   /**
    * expected may be null if the owner thread has been collected; string concatenation then prints
    * "null".
    */
   private static String buildMessage(Thread active, Thread expected)
   {
      return unmask("") + active + " " + unmask("") + expected;
   }

   // Reverses the XOR masking applied to string literals.
   private static String unmask(String s)
   {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         // The key cycles every five characters; running the routine twice gives back the input.
         switch (i % 5)
         {
            case 0:
               key = 21;
               break;
            case 1:
               key = 8;
               break;
            case 2:
               key = 48;
               break;
            case 3:
               key = 48;
               break;
            default:
               key = 122;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars);
   }
}
