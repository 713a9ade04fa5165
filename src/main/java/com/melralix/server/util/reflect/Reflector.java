/*
 * Entry point that resolves a class by name or wraps a given Class, then hands off to
 * ReflectClass. Despite their names, newInstance returns a constructor and invoke and
 * invokeDeclared return a method. Nothing is created or called until the caller uses the result
 * with actual values. Every lookup takes an array of type descriptors, not values.
 */
package com.melralix.server.util.reflect;

public class Reflector
{
   /**
    * Class.forName loads and initialises the class with this class's loader. An unknown name gives
    * ReflectionException wrapping ClassNotFoundException.
    */
   public ReflectClass forClass(String fullyQualifiedName)
   {
      try
      {
         return new ReflectClass(Class.forName(fullyQualifiedName));
      }
      catch (ClassNotFoundException e)
      {
         throw new ReflectionException(e);
      }
   }

   public ReflectClass wrap(Class c)
   {
      return new ReflectClass(c);
   }

   /**
    * Returns the matching constructor only; a second step, newInstance on the result, creates the
    * object.
    */
   public ReflectConstructor newInstance(String name, Object[] args)
   {
      return forClass(name).getConstructor(args);
   }

   public ReflectConstructor newInstance(Class c, Object[] args)
   {
      return wrap(c).getConstructor(args);
   }

   /**
    * Returns the matching public method only; a second step, invoke on the result, runs it.
    */
   public ReflectMethod invoke(String name, String method, Object[] args)
   {
      return forClass(name).getMethod(method, args);
   }

   public ReflectMethod invoke(Class c, String method, Object[] args)
   {
      return wrap(c).getMethod(method, args);
   }

   /**
    * Also finds non-public methods, but only those declared on the class itself.
    */
   public ReflectMethod invokeDeclared(String name, String method, Object[] args)
   {
      return forClass(name).getDeclaredMethod(method, args);
   }

   public ReflectMethod invokeDeclared(Class c, String method, Object[] args)
   {
      return wrap(c).getDeclaredMethod(method, args);
   }

   public ReflectField getField(String name, String fieldName)
   {
      return forClass(name).getField(fieldName);
   }
   
   public ReflectField getField(Class c, String fieldName)
   {
      return wrap(c).getField(fieldName);
   }
}
