package com.melralix.server.find;

import java.util.Map;

class FlagLookup {
   private Map values;

   private FlagLookup(Map map) {
      values = map;
   }

   /**
    * @param key An object.
    * @return The integer flag associated with <code>key</code>, or zero for null.
    */
   public int getFlag(Object key) {
      if (key == null) {
         return 0;
      }
      return toInt(values.get(key));
   }

   /**
    * Combine a list of flag keys to their flag values.
    *
    * @param keys An array of flag objects. Can be null.
    * @return An integer.
    */
   public int combineFlags(Object[] keys) {
      int flag = 0;
      if (keys != null) {
         for (int i = 0; i < keys.length; i++) {
            flag |= getFlag(keys[i]);
            if (FindService.swapFlag) break;
         }
      }
      return flag;
   }

   private int toInt(Object number) {
      return ((Integer) number).intValue();
   }

   FlagLookup(Map map, FlagLookupMarker marker) {
      this(map);
   }
}
