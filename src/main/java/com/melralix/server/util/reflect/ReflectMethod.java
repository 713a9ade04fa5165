/*
 * Holds one method found by ReflectClass and invokes it, turning every checked reflection failure
 * into ReflectionException.
 */
package com.melralix.server.util.reflect;

import com.melralix.server.util.ToStringBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectMethod
{
   private final Method method;

   ReflectMethod(Method method)
   {
      this.method = method;
   }

   /**
    * obj is ignored for static methods. An exception thrown by the method arrives wrapped twice:
    * first in InvocationTargetException, then in ReflectionException.
    */
   public Object invoke(Object obj, Object[] args)
   {
      try
      {
         return method.invoke(obj, args);
      }
      catch (IllegalArgumentException e)
      {
         throw new ReflectionException(e);
      }
      catch (IllegalAccessException e)
      {
         throw new ReflectionException(e);
      }
      catch (InvocationTargetException e)
      {
         throw new ReflectionException(e);
      }
   }
   
   /**
    * Returns this so calls can chain, as in invokeDeclared(c, "m",
    * types).setAccessible(true).invoke(target, values).
    */
   public ReflectMethod setAccessible(boolean flag)
   {
      this.method.setAccessible(flag);
      return this;
   }

   Method getRawMethod()
   {
      return this.method;
   }
   
   public String toString()
   {
      return new ToStringBuilder(this).append(method).build();
   }

}
