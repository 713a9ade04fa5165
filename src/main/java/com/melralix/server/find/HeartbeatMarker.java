/*
 * Empty class; HeartbeatCounter's and SearchToken's package constructors take it as a parameter.
 */
package com.melralix.server.find;

class HeartbeatMarker {
}
