/*
 * Exposes a raw native address as a long; AbstractPointer implements it.
 */
package com.melralix.server.pointer;

public interface Addressable {
   long getAddress();
}
