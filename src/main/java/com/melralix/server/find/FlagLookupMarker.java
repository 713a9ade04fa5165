/*
 * Empty class; FlagLookup's package constructor takes it, and FlagMapBuilder passes null.
 */
package com.melralix.server.find;

class FlagLookupMarker {
}
