/*
 * Reads one computed CSS property of an HTML document's body through the DOM Level 2 style
 * interfaces and returns it as a string only when it is a URI value. The property name passed to
 * the lookup comes from unscramble. Documents that are not HTMLDocument yield null.
 */
package com.melralix.server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSValue;
import org.w3c.dom.css.CSSValueList;
import org.w3c.dom.css.ViewCSS;
import org.w3c.dom.html.HTMLDocument;
import org.w3c.dom.views.DocumentView;

class CssValueReader {
   public String getBodyStyle(Document document) {
      return document instanceof HTMLDocument ? this.getComputedValue(((HTMLDocument)document).getBody()) : null;
   }

   private String getComputedValue(Element element) {
      // An empty pseudo-element argument requests the element's own computed style rather than
      // that of a pseudo-element.
      CSSStyleDeclaration style = this.getViewCss(element.getOwnerDocument()).getComputedStyle(element, "");
      CSSValue value = style.getPropertyCSSValue(unscramble(""));
      return this.readCssValue(value);
   }

   private String readCssValue(CSSValue value) {
      if (value instanceof CSSPrimitiveValue) {
         CSSPrimitiveValue primitive = (CSSPrimitiveValue)value;
         // 20 is CSSPrimitiveValue.CSS_URI
         if (primitive.getPrimitiveType() == 20) {
            return primitive.getStringValue();
         }
         if (!NativeMozillaLibrary.interrupted) {
            return null;
         }
      }

      if (value instanceof CSSValueList) {
         CSSValueList list = (CSSValueList)value;
         // A list is unwrapped only when it holds exactly one item, which is then read
         // recursively; empty or longer lists give null.
         if (list.getLength() == 1) {
            return this.readCssValue(list.item(0));
         }
      }

      return null;
   }

   /**
    * Returns null instead of throwing when the document or its default view lacks the needed CSS
    * interfaces.
    */
   private ViewCSS getViewCss(Document document) {
      try {
         return (ViewCSS)((DocumentView)document).getDefaultView();
      } catch (ClassCastException e) {
         return null;
      }
   }

   // XOR with a repeating five-value key.
   private static String unscramble(String text) {
      // Each character is XORed with the key picked by its position mod 5, so applying the method
      // twice restores the input; for example position 7 uses the key at index 2, which is 38.
      char[] chars = text.toCharArray();
      int length = chars.length;

      for(int i = 0; i < length; ++i) {
         int index = i;
         char c = chars[index];
         int key;
         switch(i % 5) {
         case 0:
            key = 84;
            break;
         case 1:
            key = 42;
            break;
         case 2:
            key = 38;
            break;
         case 3:
            key = 29;
            break;
         default:
            key = 127;
         }

         chars[index] = (char)(c ^ key);
      }

      return new String(chars);
   }
}
