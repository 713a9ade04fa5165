package com.melralix.server.find;

import com.melralix.swing.FindFlag;

class FindFlagMapper {
   private static final FindFlagMapper INSTANCE = new FindFlagMapper();
   
   private final FlagLookup flagMap = new FlagMapBuilder().withFlag(FindFlag.IGNORE_CASE, 1).build();

   private FindFlagMapper() {
      ;
   }

   int getFlagValue(FindFlag flag) {
      return flagMap.getFlag(flag);
   }

   /**
    * Converts a set of FindFlag objects to a combined value for the native methods.
    */
   public int combineFlagValues(FindFlag[] flags) {
      return flagMap.combineFlags(flags);
   }

   public static FindFlagMapper getInstance() {
      return INSTANCE;
   }
}
