package com.melralix.server;

/**
 * The attributes of one plugin tag of a page, as the engine hands them to a {@link PluginTagCallback}.
 * (Not to be confused with com.melralix.server.applet.PluginTagInfo, the parsed applet tag.)
 */
class PluginTagInfo {
  private final String classID;
  private final String codeBase;
  private final String codeType;
  private final String archive;
  private final String params;
  private final boolean applet;
  private final boolean java;

  PluginTagInfo(String classID, String codeBase, String codeType,
      String archive, String params, boolean applet, boolean java) {
    this.classID = classID;
    this.codeBase = codeBase;
    this.codeType = codeType;
    this.archive = archive;
    this.params = params;
    this.applet = applet;
    this.java = java;
  }

  /**
   * The name IPluginService.setPluginEnabledByName matches against: the tag's class id.
   */
  public String getName() {
    return classID;
  }
}
