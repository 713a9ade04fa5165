/*
 * Security manager that allows every permission check and makes the protected class-context stack
 * readable.
 */
package com.melralix.server.applet;

import java.security.Permission;

class ContextSecurityManager extends SecurityManager
{
  public Class[] getClassContextArray()
  {
    return getClassContext();
  }

  public void checkPermission(Permission permission)
  {
  }
}
