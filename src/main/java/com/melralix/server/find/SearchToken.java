package com.melralix.server.find;

/**
 * Records the heartbeat count at creation to detect later cancellation.
 */
public class SearchToken {

   private final int token;
   private final HeartbeatService heartbeat;

   private SearchToken(HeartbeatService source) {
      heartbeat = source;
      token = HeartbeatService.getCounter(source).getCount();
   }

   /**
    * Check if counter has not changed. 
    */
   public boolean isCurrent() {
      return HeartbeatService.getCounter(heartbeat).matchesCount(token);
   }

   SearchToken(HeartbeatService source, HeartbeatMarker marker) {
      this(source);
   }
}
