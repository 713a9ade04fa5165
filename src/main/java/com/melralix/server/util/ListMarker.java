package com.melralix.server.util;

/**
 * Marks the parameter of ClassList's package constructor.
 */
class ListMarker {

}
