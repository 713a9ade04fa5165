/*
 * Looks up the media size name, printable area and requested orientation in a print request
 * attribute set, giving null when an attribute is absent. Each getter resolves its category class
 * once from a decoded class name. It caches that class in a static field shared by all instances
 * and passes it to the set's get. A class that cannot be loaded surfaces as NoClassDefFoundError.
 */
package com.melralix.server.print;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

class AttributeReader {
   static Class mediaSizeNameClass;
   static Class mediaPrintableAreaClass;
   static Class orientationRequestedClass;

   public MediaSizeName getMediaSizeName(PrintRequestAttributeSet attributeSet) {
      // The check and the assignment are not synchronized, so concurrent first calls may each load
      // the class. Class.forName returns the same Class for the same name and loader, so the
      // cached value ends up the same.
      if (mediaSizeNameClass == null) {
         String className = decryptString("");
         mediaSizeNameClass = loadClass(className);
      }

      Attribute attribute = attributeSet.get(mediaSizeNameClass);
      // An entry that is not a MediaSizeName yields null here, whereas the other two getters cast
      // directly and throw ClassCastException on a mismatch.
      return attribute instanceof MediaSizeName ? (MediaSizeName)attribute : null;
   }

   public MediaPrintableArea getMediaPrintableArea(PrintRequestAttributeSet attributeSet) {
      if (mediaPrintableAreaClass == null) {
         String className = decryptString("");
         mediaPrintableAreaClass = loadClass(className);
      }

      return (MediaPrintableArea) attributeSet.get(mediaPrintableAreaClass);
   }

   public OrientationRequested getOrientationRequested(PrintRequestAttributeSet attributeSet) {
      if (orientationRequestedClass == null) {
         String className = decryptString("");
         orientationRequestedClass = loadClass(className);
      }

      return (OrientationRequested) attributeSet.get(orientationRequestedClass);
   }

   /**
    * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, keeping the
    * original as its cause, so the getters need no throws clause.
    */
   static Class loadClass(String name) {
      Class clazz = null;

      try {
         clazz = Class.forName(name);
         return clazz;
      } catch (ClassNotFoundException e) {
         NoClassDefFoundError error = new NoClassDefFoundError();
         error.initCause(e);
         throw error;
      }
   }

   /**
    * XOR keyed by character position, with the key cycling every five characters.
    */
   private static String decryptString(String str) {
        char[] convertedCharArray = str.toCharArray();
        int length = convertedCharArray.length;
        int i = 0;
        while (i < length) {
            char encryptedChar = convertedCharArray[i];
            char mod = (char)(i % 5);
            switch (mod) {
                case 0:
                    mod = '\u001a';
                    break;
                case 1:
                    mod = 90;
                    break;
                case 2:
                    mod = 30;
                    break;
                case 3:
                    mod = 29;
                    break;
                default:
                    mod = 71;
                    break;
            }
            convertedCharArray[i] = (char)(encryptedChar ^ mod);
            i++;
        }
        return new String(convertedCharArray);
    }
}
