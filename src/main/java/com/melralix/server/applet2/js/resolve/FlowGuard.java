package com.melralix.server.applet2.js.resolve;

/**
 * As a static int with no initializer, the field starts at 0 when the class loads.
 */
class FlowGuard {
  // opaque flag: stays 0 so that guarded loops run to the end
  static int breakCode;
}
