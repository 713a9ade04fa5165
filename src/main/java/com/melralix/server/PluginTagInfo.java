package com.melralix.server;

/**
 * The attributes of one plugin tag of a page, as the engine hands them to a {@link PluginTagCallback}.
 * (Not to be confused with com.melralix.server.applet.PluginTagInfo, the parsed applet tag.)
 */
class PluginTagInfo {
  /**
   * The only tag attribute kept here, and what getName answers, so enabling by name means by class
   * id.
   */
  private final String classID;

  PluginTagInfo(String classID, String codeBase, String codeType,
      String archive, String params, boolean applet, boolean java) {
    this.classID = classID;
  }

  /**
   * The name IPluginService.setPluginEnabledByName matches against: the tag's class id.
   */
  public String getName() {
    return classID;
  }
}
