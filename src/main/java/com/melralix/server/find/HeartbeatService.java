package com.melralix.server.find;

/**
 * Provides tokens that become stale once searches are cancelled.
 */
class HeartbeatService {

   private final HeartbeatCounter counter = new HeartbeatCounter(null);

   /**
    * Return a new token to test identity against.
    * @return A SearchToken object.
    */
   public SearchToken createToken() {
      return new SearchToken(this, null);
   }

   /**
    * Increment current counter.
    */
   public void increment() {
      counter.increment();
   }

   // lets tokens read the counter
   static HeartbeatCounter getCounter(HeartbeatService service) {
      return service.counter;
   }

}
