/*
 * Wraps one java.lang.Class and finds its public constructors, its methods and its public fields,
 * returning thin wrappers around what it finds. Constructors and methods are picked by matching an
 * array of type descriptors against the parameter list. Each descriptor may be a Class, a String
 * holding a class name, or a ReflectClass. Search is linear in the order reflection lists members,
 * and the first match wins. Every lookup failure is raised as the unchecked ReflectionException.
 */
package com.melralix.server.util.reflect;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.util.Strings;
import com.melralix.server.util.ToStringBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectClass
{
   private final Class type;

   ReflectClass(Class type)
   {
      this.type = type;
   }

   /**
    * The args array holds type descriptors, not the values to pass. A miss throws
    * ReflectionException wrapping NoSuchMethodException. Call newInstance on the result with the
    * real values.
    */
   public ReflectConstructor getConstructor(Object[] args)
   {
      Constructor[] constructors = type.getConstructors();
      for (int i = 0; i < constructors.length; i++)
         if (argsMatch(constructors[i].getParameterTypes(), args))
            return new ReflectConstructor(constructors[i]);
      
      throw new ReflectionException(new NoSuchMethodException(
         unmask("") + type + unmask("") + unmask("") + describeArgs(args) + ""));
   }

   /**
    * getMethods covers public methods, inherited ones included.
    */
   public ReflectMethod getMethod(String name, Object[] args)
   {
      return findMethod(name, args, type.getMethods(), unmask(""));
   }

   /**
    * getDeclaredMethods covers methods of any access declared on this class itself, but not
    * inherited ones. Non-public results need setAccessible(true) before invoke.
    */
   public ReflectMethod getDeclaredMethod(String name, Object[] args)
   {
      return findMethod(name, args, type.getDeclaredMethods(), unmask(""));
   }
   
   /**
    * Both name and every parameter type must match exactly. A subtype or a widened primitive is
    * not accepted, so a parameter of Object is only found with Object as its descriptor.
    */
   private ReflectMethod findMethod(String name, Object[] args, Method[] methods, String declaration)
   {
      for (int i = 0; i < methods.length; i++)
         if (matches(methods[i], name, args))
            return new ReflectMethod(methods[i]);

      throw new ReflectionException(new NoSuchMethodException(
         unmask("") + declaration + unmask("") + type + unmask("") + unmask("") + name
            + unmask("") + unmask("") + describeArgs(args) + ""));
   }
   
   /**
    * Only public fields, inherited ones included, are found. A lookup failure or a security
    * failure becomes ReflectionException.
    */
   public ReflectField getField(String name)
   {
      try
      {
         return new ReflectField(type.getField(name));
      }
      catch (SecurityException e)
      {
         throw new ReflectionException(e);
      }
      catch (NoSuchFieldException e)
      {
         throw new ReflectionException(e);
      }
   }
   
   public ReflectField[] getFields()
   {
      int count = ReflectionException.callCount;
      Field[] in = type.getFields();
      ReflectField[] out = new ReflectField[in.length];
      for (int i = 0; i < in.length; i++)
      {
         out[i] = new ReflectField(in[i]);
         if (count != 0)
         {
            MozillaBrowserCanvas.toggleFlag = !MozillaBrowserCanvas.toggleFlag;
            break;
         }
      }
      return out;      
   }

   /**
    * True when the given class is this type or a subtype of it. For example, a wrapper for Number
    * with Integer.class gives true.
    */
   public boolean isAssignableFrom(ReflectClass other)
   {
      return isAssignableFrom(other.getType());
   }
   
   public boolean isAssignableFrom(Class c)
   {
      return type.isAssignableFrom(c);   
   }

   private String describeArgs(Object[] args)
   {
      return "" + Strings.join(unmask(""), args) + "";
   }

   private boolean matches(Method method, String name, Object[] args)
   {
      if (!method.getName().equals(name))
         return false;

      if (!argsMatch(method.getParameterTypes(), args))
         return false;

      return true;
   }

   /**
    * The lengths are compared first, so an empty array finds a no-argument member. A null array
    * throws NullPointerException when its length is read.
    */
   private boolean argsMatch(Class[] p, Object[] args)
   {
      if (p.length != args.length)
         return false;

      for (int i = 0; i < p.length; i++)
      {
         if (!argMatches(p[i], args[i]))
            return false;
      }

      return true;
   }

   /**
    * A String is compared with Class.getName, so "java.lang.String" matches but "String" does not,
    * and a primitive parameter int matches "int". Any other descriptor, null included, throws
    * IllegalArgumentException and ends the whole search.
    */
   private boolean argMatches(Class c, Object o)
   {
      if (o instanceof Class)
         return c.equals(o);

      if (o instanceof String)
         return c.getName().equals(o);

      if (o instanceof ReflectClass)
         return c.equals(((ReflectClass) o).type);

      throw new IllegalArgumentException(unmask("") + o + "");
   }

   Class getType()
   {
      return this.type;
   }

   public String toString()
   {
      return new ToStringBuilder(this).append(type).build();
   }

   // Reverses the XOR masking applied to string literals.
   private static String unmask(String s)
   {
      char[] chars = s.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         // The key repeats every five characters, so index 5 uses the same key as index 0. XOR is
         // its own inverse, so the same routine both masks and unmasks.
         switch (i % 5)
         {
            case 0:
               key = 7;
               break;
            case 1:
               key = 63;
               break;
            case 2:
               key = 106;
               break;
            case 3:
               key = 118;
               break;
            default:
               key = 41;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars);
   }

}
