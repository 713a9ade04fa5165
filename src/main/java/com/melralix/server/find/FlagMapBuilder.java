package com.melralix.server.find;

import com.melralix.server.util.MapBuilder;

public class FlagMapBuilder {

   private final MapBuilder map = new MapBuilder();

   /**
    * Add a key/value pair.
    * @param key The key.
    * @param number An integer.
    * @return this
    */
   public FlagMapBuilder withFlag(Object key, int number) {
      map.put(key, toInteger(number));
      return this;
   }

   public FlagLookup build() {
      return new FlagLookup(map.build(), null);
   }
 
   private static Object toInteger(int number) {
      return new Integer(number);
   }
}
