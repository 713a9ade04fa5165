/*
 * Unchecked exception that carries reflection failures as its cause, so callers of the reflect
 * wrappers need no throws clauses.
 */
package com.melralix.server.util.reflect;

public class ReflectionException extends RuntimeException
{
   public static int callCount;
   public ReflectionException(String message, Exception cause)
   {
      super(message, cause);
   }

   public ReflectionException(Exception cause)
   {
      super(cause);
   }

   public ReflectionException()
   {
      super();
   }
}
