/*
 * Wraps one reflected field for reading, writing and access control. Checked reflection failures
 * become the unchecked ReflectionException.
 */
package com.melralix.server.util.reflect;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.ToStringBuilder;

import java.lang.reflect.Field;

public class ReflectField
{
   private final Field field;

   ReflectField(Field field)
   {
      this.field = field;
   }

   /**
    * For a static field obj is ignored. For an instance field, an obj of the wrong class gives
    * ReflectionException wrapping IllegalArgumentException.
    */
   public Object get(Object obj)
   {
      try
      {
         return field.get(obj);
      }
      catch (IllegalArgumentException e)
      {
         throw new ReflectionException(e);
      }
      catch (IllegalAccessException e)
      {
         throw new ReflectionException(e);
      }
   }
   
   public void set(Object obj, Object val)
   {
      int count = ReflectionException.callCount;
      try
      {
         field.set(obj, val);
      }
      catch (IllegalArgumentException e)
      {
         throw new ReflectionException(e);
      }
      catch (IllegalAccessException e)
      {
          throw new ReflectionException(e);
      }
      if (MozillaBrowserCanvas.toggleFlag)
      {
         count++;
         ReflectionException.callCount = count;
      }
   }
   
   /**
    * If the field or its class is not accessible from here, call this with true first. Otherwise
    * get and set fail with ReflectionException wrapping IllegalAccessException.
    */
   public void setAccessible(boolean flag)
   {
      field.setAccessible(flag);
   }

   /**
    * Builds a new wrapper on each call, so two results are not the same object.
    */
   public ReflectClass getType()
   {
      return new ReflectClass(field.getType());   
   }
   
   Field getRawField()
   {
      return this.field;
   }
   
   public String toString()
   {
      return new ToStringBuilder(this).append(field).build();
   }
}
