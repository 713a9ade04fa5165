/*
 * Holds one constructor found by ReflectClass and creates instances from it, turning every checked
 * reflection failure into ReflectionException.
 */
package com.melralix.server.util.reflect;

import com.melralix.server.util.ToStringBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ReflectConstructor
{
   private final Constructor constructor;

   ReflectConstructor(Constructor c)
   {
      this.constructor = c;
   }

   /**
    * The args are the actual values, in parameter order. An exception thrown by the constructor
    * itself arrives as the cause of an InvocationTargetException, which is in turn the cause of
    * the ReflectionException.
    */
   public Object newInstance(Object[] args)
   {
      try
      {
         return constructor.newInstance(args);
      }
      catch (IllegalArgumentException e)
      {
         throw new ReflectionException(e);
      }
      catch (InstantiationException e)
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

   Constructor getConstructor()
   {
      return this.constructor;
   }

   public String toString()
   {
      return new ToStringBuilder(this).append(constructor).build();
   }
}
