/*
 * Creates VolatileImages by calling a method found by reflection, resolving the class and the
 * method once. A single shared instance is built when the class initialises. If the class cannot
 * be loaded or the lookup throws ReflectionException, that instance is a
 * DefaultVolatileImageProvider instead. Each call boxes width, height and transparency and invokes
 * the stored method on the given GraphicsConfiguration.
 */
package com.melralix.server.draw.buffer;

import com.melralix.server.util.reflect.ReflectMethod;
import com.melralix.server.util.reflect.Reflector;
import com.melralix.server.util.reflect.ReflectionException;

import java.awt.GraphicsConfiguration;
import java.awt.image.VolatileImage;

public class ReflectiveVolatileImageProvider implements VolatileImageProvider {

   /**
    * Initialised during class loading, so the lookup and its fallback both run before any caller
    * can reach getInstance.
    */
   private static final VolatileImageProvider instance = createDefault();
   private final ReflectMethod factoryMethod;
   /**
    * Has no initialiser, so a value set while createDefault runs during static initialisation is
    * not overwritten afterwards.
    */
   static Class cachedClass;

   public ReflectiveVolatileImageProvider(Reflector reflector) {
      // Loads the class only on the first construction and reuses it on later ones.
      Class clazz = cachedClass==null?(cachedClass = loadClass(decode(""))):cachedClass;
      // The array lists three int parameter types, matching the three boxed arguments that boxArgs
      // later supplies.
      this.factoryMethod = reflector.invoke(clazz, decode(""), new Object[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
   }

   public VolatileImage createVolatileImage(GraphicsConfiguration gconf, int width, int height, int transparency) {
      // A result that is not a VolatileImage raises ClassCastException, a RuntimeException, which
      // BackBufferFactory answers by building a BufferedImage instead.
      return (VolatileImage)this.factoryMethod.invoke(gconf, boxArgs(width, height, transparency));
   }

   private Object[] boxArgs(int w, int h, int transparency) {
      return new Object[]{box(w), box(h), box(transparency)};
   }

   private Integer box(int primitive) {
      return new Integer(primitive);
   }

   public static VolatileImageProvider getInstance() {
      return instance;
   }

   /**
    * Any other exception from the constructor escapes and makes class initialisation fail.
    */
   private static VolatileImageProvider createDefault() {
      try {
         return new ReflectiveVolatileImageProvider(new Reflector());
      } catch (ReflectionException | NoClassDefFoundError e) {
         return new DefaultVolatileImageProvider();
      }
   }

   /**
    * Turns ClassNotFoundException into a NoClassDefFoundError carrying it as cause, so
    * createDefault's catch picks it up and falls back.
    */
   static Class loadClass(String name) {
      try {
         try {
            return Class.forName(name);
         } catch (ClassNotFoundException e) {
            NoClassDefFoundError ex = new NoClassDefFoundError();
            ex.initCause(e);
            throw ex;
         }
      } catch (Throwable t) {
         // Rethrows, unwrapped and undeclared, whatever Class.forName or the conversion above
         // threw.
         throw rethrow(t);
      }
   }

   // Unmasks a string literal XOR-ed with a repeating five-value key.
   private static String decode(String decodeString) {
      char[] chars = decodeString.toCharArray();
      int length = chars.length;
      for (int i = 0; i < length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 60;
               break;
            case 1:
               key = 85;
               break;
            case 2:
               key = 34;
               break;
            case 3:
               key = 104;
               break;
            default:
               key = 123;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars);
   }

   // Rethrows any throwable unchanged without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable incoming) throws T {
      throw (T)incoming;
   }
}
