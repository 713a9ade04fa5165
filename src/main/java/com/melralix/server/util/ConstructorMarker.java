package com.melralix.server.util;

/**
 * Used to mark constructor parameters for disambiguation purposes.
 */
class ConstructorMarker {

}
