/*
 * Gives subclasses one decision hook for plugin tags: the final onPluginTag packs its seven
 * arguments into a PluginTagInfo and returns whatever the abstract overload returns, unchanged.
 */
package com.melralix.server;

abstract class PluginTagCallback {

  public static final int RESULT_DEFAULT = 0;
  public static final int RESULT_ALLOW = 1;
  public static final int RESULT_DENY = 2;

  public final int onPluginTag(String classID, String codeBase, String codeType,
      String archive, String params, boolean applet, boolean java) {
    return onPluginTag(new PluginTagInfo(classID, codeBase,
        codeType, archive, params, applet, java));
  }

  protected abstract int onPluginTag(PluginTagInfo info);
}
