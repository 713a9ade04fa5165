/*
 * Privileged action whose run loads or creates the shared CacheIndex for CacheIndex.getInstance.
 */
package com.melralix.server.applet;

import java.security.PrivilegedAction;

final class CacheInstanceAction implements PrivilegedAction {CacheInstanceAction() { super();}
      public Object run() { return CacheIndex.loadInstance(); }
}
