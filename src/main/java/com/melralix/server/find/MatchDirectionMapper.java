package com.melralix.server.find;

class MatchDirectionMapper {
   private static final MatchDirectionMapper INSTANCE = new MatchDirectionMapper();
   
   private final FlagLookup flagMap = new FlagMapBuilder().withFlag(MatchDirection.DEFAULT, 1).build();

   private MatchDirectionMapper() {
      ;
   }

   int getFlag(MatchDirection direction) {
      return flagMap.getFlag(direction);
   }

   /**
    * Converts a set of MatchDirection objects to a combined value for the native methods.
    */
   public int combineFlags(MatchDirection[] direction) {
      return flagMap.combineFlags(direction);
   }

   public static MatchDirectionMapper getInstance() {
      return INSTANCE;
   }
}
