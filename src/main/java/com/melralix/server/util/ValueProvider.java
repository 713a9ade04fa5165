/*
 * A source of one Object value, obtained by calling get.
 */
package com.melralix.server.util;

public interface ValueProvider {

    public Object get();

}
